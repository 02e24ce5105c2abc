/*
 * Composes a community post from a title, a body of up to 4000 characters with emoji, and up to
 * nine pictures, then submits it to a plate chosen in a dialog. initView must run before
 * initListener, because initListener attaches listeners to the adapter that initView creates.
 * initData reads a shared image path, a follow flag and an optional draft from the intent, then
 * asks the presenter for plates, which come back through setData. Submitting checks the trimmed
 * body and opens the plate dialog. It then either posts at once, or compresses the pictures on a
 * background task, uploads them and posts the returned URLs from onUploadPictureSuccess. Two lists
 * kept in step hold the picture paths and the adapter items, and on success an EventBus event,
 * chosen by draft and follow state, is sent before the screen closes.
 */
package com.cyvozo.parents.am.zmcircle;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.ALog;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvozo.parents.am.zmcircle.adapter.PostSelectPictureAdapter;
import com.cyvozo.parents.am.zmcircle.adapter.itemdecoration.SpaceItemDecoration;
import com.cyvozo.parents.am.zmcircle.dao.DbUtils;
import com.cyvozo.parents.am.zmcircle.dao.TopicDraft;
import com.cyvozo.parents.am.zmcircle.extapi.ZmCircleApi;
import com.cyvozo.parents.am.zmcircle.homepage.model.PlateModel;
import com.cyvozo.parents.am.zmcircle.homepage.model.SectionModels;
import com.cyvozo.parents.am.zmcircle.model.PostPictureItem;
import com.cyvozo.parents.am.zmcircle.model.PostTopicDraftMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.PostTopicFollowMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.PostTopicMessageEvent;
import com.cyvozo.parents.am.zmcircle.model.SingleDialogModel;
import com.cyvozo.parents.am.zmcircle.model.UploadPictureModel;
import com.cyvozo.parents.am.zmcircle.personal.model.DraftInfo;
import com.cyvozo.parents.am.zmcircle.photopicker.PhotoPicker;
import com.cyvozo.parents.am.zmcircle.photopicker.PhotoPreview;
import com.cyvozo.parents.am.zmcircle.presenter.PostPresenter;
import com.cyvozo.parents.am.zmcircle.util.BitmapCompressorUtils;
import com.cyvozo.parents.am.zmcircle.util.EditTextLengthFilter;
import com.cyvozo.parents.am.zmcircle.view.IPostView;
import com.cyvozo.parents.am.zmcircle.widget.CustomDialog;
import com.cyvozo.parents.am.zmcircle.widget.CustomSingleDialog;
import com.cyvozo.parents.am.zmcircle.widget.RichEditText;
import com.cyvozo.teacher.lib_faceview.faceview.EmojiModel;
import com.cyvozo.teacher.lib_faceview.faceview.FacePanelView;
import com.cyvozo.teacher.lib_faceview.faceview.InputFaceHelper;
import com.cyvozo.teacher.lib_faceview.faceview.InputUtils;
import com.cyvozo.teacher.lib_faceview.faceview.KeyboardChangeListener;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.baseUtils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements IPostView so PostPresenter can hand back plate data, upload results and post outcomes
 * to the fields held here.
 */
