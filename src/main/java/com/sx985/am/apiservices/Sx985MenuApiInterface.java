package com.sx985.am.apiservices;

import com.sx985.am.homepage.model.ServiceMenuBean;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 菜单/统计服务器接口（base url: ConstantsNetIntrfaceSx985Am.getApiNetInterfacePrefix()）.
 * The answers are bare JSON, without the app envelope.
 */
public interface Sx985MenuApiInterface {

    /**
     * 服务菜单，module is the page ("me" for the user center), version the app version name.
     */
    @GET("api/menu/service")
    Call<List<ServiceMenuBean>> getServiceMenu(@Query("module") String module, @Query("version") String version);

    /**
     * 页面访问/事件统计（LinkRequest）
     */
    @POST("api/link/record")
    Call<ResponseBody> linkRecord(@Body Map<String, Object> map);
}
