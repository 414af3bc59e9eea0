/*
 * Renders chat messages in a ListView. Each row shows the sender's nick as a clickable span
 * without an underline, then the message text, on a background chosen by the bean's isHaveBack
 * flag. Inflated rows are reused through a ChatViewHolder kept in the view tag. setChats only
 * swaps the list reference and does not notify, so the caller has to trigger the refresh. A tap on
 * a nick reaches the optional ChatClickListener with that row's position.
 */
package com.beldavex.live.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.orhanobut.logger.Logger;
import com.beldavex.live.R;
import com.beldavex.live.bean.ChatBean;
import com.beldavex.live.widget.BlackTextView;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * The list starts empty, so getCount() works before setChats is called. Passing null to
     * setChats would make getCount() fail.
     */
    private List<ChatBean> chats = new ArrayList<>();
    private static final String TAG = "ChatListAdapter";
    private ChatClickListener clickListener;

    public ChatAdapter(Context context, LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void setChats(List<ChatBean> mChats) {
        this.chats = mChats;
    }

    @Override
    public int getCount() {
        return chats.size();
    }

    @Override
    public Object getItem(int position) {
        return chats.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ChatViewHolder viewHolder = null;
        if (convertView == null) {
            // A new holder is made only when a row is first inflated. Recycled rows take their
            // holder from the tag.
            convertView = inflater.inflate(R.layout.item_live_chat, null);
            viewHolder = new ChatViewHolder();
            viewHolder.contentLayout = (LinearLayout) convertView.findViewById(R.id.ll_item_chat_content);
            viewHolder.userNickText = (BlackTextView) convertView.findViewById(R.id.tv_chat_1);
            viewHolder.contentText = (BlackTextView) convertView.findViewById(R.id.tv_chat_2);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChatViewHolder) convertView.getTag();
        }

        ChatBean chatBean = chats.get(position);
        SpannableStringBuilder spannableString = chatBean.getUserNick();
        try {
            // The span covers the whole nick, from 0 to its length. If the nick is null, length()
            // throws inside this try and the error is only logged, so the row still binds.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // Exceptions thrown by the listener are printed and swallowed, so a tap on
                        // a nick cannot crash the list.
                        try {
                            clickListener.onItemClick(v, position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Turns off the default link underline so the nick keeps the look of plain
                    // text.
                    ds.setUnderlineText(false);
                }
            }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            Log.d("devtag",e.toString());
        }
        // ClickableSpan only receives taps when the TextView has a LinkMovementMethod.
        viewHolder.userNickText.setMovementMethod(LinkMovementMethod.getInstance());
        viewHolder.userNickText.setText(spannableString);
        Logger.d((Object) ("userNick"+spannableString));


        Logger.d((Object) ("getSendChatMsg"+chatBean.getSendChatMsg()));
        viewHolder.contentText.setText(chatBean.getSendChatMsg());

        // Both branches set a background, so a recycled row never keeps the previous message's
        // background.
        if (chatBean.isHaveBack) {
            viewHolder.contentLayout.setBackgroundResource(R.drawable.shape_live_chat_back);
        } else {
            viewHolder.contentLayout.setBackgroundResource(R.drawable.shape_live_chat_back_none);
        }

        return convertView;
    }


    /**
     * Caches the three child views that are looked up once per inflated row.
     */
    protected class ChatViewHolder {
        BlackTextView userNickText, contentText;
        LinearLayout contentLayout;
    }

    public interface ChatClickListener {
        void onItemClick(View v, int position);
    }

    public void setOnItemClickListener(ChatClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
