package com.zenvevio.lib.common.baseConstants;

/**
 * Names of the request headers RetrofitManager adds to every call.
 */
public class HttpHeaderParam {

    public static final String HEADER_PARAM_ACCESS_TOKEN = "accessToken";
    public static final String HEADER_PARAM_API_VERSION = "apiVersion";
    public static final String HEADER_PARAM_VERSION = "version";
    public static final String HEADER_PARAM_VERSION_CODE = "versionCode";
    public static final String HEADER_PARAM_PLATFORM = "platform";
}
