/*
 * Shows recommended classes in adapter_recommend_class rows. Each row has a teacher image, Chinese
 * and English names, an intro and a detail text. Taps on the image, the whole row, the pay area
 * and the detail view are registered as child clicks, so they reach whatever child-click listener
 * is set on the base adapter. The context given at construction is used to load the image.
 */
package com.beldavex.live.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.beldavex.live.R;
import com.beldavex.live.bean.RecommendBean;
import com.beldavex.live.utils.UiUtils;

import java.util.List;

public class RecommendClassAdapter extends BaseQuickAdapter {

  private Context context;
  private RecommendClassAdapter.OnRecommendClickListener listener;
  private Gson gson = new Gson();

  @Override
  protected void convert(BaseViewHolder helper, Object item) {
    bindRecommend(helper, (RecommendBean) item);
  }

  /**
   * A null list is accepted, as the annotation states.
   */
  public RecommendClassAdapter(@Nullable List<RecommendBean> data, Context context) {
    super(R.layout.adapter_recommend_class, data);
    this.context = context;

  }

  protected void bindRecommend(final BaseViewHolder helper, RecommendBean item) {
    helper.addOnClickListener(R.id.iv_teacher_img);

    ImageView iv_teacher_img = helper.getView(R.id.iv_teacher_img);
    UiUtils.loadImage(context, item.image, iv_teacher_img);
    helper.setText(R.id.tv_recommend_class_cn, item.name_ch)
            .setText(R.id.tv_recommend_class_en, item.name_en)
            .setText(R.id.tv_recommend_class_tp, item.intro)
            .setText(R.id.tv_recommend_class_time_tp, item.detail);
    helper.addOnClickListener(R.id.rl_recommend_class);
    helper.addOnClickListener(R.id.ll_recommend_pay);
    helper.addOnClickListener(R.id.v_show_detail);
  }

  public void setListener(RecommendClassAdapter.OnRecommendClickListener listener) {
    this.listener = listener;
  }


  public interface OnRecommendClickListener {
    void onRecommendClick(int position);
  }
}
