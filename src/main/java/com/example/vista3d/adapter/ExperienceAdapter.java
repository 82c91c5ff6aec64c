/*
 * Adapts a list of VRBean.DataBean.ListBean items into RecyclerView rows inflated from
 * item_experience. Each bind sets the row's title, loads the poster with Glide into a rounded
 * image, and wires a click on the ll_all layout to the optional listener. The adapter stores the
 * list reference it was given, so callers that change that list must notify the adapter
 * themselves.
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
import com.example.vista3d.bean.VRBean;
import com.example.vista3d.loader.GlideRoundTransformUtil;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.util.List;

public class ExperienceAdapter extends RecyclerView.Adapter<ExperienceAdapter.ExperienceViewHolder> {

    private List<VRBean.DataBean.ListBean> list;
    private Context mContext;
    private ItemOnclikListener itemOnclikListener;

    public ExperienceAdapter(Context mContext, List<VRBean.DataBean.ListBean> list) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public ExperienceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_experience, parent, false);
        return new ExperienceViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ExperienceViewHolder holder, int position) {

        holder.mTvName.setText(list.get(position).getTitle());
        // The view's own corner radius of 50 applies on top of the 30 passed to the Glide
        // transform below.
        holder.mImage.setCornerRadius(50);
        // dontAnimate makes Glide show the loaded poster without its default fade-in; the
        // transform uses GlideRoundTransformUtil with 30.
        Glide.with(mContext).load(list.get(position).getPoster()).dontAnimate().transform(new GlideRoundTransformUtil(mContext,30)).into(holder.mImage);


        holder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, clicks are ignored.
                if (itemOnclikListener != null) {
                    // Passes the position captured at bind time plus the clicked view.
                    itemOnclikListener.setonclik(position, v);

                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder never indexes it.
        return list != null ? list.size() : 0;
    }


    public class ExperienceViewHolder extends RecyclerView.ViewHolder {

        public RadiusImageView mImage;
        public TextView mTvName;
        public LinearLayout ll_all;


        public ExperienceViewHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.image);
            mTvName = itemView.findViewById(R.id.tv_name);
            ll_all = itemView.findViewById(R.id.ll_all);

        }
    }

    public void setItemOnclikListener(ItemOnclikListener itemOnclikListener) {
        this.itemOnclikListener = itemOnclikListener;
    }

    /**
     * Receives the row position and the view that was tapped.
     */
    public interface ItemOnclikListener {

        void setonclik(int postion, View view);
    }
}
