/*
 * Lets the user compose a question for an expert: free text capped at 200 characters, a category
 * picked from a grid the presenter loads, an anonymity toggle, an optional chosen expert and up to
 * three photos. Submitting first checks the text and category. Without photos it calls
 * submitQuestion directly. With photos it compresses them on a background task, uploads them
 * through the presenter, and only in uploadPicSuccess submits using the returned URLs.
 * selectedPhotos holds the raw paths and selectedPictures mirrors them as adapter items, plus a
 * trailing add-button item while fewer than three photos are shown.
 */
package com.sx985.am.homeexperts.activity

import android.app.Activity
import android.content.Intent
import android.os.AsyncTask
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.sx985.am.R
import com.sx985.am.application.Sx985MainApplication
import com.sx985.am.commonview.dialog.dialogFragment.AlertFragmentDialog
import com.sx985.am.homeexperts.adapter.QuestionsItemAdapter
import com.sx985.am.homeexperts.adapter.SelectPictureAdapter
import com.sx985.am.homeexperts.model.QuestionsListBean
import com.sx985.am.homeexperts.presenter.PostQuestionsPresenter
import com.sx985.am.homeexperts.view.PostQuestionsContract
import com.cyvozo.parents.am.zmcircle.adapter.itemdecoration.SpaceItemDecoration
import com.cyvozo.parents.am.zmcircle.extapi.ZmCircleApi
import com.cyvozo.parents.am.zmcircle.model.PostPictureItem
import com.cyvozo.parents.am.zmcircle.model.UploadPictureModel
import com.cyvozo.parents.am.zmcircle.photopicker.PhotoPicker
import com.cyvozo.parents.am.zmcircle.photopicker.PhotoPreview
import com.cyvozo.parents.am.zmcircle.util.BitmapCompressorUtils
import com.zenvevio.lib.common.application.BaseApplication
import com.zenvevio.lib.common.base.BaseMvpActivity
import com.zenvevio.lib.common.base.Ibase.ActivityFlag
import com.zenvevio.lib.common.base.adapter.BaseRecyclerAdapter
import com.zenvevio.lib.common.baseUtils.ScreenUtils
import com.zenvevio.lib.common.baseUtils.StatisticalBurialAgent
import com.zenvevio.lib.common.baseUtils.ToastUtils
import com.zenvevio.lib.common.customview.ToastDialog

import kotlinx.android.synthetic.main.activity_question_choose.*

class PostQuestionsActivity : BaseMvpActivity<PostQuestionsContract.View, PostQuestionsPresenter>(), PostQuestionsContract.View {

    // Toggled by check_layout and kept in step with privacy, which is the value actually sent.
    private var isAnonymous = false
    // 1 when anonymous, 0 otherwise; passed unchanged to submitQuestion.
    private var privacy = 0
    // 0 means no category chosen yet; checkParams and the submit button's selected state both test
    // for it.
    private var questionTypeId = 0
    private var professorId: Int = 0

    private lateinit var layoutManager: GridLayoutManager
    private lateinit var questionsAdapter: QuestionsItemAdapter
    private lateinit var mPhotosAdapter: SelectPictureAdapter

    // Set by questionsListSuccess; the category click handler dereferences it with !!, so it must
    // be loaded before any item is tapped.
    private var questionList: List<QuestionsListBean>? = null

    private val selectedPictures = ArrayList<PostPictureItem>()
    private val selectedPhotos = ArrayList<String>()
    // Sent as the picture list on the no-photo submit path; nothing in this class adds to it.
    private val pictures = ArrayList<String>()

    // Compressed copies being uploaded, kept so uploadPicSuccess can delete them once the upload
    // returns.
    private var compressList = ArrayList<String>()
    private var professorName: String? = ""

    // Request code for the expert chooser; it is 16, which keeps it apart from 233 and 666, the
    // photo codes handled in onActivityResult.
    private val CODE_CHOOSE_EXPERT = 0x10

    override fun getLayoutId() = R.layout.activity_question_choose

    override fun createPresenter(): PostQuestionsPresenter = PostQuestionsPresenter()

