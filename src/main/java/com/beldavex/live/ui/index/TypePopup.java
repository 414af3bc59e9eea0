/*
 * Shows a popup list of filter types for one of three categories (course, group or level), read
 * from a JSON object cached in preferences. Tapping a row records the chosen position and its
 * English and Chinese names under keys that are separate for each category and each source page,
 * redraws the list and notifies a listener. The constructor loads the cached data, picks the list
 * for the current category, then builds the adapter before the click handling, because
 * setupItemClick needs the adapter. updateType reuses one popup for another category or page by
 * swapping the adapter's data.
 */
package com.beldavex.live.ui.index;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.beldavex.live.R;
import com.beldavex.live.adapter.AllTypeAdapter;
import com.beldavex.live.bean.MyBean.AllTypeBean;
import com.beldavex.live.utils.PrefsUtils;
import com.beldavex.live.utils.TypeFilterPrefs;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class TypePopup extends BasePopupWindow {
    public static final String COURSE_FRAG = "course_frag";
    public static final String HOT_FRAG = "hot_frag";
    public static final int TYPE_COURSE = 1024;
    public static final int TYPE_GROUP = 1025;
    public static final int TYPE_LEVEL = 1026;

    private AllTypeAdapter adapter;
    private int type = TYPE_COURSE; //课程1024 小组1025 级别1026
    private String fragTag = HOT_FRAG; // 来源页tag：HOT_FRAG 或 COURSE_FRAG

    /**
     * Starts as an empty list so the adapter still gets a list when the cached data is missing or
     * unreadable.
     */
    private List<AllTypeBean.InfoBean.TypeBean> types = new ArrayList<>();
    private Context context;
    private RecyclerView recyclerView;
    private OnTypeSelectListener listener;
    private AllTypeBean allTypeBean;

    /**
     * Base constructor. Callers use the three-argument constructor, which sizes the popup to wrap
     * its content.
     */
    private TypePopup(Activity context, int width, int height) {
        super(context, width, height);
    }

    public TypePopup(Activity context, int type, String fragTag) {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        this.type = type;
        this.fragTag = fragTag;
        // Looked up in the popup_all_type content view supplied by onCreateContentView.
        recyclerView = (RecyclerView) findViewById(R.id.rv_all_type);
        loadAllTypes();
        // If nothing was saved or parsing failed, types stays the empty list.
        if (allTypeBean != null) {
            types = currentTypes();
        }
        setupRecyclerView();
        setupItemClick();
        setAllowDismissWhenTouchOutside(true);
    }

    private void loadAllTypes() {
        try {
            Gson gson = new Gson();
            // A malformed value is caught below and leaves allTypeBean null, so no exception
            // escapes the constructor.
            allTypeBean = gson.fromJson(PrefsUtils.getValue("all_type"), AllTypeBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupRecyclerView() {
        adapter = new AllTypeAdapter(types);
        adapter.setTypeAndSource(type, fragTag);
        adapter.openLoadAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    private void setupItemClick() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                recordItemClick(position);
                // Redraws every row once the new choice is stored.
                TypePopup.this.adapter.notifyDataSetChanged();
                if (listener != null) {
                    // The listener gets only the category code, not the tapped position.
                    listener.onTypeSelected(type);
                }
            }
        });
    }

    public void updateType(int type, String fragTag) {
        // Tries loading again in case the cache was empty when the popup was built.
        if(allTypeBean == null) loadAllTypes();
        this.type = type;
        this.fragTag = fragTag;
        adapter.setTypeAndSource(this.type, this.fragTag);
        if (allTypeBean != null) {
            types = currentTypes();
        }
        // If the data is still unavailable, the previous list is shown again under the new
        // category and page.
        adapter.setNewData(types);
    }

    private void recordItemClick(int position) {
        // Any tag other than HOT_FRAG writes the Course-page keys, and fragTag must be non-null
        // here. Example: COURSE_FRAG with TYPE_GROUP at position 2 stores "2" as the group
        // position, plus that row's Chinese and English names.
        if (fragTag.equals(HOT_FRAG)) {
            // Unknown type codes store nothing, although currentTypes shows the course list for
            // them.
            switch (type) {
                case TYPE_COURSE:
                    TypeFilterPrefs.setCourseTypePositionHot(String.valueOf(position));
                    TypeFilterPrefs.setCourseTypeCurrEnHot(types.get(position).name_en);
                    TypeFilterPrefs.setCourseTypeCurrCnHot(types.get(position).name_ch);
                    break;
                case TYPE_GROUP:
                    TypeFilterPrefs.setGroupTypePositionHot(String.valueOf(position));
                    TypeFilterPrefs.setGroupTypeCurrCnHot(types.get(position).name_ch);
                    TypeFilterPrefs.setGroupTypeCurrEnHot(types.get(position).name_en);
                    break;
                case TYPE_LEVEL:
                    TypeFilterPrefs.setLevelTypePositionHot(String.valueOf(position));
                    TypeFilterPrefs.setLevelTypeCurrCnHot(types.get(position).name_ch);
                    TypeFilterPrefs.setLevelTypeCurrEnHot(types.get(position).name_en);
                    break;
                default:
                    break;
            }
        } else {
            switch (type) {
                case TYPE_COURSE:
                    TypeFilterPrefs.setCourseTypePositionCourse(String.valueOf(position));
                    TypeFilterPrefs.setCourseTypeCurrEnCourse(types.get(position).name_en);
                    TypeFilterPrefs.setCourseTypeCurrCnCourse(types.get(position).name_ch);
                    break;
                case TYPE_GROUP:
                    TypeFilterPrefs.setGroupTypePositionCourse(String.valueOf(position));
                    TypeFilterPrefs.setGroupTypeCurrCnCourse(types.get(position).name_ch);
                    TypeFilterPrefs.setGroupTypeCurrEnCourse(types.get(position).name_en);
                    break;
                case TYPE_LEVEL:
                    TypeFilterPrefs.setLevelTypePositionCourse(String.valueOf(position));
                    TypeFilterPrefs.setLevelTypeCurrCnCourse(types.get(position).name_ch);
                    TypeFilterPrefs.setLevelTypeCurrEnCourse(types.get(position).name_en);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Maps the category code to its list in the cached data, and any unknown code falls back to
     * the course list. Needs allTypeBean to be non-null, which each caller checks first.
     */
    private List<AllTypeBean.InfoBean.TypeBean> currentTypes() {
        List<AllTypeBean.InfoBean.TypeBean> typeList = null;
        switch (type) {
            case TYPE_COURSE:
                typeList = allTypeBean.info.type_course;
                break;
            case TYPE_GROUP:
                typeList = allTypeBean.info.type_group;
                break;
            case TYPE_LEVEL:
                typeList = allTypeBean.info.type_level;
                break;
            default:
                typeList = allTypeBean.info.type_course;
                break;
        }
        return typeList;
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_all_type);
    }

    public void setOnTypeSelectListener(OnTypeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Called after each row tap with the popup's current category code.
     */
    public interface OnTypeSelectListener {
        void onTypeSelected(int type);
    }
}
