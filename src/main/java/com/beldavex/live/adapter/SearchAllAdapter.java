/*
 * Renders mixed search results in four view types: school, teacher, course and school class. Each
 * type has its own layout, registered in the constructor, and the holder's view type routes each
 * row to its bind method. Every bind method takes the matching info object from
 * MultipleSearchAllItem, fills in texts and URL images, and forwards taps to an optional
 * OnSearchItemClickListener with the layout position read at click time. Course rows also vary
 * their title, intro and font by app language, live status and school number.
 */
package com.beldavex.live.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldavex.live.App;
import com.beldavex.live.LanguageRequester;
import com.beldavex.live.R;
import com.beldavex.live.bean.MultipleSearchAllItem;
import com.beldavex.live.bean.MyBean.MessageBean;
import com.beldavex.live.utils.LanguageUtils;
import com.beldavex.live.utils.TypefaceUtils;
import com.beldavex.live.widget.AvatarView;
import com.beldavex.live.widget.LoadUrlImageView;

public class SearchAllAdapter extends BaseMultiItemQuickAdapter {
  private OnSearchItemClickListener listener;

  @Override
  protected void convert(BaseViewHolder helper, Object item) {
    bindItem(helper, (MultipleSearchAllItem) item);
  }

  /**
   * Starts with empty data. A type's layout must be registered here before an item of that type
   * can be shown.
   */
  public SearchAllAdapter() {
    super(null);
    // 1: 学校, 2: 老师, 3: 课程, 4: 学校班级
    addItemType(1, R.layout.item_search_school);
    addItemType(2, R.layout.item_search_teacher);
    addItemType(3, R.layout.item_categorize_list);
    addItemType(4, R.layout.item_search_school_class);
  }

  protected void bindItem(BaseViewHolder helper, MultipleSearchAllItem item) {
    // Dispatches on the view type the base adapter took from the item; a type outside 1 to 4
    // matches no case and binds nothing.
    switch (helper.getItemViewType()) {
      case 1:
        bindSchoolItem(helper, item);
        break;
      case 2:
        bindTeacherItem(helper, item);
        break;
      case 3:
        bindClassItem(helper, item);
        break;
      case 4:
        bindSchoolClassItem(helper, item);
        break;
    }
  }

