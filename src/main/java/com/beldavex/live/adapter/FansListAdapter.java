/*
 * Fills the rows of a follow/fans list from a list of UserBean, reusing row views through a holder
 * kept in each view's tag. Each row shows avatar, gender icon, nickname, signature and a follow
 * button, and hides the button on the logged-in user's own row. Tapping the button sends a
 * setAttention request. On success the callback flips the user's isattention flag between "1" and
 * "0" and restyles the button. Keeping the bean and the view in step this way means a later rebind
 * of the same row shows the same state.
 */
package com.beldavex.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import api.ApiClient;
import callback.ApiCallback;

import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.utils.CountdownUtils;
import com.beldavex.live.utils.LiveUtils;
import com.beldavex.live.utils.StringUtils;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.widget.BlackTextView;
import com.beldavex.live.widget.CircleImageView;

import java.util.List;

import org.json.JSONArray;

//FansList Adapter
public class FansListAdapter extends BaseAdapter {
    /**
     * Held by reference from the constructor; getCount, getItem and getView all read this same
     * list.
     */
    private List<UserBean> users;
    private LayoutInflater    inflater;
    private Context           context;

    public FansListAdapter (List<UserBean> users, LayoutInflater inflater, Context context) {
        this.users = users;
        this.inflater = inflater;
        this.context = context;
    }

    @Override
    public int getCount () {
        return users.size();
    }

    @Override
    public Object getItem (int position) {
        return users.get(position);
    }

    @Override
    public long getItemId (int position) {
        // The id is just the position, so ids are not stable when items are inserted or removed.
        return position;
    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up only when a new row is inflated; a recycled row gets them back
        // from the tag, so the tag must always be a ViewHolder.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.item_attention_fans, null);
            holder = new ViewHolder();
            holder.avatar =
                convertView.findViewById(R.id.cv_userHead);
            holder.sex = convertView.findViewById(R.id.tv_item_usex);
            holder.level = convertView.findViewById(R.id.tv_item_ulevel);
            holder.nickname = convertView.findViewById(R.id.tv_item_uname);
            holder.signature = convertView.findViewById(R.id.tv_item_usign);
            holder.followButton =
                convertView.findViewById(R.id.btn_item_attention);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        final UserBean user = users.get(position);
        CountdownUtils.loadImage(App.getInstance(), holder.avatar, user.getAvatar(), 0);

        // The button is set back to VISIBLE in the other branch because a recycled row may still
        // carry GONE from another user's row.
        if (App.getInstance().getUid().equals(user.getUid())){
            holder.followButton.setVisibility(View.GONE);
        }else{
            holder.followButton.setVisibility(View.VISIBLE);
        }
        holder.sex.setImageResource(LiveUtils.getGenderDrawable(user.getSex()));
        // Only the value 1 counts as followed; any other value is shown as not followed.
        final int isatt = StringUtils.toInt(user.getIsattention());
        if (isatt == 1){
            holder.followButton.setText(UiUtils.getStringById(R.string.alreadyfollow));
            holder.followButton.setBackgroundResource(R.drawable.shape_followed);
        }else{
            holder.followButton.setText(UiUtils.getStringById(R.string.following));
            holder.followButton.setBackgroundResource(R.drawable.shape_following);
        }
        // The level icon is hidden on every row.
        holder.level.setVisibility(View.GONE);
        holder.nickname.setText(user.getUser_nicename());
        holder.signature.setText(user.getSignature());
        // Attention or 去关注
        holder.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (final View v) {
                ApiClient.getInstance().setAttention(App.getInstance().getUid(), user.getUid(), App.getInstance().getToken(), context, new ApiCallback(context) {
                    @Override
                    public void onSuccess(JSONArray array) {
                        super.onSuccess(array);
                        // v is the clicked button, and findViewById on a view matching the id
                        // returns that view itself, so this is the same button.
                        Button button = (Button) v.findViewById(R.id.btn_item_attention);
                        // The flag is re-read when the response arrives, not taken from bind time,
                        // so the toggle follows the bean's current state; e.g. "1" becomes "0" and
                        // the button shows the "following" text and style.
                        final int isatt1 = StringUtils.toInt(user.getIsattention());
                        if (isatt1 == 1){
                            user.setIsattention("0");
                            button.setText(UiUtils.getStringById(R.string.following));
                            button.setBackgroundResource(R.drawable.shape_following);
                        }else {
                            user.setIsattention("1");
                            button.setText(UiUtils.getStringById(R.string.alreadyfollow));
                            button.setBackgroundResource(R.drawable.shape_followed);
                        }
                    }
                });

            }
        });

        return convertView;
    }

    /**
     * Caches the row's child views so getView avoids repeated findViewById calls on recycled rows.
     */
    private class ViewHolder{
        public CircleImageView avatar;
        public ImageView          sex;
        public ImageView        level;
        public Button    followButton;
        public BlackTextView  nickname;
        public BlackTextView  signature;

    }
}
