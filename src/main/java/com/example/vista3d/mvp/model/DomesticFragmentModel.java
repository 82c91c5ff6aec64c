package com.example.vista3d.mvp.model;

import com.example.vista3d.bean.CityBean;
import com.example.vista3d.bean.ScenicAreaBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.http.HttpAPI;
import com.example.vista3d.mvp.contract.DomesticFragmentContract;

import io.reactivex.Observable;

public class DomesticFragmentModel implements DomesticFragmentContract.IDomesticFragmentModel {
    @Override
    public Observable<CityBean> getCity(int pageSize, int pageNum, int typeId) {
        return HttpAPI.getInstence().getServiceApi().getCity(pageSize,pageNum,typeId);
    }

    @Override
    public Observable<ScenicAreaBean> getScenicArea(String keyword, String cityCode, int pageSize, int pageNum) {
        return HttpAPI.getInstence().getServiceApi().getScenicArea(keyword,cityCode,pageSize,pageNum);
    }

    @Override
    public Observable<VRtimeBean> getTime() {
        return HttpAPI.getInstence().getServiceApi().getTime();
    }
}
