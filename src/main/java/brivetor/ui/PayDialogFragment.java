/*
 * Builds a payment dialog whose whole layout is created in code, either from a PaymentResponse
 * passed in the arguments under "Pay_Response" or, failing that, from the PaymentForm held in
 * AppState. Both paths share one skeleton: a padded vertical layout holding a scroll view, a
 * title, a divider and a field column, followed by a row with an optional logo and a continue
 * button. Each form field becomes an edit, select, date or checkbox view through addField, which
 * records it in the fields list. addFields then reads that list to choose the keyboard mode, and
 * it adds a remember-me box when any field is required. newInstance stores the host activity in
 * the static activityRef, which onDismiss later reads.
 */
package brivetor.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.FragmentActivity;

import com.brivetor.android.sdk.BrivetorActivity;
import com.brivetor.android.sdk.ui.widget.FormDate;
import com.brivetor.android.sdk.ui.widget.FormEdit;
import com.brivetor.android.sdk.ui.widget.FormSelect;
import com.brivetor.android.sdk.ui.widget.MDButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import brivetor.data.FormField;
import brivetor.data.FormItem;
import brivetor.data.FormSchema;
import brivetor.data.PaymentForm;
import brivetor.data.PaymentResponse;
import brivetor.util.AppState;
import brivetor.util.ImageUtils;
import brivetor.util.LayoutUtils;
import brivetor.util.ResourceUtils;
import brivetor.util.StringUtils;
import brivetor.util.ViewUtils;

/**
 * 支付弹框
 */
public class PayDialogFragment extends BaseDialogFragment {
    public static final String TAG = "a";
    /**
     * Checkbox made for a field of type 2; onDestroy clears it.
     */
    CheckBox rememberCheckBox;
    /**
     * Form read from AppState in onCreateView; it is used only when no response was passed in the
     * arguments.
     */
    PaymentForm paymentForm;
    /**
     * Remember-me box that addRememberMe adds when a required field exists; onDestroy also clears
     * it.
     */
    AppCompatCheckBox rememberMe;
    /**
     * Every view that addField creates, in creation order; that order decides the keyboard mode in
     * addFields. Views are only ever appended to this list.
     */
    protected ArrayList fields = new ArrayList();
    /**
     * Set once any field is required and never reset, so it stays true for later addFields calls
     * on this instance.
     */
    private boolean hasRequiredField;

    /**
     * Builds the view for a PaymentForm: outer padding of 15 dp on the sides and 17 dp top and
     * bottom, a scroll view filling it, and inside that a column with the title, a divider and the
     * field column. The sizes -1 and -2 are the Android MATCH_PARENT and WRAP_CONTENT values.
     */
    private View buildFormView(PaymentForm paramForm) {
        int padding5 = dpToPx(5.0F);
        int padding15 = dpToPx(15.0F);
        int padding17 = dpToPx(17.0F);
        LinearLayout localLinearLayout1 = LayoutUtils.createLinearLayout(getActivity(), 1, -1, -1);
        localLinearLayout1.setPadding(padding15, padding17, padding15, padding17);

        ScrollView localScrollView = new ScrollView(getActivity());
        LinearLayout.LayoutParams localLayoutParams1 = LayoutUtils.linearParams(-1, -1);
        // Fill viewport stretches the inner column to the dialog height when the content is
        // shorter than the dialog.
        localScrollView.setFillViewport(true);
        localLinearLayout1.addView(localScrollView, localLayoutParams1);

        LinearLayout localLinearLayout2 = LayoutUtils.createLinearLayout(getActivity(), 1, -1, -2);
        localScrollView.addView(localLinearLayout2);

        // Field column with 5 dp of top spacing; the fields, the schema text and the continue
        // button all go here.
        LinearLayout localLinearLayout3 = LayoutUtils.createSpacedLinearLayout(getActivity(), 1, -1, -2, 0, padding5, 0, 0);
        TextView localTextView = new TextView(getActivity());
        LinearLayout.LayoutParams localLayoutParams2 = LayoutUtils.linearParams(-1, -2);
        // Gravity 3 is Gravity.LEFT.
        localLayoutParams2.gravity = 3;
        localTextView.setPadding(0, padding5, 0, padding5);
        String str1 = paramForm.getTitle();
        // An empty form title falls back to the method name looked up by the method id.
        if (StringUtils.isEmpty(new String[]{str1}))
            str1 = ResourceUtils.getMethodName(getActivity(), paramForm.getMethodId());
        localTextView.setText(str1);
        localTextView.setTextSize(20.0F);
        // -16777216 is 0xFF000000, opaque black.
        localTextView.setTextColor(-16777216);
        localTextView.setTypeface(Typeface.create("sans-serif-light", 0));
        localLinearLayout2.addView(localTextView, localLayoutParams2);
        localLinearLayout2.addView(LayoutUtils.createDivider(getActivity()));
        localLinearLayout2.addView(localLinearLayout3);

        addFields(paramForm.getFields(), localLinearLayout3);

        TextView localTextView2 = new TextView(getActivity());
        StringBuilder localStringBuilder = new StringBuilder();

        // Each schema item except steps_count becomes a "name : value" line, e.g. items amount=10
        // and steps_count=2 give the single line "amount : 10". A null schema leaves the text
        // empty, but the text view is still added.
        FormSchema localFormSchema = ResourceUtils.getFormSchema(getActivity(), paramForm.getMethodId());
        if (localFormSchema != null) {
            Iterator localIterator = localFormSchema.getItems().iterator();
            while (localIterator.hasNext()) {
                FormItem localFormItem = (FormItem) localIterator.next();
                if (!localFormItem.name.equals("steps_count")) {
                    String str2 = localFormItem.name + " : " + localFormItem.value;
                    localStringBuilder.append(str2 + "\n");
                }
            }
        }
        localTextView2.setText(localStringBuilder.toString());
        localTextView2.setTypeface(Typeface.create("sans-serif-light", 0));
        localLinearLayout3.addView(localTextView2, localLayoutParams2);

        // true is handed to ContinueButtonListener; the response view passes false.
        addContinueButton(localLinearLayout3, true);

        return localLinearLayout1;
    }

