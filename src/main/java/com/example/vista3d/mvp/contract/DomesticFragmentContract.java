/*
 * Pairs a model interface, whose methods return RxJava Observables of city, scenic-area and time
 * beans, with a view interface that has one update method for each of those bean types. These
 * results come as bare beans, not wrapped in ResponseData, so view code reads them directly.
 */
package com.example.vista3d.mvp.contract;

import com.example.vista3d.bean.CityBean;
import com.example.vista3d.bean.ScenicAreaBean;
import com.example.vista3d.bean.VRtimeBean;
import com.part.youjiajob.corecommon.base.view.IModel;
import com.part.youjiajob.corecommon.base.view.IView;

import io.reactivex.Observable;

public interface DomesticFragmentContract {
    public interface IDomesticFragmentModel extends IModel {
        Observable<CityBean> getCity(int type, int page, int size);

        Observable<ScenicAreaBean> getScenicArea(String province, String nation, int page, int size);

        Observable<VRtimeBean> getTime();
    }

    public interface IDomesticFragmentView extends IView {
        void updategetCity(CityBean cityBean);

        void updategetScenicArea(ScenicAreaBean scenicAreaBean);

        void updategetTime(VRtimeBean vrtimeBean);
    }
}
