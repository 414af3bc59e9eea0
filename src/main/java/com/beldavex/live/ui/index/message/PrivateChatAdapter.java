/*
 * Adapts a list of private-chat users for a ListView, drawing each row with an avatar, a gender
 * icon, the nickname, the last message and an unread marker. Rows are recycled through a
 * ViewHolder kept in the view's tag. The adapter reads the list it was given directly, so changes
 * to that list appear after the ListView is told the data changed.
 */
package com.beldavex.live.ui.index.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.bean.PrivateChatUserBean;
import com.beldavex.live.utils.CountdownUtils;
import com.beldavex.live.utils.LiveUtils;
import com.beldavex.live.widget.CircleImageView;

import java.util.ArrayList;

public class PrivateChatAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The same list instance the caller passed in, so the count and the rows follow its current
     * contents.
     */
    private ArrayList<PrivateChatUserBean> users;

    public PrivateChatAdapter(LayoutInflater inflater, ArrayList<PrivateChatUserBean> users) {
        this.inflater = inflater;
        this.users = users;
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
        // The row position doubles as the id, so ids shift when users are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder in the tag, so the findViewById lookups run
        // only once for each created row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_private_chat, null);
            holder = new ViewHolder();
            holder.avatarView = (CircleImageView) convertView.findViewById(R.id.cv_userHead);
            holder.sexIcon = (ImageView) convertView.findViewById(R.id.tv_item_usex);
            holder.levelIcon = (ImageView) convertView.findViewById(R.id.tv_item_ulevel);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_item_uname);
            holder.lastMsgText = (TextView) convertView.findViewById(R.id.tv_item_last_msg);
            holder.unreadDot = (ImageView) convertView.findViewById(R.id.iv_unread_dot);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PrivateChatUserBean user = users.get(position);
        // Every view is set on each call, including the ones that get hidden, so a recycled row
        // keeps nothing from the user it showed before.
        CountdownUtils.loadImage(App.getInstance(), holder.avatarView, user.getAvatar_thumb(), 0);
        holder.sexIcon.setImageResource(LiveUtils.getGenderDrawable(user.getSex()));
        // The level icon is hidden for every row.
        holder.levelIcon.setVisibility(View.GONE);
        holder.nameText.setText(user.getUser_nicename());
        holder.lastMsgText.setText(user.lastMessage);
        // The dot is visible only while the user has unread messages.
        holder.unreadDot.setVisibility(user.unreadMessage ? View.VISIBLE : View.GONE);
        return convertView;
    }

    private class ViewHolder {
        CircleImageView avatarView;

        ImageView sexIcon;
        ImageView levelIcon;
        ImageView unreadDot;

        TextView nameText;
        TextView lastMsgText;
    }
}
