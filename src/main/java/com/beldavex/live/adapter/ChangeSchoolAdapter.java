/*
 * Lists partner schools. Each row shows a logo loaded through the image loader, the school name
 * and a small badge chosen by institution type. A row tap passes the school's URL, name, id, logo
 * URL and short names to the listener from setOnSchoolClickListener. replaceSchools swaps the
 * whole list and appends two blank entries after the real schools.
 */
package com.beldavex.live.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.bean.MyBean.CooperationSchoolBean;
import com.beldavex.live.bean.MyBean.MessageBean;

import imagecache.CacheStrategy;
import imageloader.ImageLoader;

import java.util.List;

public class ChangeSchoolAdapter extends BaseQuickAdapter<CooperationSchoolBean, BaseViewHolder> {
    public ChangeSchoolAdapter() {
        super(R.layout.item_cooperation_fragment);
    }

    @Override
    protected void convert(BaseViewHolder helper, CooperationSchoolBean item) {
        renderItem(helper, item);
    }

    protected void renderItem(BaseViewHolder holder, final CooperationSchoolBean node) {

        // The shared placeholder drawable shows while loading and on failure, and results are
        // cached under the ALL strategy.
        ImageLoader.with(App.getInstance())
                .load(node.getInstitutionLogo())
                .placeholder(R.drawable.bg_place)
                .error(R.drawable.bg_place)
                .cacheStrategy(CacheStrategy.ALL)
                .into((ImageView) holder.getView(R.id.iv_image));

        holder.setText(R.id.tv_school_name, node.getInstitutionName());
        ImageView smallLogo = holder.getView(R.id.iv_small_logo);
        // An empty or null name hides the badge. The badge image is still set below either way.
        if (TextUtils.isEmpty(node.getInstitutionName())) {
            smallLogo.setVisibility(View.GONE);
        } else {
            smallLogo.setVisibility(View.VISIBLE);
        }
        String type = node.getInstitutionType();
        // Each constant is compared against the type as the receiver, so a null type falls through
        // to the career badge, as does any unlisted value.
        if (MessageBean.SCHOOL_1.equals(type)) {
            smallLogo.setImageDrawable(ContextCompat.getDrawable(App.getInstance(),
                    R.drawable.school_list_certification));
        } else if (MessageBean.SCHOOL_2.equals(type)) {
            smallLogo.setImageDrawable(ContextCompat.getDrawable(App.getInstance(),
                    R.drawable.school_list_education));
        } else if (MessageBean.SCHOOL_3.equals(type)) {
            smallLogo.setImageDrawable(ContextCompat.getDrawable(App.getInstance(),
                    R.drawable.school_list_chinese));
        } else if (MessageBean.SCHOOL_4.equals(type)) {
            smallLogo.setImageDrawable(ContextCompat.getDrawable(App.getInstance(),
                    R.drawable.school_list_teach));
        } else {
            smallLogo.setImageDrawable(ContextCompat.getDrawable(App.getInstance(),
                    R.drawable.school_list_career));
        }
        // The listener is read when the tap happens, so a listener set after binding still
        // receives taps.
        holder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    String url = node.getUrl();
                    String instituName = node.getInstitutionName();
                    String id = node.getId();
                    String logoUrl = node.getInstitutionLogo();
                    node.getName();
                    String shortName = node.getShortName();
                    String shortNameEn = node.getShortNameEn();

                    listener.onSchoolClick(url, instituName, id, logoUrl, shortName, shortNameEn);
                }
            }
        });
    }

    /**
     * Clears first so each call replaces the list instead of adding to it. A null list makes
     * addAll throw.
     */
    public void replaceSchools(List<CooperationSchoolBean> schools) {
        if (!mData.isEmpty()) {
            mData.clear();
        }

        mData.addAll(schools);
        // Two blank beans follow the real schools, so a list of n schools gives n + 2 rows. The
        // blank rows bind and respond to taps like the others.
        for (int i = 0; i < 2; i++) {
            CooperationSchoolBean placeholder = new CooperationSchoolBean();
            mData.add(placeholder);
        }
        notifyDataSetChanged();
    }

    public interface OnSchoolClickListener {
        void onSchoolClick(String pUrl, String pInstituName, String id, String pLogoUrl,
                           String pShortName, String pShortNameEn);
    }

    private OnSchoolClickListener listener;

    public void setOnSchoolClickListener(OnSchoolClickListener pListener) {
        this.listener = pListener;
    }
}