public class PostActivity extends BaseMvpActivity<IPostView, PostPresenter> implements IPostView {
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.textViewTitle)
    TextView textViewTitle;
    @BindView(R2.id.textViewRight)
    TextView textViewRight;
    @BindView(R2.id.editTextPostTitle)
    EditText editTextPostTitle;
    @BindView(R2.id.editTextPostContent)
    RichEditText editTextPostContent;
    @BindView(R2.id.imageViewSelectPicture)
    ImageView imageViewSelectPicture;
    @BindView(R2.id.imageViewExpression)
    ImageView imageViewExpression;
    @BindView(R2.id.textViewPostWordsNumber)
    TextView textViewPostWordsNumber;
    @BindView(R2.id.facePanelView)
    FacePanelView facePanelView;
    @BindView(R2.id.textViewPictureDesc)
    TextView textViewPictureDesc;
    @BindView(R2.id.viewSelectPictureCount)
    View viewSelectPictureCount;
    @BindView(R2.id.textViewSelectPictureCount)
    TextView textViewSelectPictureCount;
    @BindView(R2.id.linearLayoutPicture)
    LinearLayout linearLayoutPicture;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    //图片压缩集合
    ArrayList<String> compressList = new ArrayList<>();

    //单选板块对话框
    private CustomSingleDialog singleDialog;

    /**
     * Adapter over selectedPictures; it is created in initView, and initListener dereferences it,
     * so the two must run in that order.
     */
    private PostSelectPictureAdapter mAdapter;

    /**
     * Built once in initView and reused by back2Pre for the exit confirmation; its positive
     * listener is replaced on every back press that shows it.
     */
    private CustomDialog customDialog;

    //已选择图片数据集合
    private ArrayList<String> selectedPhotos = new ArrayList<>();

    /**
     * Kept in step with selectedPhotos: one type-2 item per path, in the same order, followed by a
     * single type-1 add tile whenever fewer than 9 items are present.
     */
    private ArrayList<PostPictureItem> selectedPictures = new ArrayList<>();

    //软件盘是否弹起
    private boolean isShowKeyBoard;

    /**
     * Entries for the plate dialog, filled only by setData; nothing here clears it, so every
     * setData call appends more entries.
     */
    private List<SingleDialogModel> plateModels = new ArrayList<>();

    //选中的板块Id
    private int plateId;
    //选中板块在列表中的位置
    private int position;

    /**
     * Optional image path from the intent extra of the same name; when not blank it seeds the
     * picture lists in initData and adds a success toast after posting.
     */
    private String shareFilePath;

    //是否是关注
    private boolean isFollow;

    //上一次选择的话题板块
    private String mLastSelectTopicSection;

    //草稿数据封装类
    private DraftInfo draftInfo;

    //加载中遮罩
    @BindView(R2.id.loadingView)
    RelativeLayout loadingView;

    //话题
    private String topicContent;

    @Override
    public String getBurialTag() {
        // Fixed tag string this screen reports to the base activity.
        return "community_post";
    }

    @NonNull
    @Override
    public PostPresenter createPresenter() {
        return new PostPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zmcircle_post;
    }

    @Override
    public void initView() {
        // The post button starts grey and disabled, since only typing into the body enables it.
        // The picture strip is a single horizontal row seeded with a lone add tile, so an empty
        // selection still offers a way to add pictures.
        toolbar.setTitle("");
        textViewTitle.setText("发帖");
        textViewRight.setVisibility(View.VISIBLE);
        textViewRight.setText("发表");
        getWindow().setBackgroundDrawableResource(R.color.white);
        textViewRight.setTextColor(getResources().getColor(R.color.common_text_dark_gray_color));
        textViewRight.setEnabled(false);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        recyclerView.addItemDecoration(new SpaceItemDecoration(PostActivity.this));
        selectedPictures.clear();
        //默认添加一个"添加图片"项
        selectedPictures.add(new PostPictureItem("", 1));
        mAdapter = new PostSelectPictureAdapter(PostActivity.this, selectedPictures);
        recyclerView.setAdapter(mAdapter);
        customDialog = new CustomDialog(this);
    }

    /**
     * 隐藏表情面板和图片面板
     */
    private void hideFacePanelWithPicture() {
        // Used on ACTION_UP in either text field, so tapping back into the text dismisses both
        // bottom panels.
        facePanelView.hidePanel();
        linearLayoutPicture.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        imageViewExpression.setOnClickListener(this);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type 2 is a chosen picture and type 1 the add tile. Every list build puts the
                // add tile last, so a picture's adapter position equals its index in
                // selectedPhotos and can be passed straight to the preview as the current item.
                PostPictureItem item = (PostPictureItem) mAdapter.getItem(position);
                if (item.getItemType() == 2) {
                    //进入预览界面
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .setShowDeleteButton(true)
                            .start(PostActivity.this);
                } else if (item.getItemType() == 1) {
                    //显示图片选择器
                    PhotoPicker.builder()
                            .setPhotoCount(9)
                            .setGridColumnCount(4)
                            .setShowCamera(true)
                            .setPreviewEnabled(true)
                            .setSelected(selectedPhotos)
                            .start(PostActivity.this);
                }
            }
        });
        mAdapter.setOnItemDeleteClickListener(new PostSelectPictureAdapter.OnItemDeleteClickListener() {
            @Override
            public void onItemDelete(View view, PostPictureItem item) {
                // The index found in selectedPictures is reused for selectedPhotos, which relies
                // on the two lists staying in step. The loop then looks for an add tile; if none
                // exists, because the list was full, one is appended. For example, deleting one of
                // 9 pictures leaves 8 pictures plus a new add tile.
                List<PostPictureItem> list = new ArrayList<>();
                int position = selectedPictures.indexOf(item);
                selectedPictures.remove(position);
                selectedPhotos.remove(position);
                updateSelectPictureCount();
                for (PostPictureItem info : selectedPictures) {
                    if (info.getItemType() == 1) {
                        list.add(info);
                        break;
                    }
                }

                if (list.size() == 0) {
                    selectedPictures.add(new PostPictureItem("", 1));
                }
                mAdapter.setNewData(selectedPictures);
            }
        });
        imageViewSelectPicture.setOnClickListener(this);
        facePanelView.setFacePanelListener(new FacePanelView.FacePanelListener() {
            @Override
            public void onFacePanelStateChange(boolean isFacePanelVisible) {

            }

            @Override
            public void onFaceSelected(EmojiModel emojiModel) {
                // Emoji picks and deletions from the panel are applied to the body field only,
                // never to the title.
                InputFaceHelper.input2OSC(editTextPostContent, emojiModel);
            }

            @Override
            public void onFaceDeleted() {
                InputFaceHelper.backspace(editTextPostContent);
            }
        });

        editTextPostTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the EditText still handle the touch, so focus and cursor
                // placement keep working after the panels close.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    hideFacePanelWithPicture();
                }
                return false;
            }
        });
        editTextPostContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    hideFacePanelWithPicture();
                }
                return false;
            }
        });

        KeyboardChangeListener keyboardChangeListener = new KeyboardChangeListener(this);
        keyboardChangeListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                // The flag is read on submit to close the keyboard first. If the keyboard rises
                // while either panel is open, it is hidden again, so the keyboard and a panel are
                // not left on screen together.
                isShowKeyBoard = isShow;

                if (isShow) {
                    if (facePanelView.isShow() || linearLayoutPicture.getVisibility() == View.VISIBLE) {
                        InputUtils.hideKeyBoard(PostActivity.this);
                    }
                }
            }
        });

        editTextPostContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The picture and emoji buttons react only while the body has focus, and the
                // highlighted icons show that state. The shared counter switches to the body's
                // count out of 4000.
                if (hasFocus) {
                    imageViewSelectPicture.setImageResource(R.mipmap.icon_zm_circle_post_picture_selected);
                    imageViewExpression.setImageResource(R.mipmap.icon_zm_circle_post_expression_selected);
                    textViewPostWordsNumber.setText(editTextPostContent.getText().toString().length() + "/4000");
                } else {
                    if (imageViewSelectPicture != null)
                        imageViewSelectPicture.setImageResource(R.mipmap.icon_zm_circle_post_picture_normal);
                    if (imageViewExpression != null)
                        imageViewExpression.setImageResource(R.mipmap.icon_zm_circle_post_expression_normal);
                }
            }
        });
        editTextPostTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    // One counter view serves both fields; whichever field last gained focus or
                    // changed its text sets it, with 30 shown as the title's limit.
                    textViewPostWordsNumber.setText(editTextPostTitle.getText().toString().length() + "/30");
                }
            }
        });
        // Body input is capped at 4000 characters as it is typed, and the filter is given a
        // too-long message; submit checks the length again after trimming.
        editTextPostContent.setFilters(new InputFilter[]{new EditTextLengthFilter(this, 4000, (TextView) null, "帖子内容太长了。。。")});
        editTextPostContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the body controls the post button. Any non-empty body, even one of only
                // spaces, enables it in green, and clearing the body disables it; processClick
                // still rejects blank text.
                int length = s.toString().length();
                textViewPostWordsNumber.setText(length + "/4000");
                if (length > 0) {
                    textViewRight.setTextColor(Color.parseColor("#68BD1A"));
                    textViewRight.setEnabled(true);
                } else {
                    textViewRight.setTextColor(getResources().getColor(R.color.common_text_dark_gray_color));
                    textViewRight.setEnabled(false);
                }
            }
        });
        editTextPostTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().length();
                textViewPostWordsNumber.setText(length + "/30");

            }
        });
        textViewRight.setOnClickListener(this);
        // Setting even a null click listener makes the overlay clickable, so it absorbs taps meant
        // for the views beneath while loading is shown.
        loadingView.setOnClickListener(null);
    }

    @Override
    public void initData() {
        // A shared image replaces the default lists with that one picture plus the add tile and
        // opens the picture panel. A draft read afterwards can replace the pictures again. Plates
        // are requested last.
        isFollow = getIntent().getBooleanExtra("isFollow", false);
        shareFilePath = getIntent().getStringExtra("shareFilePath");
        if (!StringUtils.isBlank(shareFilePath)) {
            selectedPictures.clear();
            selectedPhotos.clear();
            selectedPictures.add(0, new PostPictureItem(shareFilePath, 2));
            selectedPhotos.add(shareFilePath);
            if (selectedPictures.size() < 9) {
                selectedPictures.add(new PostPictureItem("", 1));
            }
            updateSelectPictureCount();
            handlerSelectPictureClick();
        }
        draftInfo = (DraftInfo) getIntent().getSerializableExtra("draftInfo");
        initDraftInfo(draftInfo);
        presenter.loadData(false);
    }

    @Override
    public void processClick(View v) {
        // Both bottom-bar buttons are ignored unless the body field has focus.
        if (v.getId() == R.id.imageViewSelectPicture) {
            if (editTextPostContent.hasFocus()) {
                handlerSelectPictureClick();
            }
        } else if (v.getId() == R.id.imageViewExpression) {
            if (editTextPostContent.hasFocus()) {
                handleFaceViewClick(v);
            }
        }else if(v.getId() == R.id.textViewRight){
            if (isShowKeyBoard) {
                InputUtils.hideKeyBoard(PostActivity.this);
            }
            // The body is trimmed before the checks, so "  hello  " counts as 5 characters and is
            // rejected as under 15, while 15 to 4000 characters pass. The trimmed text kept in
            // topicContent is what gets posted.
            topicContent = getContent().trim();
            if (StringUtils.isEmpty(topicContent)) {
                toast("帖子内容不能为空");
                return;
            } else if (topicContent.length() > 4000) {
                toast("帖子内容太长,最长4000个字");
                return;
            } else if (topicContent.length() < 15) {
                toast("帖子内容太短,至少输入15个字");
                return;
            }

            //弹出选择板块对话框
            singleDialog = new CustomSingleDialog(PostActivity.this, plateModels);
            // A new dialog is built on every submit from plateModels, so it shows whatever setData
            // has loaded by that time.
            singleDialog.setTitle("选择话题所属板块");
            singleDialog.show();

            singleDialog.setBtnPositiveListener(new CustomSingleDialog.OnSelectedListener() {
                @Override
                public void onItemSelectedClick(SingleDialogModel model) {
                    // A choice closes the dialog and records the selection: position and the
                    // section name feed the success events, and plateId goes into the request.
                    // Without pictures the topic posts at once with a null picture list; otherwise
                    // posting continues after compression in onPostExecute or
                    // onUploadPictureSuccess.
                    if (model != null) {
                        singleDialog.dismiss();
                        position = plateModels.indexOf(model);
                        mLastSelectTopicSection = model.getContent();
                        plateId = model.getId();
                        if (selectedPhotos == null || selectedPhotos.size() <= 0) {
                            presenter.postTopic(editTextPostTitle.getText().toString(), plateId, topicContent, null);
                            return;
                        }
                        CompressImageAsyncTask compressImageAsyncTask = new CompressImageAsyncTask();
                        compressImageAsyncTask.execute();
                    }
                }
            });
        }
    }

    /**
     * 压缩图片异步任务
     */
    private class CompressImageAsyncTask extends AsyncTask<Integer, Integer, ArrayList<String>> {
        @Override
        protected ArrayList<String> doInBackground(Integer... params) {
            // Runs off the main thread and compresses each selected path in order through
            // BitmapCompressorUtils, passing 200 and the screen size. The returned paths are
            // collected in the same order as selectedPhotos.
            ArrayList<String> paths = new ArrayList<>();
            for (String filePath : selectedPhotos) {
                String path = BitmapCompressorUtils.compressImage(ZmCircleApi.getInstance().getContext(), filePath, 200, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
                paths.add(path);
            }
            return paths;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the background work, so the loading overlay covers
            // the screen during compression and upload.
            showLoading();
        }

        @Override
        protected void onPostExecute(ArrayList<String> paths) {
            super.onPostExecute(paths);
            ALog.e(paths);
            // A non-empty result is uploaded and kept in compressList, so the compressed files can
            // be deleted after the upload succeeds. A null or empty result posts without pictures.
            if (paths != null && paths.size() != 0) {
                presenter.uploadPicture(paths, false);
                compressList = paths;
            } else {
                presenter.postTopic(editTextPostTitle.getText().toString(), plateId, topicContent, null);
            }
        }
    }

    private void handleFaceViewClick(View v) {
        // Toggles the emoji panel. If it is open, it closes and the keyboard returns. Otherwise it
        // opens at once in place of a visible picture panel, or after 300 ms if no panel is up,
        // while the keyboards of both fields are closed. Focus is forced onto the body so later
        // emoji input lands there.
        if (facePanelView.isShow()) {
            facePanelView.hidePanel();
            InputUtils.openKeyBoard(editTextPostContent, this);
            linearLayoutPicture.setVisibility(View.GONE);
        } else {
            if (linearLayoutPicture.getVisibility() == View.VISIBLE) {
                facePanelView.onOpenPanel();
            } else {
                delayedShowFacePanelView(300);
            }
            InputUtils.closeKeyBoard(editTextPostTitle, this);
            InputUtils.closeKeyBoard(editTextPostContent, this);
            editTextPostContent.setFocusable(true);
            editTextPostContent.setFocusableInTouchMode(true);
            editTextPostContent.requestFocus();
            editTextPostContent.requestFocusFromTouch();
            linearLayoutPicture.setVisibility(View.GONE);
        }
    }

    /**
     * 获取输入内容
     */
    private String getContent() {
        return editTextPostContent.getText().toString();
    }

    /**
     * 延时显示表情面板
     */
    private void delayedShowFacePanelView(int delay) {
        // The panel opens from a Runnable posted on the panel view, after the given delay in
        // milliseconds.
        facePanelView.postDelayed(new Runnable() {
            @Override
            public void run() {
                facePanelView.onOpenPanel();
            }
        }, delay);
    }

    /**
     * 图片选择按钮点击事件
     */
    private void handlerSelectPictureClick() {
        // If the picture panel is hidden, it swaps in at once when the emoji panel is up, or after
        // 300 ms otherwise, while the keyboard closes. Focus moves to the body so the picture
        // button stays active. If the panel is already visible, it is hidden and the keyboard
        // reopens.
        if (linearLayoutPicture.getVisibility() == View.GONE) {
            if (facePanelView.isShow()) {
                linearLayoutPicture.setVisibility(View.VISIBLE);
            } else {
                delayedShowSelectPicture(300);
            }

            InputUtils.closeKeyBoard(editTextPostContent, this);
            InputUtils.closeKeyBoard(editTextPostTitle, this);
            editTextPostContent.setFocusable(true);
            editTextPostContent.setFocusableInTouchMode(true);
            editTextPostContent.requestFocus();
            editTextPostContent.requestFocusFromTouch();
            facePanelView.hidePanel();
        } else {
            linearLayoutPicture.setVisibility(View.GONE);
            InputUtils.openKeyBoard(editTextPostContent, PostActivity.this);
            facePanelView.hidePanel();
        }
    }

    private void initDraftInfo(DraftInfo info) {
        // Null info leaves the screen as it is. Title and body pass through displayEmoji at each
        // field's text size so stored emoji text shows as images, and the cursor goes to the end
        // of the body. Draft pictures replace both lists, an add tile is appended when fewer than
        // 9 are present, and the picture panel opens.
        if (info != null) {
            if (!StringUtils.isBlank(info.getTopicTitle())) {
                Spannable title = InputFaceHelper.displayEmoji(getResources(),
                        info.getTopicTitle(), (int) editTextPostTitle.getTextSize());
                editTextPostTitle.setText(title);
            }
            if (!StringUtils.isBlank(info.getTopicContent())) {
                Spannable content = InputFaceHelper.displayEmoji(getResources(),
                        info.getTopicContent(), (int) editTextPostContent.getTextSize());
                editTextPostContent.setText(content);
                editTextPostContent.requestFocus();
                editTextPostContent.setFocusable(true);
                editTextPostContent.setSelection(content.length());
            }
            if (info.getPictures() != null && info.getPictures().size() > 0) {
                selectedPhotos.clear();
                selectedPictures.clear();
                for (int i = 0; i < info.getPictures().size(); i++) {
                    selectedPictures.add(new PostPictureItem(info.getPictures().get(i), 2));
                }
                if (selectedPictures.size() < 9) {
                    selectedPictures.add(new PostPictureItem("", 1));
                }
                selectedPhotos.addAll(info.getPictures());
                updateSelectPictureCount();
                handlerSelectPictureClick();

            }
        }
    }

    /**
     * 延时显示图片面板
     */
    private void delayedShowSelectPicture(int delay) {
        linearLayoutPicture.postDelayed(new Runnable() {
            @Override
            public void run() {
                linearLayoutPicture.setVisibility(View.VISIBLE);
            }
        }, delay);
    }

    /**
     * 更新图片选择数量
     */
    private void updateSelectPictureCount() {
        // The badge shows only when photos exist. With 3 photos it reads 3, and the description
        // reads 已选3张，还剩6张可选, since the remaining count is 9 minus the number selected.
        if (selectedPhotos.size() > 0) {
            viewSelectPictureCount.setVisibility(View.VISIBLE);
            textViewSelectPictureCount.setVisibility(View.VISIBLE);
            textViewSelectPictureCount.setText(String.valueOf(selectedPhotos.size()));
        } else {
            viewSelectPictureCount.setVisibility(View.GONE);
            textViewSelectPictureCount.setVisibility(View.GONE);
        }
        int count = 9 - selectedPhotos.size();
        textViewPictureDesc.setText("已选" + selectedPhotos.size() + "张，还剩" + count + "张可选");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //233：图片选择器返回，666：图片预览返回
        if (resultCode == RESULT_OK && (requestCode == 233 || requestCode == 666)) {
            // The returned list replaces the selection rather than merging with it: both lists are
            // cleared first, and missing data or a missing extra leaves no pictures.
            List<String> list = null;
            if (data != null) {
                list = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            selectedPhotos.clear();
            selectedPictures.clear();
            if (list != null) {
                selectedPhotos.addAll(list);
            }
            updatePictureData();
        }
    }

    /**
     * 更新图片数据
     */
    private void updatePictureData() {
        // Appends to selectedPictures, so callers clear it first. The add tile is added unless 9
        // pictures fill the list; the list then goes to the adapter, and the strip scrolls toward
        // its end.
        for (int i = 0; i < selectedPhotos.size(); i++) {
            selectedPictures.add(new PostPictureItem(selectedPhotos.get(i), 2));
        }
        if (selectedPictures.size() < 9) {
            selectedPictures.add(new PostPictureItem("", 1));
        }
        updateSelectPictureCount();
        mAdapter.setNewData(selectedPictures);
        recyclerView.smoothScrollToPosition(mAdapter.getData().size());
    }

    @Override
    public void showLoading() {
        // The visibility checks make repeated show or hide calls harmless; the compression task
        // shows the overlay and onError hides it.
        if (loadingView.getVisibility() == View.GONE) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPostTopicSuccess() {
        // Sends exactly one event. A post made from a draft deletes the draft and sends a draft
        // event. Otherwise a followed post sends a sticky follow event, which EventBus keeps for
        // subscribers that register later, and any other post sends a plain event carrying the
        // chosen section name. Each event carries position, the chosen plate's index in
        // plateModels.
        if (draftInfo != null) {
            deleteTopicDraft();
            finish();
            EventBus.getDefault().post(new PostTopicDraftMessageEvent("postTopicSuccess", position));
        } else {
            if (isFollow) {
                EventBus.getDefault().postSticky(new PostTopicFollowMessageEvent("postTopicSuccess", position));
            } else {
                PostTopicMessageEvent event = new PostTopicMessageEvent("postTopicSuccess", position);
                event.setTopicSection(mLastSelectTopicSection);
                EventBus.getDefault().post(event);
            }
        }
        // A post started from a shared image gets an extra toast before the screen closes with the
        // back animation.
        if (!StringUtils.isBlank(shareFilePath)) {
            toast("掌门圈分享成功啦");
        }
        finish();
        anim2Back();
    }


    @Override
    public void onPostTopicError(Throwable t, boolean isNetWorkError) {
        // The flag chooses between the network message and the generic post-failure message.
        toast(isNetWorkError ? getString(R.string.net_exception) : getString(R.string.post_topic_error_message));
    }

    @Override
    public void setData(SectionModels data) {
        // Null data is ignored. Plates of type 2 are removed through the iterator, which avoids a
        // ConcurrentModificationException, and this changes the list inside data itself. The rest
        // become dialog entries, and only the first is built with the extra true argument. For
        // example, plates A(type 1), B(type 2), C(type 1) give entries A(true) and C.
        if (data != null) {
            if (data.getSectionVoList().size() != 0) {
                ArrayList<PlateModel> sectionVoList = data.getSectionVoList();
                for (Iterator<PlateModel> iterator = sectionVoList.iterator(); iterator.hasNext(); ) {
                    PlateModel section = iterator.next();
                    if (section.getPlateType() == 2) {
                        iterator.remove();
                    }
                }
                for (int i = 0; i < sectionVoList.size(); i++) {
                    PlateModel plateModel = sectionVoList.get(i);
                    if (i == 0) {
                        plateModels.add(new SingleDialogModel(plateModel.getPlateId(), plateModel.getPlateName(), true));
                    } else {
                        plateModels.add(new SingleDialogModel(plateModel.getPlateId(), plateModel.getPlateName()));
                    }
                }
            }
        }
    }

    @Override
    public void onError(Throwable t, boolean isNetWorkError) {
        // Hides the overlay first so the screen accepts taps again, then shows the network or
        // generic message.
        hideLoading();
        toast(isNetWorkError ? getString(R.string.net_exception) : getString(R.string.post_topic_error_message));
    }

    @Override
    public void onUploadPictureSuccess(UploadPictureModel pictureModel) {
        // Posts with the URLs returned by the upload instead of local paths, then deletes only the
        // compressed copies listed in compressList; the original files in selectedPhotos are left
        // in place.
        presenter.postTopic(editTextPostTitle.getText().toString(), plateId, topicContent, pictureModel.getPicUrlList());
        BitmapCompressorUtils.deleteCacheFiles(compressList);
    }
    //删除发帖对应的草稿数据
    private void deleteTopicDraft(){
        // Only the id is set on the TopicDraft passed to DbUtils, so draftInfo must be non-null
        // here; onPostTopicSuccess calls this only inside its draft branch.
        TopicDraft topicDraft = new TopicDraft();
        topicDraft.setId(draftInfo.getId());
        DbUtils.deleteObject(topicDraft,TopicDraft.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.dispose();
        }
        // Dismissing the plate dialog keeps it from outliving the activity's window.
        if (singleDialog != null) {
            singleDialog.dismiss();
        }
    }

    /**
     * 点击返回按钮事件
     */
    @Override
    public void back2Pre() {
        // Only the body decides, and the title is ignored: a blank body leaves through the base
        // behaviour. Otherwise a confirmation dialog warns that the topic will not be saved, and
        // confirming just finishes the activity.
        if (StringUtils.isBlank(getContent())) {
            super.back2Pre();
        } else {
            customDialog.setContent("退出话题编辑界面，话题不被保存，确认退出？");
            customDialog.setTitle("退出确认");
            customDialog.setBtnPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            customDialog.show();
        }
    }
}
