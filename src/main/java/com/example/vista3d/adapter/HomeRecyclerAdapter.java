/*
 * Adapts a list of VRBean.DataBean.ListBean items into RecyclerView rows inflated from
 * item_home_recycler, showing each title and poster. A row tap reports its position to an optional
 * listener. The field and setter use GlobalAdapter.ItemOnclikListener rather than this class's own
 * nested interface, so callers must pass that type.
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
import com.example.vista3d.bean.VRBean;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.util.List;

public class HomeRecyclerAdapter extends RecyclerView.Adapter<HomeRecyclerAdapter.HomeRecyclerViewHolder> {

    private List<VRBean.DataBean.ListBean> list;
    private Context mContext;
    /**
     * Typed as GlobalAdapter's listener interface, not the nested one below.
     */
    private GlobalAdapter.ItemOnclikListener itemOnclikListener;

    public HomeRecyclerAdapter(Context mContext, List<VRBean.DataBean.ListBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public HomeRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_recycler, parent, false);

        return new HomeRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeRecyclerViewHolder holder, final int position) {

        // Rounding comes only from the view's radius of 15; the poster load below applies no
        // transform.
        holder.mImage.setCornerRadius(15);
        holder.mTvName.setText(list.get(position).getTitle());

        Glide.with(mContext).load(list.get(position).getPoster()).into(holder.mImage);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No listener means taps are ignored.
                if (itemOnclikListener != null) {
                    itemOnclikListener.setonclik(position);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list != null ? list.size() : 0;


    }

    public class HomeRecyclerViewHolder extends RecyclerView.ViewHolder {

        public RadiusImageView mImage;
        public TextView mTvName;

        public HomeRecyclerViewHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.image);
            mTvName = itemView.findViewById(R.id.tv_name);
        }
    }


    /**
     * Accepts GlobalAdapter.ItemOnclikListener, so an instance of this class's nested interface
     * cannot be passed here.
     */
    public void setItemOnclikListener(GlobalAdapter.ItemOnclikListener itemOnclikListener) {

        this.itemOnclikListener = itemOnclikListener;

    }

    public interface ItemOnclikListener {

        void setonclik(int postion);


    }


}
