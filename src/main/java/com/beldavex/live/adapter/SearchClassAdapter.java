/*
 * Shows search results as rows with a cover image, a background image, an author nickname and a
 * class name. Both images span the full row width, and their height is half the screen width,
 * computed once in the constructor. getView reuses recycled rows through a holder in the view tag
 * and rebinds the texts and the cover from the bean at each position.
 */
package com.beldavex.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.bean.ClassBean;
import com.beldavex.live.utils.AppUtils;
import com.beldavex.live.utils.CountdownUtils;

import java.util.List;

public class SearchClassAdapter extends BaseAdapter {
    private Context context;
    private List<ClassBean> classes;
    private int imageSize;
    private LayoutInflater inflater;

    public SearchClassAdapter(Context context, List<ClassBean> classes, LayoutInflater inflater) {
        this.context = context;
        this.classes = classes;
        // Half the screen width in pixels, used as the image height; for example, 540 on a display
        // 1080 pixels wide.
        imageSize = AppUtils.getDisplayMetrics().widthPixels / 2;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return classes.size();
    }

    @Override
    public Object getItem(int position) {
        return classes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchClassHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search, null);

            holder = new SearchClassHolder();
            holder.coverImage = (ImageView) convertView.findViewById(R.id.iv_newest_item_user);
            // Layout params are set only when a row is first inflated, and reused rows keep them
            // because the size never changes. They are RelativeLayout params, so each image's
            // parent in item_search must be a RelativeLayout.
            holder.coverImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageSize));
            holder.bgImage = (ImageView) convertView.findViewById(R.id.iv_news_bg);
            holder.bgImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageSize));
            holder.nameText = (TextView) convertView.findViewById(R.id.item_tv_name);
            holder.classNameText = (TextView) convertView.findViewById(R.id.item_tv_classname);

            convertView.setTag(holder);
        } else {
            holder = (SearchClassHolder) convertView.getTag();
        }
        ClassBean bean = classes.get(position);
        holder.nameText.setText(bean.user_nicename);
        holder.classNameText.setText(bean.name);
        CountdownUtils.loadImage(App.getInstance(),holder.coverImage,bean.class_thumb,0);

        return convertView;
    }

    class SearchClassHolder {
        ImageView coverImage;
        ImageView bgImage;
        TextView nameText;
        TextView classNameText;
    }
}
