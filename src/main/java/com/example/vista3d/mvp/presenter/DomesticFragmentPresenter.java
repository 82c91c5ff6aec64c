/*
 * Presenter for the domestic tab. Each public method asks the model for one request, runs it
 * through the base class's scheduler transformer and getResult wrapper, and routes the reply to
 * the view held in weakReferenceView. A reply succeeds when its code equals the string "200". City
 * and scenic-area replies reach the view only on that code, and otherwise their message is shown
 * as a toast, while getTime hands the bean to the view either way.
 */
package com.example.vista3d.mvp.presenter;

import android.text.TextUtils;

import com.example.vista3d.base.BasePresenter;
import com.example.vista3d.bean.CityBean;
import com.example.vista3d.bean.ScenicAreaBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.http.ResultObserver;
import com.example.vista3d.mvp.contract.DomesticFragmentContract;
import com.example.vista3d.mvp.model.DomesticFragmentModel;

//首页主页的presenter层
public class DomesticFragmentPresenter extends BasePresenter<DomesticFragmentContract.IDomesticFragmentModel, DomesticFragmentContract.IDomesticFragmentView> {
    public DomesticFragmentPresenter(DomesticFragmentContract.IDomesticFragmentView view) {
        // The presenter builds its own DomesticFragmentModel and passes it with the view to
        // BasePresenter, and the methods below reach them through the inherited mModel and
        // weakReferenceView.
        super(view, new DomesticFragmentModel());
    }

    public void getCity(int type, int page, int size) {
        mModel.getCity(type, page, size)
                .compose(schedulersTransformer(-1))
                .subscribe(getResult(new ResultObserver<CityBean>() {
                    @Override
                    public void onNext(CityBean cityBean) {
                        // TextUtils.equals also accepts a null code, which fails the match and
                        // takes the toast branch.
                        if (TextUtils.equals(cityBean.getCode(), "200")) {
                            if (isAttach()) {
                                weakReferenceView.get().updategetCity(cityBean);
                            }
                        } else {
                            weakReferenceView.get().showToast(cityBean.getMsg());
                        }
                    }
                }));
    }

    /**
     * Follows the same "200" success rule as getCity, with province and nation sent to the model
     * unchanged.
     */
    public void getScenicArea(String province, String nation, int page, int size) {
        mModel.getScenicArea(province, nation, page, size)
                .compose(schedulersTransformer(-1))
                .subscribe(getResult(new ResultObserver<ScenicAreaBean>() {
                    @Override
                    public void onNext(ScenicAreaBean scenicAreaBean) {
                        if (TextUtils.equals(scenicAreaBean.getCode(), "200")) {
                            if (isAttach()) {
                                weakReferenceView.get().updategetScenicArea(scenicAreaBean);
                            }
                        } else {
                            weakReferenceView.get().showToast(scenicAreaBean.getMsg());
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
                        // Appending an empty string turns the code into text whatever its type, so
                        // 200 becomes "200" and matches, while a null code becomes "null" and does
                        // not.
                        if (TextUtils.equals(vRtimeBean.getCode() + "", "200")) {
                            if (isAttach()) {
                                weakReferenceView.get().updategetTime(vRtimeBean);
                            }
                        } else {
                            // Both branches call updategetTime, so the view must read the code
                            // itself to tell success from failure.
                            weakReferenceView.get().updategetTime(vRtimeBean);
                        }
                    }

                }));
    }


}
