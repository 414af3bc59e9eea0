/*
 * RecyclerView adapter for a list of school classes showing Chinese and English names, with a row
 * highlighted when its id equals the id passed to setSelectedId. Each bind stores the position in
 * the row's tag, and the click listener set once in the holder reads that tag to find the bean,
 * then reports its names and position to the registered SchoolClickListener. Highlighting depends
 * only on selectedId, so the caller sets it after a selection to move the highlight.
 */
package com.beldavex.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldavex.live.R;
import com.beldavex.live.bean.HomeClassBean;

import java.util.List;

public class SchoolClassAdapter extends RecyclerView.Adapter<com.beldavex.live.adapter.SchoolClassAdapter.SchoolHolder> {
    private Context context;
    List<HomeClassBean> classes;
    private SparseBooleanArray selectedMap;
    private SchoolClickListener clickListener;
    /**
     * Holds -1 until a row is clicked, then the last clicked position, which is passed to the
     * listener.
     */
    private int selectedPosition = -1;
    private String selectedId;

    public SchoolClassAdapter(Context context, List<HomeClassBean> classes) {
        this.context = context;
        this.classes = classes;
        selectedMap = new SparseBooleanArray();
    }

    @Override
    public SchoolHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(SchoolHolder holder, int position) {
        bindHolder(holder, position);
    }

    public SchoolHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; parent is still passed
        // so the layout params from the row XML apply.
        return new SchoolHolder(LayoutInflater.from(context).inflate(R.layout.item_school_fragment, parent, false));
    }

    public void bindHolder(SchoolHolder holder, final int position) {
        HomeClassBean bean = classes.get(position);
        holder.cnText.setText(bean.name_ch);
        holder.enText.setText(bean.name_en);

        // Until setSelectedId is given a non-null id, no row is highlighted.
        if (selectedId != null && selectedId.equals(bean.id)) {
            holder.container.setBackgroundResource(R.drawable.on_school_class);
        }else{
            holder.container.setBackgroundResource(R.drawable.off_school_class);
        }
        // The holder's click listener casts this Integer tag back to a position, so a row must be
        // bound before it can be clicked.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return classes.size();
    }

    /**
     * Redraws every row so the old highlight clears and the matching row, if any, lights up;
     * passing null clears all highlights.
     */
    public void setSelectedId(String id) {
        this.selectedId = id;
        notifyDataSetChanged();
    }


    public class SchoolHolder extends RecyclerView.ViewHolder {
        private TextView cnText, enText;
        private LinearLayout container;

        public SchoolHolder(View itemView) {
            super(itemView);
            this.cnText = (TextView) itemView.findViewById(R.id.tv_school_cn);
            this.enText = (TextView) itemView.findViewById(R.id.tv_school_en);
            this.container = (LinearLayout) itemView.findViewById(R.id.ll_school);

            // Set once per holder, not per bind. The position comes from the tag at click time, so
            // it follows whichever row the holder currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    if (clickListener != null){
                        HomeClassBean bean = classes.get(position);
                        String id = bean.name_ch;
                        String id_en = bean.name_en;
                        // A click is reported only when at least one of the two names is
                        // non-empty; nothing happens if no listener has been set.
                        if (!TextUtils.isEmpty(id) || !TextUtils.isEmpty(id_en)){
                            selectedPosition = position;
                            notifyDataSetChanged();
                            clickListener.onSchoolSelected(id,id_en,selectedPosition);
                        }
                    }
                }
            });
        }
    }

    public void setClickListener(SchoolClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface SchoolClickListener {
        void onSchoolSelected(String id,String id_en,int selectedPosition);
    }
}
