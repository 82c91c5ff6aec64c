/*
 * Fills item_search rows with scenic-area beans through CustomBaseAdapter. The superclass is given
 * the layout and the data, and convert writes one row from one bean.
 */
package com.example.vista3d.adapter;

import android.content.Context;
import android.widget.TextView;

import com.example.vista3d.R;
import com.example.vista3d.bean.ScenicAreaBean;
import com.part.youjiajob.corecommon.base.adapter.CustomBaseAdapter;
import com.part.youjiajob.corecommon.base.adapter.ViewHolder;

import java.util.List;

public class SearchListAdapter extends CustomBaseAdapter<ScenicAreaBean.DataBean.ListBean> {
    private Context context;

    public SearchListAdapter(Context context, List<ScenicAreaBean.DataBean.ListBean> data) {
        super(context, R.layout.item_search, data);
        this.context = context;
    }

    /**
     * The address is the nation and province joined with no separator. For example, "Spain" and
     * "Aragon" become "SpainAragon", and a null part appears as the text "null".
     */
    @Override
    protected void convert(ViewHolder holder, ScenicAreaBean.DataBean.ListBean bean, int position) {
        ((TextView) holder.getView(R.id.tv_name)).setText(bean.getStreet());
        ((TextView) holder.getView(R.id.tv_address)).setText(bean.getNation() + bean.getProvince());
    }
}
