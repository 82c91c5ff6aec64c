/*
 * Binds a list of hometown posts into RecyclerView rows, each with an avatar, a name, an address,
 * a third text taken from getSee(), and up to three photos. onCreateViewHolder inflates
 * item_hometown, and the holder looks up its views once. onBindViewHolder then resets and refills
 * every view, because holders are reused across positions. The photo height depends on how many
 * photos the item has and on the width given at construction. A tap on the whole row is passed as
 * the position to an optional listener set through setItemOnclikListener.
 */
package com.example.vista3d.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.vista3d.R;
import com.example.vista3d.bean.HometownBean;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.util.List;

public class HometownAdapter extends RecyclerView.Adapter<HometownAdapter.HometownViewHolder> {
    private Context mContext;
    private List<HometownBean.ListBean> list;
    private ItemOnclikListener itemOnclikListener;
    /**
     * Width value supplied by the caller, and the only input used to size the photo views.
     */
    private int screenWidth;

    public HometownAdapter(Context mContext, List<HometownBean.ListBean> list, int screenWidth) {
        this.mContext = mContext;
        this.list = list;
        this.screenWidth = screenWidth;
    }

    @Override
    public HometownViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_hometown, parent, false);
        return new HometownViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HometownViewHolder holder, final int position) {
        // Radii and GONE visibility are reset on every bind because a recycled holder keeps
        // whatever the previous item set. The branches below then turn on only the photos they
        // fill.
        holder.image_head.setCornerRadius(50);
        holder.mImage1.setCornerRadius(15);
        holder.mImage2.setCornerRadius(15);
        holder.mImage3.setCornerRadius(15);
        holder.mImage1.setVisibility(View.GONE);
        holder.mImage2.setVisibility(View.GONE);
        holder.mImage3.setVisibility(View.GONE);
        // This default stays in place when the photo list has zero or more than three entries, and
        // in that case all three photos stay hidden.
        int imageHeight = screenWidth / 3;
        // Placeholder and error both use icon_error2, so a pending load and a failed load look the
        // same. dontAnimate tells Glide to skip its transition when the image arrives.
        Glide.with(mContext).load(list.get(position).getAvatar()).placeholder(R.mipmap.icon_error2).error(R.mipmap.icon_error2).dontAnimate().into(holder.image_head);
        // One or two photos get half the width each, and three photos get a third. For example, a
        // screenWidth of 1080 gives 540 for one or two photos and 360 for three.
        if (list.get(position).getList().size() == 1) {
            holder.mImage1.setVisibility(View.VISIBLE);
            imageHeight = screenWidth / 2;
            Glide.with(mContext).load(list.get(position).getList().get(0)).placeholder(R.mipmap.icon_error2).error(R.mipmap.icon_error2).dontAnimate().into(holder.mImage1);
        } else if (list.get(position).getList().size() == 2) {
            holder.mImage1.setVisibility(View.VISIBLE);
            holder.mImage2.setVisibility(View.VISIBLE);
            imageHeight = screenWidth / 2;
            Glide.with(mContext).load(list.get(position).getList().get(0)).placeholder(R.mipmap.icon_error2).error(R.mipmap.icon_error2).dontAnimate().into(holder.mImage1);
            Glide.with(mContext).load(list.get(position).getList().get(1)).placeholder(R.mipmap.icon_error2).error(R.mipmap.icon_error2).dontAnimate().into(holder.mImage2);
        } else if (list.get(position).getList().size() == 3) {
            holder.mImage1.setVisibility(View.VISIBLE);
            holder.mImage2.setVisibility(View.VISIBLE);
            holder.mImage3.setVisibility(View.VISIBLE);
            imageHeight = screenWidth / 3;
            Glide.with(mContext).load(list.get(position).getList().get(0)).placeholder(R.mipmap.icon_error2).error(R.mipmap.icon_error2).dontAnimate().into(holder.mImage1);
            Glide.with(mContext).load(list.get(position).getList().get(1)).placeholder(R.mipmap.icon_error2).error(R.mipmap.icon_error2).dontAnimate().into(holder.mImage2);
            Glide.with(mContext).load(list.get(position).getList().get(2)).placeholder(R.mipmap.icon_error2).error(R.mipmap.icon_error2).dontAnimate().into(holder.mImage3);
        }

        // The height is written to all three views, hidden or not, as imageHeight minus 40. With
        // 1080 this is 500 for one or two photos and 320 for three.
        ViewGroup.LayoutParams layoutParams1 = holder.mImage1.getLayoutParams();
        layoutParams1.height = imageHeight - 40;
        holder.mImage1.setLayoutParams(layoutParams1);
        ViewGroup.LayoutParams layoutParams2 = holder.mImage2.getLayoutParams();
        layoutParams2.height = imageHeight - 40;
        holder.mImage2.setLayoutParams(layoutParams2);
        ViewGroup.LayoutParams layoutParams3 = holder.mImage3.getLayoutParams();
        layoutParams3.height = imageHeight - 40;
        holder.mImage3.setLayoutParams(layoutParams3);
        holder.mTvName.setText(list.get(position).getName());
        holder.mTvAddress.setText(list.get(position).getAddress());
        holder.mTvVillagename.setText(list.get(position).getSee());

        holder.mTvName.setText(list.get(position).getName());
        // The listener field is read at click time, so a listener set after binding is still
        // called. The position reported is the one captured when the row was bound.
        holder.mLlAll.setOnClickListener(new View.OnClickListener() {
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
        // A null list is shown as zero rows rather than failing.
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    /**
     * Caches the row's views so that each bind does not search the view tree again.
     */
    public class HometownViewHolder extends RecyclerView.ViewHolder {
        public RadiusImageView image_head;
        public RadiusImageView mImage1, mImage2, mImage3;
        public TextView mTvName, mTvAddress;
        public TextView mTvVillagename;
        /**
         * The whole-row container, which is the view that receives the click listener in
         * onBindViewHolder.
         */
        private LinearLayout mLlAll;

        public HometownViewHolder(View itemView) {
            super(itemView);
            mLlAll = itemView.findViewById(R.id.ll_all);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvAddress = itemView.findViewById(R.id.tv_address);
            image_head = itemView.findViewById(R.id.image_head);
            mImage1 = itemView.findViewById(R.id.image1);
            mImage2 = itemView.findViewById(R.id.image2);
            mImage3 = itemView.findViewById(R.id.image3);
            mTvVillagename = itemView.findViewById(R.id.tv_villagename);
        }
    }

    public void setItemOnclikListener(ItemOnclikListener itemOnclikListener) {
        this.itemOnclikListener = itemOnclikListener;
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface ItemOnclikListener {
        void setonclik(int position);
    }
}
