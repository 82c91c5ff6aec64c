/*
 * Binds a list of HomeBean.ToolBean entries to rows inflated from item_tool. Each row shows a
 * remotely loaded image, a name, a description, and a heat marker that appears only when the
 * entry's is_heat is 1. The caller passes the context and list at construction and may register an
 * ItemOnclikListener afterwards. Taps on a row's rela_2 layout go to that listener with the row's
 * position, and nothing happens while no listener is set.
 */
package com.example.vista3d.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.vista3d.R;
import com.example.vista3d.bean.HomeBean;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.util.List;

public class ToolAdapter extends RecyclerView.Adapter<ToolAdapter.ToolViewHolder> {

    private Context mContext;
    private List<HomeBean.ToolBean> list;

    public ToolAdapter(Context context, List<HomeBean.ToolBean> list) {
        this.list = list;

        this.mContext = context;
    }

    @NonNull
    @Override
    public ToolViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tool, parent, false);
        return new ToolViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ToolViewHolder holder, final int position) {
        // Rows are recycled, so the heat marker is reset first and then shown only when is_heat is
        // 1. Any other value leaves it invisible, though it still takes up layout space.
        holder.mImageHeat.setVisibility(View.INVISIBLE);
        holder.mImageRight.setCornerRadius(15);
        // Glide loads the image asynchronously into the rounded view, with no placeholder or error
        // image set here.
        Glide.with(mContext).load(list.get(position).getImg_url()).into(holder.mImageRight);
        holder.mTvTitle1.setText(list.get(position).getName());
        holder.mTvContent1.setText(list.get(position).getDesc());
        if (list.get(position).getIs_heat() == 1) {
            holder.mImageHeat.setVisibility(View.VISIBLE);
        } else {
            holder.mImageHeat.setVisibility(View.INVISIBLE);
        }

        // Only the rela_2 layout takes the tap, not the whole item view. The captured position is
        // the one this row was bound with.
        holder.mRela2.setOnClickListener(new View.OnClickListener() {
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
        // A null list counts as empty, so the view shows no rows instead of failing.
        if (list != null) {
            return list.size();
        } else {
            return 0 ;
        }
    }

    public class ToolViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvTitle1;
        public TextView mTvContent1;
        public ImageView mImageHeat;
        public RadiusImageView mImageRight;
        public RelativeLayout mRela2;

        public ToolViewHolder(View itemView) {
            super(itemView);

            mImageRight = itemView.findViewById(R.id.image_right);
            mTvTitle1 = itemView.findViewById(R.id.tv_title1);
            mTvContent1 = itemView.findViewById(R.id.tv_content1);
            mImageHeat = itemView.findViewById(R.id.image_heat);
            mRela2 = itemView.findViewById(R.id.rela_2);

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