    /**
     * Tints the cursor, the control and the background of an edit with the theme color. The
     * background must not be null, because its filter is set without a check; SRC_ATOP paints the
     * color only over the drawable's own pixels.
     */
    @TargetApi(17)
    private FormEdit styleEdit(FormEdit paramFormEdit) {
        ViewUtils.setCursorColor(paramFormEdit, getThemeColor());
        ViewUtils.setTintColor(paramFormEdit, getThemeColor());
        Drawable localDrawable = paramFormEdit.getBackground();
        localDrawable.setColorFilter(getThemeColor(), PorterDuff.Mode.SRC_ATOP);
        return paramFormEdit;
    }

    /**
     * Returns the shared instance kept in PayDialogHolder rather than a new fragment.
     */
    public static final PayDialogFragment getInstance() {
        return PayDialogHolder.instance;
    }

    /**
     * Sets an empty arguments bundle, so onCreateView can read the arguments and falls through to
     * the AppState form. activityRef is static, so each call replaces the activity reference seen
     * by every instance; the weak reference does not keep the activity alive.
     */
    public static PayDialogFragment newInstance(BrivetorActivity activity) {
        PayDialogFragment fragment = new PayDialogFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        activityRef = new WeakReference(activity);
        return fragment;
    }

    /**
     * Like the overload above, but stores the response under Pay_Response, which makes
     * onCreateView build the response view instead of the form view.
     */
    public static PayDialogFragment newInstance(BrivetorActivity activity, PaymentResponse paymentResponse) {
        PayDialogFragment fragment = new PayDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Pay_Response", paymentResponse);
        fragment.setArguments(bundle);
        activityRef = new WeakReference(activity);
        return fragment;
    }

    /**
     * From API 21 the state-list background is wrapped in a ripple whose pressed color -6710887
     * (0xFF999999, a mid gray) plays over it. API 16 to 20 get the plain state-list drawable
     * through setBackground, and older versions get it through setBackgroundDrawable, the only
     * setter they have.
     */
    private void applyRipple(View paramView) {
        Drawable localDrawable = createButtonDrawable();
        if (Build.VERSION.SDK_INT >= 21) {
            int[][] states = {{android.R.attr.state_pressed}};
            int colors[] = {-6710887};
            ColorStateList colorStateList = new ColorStateList(states, colors);
            RippleDrawable rippleDrawable = new RippleDrawable(colorStateList, localDrawable, null);
            paramView.setBackground(rippleDrawable);
        } else if (Build.VERSION.SDK_INT >= 16) {
            paramView.setBackground(createButtonDrawable());
        } else {
            paramView.setBackgroundDrawable(createButtonDrawable());
        }
    }

