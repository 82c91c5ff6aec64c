/*
 * Presenter for the main screen. It reports device details to the server, loads user info, checks
 * for a newer app version, pages through barrage messages and fetches time data, all through
 * MainModel. Two of these calls write back to shared state, since a successful getInfo or
 * getUserInfo stores an id as the preid in PreferenceUUID. MineFragmentModel reads that same value
 * when logging in, so whichever of the two calls succeeds last decides the stored preid. Replies
 * are judged by the code "200".
 */
package com.example.vista3d.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.example.vista3d.app.ODApplication;
import com.example.vista3d.base.BasePresenter;
import com.example.vista3d.bean.BarrageBean;
import com.example.vista3d.bean.InfoBean;
import com.example.vista3d.bean.MCheckVersionEntity;
import com.example.vista3d.bean.UserInfoBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.http.HttpAPI;
import com.example.vista3d.http.ResultObserver;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.MainContract;
import com.example.vista3d.mvp.model.MainModel;
import com.part.youjiajob.corecommon.preference.PreferenceUUID;
import com.part.youjiajob.corecommon.utils.Tools;

//主页面presenter层
public class MainPresenter extends BasePresenter<MainContract.IMainModel, MainContract.IMainView> {
    public MainPresenter(MainContract.IMainView view) {
        super(view, new MainModel());
    }

    /**
     * The caller's context is used only for the IMEI, while the device id and the second
     * user-agent string use the application context.
     */
    public void getInfo(Context context) {
        // The arguments are, in order: a fixed "1", the stored preid, APPID and CHANID, the IMEI,
        // OS version, manufacturer, phone type and device id, the current HttpAPI.ip, two
        // user-agent strings and the stored oaid.
        mModel.getInfo("1", PreferenceUUID.getInstence().getPreid(), PreferenceUUID.getInstence().getAPPID(),
                PreferenceUUID.getInstence().getCHANID(), Tools.getIMEI(context),
                Tools.getPhoneOSVersion(), Tools.getManufacturer(), Tools.getPhoneType(),
                Tools.getDeviceID(ODApplication.context()), HttpAPI.ip, Tools.getUa(), Tools.getUa2(ODApplication.context()),
                PreferenceUUID.getInstence().getOaid())
                .compose(schedulersTransformer(-1))
                .subscribe(getResult(new ResultObserver<ResponseData<InfoBean>>() {
                    @Override
                    public void onNext(ResponseData<InfoBean> infoBeanResponseData) {
                        // A non-200 reply is dropped without a toast or any view call.
                        if (TextUtils.equals(infoBeanResponseData.getCode(), "200")) {
                            weakReferenceView.get().updategetInfo(infoBeanResponseData);
                            // The view is updated before the id is saved. Appending an empty
                            // string turns pre_id into text whatever its type, so 42 is stored as
                            // "42".
                            PreferenceUUID.getInstence().putPreid(infoBeanResponseData.getData().getPre_id()+"");
                        }
                    }
                }));
    }

    public void getUserInfo() {
        mModel.getUserInfo()
                .compose(schedulersTransformer(-1))
                .subscribe(getResult(new ResultObserver<ResponseData<UserInfoBean>>() {
                    @Override
                    public void onNext(ResponseData<UserInfoBean> userInfoBeanResponseData) {
                        if (TextUtils.equals(userInfoBeanResponseData.getCode(), "200")) {
                            weakReferenceView.get().updategetUserInfo(userInfoBeanResponseData);
                            // The user's id overwrites whatever preid getInfo stored, so calling
                            // both leaves the value from the later reply.
                            PreferenceUUID.getInstence().putPreid(userInfoBeanResponseData.getData().getId());
                        } else {
                            showToast(userInfoBeanResponseData.getMsg());
                        }
                    }
                }));
    }

    public void getCheck() {
        mModel.getCheck()
                .compose(schedulersTransformer(-1))
                .subscribe(getResult(new ResultObserver<MCheckVersionEntity>() {
                    @Override
                    public void onNext(MCheckVersionEntity checkVersionEntity) {
                        // The version result reaches the view only while it is attached, and other
                        // codes show the server message through the view's toast.
                        if (TextUtils.equals(checkVersionEntity.getCode(), "200")) {
                            if (isAttach()) {
                                weakReferenceView.get().updategetCheck(checkVersionEntity);
                            }
                        } else {
                            weakReferenceView.get().showToast(checkVersionEntity.getMsg());
                        }
                    }

                }));
    }

    /**
     * The page number is passed as is; barrage data is delivered only on a "200" code with the
     * view attached.
     */
    public void getBarrage(int page) {
        mModel.getBarrage(page)
                .compose(schedulersTransformer(-1))
                .subscribe(getResult(new ResultObserver<ResponseData<BarrageBean>>() {
                    @Override
                    public void onNext(ResponseData<BarrageBean> barrageResponseData) {
                        if (TextUtils.equals(barrageResponseData.getCode(), "200")) {
                            if (isAttach()) {
                                weakReferenceView.get().updategetBarrage(barrageResponseData);
                            }
                        } else {
                            weakReferenceView.get().showToast(barrageResponseData.getMsg());
                        }
                    }
                }));
    }

    public void getTime() {
        mModel.getTime()
                .compose(schedulersTransformer(-1))
                .subscribe(getResult(new ResultObserver<VRtimeBean>() {
                    @Override
                    public void onNext(VRtimeBean vRtimeBean) {
                        // The code is turned into a string before the "200" comparison. The view
                        // receives the bean on either branch, and isAttach is checked only on
                        // success.
                        if (TextUtils.equals(vRtimeBean.getCode() + "", "200")) {
                            if (isAttach()) {
                                weakReferenceView.get().updategetTime(vRtimeBean);
                            }
                        } else {
                            weakReferenceView.get().updategetTime(vRtimeBean);
                        }
                    }

                }));
    }



}
