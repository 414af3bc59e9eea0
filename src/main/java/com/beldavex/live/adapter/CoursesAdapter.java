/*
 * Shows a sectioned course list in which header rows and item rows are both CoursesBean entries.
 * Headers show a title and an optional divider. Items show the teacher name, location, a live or
 * lecture label, an optional title line and an image banner. Tapping a banner page opens the
 * class, and tapping the intro image opens its intro text; both go through Navigator.
 */
package com.beldavex.live.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bannerholder.ViewHolderCreator;
import bannerlistener.OnBannerItemClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.beldavex.live.R;
import com.beldavex.live.bean.ClassBean;
import com.beldavex.live.bean.MyBean.CoursesBean;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.widget.ScalePageTransformer;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.widget.BannerImageHolder;

import java.util.ArrayList;
import java.util.List;

public class CoursesAdapter extends BaseSectionQuickAdapter {
    public CoursesAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }

    /**
     * The base section adapter routes header entries here and all other entries to convert, so
     * every entry must be a CoursesBean.
     */
    @Override
    protected void convertHead(BaseViewHolder helper, SectionEntity item) {
         bindHeader(helper,(CoursesBean)item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindCourseItem(helper,(CoursesBean)item);
    }

    protected void bindHeader(BaseViewHolder helper, CoursesBean courseBar) {
        helper.setText(R.id.tv_cource_name_pre,courseBar.header);
        helper.setVisible(R.id.view_course,courseBar.isLineShow());
    }

    protected void bindCourseItem(BaseViewHolder helper, CoursesBean coursesBean){
        // For item rows the course data is held in the entry's t field.
        ClassBean m = coursesBean.t;
        String show = m.is_live;
        // Only the exact string "0" selects the Lecture label; any other value, null included,
        // shows the live label.
        String show_cn = "0".equals(show) ? UiUtils.getStringById(R.string.Lecture) : UiUtils.getStringById(R.string.live);
        String userName = m.user_nicename;
        // Java string concatenation turns a null province or city into the text "null".
        String local = m.province + " " + m.city;

        helper.setText(R.id.tv_live_nick, userName).setText(R.id.tv_live_local, local).setText(R.id.tv_hot_live, show_cn);

        TextView tvIntroCh = (TextView) helper.getView(R.id.tv_hot_room_title);
        ImageView ivIntroEn = (ImageView) helper.getView(R.id.iv_hot_intro);
        // When name is empty the title is hidden with GONE and cleared, so a recycled row does not
        // keep another course's title.
        if (!TextUtils.isEmpty(m.name)) {
            tvIntroCh.setVisibility(View.VISIBLE);
            tvIntroCh.setText(m.name + "  " + m.name_ch);
        } else {
            tvIntroCh.setVisibility(View.GONE);
            tvIntroCh.setText("");
        }
        ConvenientBanner banner = (ConvenientBanner) helper.getView(R.id.banner_hot);
        // The banner always gets class_thumb and adds class_thumb_2 only when it is non-empty, so
        // it has one or two pages.
        List<String> list = new ArrayList();
        list.add(m.class_thumb);
        if (!TextUtils.isEmpty(m.class_thumb_2)) {
            list.add(m.class_thumb_2);
        }
        banner.setPages(new ViewHolderCreator() {
                     @Override
                     public Object create() {
                         return createHolder();
                     }
                     public BannerImageHolder createHolder() {
                         return new BannerImageHolder();
                     }
                 }, list)
                .setOnItemClickListener(new OnBannerItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Every page opens the same class whatever its position, namely the course
                        // m bound in this call.
                        Navigator.openClass(mContext, m, 400);
                    }
                });
        banner.getViewPager().setPageTransformer(true, new ScalePageTransformer());
        // Looping is off for a one-page banner and on for a two-page banner.
        if (TextUtils.isEmpty(m.class_thumb_2)) {
            banner.setCanLoop(false);
        } else {
            banner.setCanLoop(true);
        }
        ivIntroEn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Navigator.openIntro(mContext, m.class_intro, 400);
            }
        });
    }
}