    /**
     * Adds a full-width row with the logo, if there is one, at the left and the continue button at
     * the right, 10 dp below the content above it. The flag goes to ContinueButtonListener
     * unchanged.
     */
    private void addContinueButton(ViewGroup paramViewGroup, boolean paramBoolean) {
        int i = dpToPx(10.0F);
        int j = dpToPx(30.0F);

        RelativeLayout localLinearLayout1 = LayoutUtils.createRelativeLayout(getActivity(), -1, -2);
        ImageView localImageView = new ImageView(getActivity());
        RelativeLayout.LayoutParams localLayoutParams2 = LayoutUtils.relativeParams(-2, -2);

        localLayoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
        localLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // In right-to-left layouts, rule 20 (ALIGN_PARENT_START) is added next to
        // ALIGN_PARENT_LEFT here, and rule 21 (ALIGN_PARENT_END) next to ALIGN_PARENT_RIGHT below.
        if (isRtlLayout())
            localLayoutParams2.addRule(20);
        // These margins are raw pixels, not dp.
        localLayoutParams2.setMargins(30, 0, 0, 10);
        Bitmap localBitmap2 = ImageUtils.getLogo(getActivity());
        int w;
        int h;
        if (localBitmap2 != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            w = localBitmap2.getWidth();
            h = localBitmap2.getHeight();
            // The logo box is a fifth of the screen width and a nineteenth of its height, e.g. 216
            // x 101 px on a 1080 x 1920 screen. adjustViewBounds keeps the aspect ratio, and the
            // max sizes stop the image growing past the bitmap's own size.
            localLayoutParams2.width = (displayMetrics.widthPixels / 5);
            localLayoutParams2.height = (displayMetrics.heightPixels / 19);
            localImageView.setLayoutParams(localLayoutParams2);
            localImageView.setAdjustViewBounds(true);
            localImageView.setMaxWidth(w);
            localImageView.setMaxHeight(h);
            localImageView.setImageBitmap(localBitmap2);
            localLinearLayout1.addView(localImageView, localLayoutParams2);
        }
        RelativeLayout.LayoutParams localLayoutParams3 = LayoutUtils.relativeParams(-2, -2);

        localLayoutParams3.addRule(RelativeLayout.CENTER_VERTICAL);
        localLayoutParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        if (isRtlLayout()) {
            localLayoutParams3.addRule(21);
        }
        MDButton localMDButton = new MDButton(getActivity(), null);
        localMDButton.setText(localize("BUTTON_CONTINUE"));
        localMDButton.setTextColor(-1);
        // Horizontal padding is 30 dp; vertical padding is 30 raw pixels.
        localMDButton.setPadding(j, 30, j, 30);

        applyRipple(localMDButton);
        localLinearLayout1.addView(localMDButton, localLayoutParams3);
        // Both callers pass a LinearLayout, which matches these params, so the 10 dp top margin
        // applies.
        LinearLayout.LayoutParams localLayoutParams4 = LayoutUtils.linearParams(-1, -2);
        localLayoutParams4.topMargin = i;
        localMDButton.setOnClickListener(new ContinueButtonListener(this, paramBoolean));
        paramViewGroup.addView(localLinearLayout1, localLayoutParams4);
    }

    /**
     * The saved "saveNeeded" flag is applied first. The listener is then attached before the box
     * is set to the remembered choice, so only a first showing (nothing saved) checks and stores it.
     */
    private void addRememberMe(LinearLayout paramLinearLayout) {
        rememberMe = new AppCompatCheckBox(getActivity());
        rememberMe.setText(localize("REMEMBER_ME"));
        rememberMe.setFocusable(false);
        rememberMe.setChecked(getSavedFlag("saveNeeded"));
        rememberMe.setTypeface(Typeface.create("sans-serif-light", 0));
        rememberMe.setOnCheckedChangeListener(new RememberMeChangeListener(this));
        rememberMe.setChecked(getRememberChoice());
        LinearLayout.LayoutParams localLayoutParams = LayoutUtils.linearParams(-2, -2);
        paramLinearLayout.addView(rememberMe, localLayoutParams);
        ViewUtils.setTintColor(rememberMe, getThemeColor());
    }

    /** The saved "saveNeeded" choice; true while none has been saved yet. */
    private boolean getRememberChoice() {
        return getSavedFlag("saveNeeded")
                || !PreferenceManager.getDefaultSharedPreferences(getActivity()).contains("saveNeeded");
    }

