/*
 * Lazily builds one OkHttp and Retrofit pair and exposes the ServiceApi proxy made from it. The
 * interceptor reads the saved token on every request, not once, so a token saved later is sent
 * without rebuilding the client. Replies are parsed with Gson and returned as RxJava 2
 * observables.
 */
package com.example.vista3d.http;

import android.text.TextUtils;

import com.example.vista3d.constants.Constants;
import com.part.youjiajob.corecommon.preference.PreferenceUUID;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 唯一的 Retrofit 客户端；地址取自 Constants.baseUrl()，每个请求的 header "token" 带上已保存的 token。
 */
public class HttpAPI {

    /** 设备信息上报时发送的 ip */
    public static String ip = "";

    /**
     * volatile lets the double-checked lock in getInstence publish a fully built instance to other
     * threads.
     */
    private static volatile HttpAPI instence;

    private final ServiceApi serviceApi;

    private HttpAPI() {
        // Allows 15 seconds each for connecting and for reading.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request.Builder builder = chain.request().newBuilder();
                    String token = PreferenceUUID.getInstence().getToken();
                    // An empty or null token means no token header is sent at all, not an empty
                    // one.
                    if (!TextUtils.isEmpty(token)) {
                        builder.header("token", token);
                    }
                    return chain.proceed(builder.build());
                })
                .build();
        // The base URL is read once here, so changing the system property later does not affect
        // the existing instance.
        serviceApi = new Retrofit.Builder()
                .baseUrl(Constants.baseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ServiceApi.class);
    }

    public static HttpAPI getInstence() {
        if (instence == null) {
            synchronized (HttpAPI.class) {
                if (instence == null) {
                    instence = new HttpAPI();
                }
            }
        }
        return instence;
    }

    public ServiceApi getServiceApi() {
        return serviceApi;
    }
}
