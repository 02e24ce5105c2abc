/*
 * Shows either the notification list or the comment list in one container, chosen by the title in
 * the launching intent. initData sets the toolbar from that title, then adds a fragment only if
 * the container is still empty.
 */
package com.cyvozo.parents.am.zmcircle;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvozo.parents.am.zmcircle.presenter.NotifyListPresenter;
import com.cyvozo.parents.am.zmcircle.view.NotifyListView;
import com.zenvevio.lib.common.base.BaseMvpActivity;

/**
 * Describe:消息通知列表、评论列表
 */
public class ParentsCircleMessageActivity extends BaseMvpActivity<NotifyListView, NotifyListPresenter> implements NotifyListView{

    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.textViewTitle)
    TextView mTextViewTitle;
    private CommentMessageFragment commentMessageFragment;
    private NotifyMessageFragment notifyMessageFragment;
    private Intent intent;
    private String title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zmcircle_message_list;
    }

    @NonNull
    @Override
    public NotifyListPresenter createPresenter() {
        return new NotifyListPresenter();
    }
    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        intent = getIntent();
        if(intent!=null){
            // The title comes from the extra keyed "消息"; it is both the toolbar text and the
            // selector below.
            title =intent.getStringExtra("消息");
        }
        mToolbar.setTitle("");
        mTextViewTitle.setText(title);
        setSupportActionBar(mToolbar);
        // Must follow setSupportActionBar so the up arrow is set on this toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        FragmentManager fm = getSupportFragmentManager();
        // When the container already holds a fragment, for example one restored by the
        // FragmentManager, the early return leaves both fragment fields null.
        if (fm.findFragmentById(R.id.fl_container) != null) {
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        // Only the exact title "通知" picks the notification list; any other title, or none, shows
        // comments. Calling equals on the constant keeps a null title from throwing.
        if("通知".equals(title)){
            notifyMessageFragment= new NotifyMessageFragment();
            transaction.add(R.id.fl_container,notifyMessageFragment);
        }else{
            commentMessageFragment= new CommentMessageFragment();
            transaction.add(R.id.fl_container,commentMessageFragment);
        }
        // A fragment is added only when the container is empty. The commit runs later, not at once.
        transaction.commit();

    }



    @Override
    public void processClick(View v) {
        
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.dispose();
        }
    }

}
