/*
 * Builds the gift panel entirely in code. onCreateDialog creates the grid and starts an
 * asynchronous fetch that refills the gifts list. A tap records selectedGift and highlights that
 * cell, and the send button hands off to sendSelected. The fetched list and the selection are the
 * only state kept between these steps.
 */
package com.beldavex.live.ui.live;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.beldavex.live.R;
import com.beldavex.live.adapter.GiftAdapter;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.GiftBean;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import callback.ApiCallback;

/**
 * The gift panel of the player: a grid of the gifts the server offers; the tapped one becomes
 * selectedGift and the send button posts an Event.VideoEvent (action 0, the gift and a count of 1),
 * which the player sends to the room.
 */
public class GiftListDialogFragment extends DialogFragment {

    /**
     * Null until the user taps a cell; it holds the GiftBean at that grid position, not a copy.
     */
    public GiftBean selectedGift;
    /**
     * Filled in place by the fetch callback (cleared, then refilled), and the adapter is notified
     * afterwards, so the grid shows nothing until the server answers.
     */
    private final List<GiftBean> gifts = new ArrayList<>();

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.dialog_endlive);
        // Android requires this before setContentView, which comes later in this method; otherwise
        // the title feature can no longer be removed.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFF5F5F5);
        GridView grid = new GridView(requireContext());
        grid.setNumColumns(4);
        grid.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        final GiftAdapter adapter = new GiftAdapter(gifts, getLayoutInflater());
        grid.setAdapter(adapter);
        ApiClient.getInstance().getGiftList(this, new ApiCallback(requireContext()) {
            @Override
            public void onSuccess(JSONArray info) {
                super.onSuccess(info);
                // Clearing first means a repeated answer replaces the list rather than appending
                // duplicates.
                gifts.clear();
                gifts.addAll(SimpleActivity.gson.<List<GiftBean>>fromJson(info.toString(), new TypeToken<List<GiftBean>>() {
                }.getType()));
                adapter.notifyDataSetChanged();
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position is used directly as an index into gifts, so the adapter must
                // show the list in the same order.
                selectedGift = gifts.get(position);
                // the chosen gift is marked
                for (int i = 0; i < parent.getChildCount(); i++) {
                    // Only the children currently on screen are recoloured: the tapped one gets
                    // the highlight and every other one gets 0 (transparent).
                    parent.getChildAt(i).setBackgroundColor(parent.getChildAt(i) == view ? 0xFFBBDEFB : 0);
                }
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        TextView send = new TextView(requireContext());
        send.setText(R.string.OK);
        send.setTextColor(0xFFFFFFFF);
        send.setBackgroundColor(getResources().getColor(R.color.maincolor));
        send.setGravity(Gravity.CENTER);
        send.setPadding(0, 24, 0, 24);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSelected();
            }
        });
        root.addView(send);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // 260 is in dp and is turned into pixels through the screen density; for example,
            // density 3 gives 780 px.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (260 * getResources().getDisplayMetrics().density));
        }
        return dialog;
    }

    /** Nothing is sent until a gift is chosen. */
    private void sendSelected() {
        if (selectedGift == null) {
            return;
        }
        Event.VideoEvent event = new Event.VideoEvent();
        event.action = 0;
        // data[0] is the gift as JSON and data[1] is the count as a string, always "1" from this
        // panel.
        event.data = new String[]{SimpleActivity.gson.toJson(selectedGift), "1"};
        EventBus.getDefault().post(event);
        // Allows dismissing even after the host's state has been saved, which plain dismiss()
        // would reject with an exception.
        dismissAllowingStateLoss();
    }
}
