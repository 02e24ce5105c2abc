/*
 * View contract for the test list: Mosby's content, loading and error calls, plus callbacks for
 * network errors and appended pages.
 */
package com.sx985.am.usercenter.mytest.view;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.sx985.am.usercenter.mytest.model.MyTestModule;

public interface IMyTestView extends MvpLceView<MyTestModule> {

    /**
     * 网络错误
     */
    void onNetWorkError(boolean pullToRefresh);

    void onSetMoreData(MyTestModule testModule);

}
