/*
 * Shows a list of drawables as icons in a RecyclerView, one image per row. bindItem writes each
 * row's position into the item view's tag.
 */
package com.beldavex.live.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldavex.live.R;

import java.util.List;

public class IconAdapter extends RecyclerView.Adapter<IconAdapter.IconViewHolder> {

    private Context context;
    List<Drawable> drawables;
    private IconClickListener iconClickListener;

    public IconAdapter(Context context, List<Drawable> drawables) {
        this.context = context;
        // The list is kept by reference and must be non-null for getItemCount().
        this.drawables = drawables;
    }

    @Override
    public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IconViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_fragment_icon, parent, false));
    }

    @Override
    public void onBindViewHolder(IconViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(IconViewHolder holder, int position) {
        Drawable drawable = drawables.get(position);
        // The drawable is set on every bind, so a recycled row shows the icon for its new
        // position.
        holder.iconImage.setImageDrawable(drawable);
        // Stores the bound position on the row view.
        holder.itemView.setTag(position);
    }


    @Override
    public int getItemCount() {
        return drawables.size();
    }

    public class IconViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconImage;

        public IconViewHolder(View itemView) {
            super(itemView);
            // The icon view is looked up once per holder and reused on every bind.
            this.iconImage = (ImageView) itemView.findViewById(R.id.iv_image);
        }
    }

    public void setOnIconClickListener(IconClickListener listener) {
        iconClickListener = listener;
    }

    public interface IconClickListener {
        void onIconClick(String url);
    }
}
