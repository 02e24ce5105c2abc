/*
 * Crops a chosen image to a square and hands the result to other screens over EventBus. initViews
 * reads a URI string from the "selectedImage" extra and sets the crop view to a 1:1 aspect with
 * 512 by 512 output; without that extra, the crop view is left uninitialized. Saving needs a
 * network connection: the cropped bitmap is written to a file through CropUtil, compressed with
 * Luban, and announced as a path string plus SelectedMessage, ImageMessage and HeaderImgMessage
 * events. If compression fails, the same four events carry the uncompressed file and bitmap
 * instead.
 */
package com.cyvozo.parents.am.zmcircle.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.oginotihiro.cropview.CropView;
import com.cyvozo.parents.am.zmcircle.R;
import com.cyvozo.parents.am.zmcircle.R2;
import com.cyvozo.parents.am.zmcircle.personal.base.BaseActivity;
import com.cyvozo.parents.am.zmcircle.personal.model.HeaderImgMessage;
import com.cyvozo.parents.am.zmcircle.personal.model.ImageMessage;
import com.cyvozo.parents.am.zmcircle.personal.model.SelectedMessage;
import com.cyvozo.parents.am.zmcircle.util.CropUtil;
import com.zenvevio.lib.common.baseUtils.ToastUtils;
import com.zenvevio.net.utils.NetworkUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CropActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R2.id.cropView)
    CropView mCropView;
    @BindView(R2.id.back)
    ImageView mImgBack;
    @BindView(R2.id.save)
    TextView mSaveBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zmcircle_crop;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        if (intent.getStringExtra("selectedImage") != null) {
            Uri image = Uri.parse(intent.getStringExtra("selectedImage"));
            mCropView.of(image)
                    .withAspect(1, 1)
                    .withOutputSize(512, 512)
                    .initialize(this);
        }
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void setEvents() {
        mImgBack.setOnClickListener(this);
        mSaveBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.save) {
            // Without a connection, only a toast is shown, and the screen stays open with the crop
            // as it was.
            if(NetworkUtils.isNetworkConnected(this)) {
                Bitmap b = mCropView.getOutput();
                // The listener below captures b and path and uses them as the fallback if
                // compression fails.
                String path = CropUtil.saveImage(b).getPath();
                //压缩
                Luban.with(this)
                        .load(path)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                // 压缩开始前调用
                            }

                            @Override
                            public void onSuccess(File file) {
                                // 压缩成功后调用，返回压缩后的图片文件
                                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                                //将结果通过EventBus发送出去
                                EventBus.getDefault().post(file.getAbsolutePath());
                                // The plain path String is posted just before this. The bitmap
                                // and the path messages all come from the compressed file.
                                EventBus.getDefault().post(new SelectedMessage(bitmap));
                                EventBus.getDefault().post(new ImageMessage(file.getAbsolutePath()));
                                EventBus.getDefault().post(new HeaderImgMessage(file.getAbsolutePath()));
                            }

                            @Override
                            public void onError(Throwable e) {
                                // 当压缩过程出现问题时调用
                                // Falls back to the uncompressed saved crop.
                                EventBus.getDefault().post(path);
                                // On failure, the bitmap sent is the crop output itself, not one
                                // decoded from the saved file.
                                EventBus.getDefault().post(new SelectedMessage(b));
                                EventBus.getDefault().post(new ImageMessage(path));
                                EventBus.getDefault().post(new HeaderImgMessage(path));
                            }
                        }).launch();
                // finish runs right after launch and does not wait for either callback, so
                // receivers of these events must not count on this activity still being open.
                finish();
            }else {
                ToastUtils.showToast(this, "网络异常，请稍后重试!");
            }
        }else if (v.getId() == R.id.back) {
            // Back closes the screen without posting any event.
            finish();
        }
    }

}
