/*
 * Shows a list of image source strings as rounded tiles in a RecyclerView, with no click handling.
 * Each tile is inflated from item_image and filled by Glide with the string at its position. A
 * null list gives zero tiles.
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

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
    private Context mContext;
    private List<String> list;

    public ImageAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_image, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // The radius is set again on every bind. While an image loads, or if it fails, the tile
        // shows icon_error2, and dontAnimate skips the transition.
        holder.imageView.setCornerRadius(15);
        Glide.with(mContext).load(list.get(position)).placeholder(R.mipmap.icon_error2).error(R.mipmap.icon_error2).dontAnimate().into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        /**
         * Package-visible image view, looked up once when the holder is created.
         */
        RadiusImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
        }
    }
}
