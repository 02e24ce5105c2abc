/*
 * Holds one process-wide set of Retrofit clients, one per backend base URL, and hands out API
 * service proxies from them. Callers take the singleton from getInstance, call setHostAddr, then
 * init with a Context and three base URLs; the create methods only read the clients that init
 * built. Three clients share one OkHttp setup with a 100 MiB disk cache and two interceptors. One
 * interceptor copies headers stored through setHeader and removeHeader onto each request. The
 * other rewrites Cache-Control so responses are cached while online and served from the cache
 * while offline; the menu client uses a bare OkHttpClient without any of this.
 */
package com.zenvevio.net.retrofit;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.blankj.ALog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenvevio.net.utils.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitManager {

    /**
     * Volatile so getInstance's double-checked locking never lets another thread see a partly
     * built instance.
     */
    private static volatile RetrofitManager mInstance = null;
    /**
     * These Retrofit fields are static and each is assigned once by its init method; nothing here
     * resets them.
     */
    private static volatile Retrofit retrofit_sx985;
    private static volatile Retrofit retrofit_sxMenu;
    private static volatile Retrofit retrofit_sxmall;
    private static Retrofit retrofit_teacher;//Retrofit单例

    /**
     * Read by initRetrofitTeacher, so setHostAddr has to run before init.
     */
    private String hostAddress;// sx放接口的地址

    /**
     * 要添加的请求头内容，用map的方式可以随便的添加
     */
    private HashMap<String, String> headerMap = new HashMap<>();
    /**
     * Created on the first initOkHttpClient call and reused, so every client built there writes to
     * the same cache directory.
     */
    private Cache mCache;
    /**
     * Used for the cache directory and for the connectivity checks the cache interceptor makes on
     * every request.
     */
    private Context mContext;
    private boolean isDeubug;

    //--------------------------------------RetrofitClient构造器------------------------------------------------

    private RetrofitManager() {

    }

    public void setHostAddr(String hostAddr) {
        this.hostAddress = hostAddr;
    }

    /**
     * mContext must be assigned before the init calls because initOkHttpClient reads its cache
     * directory. Each init method builds only while its field is null, so a second init call keeps
     * the first clients and ignores the new URLs.
     */
    public void init(Context context, boolean isDeubug, String URlSx, String URlMall, String URlMenu) {
        this.mContext = context;
        this.isDeubug = isDeubug;

        initRetrofitTeacher();
        initRetrofitSxMall(URlMall);
        initRetrofitSx985Am(URlSx);
        initRetrofitSxMenu(URlMenu);
    }


    /**
     * The outer check skips the lock once the instance exists, and the inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static RetrofitManager getInstance() {
        if (null == mInstance) {
            synchronized (RetrofitManager.class) {
                if (null == mInstance) {
                    mInstance = new RetrofitManager();
                }
            }
        }
        return mInstance;
    }

    private void initRetrofitTeacher() {
        if (null == retrofit_teacher) {
            synchronized (RetrofitManager.class) {
                if (null == retrofit_teacher) {
                    ALog.e("Response from: initRetrofitTeacher=");
                    // Unlike the other three clients, this one has no scalars converter, so String
                    // return types are decoded by Gson.
                    retrofit_teacher = new Retrofit.Builder()
                            .baseUrl(hostAddress)
                            .client(initOkHttpClient())
                            .addConverterFactory(GsonConverterFactory.create(initGsonConverter()))
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//解析适配器
                            .build();
                }
            }
        }
    }

    private void initRetrofitSx985Am(String url) {
        if (null == retrofit_sx985) {
            synchronized (RetrofitManager.class) {
                if (null == retrofit_sx985) {

                    // Retrofit tries converters in the order they were added. The scalars
                    // converter takes String and primitive types and returns the raw body, and
                    // Gson handles all other types.
                    retrofit_sx985 = new Retrofit.Builder()
                            .baseUrl(url)
                            .client(initOkHttpClient())
                            .addConverterFactory(ScalarsConverterFactory.create())//解析出来的直接是字符串
                            .addConverterFactory(GsonConverterFactory.create(initGsonConverter()))
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();


                }
            }
        }
    }


    private void initRetrofitSxMall(String url) {
        if (null == retrofit_sxmall) {
            synchronized (RetrofitManager.class) {
                if (null == retrofit_sxmall) {
                    retrofit_sxmall = new Retrofit.Builder()
                            .baseUrl(url)
                            .client(initOkHttpClient())
                            .addConverterFactory(ScalarsConverterFactory.create())//解析出来的直接是字符串
                            .addConverterFactory(GsonConverterFactory.create(initGsonConverter()))
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                }
            }
        }
    }

    private void initRetrofitSxMenu(String url) {
        if (null == retrofit_sxMenu) {
            synchronized (RetrofitManager.class) {
                if (null == retrofit_sxMenu) {
                    retrofit_sxMenu = new Retrofit.Builder()
                            .baseUrl(url)
                            .client(new OkHttpClient())
                            .addConverterFactory(ScalarsConverterFactory.create())//解析出来的直接是字符串
                            .addConverterFactory(GsonConverterFactory.create(initGsonConverter()))
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                }
            }
        }
    }


    /**
     * Reads the field that init sets, so calling this before init throws a NullPointerException.
     */
    public <T> T createSx985AmApiService(Class<T> clazz) {
        return retrofit_sx985.create(clazz);
    }

    public <T> T createSx985MallApiService(Class<T> clazz) {
        return retrofit_sxmall.create(clazz);
    }

    public <T> T createSx985MenuApiService(Class<T> clazz) {
        return retrofit_sxMenu.create(clazz);
    }

    public <T> T createTeacherApiService(Class<T> clazz) {
        ALog.d("Response from: createTeacherApiService=");
        return retrofit_teacher.create(clazz);
    }

    /**
     * create okhttp
     *
     * @return OkHttpClient
     */
    private OkHttpClient initOkHttpClient() {
        ALog.d("Response from: initOkHttpClient=");
        File file = new File(mContext.getCacheDir(), "HttpCache");
        if (null == mCache) {
            // 1024 * 1024 * 100 = 104,857,600 bytes (100 MiB); past that size OkHttp evicts the
            // least recently used entries.
            mCache = new Cache(file, 1024 * 1024 * 100);
        }
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        // The rewrite interceptor is registered twice. As an application interceptor it can force
        // cache use before the cache is consulted, and as a network interceptor it edits responses
        // before they are stored. The header interceptor runs only at the network stage, so
        // answers served from the cache never pass through it.
        okHttpBuilder.cache(mCache)
                .addNetworkInterceptor(sRequestHeaderInterceptor)
                .addInterceptor(sRewriteCacheControlInterceptor)
                .addNetworkInterceptor(sRewriteCacheControlInterceptor)
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);

        return okHttpBuilder.build();
    }


    private Gson initGsonConverter() {
        // The pattern is date T time followed by a numeric zone offset such as +0800.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
        return gson;
    }

    private Interceptor sRewriteCacheControlInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();


            // FORCE_CACHE makes OkHttp answer from the cache only; when there is no usable entry,
            // it returns an error response instead of using the network.
            if (!NetworkUtils.isNetworkConnected(mContext)) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
                ALog.e("no network Get from cache");
            }

            Response originalResponse = chain.proceed(request);
            // Connectivity is checked again, so the result can differ from the first check if the
            // network changed during the call.
            if (NetworkUtils.isNetworkConnected(mContext)) {
                String cacheControl = request.cacheControl().toString();
                return originalResponse.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", cacheControl)
                        .header("Cache-Control", "public, max-age=" + 60 * 60)
                        .build();
            } else {
                // Offline responses may be up to 86400 seconds (60 * 60 * 24, one day) stale.
                return originalResponse.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24)
                        .build();
            }
        }
    };
    private Interceptor sRequestHeaderInterceptor = new Interceptor() {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();

            Request.Builder build = originalRequest.newBuilder();

            // This is the same lock that setHeader and removeHeader take, so a request never sees
            // a half-applied update.
            synchronized (headerMap) {
                if (!headerMap.isEmpty()) {
                    for (String key : headerMap.keySet()) {
                        // Entries with a null key or value are skipped, and header() overwrites
                        // any header of the same name the request already carries.
                        if (null != key && null != headerMap.get(key)) {
                            build.header(key, headerMap.get(key));
                        }
                    }
                }
                // only header names are logged, values may carry credentials
                ALog.e("heads", headerMap.keySet().toString());
            }

            // Carries the original method and body over to the rebuilt request.
            build.method(originalRequest.method(), originalRequest.body());

            Request newRequest = build.build();
            Response response = chain.proceed(newRequest);
            return response;

        }
    };

    /**
     * 设置头信息
     *
     * @param name
     * @param value
     */
    public void setHeader(@NonNull String name, @NonNull String value) {
        if (null != name && name.length() >= 0)
            synchronized (headerMap) {
                // Putting an existing name replaces its value, and every later request picks up
                // the change at its network stage.
                headerMap.put(name, value);
            }
    }


    public void removeHeader(@Nullable String name) {
        if (null != name && name.length() >= 0)
            synchronized (headerMap) {
                headerMap.remove(name);
            }
    }


    /**
     * Returns the map field itself rather than a copy.
     */
    public Map<String, String> getHeaderMap() {
        return headerMap;
    }

}