    /**
     * Adds a view for each field, then a remember-me box if any field so far is required, then
     * sets the keyboard mode from the first recorded field. A null list returns before any of this
     * and leaves the keyboard mode unchanged.
     */
    private void addFields(ArrayList<FormField> paramArrayList, LinearLayout paramLinearLayout) {
        if (paramArrayList == null)
            return;
        Iterator localIterator = paramArrayList.iterator();
        while (localIterator.hasNext()) {
            FormField localFormField = (FormField) localIterator.next();
            addField(paramLinearLayout, localFormField);
            if (localFormField.required)
                this.hasRequiredField = true;
        }
        if (this.hasRequiredField)
            addRememberMe(paramLinearLayout);
        ArrayList localArrayList = new ArrayList();
        // Codes each recorded view by kind: edit 7, select 3, date 5. Other views, such as the
        // type-2 checkbox, are skipped. Only the first code is read below, e.g. [FormSelect,
        // FormEdit] gives 3 and hides the keyboard.
        for (int i = 0; i < this.fields.size(); i++) {
            View localView = (View) this.fields.get(i);
            Integer localInteger;
            if ((localView instanceof FormEdit)) {
                localInteger = 7;
            } else if ((localView instanceof FormSelect)) {
                localInteger = 3;
            } else {
                if (!(localView instanceof FormDate))
                    continue;
                localInteger = 5;
            }
            localArrayList.add(localInteger);
        }

        // the keyboard only opens up front when the first field is a text field
        if (localArrayList.size() > 0) {
            // Mode 5 is SOFT_INPUT_STATE_ALWAYS_VISIBLE and 3 is SOFT_INPUT_STATE_ALWAYS_HIDDEN;
            // the dialog must already exist at this point.
            if ((((Integer) localArrayList.get(0)).intValue() != 3) && (((Integer) localArrayList.get(0)).intValue() != 5))
                getDialog().getWindow().setSoftInputMode(5);
            else
                getDialog().getWindow().setSoftInputMode(3);
        }
    }

