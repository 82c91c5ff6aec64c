/*
 * Shows VRBean list entries as rows from item_vr, each with a title, a rounded poster fetched by
 * Glide and a hot label. Data comes in once through the constructor. A listener set with
 * setItemOnclikListener receives the bound position when the whole row is tapped.
 */
package com.example.vista3d.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.vista3d.R;
import com.example.vista3d.bean.VRBean;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.util.List;

public class VRAdapter extends RecyclerView.Adapter<VRAdapter.VRViewHolder> {
    private Context mContext;
    private List<VRBean.DataBean.ListBean> list;

    public VRAdapter(Context context, List<VRBean.DataBean.ListBean> list) {
        this.list = list;

        this.mContext = context;
    }

    @NonNull
    @Override
    public VRViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_vr, parent, false);
        return new VRViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VRViewHolder holder, final int position) {
        holder.mTvName.setText(list.get(position).getTitle());
        holder.mImage.setCornerRadius(15);
        // The same icon_error2 drawable appears while the poster loads and when the load fails.
        // dontAnimate drops Glide's transition, so a recycled row swaps images without a fade.
        Glide.with(mContext).load(list.get(position).getPoster()).
                placeholder(R.mipmap.icon_error2).
                error(R.mipmap.icon_error2).
                dontAnimate().
                into(holder.mImage);

        // The label is cleared before the check because a recycled holder may still show it from
        // an earlier entry. GONE also frees the space the label would take.
        holder.mTvHot.setVisibility(View.GONE);
        if (list.get(position).getIs_heat() == 1) {
            holder.mTvHot.setVisibility(View.VISIBLE);
        } else {
            holder.mTvHot.setVisibility(View.GONE);
        }

        // The listener is read at tap time, so a listener set after binding still receives taps;
        // with none set, taps are ignored.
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
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    public class VRViewHolder extends RecyclerView.ViewHolder {
        public RadiusImageView mImage;
        public TextView mTvName;
        public TextView mTvHot;

        public VRViewHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.image);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvHot = itemView.findViewById(R.id.tv_hot);
        }
    }

    private ItemOnclikListener itemOnclikListener;

    public void setItemOnclikListener(ItemOnclikListener itemOnclikListener) {
        this.itemOnclikListener = itemOnclikListener;
    }

    public interface ItemOnclikListener {
        void setonclik(int index);
    }

}
