package com.part.youjiajob.corecommon.base.view;

/**
 * The view side of an MVP contract: what BasePresenter and the presenters call on every screen.
 */
public interface IView {

    void showToast(String msg);

    /** Called when a request's delayed loading tick fires. */
    void showLoading();

    /** Called when the request ends. */
    void hideLoading();

    /** Called after a failed request has been reported to its observer. */
    void requestError();
}
