/*
 * Shows a dialog listing categories parsed from a JSON array saved in preferences. When a category
 * is tapped, it stores the category's name and id, posts them as a category event on the event
 * bus, and closes. onCreateView binds the view, registers with the bus and builds the list, and
 * onDestroy unregisters. The dialog also subscribes to the event type it posts, so its own
 * selection reaches its handler while it is still registered.
 */
package com.beldavex.live.ui.index;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beldavex.live.R;
import com.beldavex.live.adapter.CataAdapter;
import com.beldavex.live.bean.MyBean.TypeBean;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.PrefsUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectCataDialog extends DialogFragment {

    @BindView(R.id.rv_cata)
    RecyclerView mRvCata;
    /**
     * Host activity, captured in onCreateView and used as the context for the list's layout
     * manager.
     */
    private FragmentActivity activity;
    /**
     * Parsed categories. The click handler indexes into this same list, so adapter positions map
     * one to one onto its entries.
     */
    private List<TypeBean> typeList;

    public SelectCataDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout_* attributes of the root view are not applied.
        View view = inflater.inflate(R.layout.dialog_choose_cata, null);
        ButterKnife.bind(this, view);
        // Registration is needed for the @Subscribe method below to receive events and is released
        // in onDestroy.
        EventBusUtils.register(this);
        activity = getActivity();
        initData();
        return view;
    }

    private void initData() {
        // Together with the key listener below, this stops outside touches and the back key from
        // closing the dialog, which leaves selecting an item as the way out.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Returning true consumes both the down and up events of the back key, so the
                    // default cancel never runs.
                    return true;
                } else {
                    return false;
                }
            }
        });

        loadCatagoryTypes();
    }

    private void loadCatagoryTypes() {
        String json_type= PrefsUtils.getValue("catagory_type");
        // With no saved JSON no adapter is set and the list shows nothing.
        if (!TextUtils.isEmpty(json_type)){
            Gson gson = new Gson();
            java.lang.reflect.Type type = new TypeToken<List<TypeBean>>() {
            }.getType();
            typeList=gson.fromJson(json_type,type);
            // The log line reads index 1, so it runs only for lists of at least two entries.
            if (typeList != null && typeList.size() > 1) {
                AppLogger.logDebug("LrcView","mCataTypeList:"+typeList.get(1).type_class);
            }
            CataAdapter adapter=new CataAdapter(R.layout.item_catatype,typeList);
            adapter.openLoadAnimation();
            mRvCata.setLayoutManager(new LinearLayoutManager(activity));
            mRvCata.setAdapter(adapter);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    TypeBean typeBean=typeList.get(position);
                    // Both values are stored before the event is posted, so anything that reads
                    // these keys on receiving it sees the new selection.
                    PrefsUtils.saveValue("select_cata_type_name",typeBean.type_class);
                    PrefsUtils.saveValue("select_cata_type",typeBean.type_id);
                    EventBusUtils.post(new Event.CatagoryEvent(typeBean.type_id,typeBean.type_class));
                    SelectCataDialog.this.dismiss();
                }
            });
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCatagoryEvent(Event.CatagoryEvent event) {
        AppLogger.logDebug("LrcView","onCatagoryEvent:"+event.type_id);
    }
}
