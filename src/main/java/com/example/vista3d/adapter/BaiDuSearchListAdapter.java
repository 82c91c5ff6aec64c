package com.example.vista3d.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbsapi.panoramaview.PanoramaRequest;
import com.example.vista3d.R;
import com.example.vista3d.bean.SearchBean;
import com.part.youjiajob.corecommon.base.adapter.CustomBaseAdapter;
import com.part.youjiajob.corecommon.base.adapter.ViewHolder;

import java.util.List;

/**
 * Lists search results with name, address and a street-view icon.
 */
public class BaiDuSearchListAdapter extends CustomBaseAdapter<SearchBean.ListBean> {

    private Context context;

    public BaiDuSearchListAdapter(Context context, List<SearchBean.ListBean> data) {
        super(context, R.layout.item_search, data);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, SearchBean.ListBean listBean, int position) {
        //显示名称
        holder.<TextView>getView(R.id.tv_name).setText(listBean.getSpot());
        //显示地址
        holder.<TextView>getView(R.id.tv_address).setText(listBean.getAddr());

        //设置是否是街景
        ImageView imageView = holder.<ImageView>getView(R.id.image_street);

        imageView.setVisibility(View.VISIBLE);
        // The row's result, so that a lookup answering after the view was recycled sets no icon.
        imageView.setTag(listBean);
        // Only the first 10 rows are looked up; the panorama query is a network call, so it runs on
        // a worker thread and the icon is set on the main thread when it answers.
        if (position < 10) {    //只对前10条查询是否有街景数据
            // Rows without coordinates have no street view.
            if (listBean.getLng() != null && listBean.getLat() != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        boolean hasStreetPano = PanoramaRequest.getInstance(context)
                                .getPanoramaInfoByLatLon(Double.valueOf(listBean.getLng()), Double.valueOf(listBean.getLat()))
                                .hasStreetPano();
                        imageView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (imageView.getTag() != listBean) {
                                    return;
                                }
                                if (hasStreetPano) {
                                    imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_stree_yes));
                                } else {
                                    imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_stree_no));
                                }
                            }
                        });
                    }
                }).start();
            } else {
                imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_stree_no));
            }
        } else {
            // Rows past the first 10 always show the "yes" icon without a lookup.
            imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_stree_yes));
        }
    }


}
