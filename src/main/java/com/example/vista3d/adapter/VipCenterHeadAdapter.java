/*
 * Feeds an endless-looking strip of rounded images from a list of URL strings. It reports
 * Integer.MAX_VALUE items and maps each position back into the list with a modulo. Taps hand the
 * raw, unwrapped position to the registered ItemOnclikListener.
 */
package com.example.vista3d.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.vista3d.R;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.util.List;

public class VipCenterHeadAdapter extends RecyclerView.Adapter<VipCenterHeadAdapter.VipCenterHeadViewHolder> {

    private Context mContext;
    private List<String> list;


    public VipCenterHeadAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.list = list;
    }

    @NonNull
    @Override
    public VipCenterHeadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_vip_head, parent, false);
        return new VipCenterHeadViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull VipCenterHeadViewHolder holder, final int position) {

        // A radius of 50 gives these images much rounder corners than the 15 used by the sibling
        // adapters.
        holder.image.setCornerRadius(50);
        // The position wraps around the list: with three URLs, position 7 gives 7 % 3 = 1, the
        // second URL. The list must hold at least one URL, because its size is the divisor.
        String imgUrl = list.get(position % list.size());
        Glide.with(mContext).load(imgUrl).into(holder.image);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemOnclikListener != null) {

                    // The index passed here is unwrapped, so a receiver applies the same modulo to
                    // reach the matching URL.
                    itemOnclikListener.setonclik(position);
                }
            }
        });
    }

    public void setItemOnclikListener(ItemOnclikListener itemOnclikListener) {
        this.itemOnclikListener = itemOnclikListener;
    }

    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }


    public class VipCenterHeadViewHolder extends RecyclerView.ViewHolder {
        RadiusImageView image;

        public VipCenterHeadViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }
    }

    private ItemOnclikListener itemOnclikListener;

    //暴露接口
    public interface ItemOnclikListener {
        void setonclik(int index);
    }
}
