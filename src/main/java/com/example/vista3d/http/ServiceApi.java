/*
 * Retrofit interface for the backend endpoints. Each method returns an RxJava observable that
 * sends its request when it is subscribed. @Field values go in a url-encoded form body, @Query
 * values go in the URL, and the relative paths resolve against the base URL set in HttpAPI. Some
 * replies come wrapped in ResponseData, while others are parsed straight into a bean that carries
 * its own code.
 */
package com.example.vista3d.http;

import com.example.vista3d.bean.BarrageBean;
import com.example.vista3d.bean.CityBean;
import com.example.vista3d.bean.ConfigBean;
import com.example.vista3d.bean.HomeBean;
import com.example.vista3d.bean.HometownBean;
import com.example.vista3d.bean.InfoBean;
import com.example.vista3d.bean.LogingBean;
import com.example.vista3d.bean.MCheckVersionEntity;
import com.example.vista3d.bean.MoneyBean;
import com.example.vista3d.bean.ScenicAreaBean;
import com.example.vista3d.bean.UploadImageRequest;
import com.example.vista3d.bean.UserInfoBean;
import com.example.vista3d.bean.VRBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.bean.ZgbPayBean;
import com.example.vista3d.model.base.ResponseData;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 后端接口（参数顺序与调用处一致；名字按调用处实际传入的值）。
 */
public interface ServiceApi {

    /**
     * Sends every device value as a string form field, and the reply carries pre_id and token.
     */
    @FormUrlEncoded
    @POST("api/androidInfo")
    Observable<ResponseData<InfoBean>> androidInfo(@Field("type") String type, @Field("pre_id") String preId,
                                                   @Field("app_id") String appId, @Field("chan_id") String chanId,
                                                   @Field("imei") String imei, @Field("os_version") String osVersion,
                                                   @Field("manufacturer") String manufacturer, @Field("phone_type") String phoneType,
                                                   @Field("device_id") String deviceId, @Field("ip") String ip,
                                                   @Field("ua") String ua, @Field("ua2") String ua2, @Field("oaid") String oaid);

    /**
     * The reply is a LogingBean inside ResponseData.
     */
    @FormUrlEncoded
    @POST("api/login")
    Observable<ResponseData<LogingBean>> login(@Field("pre_id") String preId, @Field("openid") String openid,
                                               @Field("type") String type, @Field("phone") String phone,
                                               @Field("code") String code);

    /**
     * Takes no parameters, so the only request data is the token header that HttpAPI adds.
     */
    @GET("api/getUserInfo")
    Observable<ResponseData<UserInfoBean>> getUserInfo();

    /**
     * Uses raw ResponseData, so any data in the reply is not mapped to a specific bean.
     */
    @FormUrlEncoded
    @POST("api/sendSms")
    Observable<ResponseData> sendSms(@Field("mobile") String mobile, @Field("sign") String sign, @Field("time") String time);

    /**
     * Sends the phone number and the verification code as form fields, and reads the reply as raw
     * ResponseData.
     */
    @FormUrlEncoded
    @POST("api/bindingPhone")
    Observable<ResponseData> bindingPhone(@Field("mobile") String mobile, @Field("code") String code);

    /**
     * The reply is parsed straight into MCheckVersionEntity, without ResponseData.
     */
    @GET("api/getCheck")
    Observable<MCheckVersionEntity> getCheck();

    /**
     * page goes in the query string.
     */
    @GET("api/getBarrage")
    Observable<ResponseData<BarrageBean>> getBarrage(@Query("page") int page);

    /**
     * The reply is parsed straight into VRtimeBean.
     */
    @GET("api/getTime")
    Observable<VRtimeBean> getTime();

    @GET("api/getBanner")
    Observable<ResponseData<HomeBean>> getBanner();

    @GET("api/getConfig")
    Observable<ResponseData<ConfigBean>> getConfig();

    /**
     * type, page and size become query parameters, and the reply is parsed directly into CityBean.
     */
    @GET("api/getCity")
    Observable<CityBean> getCity(@Query("type") int type, @Query("page") int page, @Query("size") int size);

    @GET("api/getScenicArea")
    Observable<ScenicAreaBean> getScenicArea(@Query("province") String province, @Query("nation") String nation,
                                             @Query("page") int page, @Query("size") int size);

    /**
     * Uses the same ScenicAreaBean response type as getScenicArea.
     */
    @GET("api/getSearch")
    Observable<ScenicAreaBean> getSearch(@Query("keyword") String keyword, @Query("page") int page, @Query("size") int size);

    /**
     * The reply is wrapped in ResponseData and holds one page of HometownBean entries.
     */
    @GET("api/getHomeList")
    Observable<ResponseData<HometownBean>> getHomeList(@Query("keyword") String keyword, @Query("page") int page, @Query("size") int size);

    /**
     * The given RequestBody is sent as the whole body, so its content type comes from the caller.
     */
    @POST("api/getPictureUpload")
    Observable<UploadImageRequest> getPictureUpload(@Body RequestBody image);

    @FormUrlEncoded
    @POST("api/addHome")
    Observable<ResponseData> addHome(@Field("name") String name, @Field("lon") String lon, @Field("lat") String lat,
                                     @Field("address") String address, @Field("villagename") String villagename,
                                     @Field("img") String img, @Field("desc") String desc, @Field("avatar") String avatar);

    @GET("api/getVRList")
    Observable<VRBean> getVRList();

    /**
     * app_id goes in the query string.
     */
    @GET("api/getMoney")
    Observable<ResponseData<MoneyBean>> getMoney(@Query("app_id") String appId);

    /**
     * The reply's ZgbPayBean holds the order number and payment parameters for the chosen type.
     */
    @FormUrlEncoded
    @POST("api/getZfbPay")
    Observable<ResponseData<ZgbPayBean>> getZfbPay(@Field("app_id") String appId, @Field("chan_id") String chanId,
                                                   @Field("price_id") String priceId, @Field("type") String type);

    /**
     * Sends the result status, order number and pay type as form fields.
     */
    @FormUrlEncoded
    @POST("api/getPayState")
    Observable<ResponseData> getPayState(@Field("result_status") String resultStatus, @Field("order_num") String orderNum,
                                         @Field("pay_type") String payType);

    /**
     * The order number goes in the query string, and the reply is raw ResponseData.
     */
    @GET("api/getOrderStatus")
    Observable<ResponseData> getOrderStatus(@Query("order_num") String orderNum);

    @FormUrlEncoded
    @POST("api/submitFeed")
    Observable<ResponseData> submitFeed(@Field("content") String content, @Field("contact") String contact);

    /**
     * A POST without a body; the only request data is the token header from HttpAPI.
     */
    @POST("api/getLogOut")
    Observable<ResponseData> getLogOut();

    /**
     * Sends the redemption code as a single form field.
     */
    @FormUrlEncoded
    @POST("api/getExchangeVip")
    Observable<ResponseData> getExchangeVip(@Field("code") String code);

    /**
     * Returns LogingBean, the same type as login.
     */
    @FormUrlEncoded
    @POST("api/addMD")
    Observable<ResponseData<LogingBean>> addMD(@Field("md5") String md5, @Field("type") String type);
}
