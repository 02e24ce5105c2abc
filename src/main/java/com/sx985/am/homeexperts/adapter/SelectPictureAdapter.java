/*
 * Shows the pictures picked for a post together with an add button, using two view types chosen by
 * each item. Type 2 rows load a local file and report delete clicks to the registered listener.
 * Type 1 rows, which hold the add button, get nothing set in convert.
 */
package com.sx985.am.homeexperts.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sx985.am.R;
import com.cyvozo.parents.am.zmcircle.model.PostPictureItem;
import com.zenvevio.lib.common.glide.ImageLoader;

import java.io.File;
import java.util.List;

public class SelectPictureAdapter extends BaseMultiItemQuickAdapter<PostPictureItem, BaseViewHolder> {
    private Context context;
    /**
     * Stays null until setOnItemDeleteClickListener is called, and until then delete clicks do
     * nothing.
     */
    private OnItemDeleteClickListener onItemDeleteClickListener;

    public interface OnItemDeleteClickListener {
        void onItemDelete(View view, PostPictureItem item);
    }

    public void setOnItemDeleteClickListener(OnItemDeleteClickListener onItemDeleteClickListener) {
        this.onItemDeleteClickListener = onItemDeleteClickListener;
    }

    public SelectPictureAdapter(Context context, List<PostPictureItem> data) {
        super(data);
        this.context = context;
        // 2：已选图片  1：添加按钮
        addItemType(2, R.layout.item_select_post_picture_view);
        addItemType(1, R.layout.item_select_picture_add);
    }

    @Override
    protected void convert(BaseViewHolder helper, PostPictureItem item) {
        ImageView imageViewPhoto = helper.getView(R.id.imageViewPhoto);
        ImageView imageViewDelete = helper.getView(R.id.imageViewDelete);
        // Only picture rows are filled here. The add row and any other type fall through to
        // default unchanged.
        switch (helper.getItemViewType()) {
            case 2:
                // getPicturePath must be a local file path, because it is turned into a file Uri,
                // not loaded as a URL.
                Uri uri = Uri.fromFile(new File(item.getPicturePath()));
                ImageLoader.displayImageByUri(mContext, uri, imageViewPhoto, R.mipmap.icon_picker_photo_placeholder, R.mipmap.icon_picker_photo_placeholder);
                // A new listener is set on each bind and captures this bind's item, so a recycled
                // delete icon reports the picture it currently shows.
                imageViewDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read when the click happens, not when the row is bound,
                        // so a listener registered after binding still receives clicks.
                        if (onItemDeleteClickListener != null) {
                            onItemDeleteClickListener.onItemDelete(imageViewDelete, item);
                        }
                    }
                });
                break;
            default:
                break;
        }

    }
}
