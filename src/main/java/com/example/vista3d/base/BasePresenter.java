/*
 * Base presenter that holds a model and a weakly referenced view, runs network calls through a
 * scheduling transformer and a shared error wrapper, and tracks the observers it creates in one
 * CompositeDisposable. A subclass builds a request, passes it through schedulersTransformer for
 * threading and the optional delayed loading view, then subscribes with getResult. getResult
 * registers its wrapper for cancellation and turns failures into toasts and a view callback.
 * detachView should run when the view goes away, so pending requests and loading timers are
 * cancelled. Three concrete calls register the device, log in and upload a hash, saving returned
 * ids and tokens to preferences.
 */
package com.example.vista3d.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.example.vista3d.app.ODApplication;
import com.example.vista3d.bean.InfoBean;
import com.example.vista3d.bean.LogingBean;
import com.example.vista3d.http.HttpAPI;
import com.example.vista3d.http.ResultObserver;
import com.example.vista3d.model.base.ResponseData;
import com.google.gson.JsonParseException;
import com.part.youjiajob.corecommon.base.view.IModel;
import com.part.youjiajob.corecommon.base.view.IView;
import com.part.youjiajob.corecommon.preference.PreferenceUUID;
import com.part.youjiajob.corecommon.utils.NetworkUtils;
import com.part.youjiajob.corecommon.utils.Tools;
import com.part.youjiajob.corecommon.utils.toast.CustomToast;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.concurrent.TimeUnit;

import retrofit2.HttpException;

/**
 * 包含view 和model 引用的基类Presenter
 *
 */
public abstract class BasePresenter<M extends IModel, V extends IView> {


    /**
     * Created lazily by addDispose; unDispose clears it but keeps it usable, so later requests can
     * still be added after a clear.
     */
    protected CompositeDisposable mCompositeDisposable;

    protected M mModel;
    /**
     * Weak, so a running request does not keep a finished view alive; it is null after detachView
     * until attachView is called again.
     */
    protected WeakReference<V> weakReferenceView;
    protected final String SUCCESS_CODE = "0";
    /**
     * Canonical name of the runtime subclass, so log lines name the concrete presenter.
     */
    protected final String TAG = getClass().getCanonicalName();



    /**
     * view 以弱引用保存
     *
     * @param view
     * @param model
     */
    public BasePresenter(V view, M model) {
        // Both arguments are required; a null fails fast here rather than on the first request.
        if (view == null) {
            throw new NullPointerException("view 不可以为 null");
        }

        if (model == null) {
            throw new NullPointerException("model 不可以为 null");
        }

        this.attachView(view);
        this.mModel = model;
    }

    /**
     * 重新设置弱引用
     *
     * @param view
     */
    public void attachView(V view) {
         weakReferenceView = new WeakReference<>(view);
    }

    /**
     * 取消网络请求,清空资源
     */
    public void detachView() {
        // Does nothing once the view has been collected or already detached; otherwise it cancels
        // tracked work before dropping the reference, so isAttach returns false until attachView
        // is called again.
        if (isAttach()) {
            unDispose();
            weakReferenceView.clear();
            weakReferenceView = null;
        }
    }


    /**
     * 网络请求的引用添加到管理对象中
     *
     * @param disposable
     * @return 返回当前网络对象
     */
    public Disposable addDispose(Disposable disposable) {
        // Lazy creation means a presenter that never subscribes allocates no container.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
        Log.d(TAG, "添加新的:" + mCompositeDisposable.size());
        return disposable;
    }


    /**
     * 移除网络请求对象
     */
    public void unDispose() {
        if (mCompositeDisposable != null) {
            Log.d(TAG, "unDispose:清空了");
            // clear() disposes every tracked item and empties the set, but unlike dispose() it
            // leaves the container able to accept new items.
            mCompositeDisposable.clear();
            Log.d(TAG, "unDispose:" + mCompositeDisposable.size());
        }
    }

    /**
     * 判断当前弱引用,有没有依附
     *
     * @return
     */
    public boolean isAttach() {
        return weakReferenceView != null && weakReferenceView.get() != null;
    }


