/*
 * Lists scenic-area streets as rows, each with a street name and a rounded picture. Rows are
 * inflated from item_scenicarea and filled from the list passed to the constructor. A tap on a row
 * is reported as its bound position to an optional listener. A null list shows nothing.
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
import com.example.vista3d.bean.ScenicAreaBean;
import com.example.vista3d.loader.GlideRoundTransformUtil;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.util.List;

public class ScenicAreaAdapter extends RecyclerView.Adapter<ScenicAreaAdapter.ScenicAreaViewHolder> {
    private Context mContext;
    private List<ScenicAreaBean.DataBean.ListBean> list;
    private ItemOnclikListener itemOnclikListener;

    public ScenicAreaAdapter(Context mContext, List<ScenicAreaBean.DataBean.ListBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @NonNull
    @Override
    public ScenicAreaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_scenicarea, parent, false);
        return new ScenicAreaViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull ScenicAreaViewHolder holder, final int position) {
        holder.mTvName.setText(list.get(position).getStreet());
        // The view radius and the GlideRoundTransformUtil argument are both 15. A missing or
        // failed image falls back to icon_error2.
        holder.mImage.setCornerRadius(15);
        Glide.with(mContext).load(list.get(position).getStreet_img()).placeholder(R.mipmap.icon_error2).error(R.mipmap.icon_error2).dontAnimate()
                .transform(new GlideRoundTransformUtil(mContext, 15)).into(holder.mImage);
        // The handler is replaced on every bind so a recycled row reports its current position.
        // The null check lets taps happen safely before a listener is set.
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
        // A null list is treated as an empty list.
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    /**
     * Caches the picture and name views for reuse across binds.
     */
    public class ScenicAreaViewHolder extends RecyclerView.ViewHolder {
        public RadiusImageView mImage;
        public TextView mTvName;

        public ScenicAreaViewHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.image);
            mTvName = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * May be called before or after binding, because click handlers read the field only at tap
     * time.
     */
    public void setItemOnclikListener(ItemOnclikListener itemOnclikListener) {
        this.itemOnclikListener = itemOnclikListener;
    }

    public interface ItemOnclikListener {
        void setonclik(int position);
    }
}
