/*
 * Makes the network calls for article lists and for filter choices and passes results to an
 * attached IInformationView. The two list loaders differ only in the API method they call, and
 * share the isLoading flag, which drops a call while another list request is pending.
 * loadCategoryAndLabels fetches labels and categories together, merges them into one
 * InformationFilterBean and reports through separate success and failure callbacks, without
 * touching isLoading. Every view callback runs only while the view is attached.
 */
package com.sx985.am.information.presenter;

import com.sx985.am.apiservices.ZMSx985ResponseBaseBean;
import com.sx985.am.apiservices.rxBase.SxBasePresenter;
import com.sx985.am.apiservices.rxBase.ZMSx985Subscriber;
import com.sx985.am.information.model.InformationCategoryData;
import com.sx985.am.information.model.InformationFilterBean;
import com.sx985.am.information.model.InformationLabelData;
import com.sx985.am.information.model.InformationModel;
import com.sx985.am.information.view.IInformationView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class InformationPresenter extends SxBasePresenter<IInformationView> {
    /**
     * Shared by both list loaders, so a category request is dropped while a label request is
     * pending and vice versa; onCompleted, onResponseCode and onFailed clear it, and onSuccess
     * does not.
     */
    private boolean isLoading = false;

    /**
     * loadMore selects setLoadMoreData over setData, and refresh is only passed on to the error
     * callbacks; a call made while isLoading is set does nothing.
     */
    public void loadInformationList(HashMap<String, Object> params, final boolean refresh, final boolean loadMore) {
        if (!isLoading) {
            isLoading = true;
            toSubscribe(getApiService().queryInformationByCategoryOrLabel(params), new ZMSx985Subscriber<InformationModel>() {
                @Override
                protected void onSuccess(InformationModel informationModel) throws Exception {
                    if (isViewAttached()) {
                        getView().showContent();
                        if (loadMore) {
                            // A null model or missing article info still calls setLoadMoreData
                            // with null, so the view stops its spinner.
                            if (null != informationModel && null != informationModel.getArticleInfo()) {
                                getView().setLoadMoreData(informationModel.getArticleInfo().getData());
                            } else {
                                getView().setLoadMoreData(null);
                            }
                        } else {
                            getView().setData(informationModel);
                        }
                    }
                }

                @Override
                protected void onResponseCode(int code) {
                    isLoading = false;
                    if (isViewAttached()) {
                        getView().showError(new Throwable(code + ""), refresh);
                    }
                }

                @Override
                protected void onCompleted() {
                    isLoading = false;
                }

                @Override
                protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                    isLoading = false;
                    if (isViewAttached()) {
                        if (isNetWorkError) {
                            getView().showNetworkError(e.toString(), refresh);
                        } else {
                            getView().showError(e, refresh);
                        }
                    }
                }
            });
        }
    }

    /**
     * Zip emits only after both requests have answered, pairing their first results; if either
     * request errors, the whole chain errors.
     */
    public void loadCategoryAndLabels(HashMap<String, Object> paramsLabel, HashMap<String, Object> paramsCategory) {
        final Observable<ZMSx985ResponseBaseBean<List<InformationLabelData>>> labelObservable = getApiService().queryInformationLabelList(paramsLabel);
        final Observable<ZMSx985ResponseBaseBean<List<InformationCategoryData>>> categoryObservable = getApiService().queryInformationCategoryList(paramsCategory);
        Observable.zip(labelObservable, categoryObservable, new BiFunction<ZMSx985ResponseBaseBean<List<InformationLabelData>>, ZMSx985ResponseBaseBean<List<InformationCategoryData>>, ZMSx985ResponseBaseBean<InformationFilterBean>>() {


            @Override
            public ZMSx985ResponseBaseBean<InformationFilterBean> apply(ZMSx985ResponseBaseBean<List<InformationLabelData>> informationLabelData, ZMSx985ResponseBaseBean<List<InformationCategoryData>> informationCategoryData) throws Exception {
                InformationFilterBean informationFilterBean = new InformationFilterBean();
                ZMSx985ResponseBaseBean<InformationFilterBean> informationFilterBeanData = new ZMSx985ResponseBaseBean<>();
                // When category data is null, the merged response carries the category response's
                // code and message with no data.
                List<InformationCategoryData> data = informationCategoryData.getData();
                if (null == data) {
                    informationFilterBeanData.setCode(informationCategoryData.getCode());
                    informationFilterBeanData.setMessage(informationCategoryData.getMessage());
                    return informationFilterBeanData;
                }
                // A selected "全部" entry with id -1 is put first, so it is trimmed and shown like
                // any other category.
                InformationCategoryData allData = new InformationCategoryData();
                allData.setCategoryName("全部");
                allData.setCategoryId(-1);
                allData.setSelected(true);
                data.add(0, allData);
                for (int i = 0; i < data.size(); i++) {
                    InformationCategoryData tempData = data.get(i);
                    String itemName = tempData.getCategoryName();
                    // Names over six characters keep their first six, so an eight-character name
                    // loses its last two; "全部" is two characters and stays as is.
                    int length = itemName.length();
                    //限制长度为6个字符
                    if (length > 6) {
                        tempData.setCategoryName(itemName.substring(0, 6));
                        data.set(i, tempData);
                    }
                }
                informationFilterBean.setInformationCategoryDataList(data);
                // Labels go through the same steps as categories: a leading selected "全部" entry
                // with id -1, then names trimmed to six characters.
                List<InformationLabelData> dataLabel = informationLabelData.getData();
                InformationLabelData allLabelData = new InformationLabelData();
                allLabelData.setLabelId(-1);
                allLabelData.setLabelName("全部");
                allLabelData.setSelected(true);
                dataLabel.add(0, allLabelData);
                //手动截取标签
                for (int i = 0; i < dataLabel.size(); i++) {
                    InformationLabelData tempData = dataLabel.get(i);
                    String itemName = tempData.getLabelName();
                    int length = itemName.length();
                    //限制长度为6个字符
                    if (length > 6) {
                        tempData.setLabelName(itemName.substring(0, 6));
                        dataLabel.set(i, tempData);
                    }
                }
                informationFilterBean.setInformationLabelDataList(dataLabel);
                // The merged response takes its code and message from the label response.
                informationFilterBeanData.setCode(informationLabelData.getCode());
                informationFilterBeanData.setData(informationFilterBean);
                informationFilterBeanData.setMessage(informationLabelData.getMessage());
                return informationFilterBeanData;
            }
        }).retry(2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ZMSx985Subscriber<InformationFilterBean>() {
            @Override
            protected void onSuccess(InformationFilterBean informationFilterBean) throws Exception {
                if (isViewAttached()) {
                    getView().loadCategoryAndLabelSuccess(informationFilterBean);
                }
            }

            // Completion is ignored here. A non-success response code and onFailed both report a
            // failure to the view.
            @Override
            protected void onResponseCode(int code) {
                if (isViewAttached()) {
                    getView().loadCategoryAndLabelFailed();
                }
            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                if (isViewAttached()) {
                    getView().loadCategoryAndLabelFailed();
                }
            }
        });

    }

    /**
     * Same flow as loadInformationList but calls queryInformationByLabel; the label fragment calls
     * it for its first page, for a refresh and for load-more.
     */
    public void loadInformationByLabel(HashMap<String, Object> params, final boolean refresh, final boolean loadMore) {

        if (!isLoading) {
            isLoading = true;
            toSubscribe(getApiService().queryInformationByLabel(params), new ZMSx985Subscriber<InformationModel>() {
                @Override
                protected void onSuccess(InformationModel informationModel) throws Exception {
                    if (isViewAttached()) {
                        // Content is shown before the data is passed on, on first loads and on
                        // load-more alike.
                        getView().showContent();
                        if (loadMore) {
                            // As in loadInformationList, a response with no article info still
                            // calls setLoadMoreData with null.
                            if (null != informationModel && null != informationModel.getArticleInfo()) {
                                getView().setLoadMoreData(informationModel.getArticleInfo().getData());
                            } else {
                                getView().setLoadMoreData(null);
                            }
                        } else {
                            getView().setData(informationModel);
                        }
                    }
                }

                @Override
                protected void onResponseCode(int code) {
                    // The code is turned into the text of a Throwable, such as "404", and passed
                    // on with the refresh flag.
                    isLoading = false;
                    if (isViewAttached()) {
                        getView().showError(new Throwable(code + ""), refresh);
                    }
                }

                @Override
                protected void onCompleted() {
                    isLoading = false;
                }

                @Override
                protected void onFailed(Throwable e, boolean isNetWorkError) throws Exception {
                    // Network errors pass only the Throwable's text to showNetworkError; other
                    // errors pass the Throwable itself to showError.
                    isLoading = false;
                    if (isViewAttached()) {
                        if (isNetWorkError) {
                            getView().showNetworkError(e.toString(), refresh);
                        } else {
                            getView().showError(e, refresh);
                        }
                    }
                }
            });
        }
    }
}
