// Plain stand-in for the Umeng push SDK (TagManager), not rebuilt: tags are recorded in memory
// and every callback reports success.
package com.umeng.message.tag;

import android.util.Log;

import com.umeng.message.common.inter.ITagManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TagManager {

    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }

    public interface TagListCallBack {
        void onMessage(boolean isSuccess, List<String> result);
    }

    private final Set<String> mTags = new LinkedHashSet<>();

    public void addTags(TCallBack callBack, String... tags) {
        synchronized (mTags) {
            mTags.addAll(Arrays.asList(tags));
        }
        Log.i("TagManager(stand-in)", "addTags " + Arrays.toString(tags));
        // The callback runs at once on the caller's thread and always reports success with a
        // default Result, while the Umeng SDK answers after its server has stored the tags.
        if (callBack != null) {
            callBack.onMessage(true, new ITagManager.Result());
        }
    }

    public void deleteTags(TCallBack callBack, String... tags) {
        synchronized (mTags) {
            mTags.removeAll(Arrays.asList(tags));
        }
        Log.i("TagManager(stand-in)", "deleteTags " + Arrays.toString(tags));
        if (callBack != null) {
            callBack.onMessage(true, new ITagManager.Result());
        }
    }

    public void getTags(TagListCallBack callBack) {
        List<String> tags;
        synchronized (mTags) {
            tags = new ArrayList<>(mTags);
        }
        if (callBack != null) {
            callBack.onMessage(true, tags);
        }
    }
}