    /**
     * 网络线程切换到子线程请求 主线程接收
     * 同时开启一个延迟请求
     *
     * @param second 如果需要显示loading,那么该值指的是延迟显示的时间
     * @return
     */
    protected ObservableTransformer schedulersTransformer(long second) {
        return new ObservableTransformer() {
            // This request's delayed loading timer, so that each request cancels its own.
            private ResultObserver<Long> observer;

            @Override
            public ObservableSource apply(final Observable upstream) {
                // The io subscribeOn nearest the source runs the request off the main thread,
                // while the outer main-thread subscribeOn makes doOnSubscribe, and so the loading
                // timer setup, run on the main thread; results are delivered on the main thread.
                return upstream
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(disposable -> observer = showLoading(second))
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(() -> {
                            // With -1 no timer was started and the loading view is left alone; any
                            // other value hides it on completion, error or disposal, since
                            // doFinally runs in all three cases.
                            if (second != -1) {
                                hideLoading(observer);
                            }
                        });
            }
        };
    }

    /**
     * Returns a wrapper that forwards onNext to the caller's observer and ignores onComplete; it
     * is registered with addDispose, so detachView cancels the request.
     */
    protected <M> ResultObserver getResult(final ResultObserver<M> resultObserver) {
        ResultObserver wrapper = new ResultObserver<M>() {
            @Override
            public void onNext(M s) {
                resultObserver.onNext(s);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                // The failure is reported to the crash reporter before any message is chosen.
                CrashReport.postCatchedException(e);

                // Offline and Wi-Fi proxy failures only show a fixed toast; in those two cases the
                // caller's onError and the view's requestError are not invoked.
                if (!NetworkUtils.checkNetworkConnect(ODApplication.context())) {
                    Toast.makeText(ODApplication.context(), "网络正在开小差，请检查您的网络", Toast.LENGTH_SHORT).show();
                } else if (NetworkUtils.isWifiProxy(ODApplication.context())) {
                    Toast.makeText(ODApplication.context(), "网络设置有误，请关闭代理后再试", Toast.LENGTH_SHORT).show();
                } else {
                    // Example: an HttpException with code 404 shows the not-found message, then
                    // the caller and the view are told; an unmapped code such as 403 yields an
                    // empty string, so no toast appears but both are still notified.
                    String error = error(e);
                    if (!TextUtils.isEmpty(error)) {
                        CustomToast.normalToast(error);
                    }
                    resultObserver.onError(e);
                    if (isAttach()) {
                        weakReferenceView.get().requestError();
                    }
                    Log.e("RetrofitLog", "base" + e.toString());
                }

            }
        };
        addDispose(wrapper);
        return wrapper;
    }

    /*************************************************************
     * 设置加载中的动画显示
     *********************************************************************/

    /**
     * Shows the loading view only after a delay of the given number of seconds, so a request that
     * finishes sooner never flashes it; for example, 1 shows it after one second unless
     * hideLoading disposes the timer first. Returns the timer, or null for -1.
     */
    private ResultObserver<Long> showLoading(long second) {
        if (-1 == second) return null;
        //间隔时间不为-1时才去创建延迟执行
        ResultObserver<Long> observer;
        // The timer observer is tracked too, so unDispose cancels a pending show along with the
        // request.
        addDispose(observer = new ResultObserver<Long>() {
            @Override
            public void onNext(Long aLong) {
                Log.d(TAG, "aLong:" + aLong);
                if (isAttach()) {
                    weakReferenceView.get().showLoading();
                }
            }
        });
        // interval with take(1) acts as a one-shot delay: the first tick arrives after the given
        // seconds and the stream then completes.
        Observable.interval(second, TimeUnit.SECONDS)
                .take(1)
                .subscribeOn(Schedulers.io())
                //回调到主线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        return observer;
    }

    /**
     * Cancels the request's pending delayed show before hiding, so the loading view cannot appear
     * after the request has already ended.
     */
    private void hideLoading(ResultObserver<Long> observer) {
        if (observer != null) {
            observer.dispose();
        }
        if (isAttach()) {
            this.weakReferenceView.get().hideLoading();
        }
    }

