/*
 * Drives a picture-picker grid with two row types: a selected local picture with a delete button
 * and an add-picture cell. Picture rows load their image from a local file path and forward delete
 * taps to an optional listener with the tapped item. The add cell gets no binding of its own.
 */
package com.cyvozo.parents.am.zmcircle.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.model.PostPictureItem;
import com.zenvevio.lib.common.glide.ImageLoader;

import java.io.File;
import java.util.List;

public class PostSelectPictureAdapter extends BaseMultiItemQuickAdapter<PostPictureItem, BaseViewHolder> {
    /**
     * Optional; read at click time, so it can be set or replaced after rows are bound.
     */
    private OnItemDeleteClickListener onItemDeleteClickListener;

    public void setOnItemDeleteClickListener(OnItemDeleteClickListener onItemDeleteClickListener) {
        this.onItemDeleteClickListener = onItemDeleteClickListener;
    }
    private Context context;


    public PostSelectPictureAdapter(Context context, List<PostPictureItem> data) {
        super(data);
        this.context = context;
        // 2: selected picture, 1: add button
        addItemType(2, R.layout.item_zmcircle_post_picture_view);
        addItemType(1, R.layout.item_zmcircle_post_picture_add);
    }

    @Override
    protected void convert(BaseViewHolder helper, PostPictureItem item) {
        ImageView imageViewPhoto = helper.getView(R.id.imageViewPhoto);
        ImageView imageViewDelete = helper.getView(R.id.imageViewDelete);
        switch (helper.getItemViewType()) {
            case 1:
                break;
            case 2:
                // The item's path is treated as a local file and wrapped in a file Uri for the
                // image loader.
                Uri uri = Uri.fromFile(new File(item.getPicturePath()));
                ImageLoader.displayImageByUri(mContext, uri, imageViewPhoto,
                        R.mipmap.icon_picker_photo_placeholder, R.mipmap.icon_picker_photo_placeholder);
                imageViewDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A missing listener makes the delete tap do nothing; otherwise the
                        // listener receives the delete view and the item captured at bind time.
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

    /**
     * Callback for removing a selected picture; the adapter itself does not change its data on
     * delete.
     */
    public interface OnItemDeleteClickListener {
        void onItemDelete(View view, PostPictureItem item);
    }
}