    override fun initView() {
        setFakeTitle(ll_fake_title)

        // The category list arrives asynchronously through questionsListSuccess.
        presenter.getQuestionsListData()
        //专家id
        professorId = intent.getIntExtra("professorId", 0)
        professorName = intent.getStringExtra("professorName")
        new_toolbar_title.text = "提问"
        new_toolbar_right.text = "提交"

        new_toolbar_right.setOnClickListener {
            StatisticalBurialAgent.onEvent(this@PostQuestionsActivity, "expert_quiz_submit")
            //提交
            if (selectedPhotos.size > 0) {
                //如果选择了图片
                if (checkParams()) {
                    // Compression runs off the main thread; its onPostExecute continues with the
                    // upload.
                    val compressImageAsyncTask = CompressImageAsyncTask()
                    compressImageAsyncTask.execute()
                }
            } else {
                //如果未选择图片
                if (checkParams()) {
                    // Submits with the empty pictures list, since no photos were chosen.
                    presenter?.submitQuestion(ed_PostContent.text.toString(), questionTypeId, professorId, privacy, pictures)
                }
            }
        }

        layoutManager = GridLayoutManager(this, 4)
        questionsAdapter = QuestionsItemAdapter(this)
        recycler_question.layoutManager = layoutManager
        recycler_question.adapter = questionsAdapter
        questionsAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClick {
            override fun onItemClick(view: View, position: Int) {
                //点击提问分类
                for (i in 0 until questionList!!.size) {
                    questionList!![i].isFlag = (i == position)
                    questionsAdapter.notifyDataSetChanged()
                }
                tv_introduce.visibility = View.VISIBLE
                tv_introduce.text = questionList!![position]?.content
                questionTypeId = questionList!![position]?.id!!

                // Same rule as in afterTextChanged: the submit button is highlighted only when the
                // trimmed text is non-empty and a category is set.
                new_toolbar_right.isSelected = ed_PostContent.text.trim().isNotEmpty() && questionTypeId != 0
            }
        })

        new_toolbar_left.setOnClickListener {
            //返回
            StatisticalBurialAgent.onEvent(this, "expert_quiz_cancel")
            // Tests the untrimmed text, so even whitespace-only input triggers the discard
            // confirmation.
            if (ed_PostContent.text.isNotEmpty()) {
                showEditDialog()
            } else {
                finish()
            }
        }

        ed_PostContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

                //当前字数
                tv_content_num.text = "${ed_PostContent.text.trim().length}/200"

