/*
 * Shows heat-list street entries as rows, each with a street name and a picture loaded through
 * Glide. Each row is inflated from item_hot_list and filled from the list given at construction. A
 * tap is reported as the bound position to an optional listener, and a null list gives an empty
 * view.
 */
package com.example.vista3d.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.vista3d.R;
import com.example.vista3d.bean.CityBean;
import com.example.vista3d.loader.GlideRoundTransformUtil;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.util.List;

public class HotListAdapter extends RecyclerView.Adapter<HotListAdapter.HotListViewHolder> {
    private Context mContext;
    private List<CityBean.DataBean.HeatListBean> list;
    private ItemOnclikListener itemOnclikListener;

    /**
     * The listener can be set or replaced at any time, because click handlers read it only when a
     * tap happens.
     */
    public void setItemOnclikListener(ItemOnclikListener itemOnclikListener) {
        this.itemOnclikListener = itemOnclikListener;
    }

    public HotListAdapter(Context mContext, List<CityBean.DataBean.HeatListBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public HotListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_hot_list, parent, false);
        return new HotListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HotListViewHolder holder, final int position) {
        holder.mTvName.setText(list.get(position).getStreet());
        // The view's corner radius is set to 20, while GlideRoundTransformUtil receives 15 when it
        // is applied to the loaded image. Failed and pending loads both show icon_error2.
        holder.mImage.setCornerRadius(20);
        Glide.with(mContext).load(list.get(position).getStreet_img()).placeholder(R.mipmap.icon_error2).error(R.mipmap.icon_error2).dontAnimate()
                .transform(new GlideRoundTransformUtil(mContext, 15)).into(holder.mImage);
        // A new handler replaces the old one on every bind, so a recycled row reports its current
        // position rather than the position of the item it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemOnclikListener != null) {
                    itemOnclikListener.setonclik(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list means no rows.
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    public class HotListViewHolder extends RecyclerView.ViewHolder {
        public RadiusImageView mImage;
        public TextView mTvName;

        public HotListViewHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.image);
            mTvName = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface ItemOnclikListener {
        /**
         * Called with the position of the tapped row.
         */
        void setonclik(int position);
    }
}
