/*
 * Loads the user's editable personal info into EditInfoActivityView and saves edited values back
 * through NetApiWrapper. Each method calls showLoading(false) before its request. Success ends
 * with hidenLoding, while failure calls showError(e, false) instead. Both subscriptions go to
 * addDisposable.
 */
package com.cyvozo.parents.am.zmcircle.personal.presenter;

import com.cyvozo.parents.am.zmcircle.apiservices.NetApiWrapper;
import com.cyvozo.parents.am.zmcircle.apiservices.ZmTeacherObserver;
import com.cyvozo.parents.am.zmcircle.personal.model.PersonalEditInfos;
import com.cyvozo.parents.am.zmcircle.personal.view.EditInfoActivityView;
import com.zenvevio.lib.common.base.BasePresenter;

import io.reactivex.disposables.Disposable;

public class EditInfoPresenter1 extends BasePresenter<EditInfoActivityView> {

    public EditInfoPresenter1() {
    }

    public void getUserInfo() {
        getView().showLoading(false);
        NetApiWrapper.getPersonalEditInfo().subscribe(new ZmTeacherObserver<PersonalEditInfos>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onComplete() {

            }

            @Override
            protected void onSuccess(PersonalEditInfos personalEditInfos) throws Exception {
                if (getView() == null) {
                    return;
                }
                // setData runs before hidenLoding, so the fields are filled by the time the
                // loading state ends.
                getView().setData(personalEditInfos);
                getView().hidenLoding();
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                getView().showError(e, false);
            }
        });
    }

    /**
     * Sends the PersonalEditInfos object as given. On success showSave is called before
     * hidenLoding, and a failure reports through the same showError(e, false) as getUserInfo,
     * without the network flag.
     */
    public void saveUserInfo(PersonalEditInfos personalEditInfos) {
        getView().showLoading(false);
        NetApiWrapper.modifyPersonalInfo(personalEditInfos).subscribe(new ZmTeacherObserver<Void>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onComplete() {

            }

            @Override
            protected void onSuccess(Void aVoid) throws Exception {
                getView().showSave();
                getView().hidenLoding();
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                getView().showError(e, false);
            }
        });
    }
}
