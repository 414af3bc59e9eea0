/*
 * Binds the user's joined school classes into item_myschoolclass rows. Each row gets several
 * texts, a logo loaded from a URL, a study progress bar with a percent label, a payment-type label
 * and a status badge. The adapter starts with no data, so items are supplied later through the
 * base adapter. Row taps go to an optional OnSchoolClassClickListener along with the row's current
 * layout position and item.
 */
package com.beldavex.live.adapter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldavex.live.R;
import com.beldavex.live.bean.MyBean.MyJoinSchoolClass;
import com.beldavex.live.utils.DataUtils;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.widget.LoadUrlImageView;

public class MySchoolClassAdapter extends BaseQuickAdapter {
  private OnSchoolClassClickListener listener;

  @Override
  protected void convert(BaseViewHolder helper, Object item) {
    bindSchoolClass(helper, (MyJoinSchoolClass.JoinSchoolClass) item);
  }

  public MySchoolClassAdapter() {
    super(R.layout.item_myschoolclass, null);
  }

  protected void bindSchoolClass(BaseViewHolder helper, MyJoinSchoolClass.JoinSchoolClass item) {
    // A new listener replaces the old one on each bind, so a recycled row always reports the item
    // it now shows. The position is read at click time through getLayoutPosition.
    helper.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onSchoolClassClick(helper.getLayoutPosition(), item);
        }
      }
    });
    helper.setText(R.id.tv_schoolclass_pl, item.getPushList())
            .setText(R.id.tv_schoolclass_ch, item.getNameCh())
            .setText(R.id.tv_schoolclass_en, item.getNameEn())
            .setText(R.id.tv_schoolclass_un, item.getUserNicename())
            .setText(R.id.tv_schoolclass_st, item.getStartTime())
            .setText(R.id.tv_schoolclass_vd, item.getValidDays());
    LoadUrlImageView classLogo = (LoadUrlImageView) helper.getView(R.id.iv_schoolclass_cl);
    classLogo.setImageLoadUrl(item.getClassLogo());
    ProgressBar pb_schoolclass = (ProgressBar) helper.getView(R.id.pb_schoolclass);
    // This single integer drives both the bar and the label. For example, 42 sets the bar to 42,
    // shows "42%", and picks shape_progress_round_color because 42 >= 5. Values 0 to 4 use
    // shape_progress_color instead.
    int progress = DataUtils.parseAmountCents(item.getStudyStatus());
    if (progress >= 5) {
      pb_schoolclass.setProgressDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.shape_progress_round_color));
    } else {
      pb_schoolclass.setProgressDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.shape_progress_color));
    }
    pb_schoolclass.setProgress(progress);
    TextView tv_study_progress = helper.getView(R.id.tv_study_progress);
    tv_study_progress.setText(progress + "%");

    // 公有 内属
    if (item.getPayType().equals("0")) {
      helper.setText(R.id.tv_schoolclass_pt, UiUtils.getStringById(R.string.publicPayment));
      helper.getView(R.id.tv_schoolclass_pt).setVisibility(View.VISIBLE);
    } else {
      helper.setText(R.id.tv_schoolclass_pt, UiUtils.getStringById(R.string.internalPayment));
      helper.getView(R.id.tv_schoolclass_pt).setVisibility(View.GONE);
    }

    // Drawables are loaded fresh on each bind, so setting bounds on the status icons never touches
    // another row's drawable.
    Resources res = mContext.getResources();
    Drawable drawable_lightgray = res.getDrawable(R.drawable.bg_schoolclass_lightgray);
    Drawable drawable_red = res.getDrawable(R.drawable.bg_schoolclass_red);
    Drawable drawable_gray = res.getDrawable(R.drawable.bg_schoolclass_gray);
    Drawable drawable_one = res.getDrawable(R.drawable.school_class_one);
    Drawable drawable_two = res.getDrawable(R.drawable.school_class_two);

    TextView tv_schoolclass_cs = helper.getView(R.id.tv_schoolclass_cs);

    // Status "0" is waiting and "1" is studying. The icons get explicit 50x50 bounds because
    // setCompoundDrawables draws nothing without bounds. Any other status counts as ending and
    // clears the icon, so a recycled row drops an old one.
    if (item.getClassStatus().equals("0")) {
      helper.setText(R.id.tv_schoolclass_cs, UiUtils.getStringById(R.string.waiting));
      drawable_two.setBounds(0, 0, 50, 50);
      tv_schoolclass_cs.setCompoundDrawables(null, null, drawable_two, null);
      helper.getView(R.id.tv_schoolclass_cs).setBackground(drawable_lightgray);
    } else if (item.getClassStatus().equals("1")) {
      helper.setText(R.id.tv_schoolclass_cs, UiUtils.getStringById(R.string.studying));
      drawable_one.setBounds(0, 0, 50, 50);
      tv_schoolclass_cs.setCompoundDrawables(null, null, drawable_one, null);
      helper.getView(R.id.tv_schoolclass_cs).setBackground(drawable_red);
    } else {
      helper.setText(R.id.tv_schoolclass_cs, UiUtils.getStringById(R.string.ending));
      tv_schoolclass_cs.setCompoundDrawables(null, null, null, null);
      helper.getView(R.id.tv_schoolclass_cs).setBackground(drawable_gray);
    }

  }

  public void setListener(OnSchoolClassClickListener listener) {
    this.listener = listener;
  }

  public interface OnSchoolClassClickListener {
    void onSchoolClassClick(int position, MyJoinSchoolClass.JoinSchoolClass item);
  }
}
