/*
 * Pairs a model interface for keyword searches, keyword-filtered home lists, config and time with
 * a view interface holding one update method per result.
 */
package com.example.vista3d.mvp.contract;

import com.example.vista3d.bean.ConfigBean;
import com.example.vista3d.bean.HometownBean;
import com.example.vista3d.bean.ScenicAreaBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.model.base.ResponseData;
import com.part.youjiajob.corecommon.base.view.IModel;
import com.part.youjiajob.corecommon.base.view.IView;

import io.reactivex.Observable;

public interface HometownContract {
    public interface IHometownModel extends IModel {
        Observable<ScenicAreaBean> getSearch(String keyword, int page, int size);

        /**
         * Takes the same keyword, page and size arguments as getSearch but returns its bean
         * wrapped in ResponseData, while getSearch returns a bare ScenicAreaBean.
         */
        Observable<ResponseData<HometownBean>> getHomeList(String keyword, int page, int size);

        Observable<ResponseData<ConfigBean>> getConfig();

        Observable<VRtimeBean> getTime();
    }

    public interface IHometownView extends IView {
        void updategetSearch(ScenicAreaBean scenicAreaBean);

        void updategetHomeList(ResponseData<HometownBean> hometownBean);

        void updategetConfig(ResponseData<ConfigBean> configBean);

        void updategetTime(VRtimeBean vrtimeBean);
    }
}
