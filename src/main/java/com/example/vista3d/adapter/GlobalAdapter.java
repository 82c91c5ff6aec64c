/*
 * Adapts a list of earthBean items into RecyclerView rows inflated from item_global. Each bind
 * shows the title and loads the poster through Glide with a radius-15 rounding transform, matching
 * the view's own corner radius. A tap anywhere on the row reports its position to an optional
 * listener. The list reference is kept, not copied.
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
import com.example.vista3d.bean.earthBean;
import com.example.vista3d.loader.GlideRoundTransformUtil;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.util.List;

public class GlobalAdapter extends RecyclerView.Adapter<GlobalAdapter.GlobalViewHolder> {

    private List<earthBean> list;
    private Context mContext;
    private ItemOnclikListener itemOnclikListener;

    public GlobalAdapter(Context mContext, List<earthBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public GlobalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_global, parent, false);
        return new GlobalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GlobalViewHolder holder, final int position) {
        holder.mTvName.setText(list.get(position).getTitle());


        // Same radius of 15 as the Glide transform below, so the view and the bitmap corners
        // agree.
        holder.mImage.setCornerRadius(15);
        Glide.with(mContext).load(list.get(position).getPoster()).transform(new GlideRoundTransformUtil(mContext, 15)).into(holder.mImage);

        // The whole row is clickable, not a child layout as in ExperienceAdapter.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No listener means taps do nothing.
                if (itemOnclikListener != null) {
                    itemOnclikListener.setonclik(position);
                }
            }
        });


    }

    @Override
    public int getItemCount() {

        // A null list counts as empty.
        return list != null ? list.size() : 0;
    }


    public class GlobalViewHolder extends RecyclerView.ViewHolder {

        public RadiusImageView mImage;
        public TextView mTvName;

        public GlobalViewHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.image);
            mTvName = itemView.findViewById(R.id.tv_name);

        }
    }

    public void setItemOnclikListener(ItemOnclikListener itemOnclikListener) {
        this.itemOnclikListener = itemOnclikListener;
    }

    /**
     * Only the position is reported; the view is not passed.
     */
    public interface ItemOnclikListener {

        void setonclik(int postion);


    }


}
