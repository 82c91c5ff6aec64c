/*
 * Observer base that only logs errors and ignores completion, so subclasses implement only onNext.
 */
package com.example.vista3d.http;

import android.util.Log;

import io.reactivex.observers.DisposableObserver;

/**
 * 网络请求的观察者：子类只需实现 onNext；可被 CompositeDisposable 管理。
 */
public abstract class ResultObserver<T> extends DisposableObserver<T> {

    @Override
    public void onError(Throwable e) {
        // The error is only logged; no view is told about it here.
        Log.e("ResultObserver", "onError: " + e);
    }

    @Override
    public void onComplete() {
    }
}
