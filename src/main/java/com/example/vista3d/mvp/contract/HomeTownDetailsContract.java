/*
 * Narrows the model and view pair to a single call: the model returns an Observable of the time
 * bean and the view receives it through updategetTime.
 */
package com.example.vista3d.mvp.contract;

import com.example.vista3d.bean.VRtimeBean;
import com.part.youjiajob.corecommon.base.view.IModel;
import com.part.youjiajob.corecommon.base.view.IView;

import io.reactivex.Observable;

public interface HomeTownDetailsContract {
    public interface IHomeTownDetailsModel extends IModel {


        Observable<VRtimeBean> getTime();

    }

    public interface IHomeTownDetailsView extends IView {

        void updategetTime(VRtimeBean vrtimeBean);
    }
}