    /**
     * Builds one view for a field by its type code, records it in fields and adds it to the group
     * at full width with wrapped height. Codes 1, 4, 6, 7 and 9 give an edit, 2 a remember
     * checkbox, 3 a select, and 5 and 8 a date; other codes build nothing and return null.
     */
    @SuppressLint({"NewApi"})
    public View addField(ViewGroup paramViewGroup, FormField paramFormField) {
        int type = paramFormField.type;
        View localView = null;
        switch (type) {
            case 1:
            case 4:
            case 6:
            case 7:
            case 9:
                FormEdit localFormEdit = new FormEdit(getActivity());
                localFormEdit.setId(1);
                localFormEdit.setFormType(paramFormField.type);
                localFormEdit.setTag(paramFormField.name);
                localFormEdit.setHint(paramFormField.hint);
                localFormEdit.setMask(paramFormField.mask);
                localFormEdit.setTypeface(Typeface.create("sans-serif-light", 0));
                // A value saved under the field name is filled in, and the cursor is moved to its
                // end.
                String str1 = getSavedValue(paramFormField.name);

                // Right-to-left settings: gravity START (8388611), text alignment VIEW_START (5),
                // text direction ANY_RTL (2) and layout direction RTL (1).
                if (isRtl()) {
                    localFormEdit.setGravity(8388611);
                    localFormEdit.setTextAlignment(5);
                    localFormEdit.setTextDirection(2);
                    localFormEdit.setLayoutDirection(1);
                }
                if (!StringUtils.isEmpty(new String[]{str1})) {
                    localFormEdit.setText(str1);
                    localFormEdit.setSelection(localFormEdit.getText().length());
                }
                // Type 4 gets numeric input (2 is TYPE_CLASS_NUMBER) and its validator through
                // a(16, ...), and it skips the pattern step below.
                if (4 == paramFormField.type) {
                    localFormEdit.setInputType(2);
                    localFormEdit.a(16, paramFormField.validator);
                } else {
                    if ((6 == paramFormField.type) || (5 == paramFormField.type) || (8 == paramFormField.type))
                        localFormEdit.setInputType(2);
                    else if (7 == paramFormField.type) {
                        // 32 is the email-address text variation; the localized EMAIL label
                        // replaces the field hint when that label is not empty.
                        localFormEdit.setInputType(32);
                        localFormEdit.setHint(StringUtils.isEmpty(new String[]{localize("EMAIL")}) ? paramFormField.hint : localize("EMAIL"));
                    } else if (9 == paramFormField.type)
                        localFormEdit.setInputType(3);
                    if (!StringUtils.isEmpty(new String[]{paramFormField.pattern})) {
                        String str2 = paramFormField.pattern;
                        String str4 = paramFormField.validator;
                        // e-mail patterns arrive wrapped in delimiters
                        if (7 == paramFormField.type) {
                            // Drops the first and last character, e.g. "/^.+@.+$/" becomes
                            // "^.+@.+$", and swaps the validator message for the localized e-mail
                            // error.
                            str2 = str2.substring(1, paramFormField.pattern.length() - 1);
                            str4 = localize("EMAIL_ERROR_MSG");
                        }

                        localFormEdit.a(0, str4, str2);
                    }
                }

                // Each edit gets its own focus listener, which holds this fragment and that edit.
                localFormEdit.setOnFocusChangeListener(new EditFocusListener(this, localFormEdit));

                localView = styleEdit(localFormEdit);
                break;
            case 2:
                // The listener is attached before setChecked, so when getRememberChoice returns
                // true, the change from unchecked fires the listener. A false choice leaves the
                // box unchanged and the listener silent.
                rememberCheckBox = new CheckBox(getActivity());
                rememberCheckBox.setOnCheckedChangeListener(new RememberBoxChangeListener(this));
                rememberCheckBox.setText(localize("REMEMBER_ME"));
                rememberCheckBox.setChecked(getRememberChoice());
                ViewUtils.setTintColor(rememberCheckBox, getThemeColor());
                localView = rememberCheckBox;
                break;
            case 3:
                FormSelect localFormSelect = new FormSelect(getActivity());
                localFormSelect.setTag(paramFormField.name);
                localFormSelect.setHint(paramFormField.hint);
                localFormSelect.setValidator(paramFormField.validator);
                localFormSelect.setData(paramFormField.data);
                localFormSelect.setOnFocusChangeListener(new SelectFocusListener(this, localFormSelect));
                // The expand_more icon is drawn at 66 of 255 alpha and 60 px square on the end
                // side; mutate() keeps the alpha change away from other users of the same drawable
                // state.
                Bitmap localDrawable4 = ImageUtils.getImage(this.getContext(), "expand_more");
                Drawable localDrawable6 = new BitmapDrawable(getResources(), localDrawable4);
                localDrawable6.mutate().setAlpha(66);
                localDrawable6.setBounds(0, 0, 60, 60);
                localFormSelect.setCompoundDrawablesRelative(null, null, localDrawable6, null);
                ViewUtils.setTintColor(localFormSelect, getThemeColor());
                localView = localFormSelect;
                break;
            case 5:
            case 8:
                FormDate localFormDate = new FormDate(getActivity());
                localFormDate.setFormType(paramFormField.type);
                localFormDate.setTag(paramFormField.name);
                localFormDate.setHint(paramFormField.hint);
                localFormDate.setMask(paramFormField.mask);
                localFormDate.setInputType(2);
                localFormDate.setTypeface(Typeface.create("sans-serif-light", 0));
                // The date theme equals the type code, 5 or 8.
                if (5 == paramFormField.type)
                    localFormDate.setDateTheme(5);
                else if (8 == paramFormField.type)
                    localFormDate.setDateTheme(8);
                localFormDate.setInputType(2);
                localFormDate.a(14, paramFormField.validator, paramFormField.pattern);
                localFormDate.setOnFocusChangeListener(new DateFocusListener(this, localFormDate));
                ViewUtils.setTintColor(localFormDate, getThemeColor());
                // The background gets the theme color the same way as an edit in styleEdit, so it
                // must not be null.
                Drawable localDrawable5 = localFormDate.getBackground();
                localDrawable5.setColorFilter(getThemeColor(), PorterDuff.Mode.SRC_ATOP);

                localView = localFormDate;
                break;
            default:
                break;
        }
        // Null for unknown types, so nothing is recorded or added.
        if (localView != null) {
            this.fields.add(localView);
            paramViewGroup.addView(localView, LayoutUtils.linearParams(-1, -2));
        }
        return localView;
    }

