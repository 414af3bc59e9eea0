/*
 * Shows a list of users, each row with an avatar, a sex icon, a nickname and a signature, backed
 * by the list passed to the constructor. getView reuses recycled rows through a holder stored in
 * the view's tag, then rebinds every field from the bean at that position, so nothing from a
 * previous row survives. The adapter keeps the caller's list reference and getCount reads its size
 * on each call, so the caller changes the list and then notifies.
 */
package com.beldavex.live.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.bean.ManageListBean;
import com.beldavex.live.utils.CountdownUtils;
import com.beldavex.live.widget.BlackTextView;
import com.beldavex.live.widget.CircleImageView;

import java.util.List;

public class ManageListAdapter extends BaseAdapter {
    private List<ManageListBean> beans;
    private LayoutInflater inflater;

    public ManageListAdapter(List<ManageListBean> beans, LayoutInflater inflater) {
        this.beans = beans;
        this.inflater = inflater;
    }


    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ManageListHolder holder;
        // Only a freshly inflated row runs findViewById; the holder saved with setTag lets later
        // binds of a recycled row skip those lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_attention_fans, null);
            holder = new ManageListHolder();

            holder.avatarView = (CircleImageView) convertView.findViewById(R.id.cv_userHead);
            holder.sexIcon = (ImageView) convertView.findViewById(R.id.tv_item_usex);
            holder.levelIcon = (ImageView) convertView.findViewById(R.id.tv_item_ulevel);
            holder.nameText = (BlackTextView) convertView.findViewById(R.id.tv_item_uname);
            holder.signText = (BlackTextView) convertView.findViewById(R.id.tv_item_usign);
            holder.attentionButton = (Button) convertView.findViewById(R.id.btn_item_attention);

            convertView.setTag(holder);
        }else{
            holder = (ManageListHolder) convertView.getTag();
        }

        ManageListBean bean = beans.get(position);

        CountdownUtils.loadImage(App.getInstance(),holder.avatarView,bean.getAvatar(),0);
        // A sex value of 1 picks the male drawable; any other value, including 0 or an unknown
        // code, picks the female one.
        holder.sexIcon.setImageResource(bean.getSex() == 1 ? R.drawable.global_male : R.drawable.global_female);
        // The row layout has an attention button and a level icon that this list does not show;
        // they are hidden on every bind rather than only on inflation, which also covers reused
        // rows.
        holder.attentionButton.setVisibility(View.GONE);
        holder.levelIcon.setVisibility(View.GONE);

        holder.nameText.setText(bean.getUser_nicename());
        holder.signText.setText(bean.getSignature());
        return convertView;
    }

    private class ManageListHolder{
        public CircleImageView avatarView;
        public ImageView sexIcon;
        public ImageView levelIcon;
        public BlackTextView nameText, signText;
        public Button attentionButton;
    }
}