                new_toolbar_right.isSelected = ed_PostContent.text.trim().isNotEmpty() && questionTypeId != 0
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                if (s.length > 200) {

                    ToastDialog.showToast(this@PostQuestionsActivity, "超过200字了哦,不能继续输入")

                    // Keeps only as much of the new insertion as fits. For example, with s.length
                    // 205, start 190 and count 10, num is 10 - 5 = 5, so newStr is s[0,195) plus
                    // s[200,205), which is 200 characters, and the cursor lands at 195. The
                    // setText call fires this listener again, but the length is then 200, so it
                    // does not repeat.
                    val num = count - (s.length - 200)//新输入内容中可保留的字数
                    val newStr = s.subSequence(0, start + num).toString() + s.subSequence(start + count, s.length).toString()
                    //设置新的字符串
                    ed_PostContent.setText(newStr)

                    // 设置新光标所在的位置
                    ed_PostContent.setSelection(start + num)
                }
            }
        })

        check_layout.setOnClickListener {
            //是否匿名
            isAnonymous = !isAnonymous
            if (isAnonymous) {
                privacy = 1
                check_view.visibility = View.VISIBLE
            } else {
                privacy = 0
                check_view.visibility = View.GONE
            }
        }

        initPhotoAdapter()

        select_expert_tv.setOnClickListener {
            go2Next(ExpertsChooseActivity::class.java, ActivityFlag.FOR_RESULT.setRequestCode(CODE_CHOOSE_EXPERT))
        }
        // Shows the expert passed in the intent as "@name"; with no name, it shows the prompt to
        // pick one.
        select_expert_tv.text = if (!TextUtils.isEmpty(professorName)) "@$professorName" else "指定一位专家回答"
    }


    @Suppress("DEPRECATION")
    private fun setFakeTitle(view: LinearLayout) {
        val statusBarHeight = ScreenUtils.getStatusBarHeight(BaseApplication.getContext())
        // On API 19 and later the spacer is sized to the status bar height so the custom toolbar
        // sits below it; on older versions the spacer is hidden.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            val lp = view.layoutParams as LinearLayout.LayoutParams
            lp.height = statusBarHeight
            view.layoutParams = lp
        } else {
            view.visibility = View.GONE
        }
    }

    private fun checkParams(): Boolean {
        // Checks content before category, so only the first missing field is reported.
        if (ed_PostContent.text.trim().isEmpty()) {
            ToastUtils.show(this, "请输入问题")
            return false
        }
        if (questionTypeId == 0) {
            ToastUtils.show(this, "请选择问题类型")
            return false
        }
        return true
    }

    private fun initPhotoAdapter() {

        recycler_photos.layoutManager = StaggeredGridLayoutManager(1, LinearLayout.HORIZONTAL)
        recycler_photos.addItemDecoration(SpaceItemDecoration(this))
        // 1: add button item, 2: photo item
        selectedPictures.clear()
        // The list starts with just the add-button item (type 1) and no photos.
        selectedPictures.add(PostPictureItem("", 1))
        mPhotosAdapter = SelectPictureAdapter(this, selectedPictures)
        mPhotosAdapter.setFooterView(footerView(), mPhotosAdapter.footerLayoutCount, StaggeredGridLayoutManager.HORIZONTAL)
        recycler_photos.adapter = mPhotosAdapter
        // Photo items (type 2) open a preview that can delete photos. The add item opens the
        // picker, limited to 3 photos and pre-selected with the current paths. Both return through
        // onActivityResult.
        mPhotosAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as PostPictureItem
            if (item.getItemType() == 2) {
                //预览图片
                PhotoPreview.builder()
                        .setPhotos(selectedPhotos)
                        .setCurrentItem(position)
                        .setShowDeleteButton(true)
                        .start(this@PostQuestionsActivity)
            } else if (item.getItemType() == 1) {
                PhotoPicker.builder()
                        .setPhotoCount(3)
                        .setGridColumnCount(4)
                        .setShowCamera(true)
                        .setPreviewEnabled(true)
                        .setSelected(selectedPhotos)
                        .start(this@PostQuestionsActivity)
            }
        }

        mPhotosAdapter.setOnItemDeleteClickListener { view, pictureItem ->
            //删除图片
            val temp = ArrayList<PostPictureItem>()
            // Uses the same index in both lists. This depends on photo items taking the leading
            // positions of selectedPictures in the same order as selectedPhotos, with the add item
            // only ever last.
            val index = selectedPictures.indexOf(pictureItem)
            selectedPictures.removeAt(index)
            selectedPhotos.removeAt(index)

            for (info in selectedPictures) {
                if (info.getItemType() == 1) {
                    temp.add(info)
                    break
                }
            }

            // Restores the add button after a deletion, for example when three photos drop to two
            // and no type-1 item remains.
            if (temp.size == 0) {
                selectedPictures.add(PostPictureItem("", 1))
            }

            mPhotosAdapter.setNewData(selectedPictures)

            if (selectedPhotos.size < 3) {
                ll_photo_tips.visibility = View.VISIBLE
            }

        }

    }

    private fun footerView(): View {
        val inflater = layoutInflater
        // Inflated against the parent for correct layout params, but not attached, because the
        // adapter inserts it as its footer.
        return inflater.inflate(R.layout.item_select_end_tips_layout, (recycler_photos.parent as ViewGroup), false)
    }

    override fun onError(isNetWorkError: Boolean) {
    }

    override fun questionsListSuccess(listBean: List<QuestionsListBean>?) {
        questionList = listBean
        // Crashes if the presenter delivers null; questionList and the adapter share the same list
        // contents.
        questionsAdapter.addData(listBean!!)
    }

    @Suppress("UNCHECKED_CAST")
    override fun uploadPicSuccess(picBean: UploadPictureModel) {
        // Submits with the uploaded URLs and then removes the temporary compressed files.
        presenter?.submitQuestion(ed_PostContent.text.toString(), questionTypeId, professorId, privacy, picBean.picUrlList as ArrayList<String>)
        BitmapCompressorUtils.deleteCacheFiles(compressList)
    }

    override fun submitSuccess() {
        val intent = Intent(this, MyQuestionsActivityNew::class.java)
        intent.putExtra("action", "success")
        startActivity(intent)
        // Finishes after opening the question list, so pressing back does not return to the
        // submitted form.
        finish()
    }

    override fun onLoading() {
        Sx985MainApplication.loadingDefault(this)
    }

    override fun onHideLoading() {
        Sx985MainApplication.hideLoading()
    }

    override fun getBurialTag(): String {
        return "expert_quiz"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 233: photo picker, 666: photo preview
        if (resultCode == Activity.RESULT_OK && (233 == requestCode || 666 == requestCode)) {
            var mSelectPath = data?.getStringArrayListExtra("SELECTED_PHOTOS")
            selectedPhotos.clear()
            selectedPictures.clear()
            if (mSelectPath != null) {
                selectedPhotos.addAll(mSelectPath)
            }
            //图片数量达到3张时隐藏提示文字
            if (selectedPhotos.size < 3) {
                ll_photo_tips.visibility = View.VISIBLE
            } else {
                ll_photo_tips.visibility = View.GONE
            }
            updatePictureData()

        } else if (resultCode == Activity.RESULT_OK && requestCode == CODE_CHOOSE_EXPERT && data != null) {
            professorId = data.getIntExtra("professorId", 0)
            professorName = data.getStringExtra("professorName")
            select_expert_tv.text = "@$professorName"
        }
    }


    private fun updatePictureData() {
        for (i in 0 until selectedPhotos.size) {
            selectedPictures.add(PostPictureItem(selectedPhotos[i], 2))
        }
        // Tested after the photos are added. For example, two photos give two items, so the add
        // item is appended and the count becomes three; three photos give three items and no add
        // button.
        if (selectedPictures.size < 3) {
            selectedPictures.add(PostPictureItem("", 1))
        }
        mPhotosAdapter.setNewData(selectedPictures)
        // Scrolls to the end so the newest photo or the add button is in view.
        recycler_photos.smoothScrollToPosition(mPhotosAdapter.data.size)
    }


    private inner class CompressImageAsyncTask : AsyncTask<Int, Int, java.util.ArrayList<String>>() {

        /**
         * Compresses each selected path in order and returns the compressed paths in the same
         * order.
         */
        override fun doInBackground(vararg params: Int?): ArrayList<String> {
            val paths = ArrayList<String>()
            for (filePath in selectedPhotos) {
                //先压缩体积
                val path = BitmapCompressorUtils.compressImage(ZmCircleApi.getInstance().getContext(),
                        filePath, 200, ScreenUtils.getScreenWidth(this@PostQuestionsActivity), ScreenUtils.getScreenHeight(this@PostQuestionsActivity))
                paths.add(path)
            }
            return paths
        }

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun onPostExecute(paths: java.util.ArrayList<String>) {
            super.onPostExecute(paths)
            // Only happens if selectedPhotos emptied before the task ran, since the task starts
            // only when it had entries; the question is then submitted with the empty result.
            if (paths.size == 0) {
                //如果上传图片为空,则就不做图片上传操作
                presenter?.submitQuestion(ed_PostContent.text.toString(), questionTypeId, professorId, privacy, paths)
            } else {
                //上传图片
                presenter.uploadPic(paths)
                // Remembered so uploadPicSuccess can delete these files after the upload.
                compressList = paths
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun showEditDialog() {
        // Only the right button's callback is wired, and it discards the draft by finishing the
        // activity.
        AlertFragmentDialog.Builder(this)
                .setContent("退出后,编辑的信息将不会保存")
                .setCancel(true)
                .setLeftBtnText("再看看")
                .setRightBtnText("确定")
                .setTitle("确定退出？")
                .setRightCallBack(object : AlertFragmentDialog.RightClickCallBack {
                    override fun dialogRightBtnClick() {
                        finish()
                    }
                })
                .build()
    }

}
