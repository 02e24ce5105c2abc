/*
 * Callbacks the main activity's presenter uses to deliver unread message data, the user profile,
 * course types, global config, the update check, VIP status and the red flag for the my tab, with
 * failure callbacks for the VIP and update requests.
 */
package com.sx985.am.homepage.view;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.sx985.am.homepage.model.ClassTypeBean;
import com.sx985.am.homepage.model.GetGlobalConfig;
import com.sx985.am.homepage.model.MyPersonalInfo;
import com.sx985.am.homepage.model.UnReadMessageBean;
import com.sx985.am.login.bean.VipBean;
import com.sx985.am.update.model.CheckUpdateModel;

import java.util.List;

public interface
MainActivityView extends MvpView{

    void getUnReadMessageSuccess(UnReadMessageBean bean);
    void getUserInfoSuccess(MyPersonalInfo myPersonalInfo);

   void getCourseTypeSuccess(List<ClassTypeBean> mTypeData);

    void getGlobalConfigSuccess(GetGlobalConfig data);

    void checkUpdateSuccess(CheckUpdateModel updateModel);

    void onGetVipSuccess(VipBean bean);
    void onGetVipFailed(boolean shouldRelogin);

    void checkUpdateFailed();

    void setUnReadQuesitonMessage(UnReadMessageBean data);

    /**
     * The parameter is a boxed Boolean, so a null can arrive, and unboxing it without a check
     * would throw.
     */
    void setMyTabRed(Boolean redFlag);
}
