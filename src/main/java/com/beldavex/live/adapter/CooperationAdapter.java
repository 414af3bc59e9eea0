/*
 * Lists cooperating institutions in a RecyclerView. Each row loads the logo through Glide, shows
 * the name, and shows a small badge whose image depends on the institution type. setSchools
 * replaces the contents and then appends two empty beans, so the list ends with two extra rows.
 * bindItem stores the row position as the item view's tag. The click handler reads that tag back
 * and passes fields of that bean to the listener, but only when the bean's URL is non-empty.
 */
package com.beldavex.live.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.bean.MyBean.CooperationSchoolBean;
import com.beldavex.live.bean.MyBean.MessageBean;
import com.beldavex.live.widget.LoadUrlImageView;

import java.util.ArrayList;
import java.util.List;

public class CooperationAdapter extends RecyclerView.Adapter<CooperationAdapter.SchoolViewHolder> {

    private Context context;
    /**
     * Package-private list read both by bindItem and by the click handler in SchoolViewHolder.
     */
    List<CooperationSchoolBean> schools;
    private CooperationSchoolClickListener schoolClickListener;

    public CooperationAdapter(Context context) {
        this.context = context;
        schools = new ArrayList<>();
    }

    @Override
    public SchoolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SchoolViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cooperation_fragment, parent, false));
    }

    @Override
    public void onBindViewHolder(SchoolViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(SchoolViewHolder holder, int position) {
        CooperationSchoolBean bean = schools.get(position);
        // Glide is bound to the application object rather than the adapter's context, so the
        // request follows the application's lifecycle instead of a screen's.
        Glide.with(App.getInstance())
                .load(bean.getInstitutionLogo())
                .placeholder(R.drawable.bg_place)
                .error(R.drawable.bg_place)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.logoImage);
        ((TextView) holder.itemView.findViewById(R.id.tv_school_name)).setText(bean.getInstitutionName());
        // The badge is shown only when the institution has a name. The type checks below still
        // pick an image in either case.
        if (TextUtils.isEmpty(bean.getInstitutionName())) {
            holder.smallLogo.setVisibility(View.GONE);
        } else {
            holder.smallLogo.setVisibility(View.VISIBLE);
        }
        String type = bean.getInstitutionType();
        // Each constant is on the left of equals(), so a null type reaches the final branch and
        // gets the career badge.
        if (MessageBean.SCHOOL_1.equals(type)) {
            holder.smallLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.school_list_certification));
        } else if (MessageBean.SCHOOL_2.equals(type)) {
            holder.smallLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.school_list_education));
        } else if (MessageBean.SCHOOL_3.equals(type)) {
            holder.smallLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.school_list_chinese));
        } else if (MessageBean.SCHOOL_4.equals(type)) {
            holder.smallLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.school_list_teach));
        } else {
            holder.smallLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.school_list_career));
        }
        // The click handler uses this tag to find the bean. notifyDataSetChanged in setSchools
        // rebinds the rows, so the tags are refreshed.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return schools.size();
    }

    public void setSchools(List<CooperationSchoolBean> mSchools) {
        // mSchools must be non-null for addAll.
        if (!schools.isEmpty()) {
            schools.clear();
        }
        schools.addAll(mSchools);
        // Two blank beans are added after the real ones. For example, 5 schools give a
        // getItemCount() of 7.
        for (int i = 0; i < 2; i++) {
            CooperationSchoolBean sb = new CooperationSchoolBean();
            schools.add(sb);
        }
        notifyDataSetChanged();
    }

    public class SchoolViewHolder extends RecyclerView.ViewHolder {

        private LoadUrlImageView logoImage;
        private ImageView smallLogo;

        public SchoolViewHolder(View itemView) {
            super(itemView);
            this.logoImage = (LoadUrlImageView) itemView.findViewById(R.id.iv_image);
            this.smallLogo = (ImageView) itemView.findViewById(R.id.iv_small_logo);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (schoolClickListener != null) {
                        // The tag is the Integer position written in bindItem.
                        Integer pos = (Integer) v.getTag();
                        String url = schools.get(pos).getUrl();
                        String id = schools.get(pos).getInstitutionName();
                        String id1 = schools.get(pos).getId();
                        String id2 = schools.get(pos).getInstitutionLogo();
                        String id3 = schools.get(pos).getName();
                        String id4 =schools.get(pos).getShortName();
                        String id5 =schools.get(pos).getShortNameEn();
                        // Rows with a null or empty URL ignore taps.
                        if (!TextUtils.isEmpty(url)) {
                            // The arguments follow the interface order: URL, institution name, id,
                            // logo, short name, then English short name.
                            schoolClickListener.onSchoolClick(url,id,id1,id2,id4,id5);
                        }
                    }
                }
            });
        }
    }

    public void setOnSchoolClickListener(CooperationSchoolClickListener listener) {
        schoolClickListener = listener;
    }

    public interface CooperationSchoolClickListener {
        void onSchoolClick(String url,String institutionName,String id,String institutionLogo,String shortName,String shortNameEn);
    }
}
