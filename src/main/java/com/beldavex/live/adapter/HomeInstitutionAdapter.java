/*
 * Shows institutions in a RecyclerView, each with a bold name and a logo loaded from its URL.
 * addInstitutions only appends, so repeated calls add up rows. bindItem writes each row's position
 * into the item view's tag. The click handler reads that tag and passes that institution's URL to
 * the listener.
 */
package com.beldavex.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldavex.live.R;
import com.beldavex.live.bean.MyBean.CooperationSchoolBean;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.widget.LoadUrlImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeInstitutionAdapter extends RecyclerView.Adapter<HomeInstitutionAdapter.InstitutionViewHolder> {

    private Context context;
    /**
     * Package-private list shared by bindItem and the click handler in InstitutionViewHolder.
     */
    List<CooperationSchoolBean> institutions;
    private InstitutionClickListener institutionClickListener;

    public HomeInstitutionAdapter(Context context) {
        this.context = context;
        institutions = new ArrayList<>();
    }

    @Override
    public InstitutionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InstitutionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_fragment, parent, false));
    }

    @Override
    public void onBindViewHolder(InstitutionViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(InstitutionViewHolder holder, int position) {
        CooperationSchoolBean bean = institutions.get(position);
        holder.nameText.setText(bean.getInstitutionName());
        holder.logoImage.setImageLoadUrl(bean.getInstitutionLogo());
        // The click handler reads this position back to find the institution.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return institutions.size();
    }

    public void addInstitutions(List<CooperationSchoolBean> mSchools) {
        // Appends without clearing. Two calls with 3 institutions each give 6 rows.
        // notifyDataSetChanged rebinds all rows, so the position tags stay current.
        institutions.addAll(mSchools);
        notifyDataSetChanged();
    }

    public class InstitutionViewHolder extends RecyclerView.ViewHolder {

        private LoadUrlImageView logoImage;
        private TextView nameText;

        public InstitutionViewHolder(View itemView) {
            super(itemView);
            this.logoImage = (LoadUrlImageView) itemView.findViewById(R.id.iv_logo);
            this.nameText = (TextView) itemView.findViewById(R.id.tv_school_name);
            // Bold is applied once when the holder is created, because it holds for every row this
            // holder later shows.
            UiUtils.setBoldText(nameText, true);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (institutionClickListener != null) {
                        Integer pos = (Integer) v.getTag();
                        String url = institutions.get(pos).getUrl();
                        // The URL is passed without a check, so the listener may receive null or
                        // an empty string.
                        institutionClickListener.onInstitutionClick(url);
                    }
                }
            });
        }
    }

    public void setOnInstitutionClickListener(InstitutionClickListener listener) {
        institutionClickListener = listener;
    }

    public interface InstitutionClickListener {
        void onInstitutionClick(String url);
    }
}
