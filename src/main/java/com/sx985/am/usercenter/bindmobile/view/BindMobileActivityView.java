/*
 * Callbacks for the bind-mobile screen: related mobiles through setData, a finished deletion
 * through dealSuccess, child details through queryChildInfoSuccess, and errors through onError.
 */
package com.sx985.am.usercenter.bindmobile.view;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.sx985.am.usercenter.bindmobile.model.ChildInfo;
import com.sx985.am.usercenter.bindmobile.model.MobileBean;

import java.util.ArrayList;

public interface BindMobileActivityView extends MvpView {
    void setData(ArrayList<MobileBean> list);
    void  onError();
    void  dealSuccess();
    void  queryChildInfoSuccess(ChildInfo childInfo);
}
