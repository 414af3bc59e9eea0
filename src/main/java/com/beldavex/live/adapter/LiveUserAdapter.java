/*
 * RecyclerView adapter that shows one avatar per user and forwards avatar taps to an optional
 * listener. onCreateViewHolder and onBindViewHolder delegate to the public createHolder and
 * bindHolder. setUsers swaps the whole list and refreshes every item.
 */
package com.beldavex.live.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.beldavex.live.R;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.widget.AvatarView;

import java.util.ArrayList;
import java.util.List;

public class LiveUserAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty so getItemCount returns 0 until setUsers is called.
     */
    private List<UserBean>                    users            =
        new ArrayList<>();

    private LayoutInflater                    inflater;
    private OnItemClickListener itemClickListener =
        null;

    protected class LiveUserHolder extends RecyclerView.ViewHolder {
        public AvatarView avatar;


        public LiveUserHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.av_userHead);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only place holders are made and it returns
        // LiveUserHolder.
        bindHolder((LiveUserHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    public interface OnItemClickListener {
        void onItemClick(View view,int position);
    }

    public LiveUserAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void setUsers(List<UserBean> users) {
        // The caller's list is kept as is, not copied, and notifyDataSetChanged redraws all items.
        this.users = users;
        this.notifyDataSetChanged();
    }



    public LiveUserHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false applies the parent's layout params
        // while leaving attachment to RecyclerView.
        return new LiveUserHolder(inflater.inflate(R.layout.item_live_user_list, parent, false));
    }

    public void bindHolder(LiveUserHolder holder, final int position) {
        UserBean userBean = users.get(position);
        String avatar = userBean.getAvatar();
        holder.avatar.setAvatarUrl(userBean.getAvatar());
        // The listener field is checked at click time, so a listener set after binding still
        // receives taps; with none set, taps are ignored.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener!=null){
                    itemClickListener.onItemClick(v,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
