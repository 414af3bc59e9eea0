/*
 * Builds ViewPager pages for home class items. Each page inflates a layout and shows the item's
 * intro text and thumbnail. Taps on its status area are forwarded with the page index. setItems
 * swaps the list and notifies. POSITION_NONE makes the pager rebuild every page, so the indices
 * and content stay in step with the current list.
 */
package com.beldavex.live.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Priority;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.beldavex.live.R;
import com.beldavex.live.bean.HomeClassBean;

import java.util.ArrayList;
import java.util.List;

public class HomeClassPagerAdapter extends PagerAdapter {
    private HomeClassClickListener itemClickListener;
    /**
     * The empty list is replaced by the constructor argument, which must be non-null because
     * getCount() calls size() on it.
     */
    private List<HomeClassBean> items = new ArrayList<>();
    private Context context;

    public HomeClassPagerAdapter(Context context, List<HomeClassBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // Both sides of the conditional give the size, so this is simply the item count.
        return items.size() > 0 ? items.size() : 0;
    }

    public void setItems(List<HomeClassBean> clist) {
        this.items = clist;
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The container is passed so the layout params resolve, but attachToRoot is false because
        // the view is added explicitly below.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_home_class_stuta, container, false);
        TextView textView = view.findViewById(R.id.tv_home_class_stuta);
        ImageView imageView = view.findViewById(R.id.iv_home_class_stuta);
        LinearLayout stataLayout = view.findViewById(R.id.ll_class_stuta_home);

        HomeClassBean bean = items.get(position);
        textView.setText(bean.intro);
        loadThumb(context, bean.thumb, imageView);
        stataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is captured when the page is built. Pages are rebuilt on every
                    // notify, so it matches the current list.
                    itemClickListener.onItemClick(v, position);
                }
            }
        });

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces every page to be destroyed and rebuilt after setItems.
        return POSITION_NONE;
    }

    public void loadThumb(Context context, String imgUrl, ImageView imageView) {
        // The thumbnail loads at high priority without a fade. The placeholder shows until it
        // arrives, and the source image is cached on disk.
        Glide.with(context)
                .load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.default_pic)
                .priority(Priority.HIGH).dontAnimate()
                .into(imageView);
    }

    public void setOnItemClickListener(HomeClassClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public interface HomeClassClickListener {
        void onItemClick(View v, int finalPosition);
    }
}
