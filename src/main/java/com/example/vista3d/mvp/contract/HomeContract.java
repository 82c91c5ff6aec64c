/*
 * Pairs a model interface for banner, time and config requests with a view interface whose three
 * update methods take each result type. Banner and config arrive wrapped in ResponseData while the
 * time bean arrives bare, so the view handles the two shapes differently.
 */
package com.example.vista3d.mvp.contract;

import com.example.vista3d.bean.ConfigBean;
import com.example.vista3d.bean.HomeBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.model.base.ResponseData;
import com.part.youjiajob.corecommon.base.view.IModel;
import com.part.youjiajob.corecommon.base.view.IView;

import io.reactivex.Observable;

public interface HomeContract {
    public interface IHomeModel extends IModel {
        Observable<ResponseData<HomeBean>> getBanner();

        Observable<VRtimeBean> getTime();

        Observable<ResponseData<ConfigBean>> getConfig();

    }

    public interface IHomeView extends IView {
        void updategetBanner(ResponseData<HomeBean> homeBean);

        void updategetTime(VRtimeBean vrtimeBean);

        void updategetConfig(ResponseData<ConfigBean> configBea);
    }
}
