package com.sx985.am.apiservices;

import com.sx985.am.register.bean.ResponseBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 商城服务器接口（base url: ConstantsNetIntrfaceSx985Am.getMallNetInterfacePrefix()）
 */
public interface Sx985MallApiInterface {

    /**
     * 商城用户登出，map holds "sx_uid".
     */
    @POST("api/user/logout")
    Observable<Sx985MallResponseBaseBean<ResponseBean>> logoutMall(@Body Map<String, Object> map);
}
