/*
 * Fills a RecyclerView of rounded head images inflated from item_home_head. The list only sets the
 * number of rows; its strings are never read. Each position from 0 to 9 loads its own fixed image
 * address through Glide, and a tap reports the position to an optional listener.
 */
package com.example.vista3d.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.vista3d.R;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.util.List;

public class HeadHomeAdapter extends RecyclerView.Adapter<HeadHomeAdapter.HeadHomeViewHolder> {

    private List<String> list;
    private Context mContext;
    private ItemOnclikListener itemOnclikListener;


    public HeadHomeAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public HeadHomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_head, parent, false);
        return new HeadHomeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HeadHomeViewHolder holder, final int position) {
        // Radius 50 rounds the view corners; no Glide transform is used here.
        holder.image.setCornerRadius(50);

        // The image is chosen by position alone. For example, with twelve list entries, positions
        // 10 and 11 match no branch, so no load starts for them.
        if (position == 0) {
            Glide.with(mContext).load("https://cdn.example/port_img/icon_home_image1_1.png").into(holder.image);

        } else if (position == 1) {
            Glide.with(mContext).load("https://cdn.example/port_img/icon_home_image2_1.png").into(holder.image);

        } else if (position == 2) {
            Glide.with(mContext).load("https://cdn.example/port_img/icon_home_image3_1.png")
                    .into(holder.image);

        } else if (position == 3) {

            Glide.with(mContext).load("https://cdn.example/port_img/icon_home_image4_1.png").into(holder.image);

        } else if (position == 4) {

            Glide.with(mContext).load("https://cdn.example/port_img/icon_home_image5_1.png").into(holder.image);

        } else if (position == 5) {

            Glide.with(mContext).load("https://cdn.example/port_img/icon_home_image6_1.png").into(holder.image);

        } else if (position == 6) {

            Glide.with(mContext).load("https://cdn.example/port_img/icon_home_image7_1.png").into(holder.image);

        } else if (position == 7) {
            Glide.with(mContext).load("https://cdn.example/port_img/icon_home_image8_1.png").into(holder.image);

        } else if (position == 8) {

            Glide.with(mContext).load("https://cdn.example/port_img/icon_home_image9_1.png").into(holder.image);

        } else if (position == 9) {
            Glide.with(mContext).load("https://cdn.example/port_img/icon_home_image10_1.png")
                    .into(holder.image);

        }

        // The position captured when binding is passed on click.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemOnclikListener != null) {
                    itemOnclikListener.setonclik(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count comes from the list size even though images do not depend on list content.
        return list != null ? list.size() : 0;
    }

    public class HeadHomeViewHolder extends RecyclerView.ViewHolder {

        RadiusImageView image;

        public HeadHomeViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }
    }

    public void setItemOnclikListener(ItemOnclikListener itemOnclikListener) {
        this.itemOnclikListener = itemOnclikListener;
    }

    /**
     * Callers receive only the tapped position.
     */
    public interface ItemOnclikListener {
        void setonclik(int postion);
    }

}