  private void bindSchoolClassItem(BaseViewHolder helper, MultipleSearchAllItem item) {
    // A type-4 item is expected to carry school class info; the getters below are called on it
    // without a null check.
    final MultipleSearchAllItem.SchoolClassInfo schoolClass = item.getSchoolClassInfo();
    helper.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onSchoolClassClick(helper.getLayoutPosition(), schoolClass);
        }
      }
    });
    helper.setText(R.id.tv_search_school_class_name_ch, schoolClass.getNameCh());
    helper.setText(R.id.tv_search_school_class_institution_name, schoolClass.getInstitutionName());
    helper.setText(R.id.tv_search_school_class_user_nicename, schoolClass.getUserNicename());
    helper.setText(R.id.tv_search_school_class_short_desc, schoolClass.getShortDesc());
    LoadUrlImageView classLogo = (LoadUrlImageView) helper.getView(R.id.iv_search_school_class_image);
    classLogo.setImageLoadUrl(schoolClass.getClassLogo());
  }

  private void bindClassItem(BaseViewHolder helper, MultipleSearchAllItem item) {
    final MultipleSearchAllItem.ClassInfo classes = item.getClassInfo();
      String price = null;
      // The currency sign depends on the price type. For example, an Android price of 30 shows as
      // "$30" for MONEY_DOLLAR and "¥30" for any other type.
      if (MessageBean.MONEY_DOLLAR.equals(classes.getPriceType())) {
          price = "$" + classes.getAndroidPrice();
      } else {
          price = "¥" + classes.getAndroidPrice();
      }
    //判断是否直播课，按当前语言设置标题
    helper.setText(R.id.tv_class_class_cycle, classes.getClassIntro());
    // The test tag is made visible and the live tag hidden first, so recycled rows start from a
    // known state. Live courses ("1") swap the two tags and always use getTitle. Other courses use
    // getTitle in English and getTitleCh otherwise.
    helper.getView(R.id.tv_home_class_test).setVisibility(View.VISIBLE);
    helper.getView(R.id.tv_home_class_live).setVisibility(View.GONE);
    if ("1".equals(classes.getIs_live())) {
      helper.getView(R.id.tv_home_class_live).setVisibility(View.VISIBLE);
      helper.getView(R.id.tv_home_class_test).setVisibility(View.GONE);
      helper.setText(R.id.tv_title, classes.getTitle());
    } else {
      if (isEnglish()) {
        helper.setText(R.id.tv_title, classes.getTitle());
      } else {
        helper.setText(R.id.tv_title, classes.getTitleCh());
      }
    }
    if (isEnglish()) {
      helper.setText(R.id.tv_class_class_cycle, classes.getClassIntroEn());
    } else {
      helper.setText(R.id.tv_class_class_cycle, classes.getClassIntro());
    }
    LanguageRequester.applyFont((TextView) helper.getView(R.id.tv_title));
    // Only school number "212" gets the Sangdangk typeface, and every other row gets the default.
    // Setting it in both branches keeps a recycled row from keeping the special face. This runs
    // after applyFont, so the typeface set here replaces any typeface applyFont set.
    if ("212".equals(classes.getSchoolNum())) {
      Typeface mdx = TypefaceUtils.getSangdangkTypeface(App.getInstance());
      ((TextView) helper.getView(R.id.tv_title)).setTypeface(mdx);
    } else {
      ((TextView) helper.getView(R.id.tv_title)).setTypeface(Typeface.DEFAULT);
    }
    helper.setText(R.id.tv_class_price, price);
    helper.setText(R.id.tv_desc, classes.getClass_short_desc());
    final LoadUrlImageView iv_home_class_cover = helper.getView(R.id.iv_home_class_cover);
    iv_home_class_cover.setImageLoadUrl(classes.getThumb());
    // The test/live area reports onClassClick, and the info area below reports onClassInfoClick.
    helper.getView(R.id.id_ll_test_live).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onClassClick(helper.getLayoutPosition(), classes);
        }
      }
    });
    helper.getView(R.id.id_ll_info).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onClassInfoClick(helper.getLayoutPosition(), classes);
        }
      }
    });
    helper.getView(R.id.id_tv_sign_up).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onSignUpClick(helper.getLayoutPosition(), classes);
        }
      }
    });
    // The price text reports the same onSignUpClick as the sign-up button, so both act as sign-up
    // targets.
    helper.getView(R.id.tv_class_price).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onSignUpClick(helper.getLayoutPosition(), classes);
        }
      }
    });
  }

  /**
   * True only for an exact "en". Any other code, including null, counts as non-English.
   */
  private boolean isEnglish() {
    String curr_language = LanguageUtils.getLanguage(App.getInstance());
    if ("en".equals(curr_language)) {
      return true;
    }
    return false;
  }

  private void bindTeacherItem(BaseViewHolder helper, MultipleSearchAllItem item) {
    // A type-2 item is expected to carry teacher info; only the nickname and avatar thumbnail are
    // shown.
    final MultipleSearchAllItem.TeacherInfo teacher = item.getTeacherInfo();
    helper.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onTeacherClick(helper.getLayoutPosition(), teacher);
        }
      }
    });
    helper.setText(R.id.tv_search_teacher_name, teacher.getUserNicename());
    AvatarView teacherAvatar = (AvatarView) helper.getView(R.id.iv_search_teacher_head);
    teacherAvatar.setAvatarUrl(teacher.getAvatarThumb());
  }

  private void bindSchoolItem(BaseViewHolder helper, MultipleSearchAllItem item) {
    final MultipleSearchAllItem.SchoolInfo school = item.getSchoolInfo();
    helper.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onSchoolClick(helper.getLayoutPosition(), school);
        }
      }
    });
    LoadUrlImageView schoolLogo = (LoadUrlImageView) helper.getView(R.id.iv_search_school_image);
    schoolLogo.setImageLoadUrl(school.getInstitutionLogo());
    helper.setText(R.id.tv_search_school_name, school.getInstitutionName());
  }

  /**
   * Until a listener is set, every tap handler checks for null and does nothing.
   */
  public void setListener(OnSearchItemClickListener listener) {
    this.listener = listener;
  }

  /**
   * One callback for each kind of tap. Each receives the holder's layout position at click time
   * and the info object of that row.
   */
  public interface OnSearchItemClickListener {
    void onSchoolClick(int position, MultipleSearchAllItem.SchoolInfo item);

    void onTeacherClick(int position, MultipleSearchAllItem.TeacherInfo item);

    void onClassClick(int position, MultipleSearchAllItem.ClassInfo item);

    void onSchoolClassClick(int position, MultipleSearchAllItem.SchoolClassInfo item);

    void onSignUpClick(int position, MultipleSearchAllItem.ClassInfo item);

    void onClassInfoClick(int position, MultipleSearchAllItem.ClassInfo item);
  }
}
