/*
 * Pairs a model interface that returns Observables of a VR list and a time bean with a view
 * interface that receives each of them.
 */
package com.example.vista3d.mvp.contract;

import com.example.vista3d.bean.VRBean;
import com.example.vista3d.bean.VRtimeBean;
import com.part.youjiajob.corecommon.base.view.IModel;
import com.part.youjiajob.corecommon.base.view.IView;

import io.reactivex.Observable;

public interface VRContract {
    public interface IVRModel extends IModel {


        Observable<VRBean> getVRList();

        Observable<VRtimeBean> getTime();

    }

    public interface IVRView extends IView {
        void updategegetVRList(VRBean vrBean);

        void updategetTime(VRtimeBean vrtimeBean);
    }
}