    /**
     * Maps a failure to a user message for an unknown host, selected HTTP codes, the three parse
     * exception types, and a fallback for any other type; null gives an empty string.
     */
    private String error(Throwable e) {
        String error = "";
        if (e == null) {
            return error;
        }

        if (e instanceof UnknownHostException) {
            error = "网络正在开小差，请检查您的网络";
        } else if (e instanceof HttpException) {
            switch (((HttpException) e).code()) {
                case 400:
                    error = "错误请求，工程狮正在修复中";
                    break;
                case 401:
                    error = "未授权，工程狮正在修复中";
                    break;
                case 404:
                    error = "未找到，工程狮正在修复中";
                    break;
                case 408:
                    error = "请求超时，工程狮正在修复中";
                    break;
                case 500:
                    error = "服务器太火爆啦，请稍候再试";
                    break;
                case 503:
                    error = "服务不可用，工程狮正在修复中";
                    break;
                // Other HTTP codes leave the message empty, which getResult treats as no toast.
                default:
            }
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            error = "解析错误，工程狮正在修复中";
        } else {
            error = "Undefined，工程狮正在修复中";
        }
        return error;
    }

    /*************************************************************
     * 弹窗
     *********************************************************************/

    protected void showToast(String msg) {
        // Drops the message without effect when the view is gone.
        if (!isAttach()) return;
        weakReferenceView.get().showToast(msg);

    }



    public void androidInfo(Context context) {
        // Sends device and stored identifiers with the loading view disabled (-1); only code "200"
        // stores the returned pre_id, turned into a string by concatenation, and the token,
        // otherwise nothing is saved; failures go through getResult.
        HttpAPI.getInstence().getServiceApi().androidInfo(
                "1",
                PreferenceUUID.getInstence().getPreid(),
                PreferenceUUID.getInstence().getAPPID(),
                PreferenceUUID.getInstence().getCHANID(),
                Tools.getIMEI(context),
                Tools.getPhoneOSVersion(),
                Tools.getManufacturer(),
                Tools.getPhoneType(),
                Tools.getDeviceID(ODApplication.context()),
                HttpAPI.ip,
                Tools.getUa(),
                Tools.getUa2(ODApplication.context()),
                PreferenceUUID.getInstence().getOaid()
        ).compose(schedulersTransformer(-1))
                .subscribe(getResult(new ResultObserver<ResponseData<InfoBean>>() {
                    @Override
                    public void onNext(ResponseData<InfoBean> infoBeanResponseData) {
                        if (TextUtils.equals("200", infoBeanResponseData.getCode())) {
                            PreferenceUUID.getInstence().putPreid("" + infoBeanResponseData.getData().getPre_id());
                            PreferenceUUID.getInstence().putToken(infoBeanResponseData.getData().getToken());

                        }
                    }
                }));
    }


    public void logins() {
        // Logs in with the stored pre-id and open id plus three empty strings; only a "200"
        // response shows a toast, marks the session logged in and replaces the stored token.
        HttpAPI.getInstence().getServiceApi()
                .login(PreferenceUUID.getInstence().getPreid(), PreferenceUUID.getInstence().getOpenid(), "", "", "")
                .compose(schedulersTransformer(-1))
                .subscribe(getResult(new ResultObserver<ResponseData<LogingBean>>() {
                    @Override
                    public void onNext(ResponseData<LogingBean> s) {
                        if (TextUtils.equals("200", s.getCode())) {
                            showToast("登陆成功");
                            PreferenceUUID.getInstence().loginIn();

                            PreferenceUUID.getInstence().putToken(s.getData().getToken());
                        }
                    }
                }));
    }


    public void addMD(String md5) {
        // Uploads the given hash with a fixed "1"; the response body is ignored, so only failures
        // have a visible effect, through getResult.
        HttpAPI.getInstence().getServiceApi()
                .addMD(md5, "1")
                .compose(schedulersTransformer(-1))
                .subscribe(getResult(new ResultObserver<ResponseData<LogingBean>>() {
                    @Override
                    public void onNext(ResponseData<LogingBean> s) {
                    }
                }));
    }


}
