package com.sx985.am.apiservices.linkapi;

import com.sx985.am.apiservices.Sx985MenuApiInterface;
import com.sx985.am.application.Sx985MainApplication;
import com.zenvevio.net.retrofit.RetrofitManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 页面访问/事件统计：sends one record per page view or event, tied to the app's current trace id.
 * The answer is not used; a failed record is dropped.
 */
public class LinkRequest {

    private LinkRequest() {
    }

    /**
     * @param pageName  page name from MappingType (or "News/id", "Academy/id" ...)
     * @param eventName event on that page, "" for a page view
     * @param uid       the stored "userVoId", null or "" when not logged in
     * @param time      time of the view or event, in ms
     */
    public static void linkRequest(String pageName, String eventName, String uid, long time) {
        Map<String, Object> forms = new HashMap<>();
        forms.put("trace_id", Sx985MainApplication.getTraceId());
        forms.put("page_name", pageName);
        forms.put("event_name", eventName);
        forms.put("uid", uid == null ? "" : uid);
        forms.put("time", time);
        forms.put("platform", "android");
        RetrofitManager.getInstance().createSx985MenuApiService(Sx985MenuApiInterface.class)
                .linkRecord(forms)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.body() != null) {
                            response.body().close();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }
}
