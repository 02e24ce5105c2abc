/*
 * Runs the profile requests of the edit screen through toSubscribe and reports each result to the
 * attached IPersonalInfoView. getUserInfo fetches a PersonalEditInfos and hands it to setData, and
 * saveUserInfo sends a whole PersonalEditInfos back. saveUserAvatar is a two-step chain: the image
 * upload must return at least one url before saveAvatarUrl sends a second request that changes
 * only the avatar. Server error codes and thrown failures both end in showError. Only the two
 * avatar steps pass the real network-error flag on to the view.
 */
package com.sx985.am.usercenter.personalinfo.presenter;

import com.sx985.am.apiservices.NetworkWrapperAppLib;
import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.usercenter.personalinfo.view.IPersonalInfoView;
import com.cyvozo.parents.am.zmcircle.personal.model.HeadImgModel;
import com.cyvozo.parents.am.zmcircle.personal.model.PersonalEditInfos;

import java.util.HashMap;

/**
 * Loads and saves the profile shown by PersonInfoActivity, and uploads a new avatar. Every
 * callback checks isViewAttached because the screen can close while a request is in flight.
 */
public class PersonalInfoEditPresenter extends SxBasePresenter<IPersonalInfoView> {

    public void getUserInfo() {
        toSubscribe(NetworkWrapperAppLib.getPersonalEditInfo(), new ZMSx985Subscriber<PersonalEditInfos>() {
            @Override
            protected void onShowLoading() {
                if (isViewAttached()) {
                    getView().showLoading(false);
                }
            }

            @Override
            protected void onSuccess(PersonalEditInfos personalEditInfos) throws Exception {
                if (isViewAttached()) {
                    // The data is set before the loading is hidden, so the content is filled when
                    // it becomes visible.
                    getView().setData(personalEditInfos);
                    getView().hidenLoding();
                }
            }

            @Override
            protected void onResponseCode(int code) {
                // An error code arrives without an exception, so an empty Throwable is made just
                // to reach showError.
                if (isViewAttached()) {
                    getView().showError(new Throwable(), false);
                }
            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    // The network flag is always passed as false here, so the view cannot tell a
                    // network failure from any other failure.
                    getView().showError(e, false);
                }
            }
        });
    }

    public void saveUserInfo(PersonalEditInfos personalEditInfos) {
        toSubscribe(NetworkWrapperAppLib.modifyPersonalInfo(personalEditInfos), new ZMSx985Subscriber<Void>() {
            @Override
            protected void onSuccess(Void aVoid) throws Exception {
                // hidenLoding is called here even though this subscriber does not override
                // onShowLoading.
                if (isViewAttached()) {
                    getView().hidenLoding();
                    getView().saveInfoSuccess();
                }
            }

            @Override
            protected void onResponseCode(int code) {
                if (isViewAttached()) {
                    getView().showError(new Throwable(), false);
                }
            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    getView().showError(e, false);
                }
            }
        });
    }

    /**
     * Uploads the cropped image, then stores the first returned url as the avatar. Success goes
     * through saveInfoSuccess, which reloads the profile and so redraws the head.
     */
    public void saveUserAvatar(String imgPath) {
        toSubscribe(NetworkWrapperAppLib.uploadUserHead(imgPath), new ZMSx985Subscriber<HeadImgModel>() {
            @Override
            protected void onSuccess(HeadImgModel headImgModel) throws Exception {
                // A null model, a null url list and an empty list are all treated as a failed
                // upload. With a list of two urls, only index 0 is saved.
                if (headImgModel != null && headImgModel.getPicUrlList() != null && headImgModel.getPicUrlList().size() > 0) {
                    saveAvatarUrl(headImgModel.getPicUrlList().get(0));
                } else if (isViewAttached()) {
                    getView().showError(new Throwable(), false);
                }
            }

            @Override
            protected void onResponseCode(int code) {
                if (isViewAttached()) {
                    getView().showError(new Throwable(), false);
                }
            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    // Unlike getUserInfo and saveUserInfo, the real isNetWorkError value reaches
                    // the view.
                    getView().showError(e, isNetWorkError);
                }
            }
        });
    }

    /**
     * Builds a one-key map, {"avatar": url}, for modifyPersonalInfoNew, so the request carries no
     * other profile field.
     */
    private void saveAvatarUrl(String avatarUrl) {
        HashMap<String, Object> modifyUserInfos = new HashMap<>();
        modifyUserInfos.put("avatar", avatarUrl);
        toSubscribe(NetworkWrapperAppLib.modifyPersonalInfoNew(modifyUserInfos), new ZMSx985Subscriber<Void>() {
            @Override
            protected void onSuccess(Void aVoid) throws Exception {
                if (isViewAttached()) {
                    // Only saveInfoSuccess is called here; unlike saveUserInfo, hidenLoding is not
                    // called.
                    getView().saveInfoSuccess();
                }
            }

            @Override
            protected void onResponseCode(int code) {
                if (isViewAttached()) {
                    getView().showError(new Throwable(), false);
                }
            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    getView().showError(e, isNetWorkError);
                }
            }
        });
    }
}
