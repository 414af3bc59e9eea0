/*
 * Shows SchoolListBean items in adapter_my_school rows. Each row's name comes from the Chinese or
 * the English field, chosen by the app language read at bind time. It also exposes a selected
 * position and id, starting at -1 and "-1", which this class only returns.
 */
package com.beldavex.live.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldavex.live.R;
import com.beldavex.live.bean.SchoolListBean;
import com.beldavex.live.utils.LanguageUtils;

import java.util.List;

public class MySchoolAdapter extends BaseQuickAdapter {
  private String selectedId = "-1";
  private boolean editMode;
  private int selectedPosition = -1;

  @Override
  protected void convert(BaseViewHolder helper, Object item) {
    // Assumes every list item is a SchoolListBean; any other type throws ClassCastException here.
    bindSchoolName(helper, (SchoolListBean) item);
  }

  public MySchoolAdapter(@Nullable List data) {
    super(R.layout.adapter_my_school, data);
  }

  protected void bindSchoolName(BaseViewHolder helper, SchoolListBean item) {
    String currentLanguage = LanguageUtils.getLanguage(mContext);
    String language;
    // The language is read on every bind, so rows rebound after a language change show the new
    // name. "zh" uses name, while "en" and any other code fall back to name_en.
    switch (currentLanguage) {
      case "zh":
        language = item.name;
        break;
      case "en":
        language = item.name_en;
        break;
      default:
        language = item.name_en;
    }
    helper.setText(R.id.tv_my_school_name, language);
  }

  public int getSelectedPosition() {
    return selectedPosition;
  }

  public String getSelectedId() {
    return selectedId;
  }

  public void setEditMode(boolean editMode) {
    this.editMode = editMode;
  }

}
