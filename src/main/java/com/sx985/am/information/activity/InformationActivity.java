/*
 * Hosts one article-list fragment, chosen from the intent extras, and serves as the navigation
 * target for it. initView reads "InformationType", "InformationTypeId" and "InformationLabelName"
 * from the extras. Type 2 builds an InformationLabelFragment; any other type builds an
 * InformationFragment. The fragment calls back into gotoAd and gotoInformationDetail, and
 * onKeyDown offers the key to an InformationFragment before the default handling.
 */
package com.sx985.am.information.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;

import com.sx985.am.MainActivity;
import com.sx985.am.R;
import com.sx985.am.homepage.model.AdMaterial;
import com.sx985.am.information.fragment.InformationFragment;
import com.sx985.am.information.fragment.InformationLabelFragment;
import com.sx985.am.information.model.InformationModel;
import com.sx985.am.information.presenter.InformationPresenter;
import com.sx985.am.information.view.IInformationView;
import com.sx985.am.webview.bean.H5JumpModel;
import com.zenvevio.lib.common.base.BaseMvpActivity;
import com.zenvevio.lib.common.base.BaseMvpLceFragment;

import org.greenrobot.eventbus.EventBus;

public class InformationActivity extends BaseMvpActivity<IInformationView, InformationPresenter> {

    /**
     * The fragment placed in R.id.fragment_container; it is kept in a field so onKeyDown can
     * forward keys to it.
     */
    private BaseMvpLceFragment informationFragment;
    private int showType = 0;
    private String labelName = "";

    @NonNull
    @Override
    public InformationPresenter createPresenter() {
        return new InformationPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_information_category;
    }

    @Override
    public void initView() {
        boolean isTypeSuc = false;
        Intent intent = getIntent();
        if(null!=intent){
            Bundle bundle = intent.getExtras();
            if(null!=bundle){
                // Set as soon as extras exist; the fallback below runs when there is no intent, no
                // extras, or no fragment was built for the given type.
                isTypeSuc = true;
                showType = bundle.getInt("InformationType");
                labelName = bundle.getString("InformationLabelName");
                if(1==showType){
                    informationFragment = InformationFragment.createInformationFragment(bundle.getLong("InformationTypeId"));
                }else if(2==showType){
                    informationFragment = InformationLabelFragment.createInformationLabelFragment(bundle.getLong("InformationTypeId"), labelName);
                }
            }
        }
        // Fallback with section id 0. It keeps the label variant only when showType is exactly 2,
        // so a missing or unknown type such as 3 gets
        // InformationFragment.createInformationFragment(0).
        if(!isTypeSuc || null==informationFragment){
            if(2!=showType){
                informationFragment = InformationFragment.createInformationFragment(0);
            }else if(2==showType){
                informationFragment = InformationLabelFragment.createInformationLabelFragment(0, labelName);
            }
        }
        // Adds the fragment instead of replacing it, so every run of initView puts one more
        // fragment into the container.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,informationFragment).commit();
    }

    /**
     * 跳转广告
     * @param adMaterial
     */
    public void gotoAd(AdMaterial adMaterial) {
        H5JumpModel h5JumpModel = new H5JumpModel();
        h5JumpModel.setTitle(adMaterial.getAdName());
        h5JumpModel.setJumpUrl(adMaterial.getHrefUrl());
        // The ad id becomes the page tag as text, e.g. id 42 gives "42".
        h5JumpModel.setPageTag(adMaterial.getId() + "");
        // Hands the jump to whichever code receives H5JumpModel on the default EventBus; this
        // activity does not open a page itself.
        EventBus.getDefault().post(h5JumpModel);
    }

    /**
     * 跳转详情
     * @param articleId
     * @param infoTitle
     */
    public void gotoInformationDetail(String articleId, String infoTitle) {
        // A non-numeric article id ends up in the empty catch, so a tap on such an item opens
        // nothing.
        try {
            long infoId = Long.parseLong(articleId);
            MainActivity.gotoInformationDetail(this, infoTitle, infoId);
        } catch (NumberFormatException ignore) {
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean currentStatus = false;
        // Only an InformationFragment can consume the key. A label fragment always falls through
        // to the default activity handling.
        if(informationFragment instanceof InformationFragment){
            currentStatus = ((InformationFragment) informationFragment).onKeyDown(keyCode, event);
        }
        return currentStatus ? true : super.onKeyDown(keyCode,event);
    }

}