    /**
     * Builds the view for a PaymentResponse on the same skeleton as buildFormView, with these
     * differences: the title is 18 sp, wraps its width and is set only when non-null, and no
     * schema text is shown. The continue button goes into the scrolling column below the field
     * column instead of inside it, with false as its flag.
     */
    public View buildResponseView(PaymentResponse paramPaymentResponse) {
        int padding5 = dpToPx(5.0F);
        int padding15 = dpToPx(15.0F);
        int padding17 = dpToPx(17.0F);
        LinearLayout localLinearLayout1 = LayoutUtils.createLinearLayout(getActivity(), 1, -1, -1);
        localLinearLayout1.setPadding(padding15, padding17, padding15, padding17);

        ScrollView localScrollView = new ScrollView(getActivity());
        LinearLayout.LayoutParams localLayoutParams1 = LayoutUtils.linearParams(-1, -1);
        localScrollView.setFillViewport(true);
        localLinearLayout1.addView(localScrollView, localLayoutParams1);

        LinearLayout localLinearLayout2 = LayoutUtils.createLinearLayout(getActivity(), 1, -1, -2);
        localScrollView.addView(localLinearLayout2);

        LinearLayout localLinearLayout3 = LayoutUtils.createSpacedLinearLayout(getActivity(), 1, -1, -2, 0, padding5, 0, 0);
        TextView localTextView = new TextView(getActivity());
        LinearLayout.LayoutParams localLayoutParams2 = LayoutUtils.linearParams(-2, -2);
        localTextView.setTextSize(18.0F);
        localTextView.setPadding(0, padding5, 0, padding5);
        localTextView.setTextColor(-16777216);
        if (paramPaymentResponse.getTitle() != null)
            localTextView.setText(paramPaymentResponse.getTitle());

        localTextView.setTypeface(Typeface.create("sans-serif-light", 0));
        localLinearLayout2.addView(localTextView, localLayoutParams2);
        localLinearLayout2.addView(LayoutUtils.createDivider(getActivity()));
        localLinearLayout2.addView(localLinearLayout3);
        addFields(paramPaymentResponse.getFields(), localLinearLayout3);
        addContinueButton(localLinearLayout2, false);
        return localLinearLayout1;
    }

    /**
     * A StateListDrawable uses the first entry whose states all match, so a pressed or focused
     * button shows the darkened theme color and every other state shows the plain theme color. The
     * empty state set comes last, matches anything and acts as the fallback; both shapes have 6 px
     * corners.
     */
    public Drawable createButtonDrawable() {
        StateListDrawable localStateListDrawable = new StateListDrawable();
        GradientDrawable localGradientDrawable1 = new GradientDrawable();
        localGradientDrawable1.setColor(AppState.darkenColor(getThemeColor()));
        localGradientDrawable1.setCornerRadius(6.0F);
        GradientDrawable localGradientDrawable2 = new GradientDrawable();
        localGradientDrawable2.setColor(getThemeColor());
        localGradientDrawable2.setCornerRadius(6.0F);
        localStateListDrawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, localGradientDrawable1);
        localStateListDrawable.addState(new int[]{android.R.attr.state_focused, android.R.attr.state_enabled}, localGradientDrawable1);
        localStateListDrawable.addState(new int[]{android.R.attr.state_focused},
                localGradientDrawable1);
        localStateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                localGradientDrawable1);
        localStateListDrawable.addState(new int[]{android.R.attr.state_focused},
                localGradientDrawable1);
        localStateListDrawable.addState(new int[]{android.R.attr.state_enabled},
                localGradientDrawable2);
        localStateListDrawable.addState(new int[]{},
                localGradientDrawable2);
        return localStateListDrawable;
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        // A response in the arguments wins over the AppState form, and with neither the fragment
        // has no view. getArguments() must be non-null, as newInstance makes it.
        super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
        paymentForm = (PaymentForm) AppState.getCurrentForm();
        if (getArguments().getSerializable("Pay_Response") != null) {
            PaymentResponse localPaymentResponse = (PaymentResponse) getArguments().getSerializable("Pay_Response");
            return buildResponseView(localPaymentResponse);
        }
        if (paymentForm != null) {
            return buildFormView(paymentForm);
        }
        return null;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the checkbox references so the views are not held after the fragment is destroyed.
        rememberCheckBox = null;
        rememberMe = null;
    }

    @Override
    public void onDismiss(DialogInterface paramDialogInterface) {
        super.onDismiss(paramDialogInterface);
        FragmentActivity localFragmentActivity = getActivity();
        // The dismissal is forwarded to the current host activity only when three things hold: the
        // activity in activityRef is still reachable, the host implements
        // DialogInterface.OnDismissListener, and the B string of the referenced activity is not
        // empty.
        if (((BrivetorActivity) activityRef.get() != null) && ((localFragmentActivity instanceof DialogInterface.OnDismissListener)) && (!StringUtils.isEmpty(new String[]{((BrivetorActivity) activityRef.get()).B}))) {
            ((DialogInterface.OnDismissListener) localFragmentActivity).onDismiss(paramDialogInterface);
        }
    }
}
