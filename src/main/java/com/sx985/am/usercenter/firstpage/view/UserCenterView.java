/*
 * Contract the user-centre screen implements for its presenter: the Mosby LCE methods (loading,
 * content, error, setData) for UserCenterModel, plus callbacks for the service menu, VIP info and
 * VIP benefit requests.
 */
package com.sx985.am.usercenter.firstpage.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.sx985.am.homepage.model.ServiceMenuBean;
import com.sx985.am.login.bean.VipBean;
import com.sx985.am.login.bean.VipPerBean;
import com.sx985.am.usercenter.firstpage.model.UserCenterModel;

import java.util.List;

public interface UserCenterView extends MvpLceView<UserCenterModel> {

    /**
     * 加载服务菜单
     *
     * @param serviceMenuList 菜单列表
     */
    void loadServiceMenu(List<ServiceMenuBean> serviceMenuList);

    //获取vip 成功
    void onGetVipSuccess(VipBean vipBean);

    //获取vip 失败
    void onGetVipFailed(boolean networkMsg);

    //预获取vip 成功
    void onGetVipPreSuccess(VipPerBean vipPerBean);

    //预获取vip 失败
    void onGetVipPreFailed(boolean networkMsg);
}
