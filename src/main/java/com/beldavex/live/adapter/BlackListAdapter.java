/*
 * Feeds a ListView of blocked users from a caller-supplied list of UserBean. It inflates
 * item_black_info rows and reuses recycled rows through a ViewHolder kept in each row's tag. Each
 * row shows the thumbnail avatar, a gender icon chosen by LiveUtils, the nickname and the
 * signature, and the level icon is always hidden.
 */
package com.beldavex.live.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.utils.CountdownUtils;
import com.beldavex.live.utils.LiveUtils;
import com.beldavex.live.widget.BlackTextView;
import com.beldavex.live.widget.CircleImageView;

import java.util.List;

public class BlackListAdapter extends BaseAdapter {

    /**
     * Held as given, not copied; getCount and getView read it on every call, so its current size
     * bounds every position the list asks for.
     */
    private List<UserBean> users;
    private LayoutInflater inflater;

    public BlackListAdapter(List<UserBean> users, LayoutInflater inflater) {
        super();
        this.users = users;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a freshly inflated row has its children looked up. A recycled row already carries
        // its ViewHolder in its tag, which saves repeated findViewById calls on scroll.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_black_info, null);
            viewHolder = new ViewHolder();
            viewHolder.avatar = (CircleImageView) convertView.findViewById(R.id.cv_userHead);
            viewHolder.sexIcon = (ImageView) convertView.findViewById(R.id.tv_item_usex);
            viewHolder.levelIcon = (ImageView) convertView.findViewById(R.id.tv_item_ulevel);
            viewHolder.nameText = (BlackTextView) convertView.findViewById(R.id.tv_item_uname);
            viewHolder.signText = (BlackTextView) convertView.findViewById(R.id.tv_item_usign);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        UserBean user = users.get(position);
        CountdownUtils.loadImage(App.getInstance(), viewHolder.avatar, user.getAvatar_thumb(), 0);
        viewHolder.sexIcon.setImageResource(LiveUtils.getGenderDrawable(user.getSex()));
        // Hidden on every bind, recycled rows included, so no level ever shows in this list.
        viewHolder.levelIcon.setVisibility(View.GONE);
        viewHolder.nameText.setText(user.getUser_nicename());
        viewHolder.signText.setText(user.getSignature());
        return convertView;
    }

    /**
     * Caches the five child views of one row, so rebinding only sets values.
     */
    private class ViewHolder {
        public CircleImageView avatar;
        public ImageView sexIcon;
        public ImageView levelIcon;
        public BlackTextView nameText;
        public BlackTextView signText;
    }

}
