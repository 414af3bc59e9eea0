/*
 * Shows the checkout for a school class and takes payment for it by points, Alipay, WeChat or
 * PayPal. On creation it reads the class id and an optional existing order from the intent, then
 * fetches the class. Each resume refetches the user's point balance and the payment configuration.
 * Both the class reply and the balance reply call refreshPointsUi, which waits until the class is
 * known. The selection state in isPayOneSelected, usePoints and payMethod is kept in step by
 * updatePayMethodIcons and read when the confirm dialog of the pay button calls submitPayment.
 * Without a passed order, a promo order is created first and its reply chooses the payment path;
 * success paths post PayToStopTimeEvent, route by payEntrance and finish.
 */
package com.beldavex.live.ui.main.payClass;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.google.gson.Gson;
import com.beldavex.live.App;
import com.beldavex.live.AppConfig;
import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.ClassOrderBean;
import com.beldavex.live.bean.MyBean.MessageBean;
import com.beldavex.live.bean.PayInfoBean;
import com.beldavex.live.bean.RechargeJson;
import com.beldavex.live.bean.SchoolClassInfoBean;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.ui.fragment.attention.AttentionView;
import com.beldavex.live.ui.live.classInfo.SchoolClassPopupWindow;
import com.beldavex.live.ui.main.myPoints.RechargeEvent;
import com.beldavex.live.utils.CountdownUtils;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.utils.DialogUtils;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.ToastUtils;

import api.ApiClient;
import callback.ApiCallback;
import app.paypal.PayPalHelper;
import app.wxpay.WxPayHelper;
import app.base64.AliPayHelper;
import app.base64.AliPayConfig;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AliPayHelper.PayResultListener; its onDataLoaded callback is treated as a payment
 * result for the Alipay path.
 */
public class GoPayClassPaymentActivity extends SimpleActivity implements AliPayHelper.PayResultListener {
    private static final String LOG_TAG = "GoPayDetailClass";

    // ==================== Intent extras ====================
    public static final String EXTRA_PAY_CLASS_BEAN = "PayclassBean";
    /**
     * Int extra read into payEntrance; it defaults to -1 when absent, which navigateAfterPay
     * ignores.
     */
    public static final String EXTRA_PAY_ENTRANCE = "PayEntrace";
    public static final String EXTRA_CURR_ENTRANCE = "CurrEntrace";
    /**
     * Identifier of an already created order; when present, payment skips creating a promo order
     * and the coupon row does nothing.
     */
    public static final String EXTRA_ORDER_DESC = "ORDER_DESC";
    public static final String EXTRA_PAY_CLASS_ID = "PAY_CLASS_ID";
    /**
     * Amount string passed unchanged to the Alipay and PayPal helpers when an order from the
     * intent is paid.
     */
    public static final String EXTRA_MONEY = "MONEY";

    // ==================== Price type keys ====================
    public static final String PRICE_TYPE_CNY = "1";
    /**
     * Only PRICE_TYPE_CNY is compared against; any other price_type, null included, takes the
     * PayPal-only layout.
     */
    public static final String PRICE_TYPE_OTHER = "2";

    // ==================== Butterknife views ====================
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.ll_class_title)
    LinearLayout mLlClassTitle;
    @BindView(R.id.tv_name_en)
    TextView mTvNameEn;
    @BindView(R.id.tv_name_cn)
    TextView mTvNameCn;
    @BindView(R.id.tv_class_description)
    TextView mTvClassDescription;
    @BindView(R.id.tv_pay_class_id)
    TextView mTvPayClassId;
    @BindView(R.id.av_head)
    ImageView mAvHead;
    @BindView(R.id.iv_go_to_point)
    ImageView mIvGoToPoint;
    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.tv_my_point)
    TextView mTvMyPoint;
    @BindView(R.id.tv_point_pay)
    TextView mTvPointPay;
    @BindView(R.id.rl_less_pay)
    RelativeLayout mRlLessPay;
    @BindView(R.id.iv_is_use)
    ImageView mIvIsUse;
    @BindView(R.id.rl_coupons)
    RelativeLayout mRlCoupons;
    @BindView(R.id.tv_pay_one)
    TextView mTvPayOne;
    @BindView(R.id.rl_pay_one)
    RelativeLayout mRlPayOne;
    @BindView(R.id.tv_pay_two)
    TextView mTvPayTwo;
    @BindView(R.id.rl_pay_two)
    RelativeLayout mRlPayTwo;
    @BindView(R.id.tv_pay)
    TextView mTvPay;
    @BindView(R.id.av_attention)
    AttentionView avAttention;
    @BindView(R.id.iv_pay_one)
    ImageView mIvPayOne;
    @BindView(R.id.iv_pay_two)
    ImageView mIvPayTwo;
    @BindView(R.id.tv_should_pay)
    TextView mTvShouldPay;

    // ==================== Views ====================
    private SchoolClassPopupWindow classPopup;
    /**
     * Holds the EXTRA_PAY_ENTRANCE extra, which selects where navigateAfterPay sends the user.
     */
    public int payEntrance;

    // Payment method radio buttons (payMethod 1=WeChat, 2=Alipay, 3=PayPal)
    @BindView(R.id.iv_pay_sel_one)
    ImageView IvPaySelOne;        // Alipay/PayPal radio
    @BindView(R.id.iv_pay_two_sel)
    ImageView IvPaySelTwo;        // WeChat radio

    @BindView(R.id.rl_nomel)
    RelativeLayout mRlNomel;

    @BindView(R.id.tv_is_use)
    TextView mTvIsUse;

    @BindView(R.id.view_pay)
    View mViewPay;

    // ==================== State ====================
    private String classId;
    /**
     * Set only by the class-info reply; it is null until then, or after a failed or unparsable
     * reply, and refreshPointsUi returns early while it is null.
     */
    private SchoolClassInfoBean classInfo;
    private PromoCodeDialog couponDialog;
    private String currencySymbol;
    /**
     * Last code entered in the promo dialog; an empty code lets createPromoOrder go ahead at full
     * price, while a non-matching one blocks it.
     */
    protected String promoCode = "";

    /**
     * Point balance as a string, parsed with Integer.parseInt at every comparison, so it has to
     * hold a whole number; it stays "0" until loadPayInfo replies.
     */
    private String userCoin = "0";
    private boolean isPayOneSelected = true;   // true = Alipay/PayPal selected, false = WeChat
    /**
     * When true, payment spends points and both method radios show off; updatePriceDisplay
     * recomputes it each time the price is redrawn.
     */
    private boolean usePoints = true;
    /**
     * Points needed for the current price; updatePriceDisplay recomputes it.
     */
    private int requiredPoints = 0;
    private float priceValue;
    /**
     * Set by initData; it chooses both the points multiplier and whether slot one means Alipay or
     * PayPal.
     */
    private boolean isPriceInCny;

    // Payment method constants
    private final int TYPE_WECHAT = 1;
    /**
     * Method codes stored in payMethod and compared in startPayment, createPromoOrder,
     * checkOrderStatus and isPayMethodEnabled.
     */
    private final int TYPE_ALIPAY = 2;
    private final int TYPE_PAYPAL = 3;
    private final int TYPE_UNKNOWN = 4;

    // ==================== External helpers ====================
    private WxPayHelper weChatPayHelper;
    /**
     * Both pay helpers are built in readIntentExtras with this activity before any click can start
     * a payment.
     */
    private AliPayHelper aliPayHelper;
    /**
     * Also overwritten with the new order id when a promo order is paid with points, because
     * navigateAfterPayWithPoints reads this field.
     */
    private String orderDesc;
    private String money;
    private String payButtonText;

    // PayPal retry state (shared across callback instances)
    private Handler handler;
    /**
     * Timestamps for the PayPal conflict retry; onOrderConflict compares their difference with
     * 60000 ms.
     */
    private long startTime;
    private long endTime;

    /**
     * Defaults to Alipay; initData switches it to PayPal for non-CNY prices, and
     * updatePayMethodIcons rewrites it when a method radio is chosen.
     */
    private int payMethod = TYPE_ALIPAY;
    private PayInfoBean payInfo;
    /**
     * Filled by loadRechargeConfig; isPayMethodEnabled reads its switch fields, so it is expected
     * to have arrived before an Alipay or WeChat payment.
     */
    private RechargeJson rechargeConfig;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_go_pay_classpayment;
    }

    @Override
    protected void initViews() {
        // Handler created without a looper argument, so it binds to the thread running initViews;
        // PayPal retries are posted to it.
        handler = new Handler();
        // Registers the @Subscribe methods below; onDestroy unregisters them.
        EventBusUtils.register(this);
        setupToolbar(mToolBar, mToolbarTitle, UiUtils.getStringById(R.string.pay_titile), false);
        // Extras are read before loadClassInfo, which needs classId, and this also creates the pay
        // helpers before any click can use them.
        readIntentExtras();
        loadClassInfo();
        bindClickListeners();
    }

    // ==================== Intent ====================

    private void readIntentExtras() {
        classId = getIntent().getStringExtra(EXTRA_PAY_CLASS_ID);
        payEntrance = getIntent().getIntExtra(EXTRA_PAY_ENTRANCE, -1);
        orderDesc = getIntent().getStringExtra(EXTRA_ORDER_DESC);
        money = getIntent().getStringExtra(EXTRA_MONEY);
        aliPayHelper = new AliPayHelper(GoPayClassPaymentActivity.this);
        weChatPayHelper = new WxPayHelper(GoPayClassPaymentActivity.this);
    }

    // ==================== Load class info ====================

    private void loadClassInfo() {
        // Without a class id there is nothing to show, so the screen closes at once.
        if (classId == null) {
            finish();
            return;
        }
        ApiClient.getInstance().getClassInfo(App.getInstance().getUid(), classId,
                App.getInstance().getToken(), this, new ApiCallback(activity) {
                    @Override
                    public void onFailure(int code, String msg, String detail) {
                        super.onFailure(code, msg, detail);
                        // A null classInfo turns refreshPointsUi into a no-op.
                        classInfo = null;
                    }

                    @Override
                    public void onJsonResponse(JSONObject jsonObject) {
                        super.onJsonResponse(jsonObject);
                        try {
                            AppLogger.logObject(LOG_TAG, "schoolClassInfo: " + jsonObject);
                            JSONArray info = jsonObject.getJSONArray("info");
                            // Only the first element of the info array is used; an empty array
                            // throws, and the catch below turns that into a null classInfo.
                            classInfo = gson.fromJson(info.get(0).toString(),
                                    SchoolClassInfoBean.class);
                            // initData has to run before refreshPointsUi because
                            // updatePriceDisplay reads currencySymbol and isPriceInCny, which
                            // initData sets.
                            initData();
                            refreshPointsUi();
                        } catch (Exception e) {
                            e.printStackTrace();
                            classInfo = null;
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        // Runs on first show and on every return, for example after visiting the points page, so
        // the balance and payment switches are fetched again.
        super.onResume();
        loadPayInfo();
        loadRechargeConfig();
    }

    // ==================== Init data ====================

    private void initData() {
        try {
            CountdownUtils.loadImage(activity, mAvHead, classInfo.class_logo, 0);
            mTvPayClassId.setText(classInfo.id);
            UiUtils.setBoldText(mTvPayClassId, true);

            // For example, valid_days 30 gives "30" followed by the localized days suffix.
            String daysText = classInfo.valid_days + UiUtils.getStringById(R.string.days);
            mTvClassDescription.setText(daysText);
            UiUtils.setTwoTextsNoBold(mTvNameEn, classInfo.name_en, mTvNameCn, classInfo.name_ch);

            // Determine payment method availability based on price type
            boolean isCnyPrice = PRICE_TYPE_CNY.equals(classInfo.price_type);

            // CNY shows two methods, Alipay in slot one and WeChat in slot two; any other currency
            // reuses slot one for PayPal and hides slot two.
            if (isCnyPrice) {
                // CNY: both Alipay and WeChat available
                currencySymbol = "¥";

                mIvPayOne.setImageResource(R.drawable.zfb_pay);
                mTvPayOne.setText(UiUtils.getStringById(R.string.alipay));
                mRlPayOne.setEnabled(true);
                mRlPayOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isPayOneSelected = true;
                        // Choosing a card method turns points off; updatePayMethodIcons then sets
                        // payMethod from isPayOneSelected and isPriceInCny.
                        usePoints = false;
                        updatePayMethodIcons();
                    }
                });

                mRlPayTwo.setVisibility(View.VISIBLE);
                mRlNomel.setVisibility(View.GONE);
                mRlPayTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isPayOneSelected = false;
                        usePoints = false;
                        updatePayMethodIcons();
                    }
                });
                mViewPay.setVisibility(View.VISIBLE);
                mIvPayTwo.setImageResource(R.drawable.wechat_pay);
                mTvPayTwo.setText(UiUtils.getStringById(R.string.tenpay));

                // isPriceInCny has to be set before updatePayMethodIcons so that slot one maps to
                // Alipay rather than PayPal.
                isPriceInCny = true;
                updatePayMethodIcons();
            } else {
                // Other currency: only PayPal available, no Alipay/WeChat
                currencySymbol = "$";

                // Reuse pay_one slot for PayPal
                mIvPayOne.setImageResource(R.drawable.paypal_pay);
                mTvPayOne.setText(UiUtils.getStringById(R.string.paypal));
                mRlPayOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isPayOneSelected = true;
                        usePoints = false;
                        updatePayMethodIcons();
                    }
                });

                // Hide WeChat option, show the single-method layout
                mRlPayTwo.setVisibility(View.GONE);
                mRlNomel.setVisibility(View.VISIBLE);
                mViewPay.setVisibility(View.GONE);

                isPriceInCny = false;
                // Set directly because updatePayMethodIcons leaves payMethod untouched while
                // usePoints is still true.
                payMethod = TYPE_PAYPAL;
                updatePayMethodIcons();
            }

            mIvGoToPoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openMyPoints(GoPayClassPaymentActivity.this);
                }
            });

            // Shows the list price without any promo; for example "$" and "19.99" give "$19.99".
            String totalPrice = currencySymbol + classInfo.android_price;
            mTvTotalPrice.setText(totalPrice);
            UiUtils.setBoldText(mTvTotalPrice, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void refreshPointsUi() {
        if (classInfo == null) {
            // the balance came first: the class info's reply calls this again
            return;
        }
        // Bound here rather than in bindClickListeners, so the toggle only works once class info
        // has loaded; each balance reply replaces the previous listener.
        mRlLessPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Points can be toggled only while the balance strictly exceeds the requirement;
                // with 120 points and 120 required, the toast is shown instead.
                if (Integer.parseInt(userCoin) > requiredPoints) {
                    usePoints = !usePoints;
                    updatePayMethodIcons();
                } else {
                    ToastUtils.showShort(R.string.point_not_pay);
                }
            }
        });
        // Redraws from the list price (usePromoPrice false), which also resets usePoints from the
        // latest balance.
        updatePriceDisplay(false);
    }


    /**
     * Creates an order through a new ApiClient instance; OrderCallback forwards each reply to the
     * default handling in ApiCallback.
     */
    public void requestOrder(int orderType, String type) {
        ApiClient client = new ApiClient();
        client.createOrder(App.getInstance().getUid(), App.getInstance().getToken(), orderType, type, this, new OrderCallback(activity));
    }

    private class OrderCallback extends ApiCallback {
        public OrderCallback(Context context) {
            super(context);
        }

        @Override
        public void onArrayResponse(JSONArray jsonArray) {
            super.onArrayResponse(jsonArray);
        }

        @Override
        public void onFailure(int code, String err, String msg) {
            super.onFailure(code, err, msg);
        }

        @Override
        public void onStringResponse(String response) {
            super.onStringResponse(response);
        }
    }
    // ==================== Price display ====================

    private void updatePriceDisplay(boolean usePromoPrice) {
        // The price starts as the class's string; with a promo it becomes promo times list price,
        // so promo "0.8" and price "100" give "80.0".
        String price = classInfo.android_price;
        if (usePromoPrice) {
            price = "" + Double.parseDouble(classInfo.promo) *
                    Double.parseDouble(classInfo.android_price);
        }
        // priceValue keeps the fraction; only the points calculation below truncates it.
        priceValue = Float.parseFloat(price);

        if (isPriceInCny) {
            // The cast binds to priceValue alone, so the price is truncated before the
            // multiplication: 12.5 with a multiplier of 10 gives 12 * 10 = 120. CNY prices
            // multiply by AppConfig.defaultMode, all others by AppConfig.defaultTheme.
            requiredPoints = (int) priceValue * Integer.parseInt(AppConfig.defaultMode);
        } else {
            requiredPoints = (int) priceValue * Integer.parseInt(AppConfig.defaultTheme);
        }

        String points = UiUtils.getStringById(R.string.q_points);
        String pointsText = points + " " + requiredPoints + " " +
                UiUtils.getStringById(R.string.points2);
        SpannableStringBuilder ssb = new SpannableStringBuilder(pointsText);
        // Colours only the number: for the points text "Q" and 120, the span runs from index 2,
        // just after "Q ", up to 5, the length of "Q120 ", which covers exactly "120".
        ssb.setSpan(new ForegroundColorSpan(UiUtils.getColor(R.color.black)),
                (points + " ").length(), (points + requiredPoints + " ").length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Points are preselected only when the balance strictly exceeds the requirement, and this
        // overrides any earlier manual choice.
        usePoints = Integer.parseInt(userCoin) > requiredPoints;

        String balanceText = UiUtils.getStringById(R.string.Balans) + " " + userCoin +
                " " + UiUtils.getStringById(R.string.Pts);
        // mTvMyPoint shows the required points and mTvPointPay shows the balance.
        mTvMyPoint.setText(ssb);
        mTvPointPay.setText(balanceText);
        // Uses the price string that may carry the discount, so with a promo this reads, for
        // example, "¥80.0".
        String totalPriceText = currencySymbol + price;
        mTvShouldPay.setText(totalPriceText);
        UiUtils.setBoldText(mTvShouldPay, true);
    }

    // ==================== Payment method ====================

    /** Updates the selection icons and the payment method from the current selection state. */
    private void updatePayMethodIcons() {
        // Points take priority: both method radios show off and payMethod keeps its last value,
        // which startPayment never reaches because it checks usePoints first.
        if (usePoints) {
            mIvIsUse.setImageResource(R.drawable.sel_pay);
            IvPaySelOne.setImageResource(R.drawable.user_paint_off);
            IvPaySelTwo.setImageResource(R.drawable.user_paint_off);
        } else {
            // On this path the radio icon and payMethod follow isPayOneSelected: slot one gives
            // Alipay or PayPal by currency, and slot two gives WeChat.
            usePoints = false;
            mIvIsUse.setImageResource(R.drawable.user_paint_off);
            if (isPayOneSelected) {
                IvPaySelOne.setImageResource(R.drawable.sel_pay);
                IvPaySelTwo.setImageResource(R.drawable.user_paint_off);
                // CNY → Alipay (payMethod=2), otherwise PayPal (payMethod=3)
                if (isPriceInCny) {
                    payMethod = TYPE_ALIPAY;
                } else {
                    payMethod = TYPE_PAYPAL;
                }
            } else {
                IvPaySelOne.setImageResource(R.drawable.user_paint_off);
                IvPaySelTwo.setImageResource(R.drawable.sel_pay);
                payMethod = TYPE_WECHAT;
            }
        }
    }

    /**
     * Runs once from initViews and wires the promo dialog, the pay confirmation, the class header
     * link and the coupon row.
     */
    private void bindClickListeners() {
        couponDialog = new PromoCodeDialog(this);
        couponDialog.setApplyListener(new PromoCodeDialog.OnPromoApplyListener() {
            @Override
            public void onApply(String code) {
                promoCode = code;
                // The comparison ignores case, so "SAVE10" matches a class code "save10"; an empty
                // entry goes to the error branch and restores the list price.
                if (!TextUtils.isEmpty(promoCode) &&
                        promoCode.toLowerCase().equals(classInfo.Promo_code.toLowerCase())) {
                    mTvIsUse.setVisibility(View.VISIBLE);
                    ToastUtils.showShort(UiUtils.getStringById(R.string.learn_success));
                    updatePriceDisplay(true);
                } else {
                    mTvIsUse.setVisibility(View.GONE);
                    ToastUtils.showShort(UiUtils.getStringById(R.string.promocode_error));
                    updatePriceDisplay(false);
                }
            }
        });

        payButtonText = UiUtils.getStringById(R.string.immediately_pay);
        mTvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Payment starts only from the positive button; the dialog is passed on so that
                // createPromoOrder can dismiss it when its order reply arrives.
                AlertDialog dialog = DialogUtils.createConfirmDialog(activity,
                                UiUtils.getStringById(R.string.ifpay), false)
                        .setNegativeButton(UiUtils.getStringById(R.string.cancel),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                        .setPositiveButton(payButtonText, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                submitPayment(dialog);
                            }
                        }).show();
                // Styling comes after show() because AlertDialog creates its buttons when it is
                // shown, and getButton returns null before that.
                Button negativeBtn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                negativeBtn.setTextColor(UiUtils.getColor(R.color.maincolor));
                UiUtils.setBoldText(negativeBtn, true);
            }
        });

        mLlClassTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openClassDetail(activity, classInfo.id, MessageBean.STUDY_CLASS,
                        classInfo.class_logo, classInfo.class_logo);
            }
        });

        mRlCoupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When an order was passed in, the coupon row does nothing; submitPayment then
                // pays that order directly, without a promo order.
                if (!TextUtils.isEmpty(orderDesc)) {
                    return;
                }
                couponDialog.show();
                // Pre-fills the dialog with the last entered code, after it has been shown.
                couponDialog.setPromoCode(promoCode);
            }
        });
    }

    /**
     * An order passed in the intent is paid directly; otherwise a promo order is created first,
     * and its reply picks the method.
     */
    private void submitPayment(DialogInterface dialog) {
        if (!TextUtils.isEmpty(orderDesc)) {
            startPayment();
        } else {
            createPromoOrder(dialog);
        }
    }

    /**
     * Pays the intent's order, orderDesc with money, by the current selection; only the Alipay
     * call uses the title and description built from the class names and validity.
     */
    public void startPayment() {
        String title = classInfo.name_ch + classInfo.name_en;
        String description = title + UiUtils.getStringById(R.string.valid_date) +
                classInfo.valid_days + UiUtils.getStringById(R.string.days);
        // Points win over any card method; Alipay also needs its switch on in rechargeConfig,
        // while PayPal goes straight to its helper.
        if (usePoints) {
            navigateAfterPayWithPoints();
        } else if (payMethod == TYPE_ALIPAY) {
            if (isPayMethodEnabled()) {
                aliPayHelper.startPay(orderDesc, title, description, money);
            }
        } else if (payMethod == TYPE_WECHAT) {
            // WeChat needs a server step first: checkOrderStatus fetches the order's info array,
            // which is then handed to the WeChat helper.
            checkOrderStatus(orderDesc);
        } else {
            PayPalHelper.getInstance().startPayment(activity, orderDesc, money);
        }
    }

    /**
     * Spends points on orderDesc; on success it stops the timer, routes by payEntrance, shows a
     * toast and closes, while failures get only the default handling in ApiCallback.
     */
    private void navigateAfterPayWithPoints() {
        ApiClient.getInstance().payWithPoints(App.getInstance().getUid(), orderDesc,
                App.getInstance().getToken(), activity, new ApiCallback(activity) {
                    @Override
                    public void onJsonResponse(JSONObject jsonObject) {
                        super.onJsonResponse(jsonObject);
                        EventBusUtils.post(new Event.PayToStopTimeEvent());
                        navigateAfterPay();
                        UiUtils.showToastById(R.string.pay_success);
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String msg, String detail) {
                        super.onFailure(code, msg, detail);
                    }
                });
    }

    /**
     * Creates an order for this class with the current promo code, then pays it according to the
     * amount in the reply and the selected method.
     */
    private void createPromoOrder(final DialogInterface dialog) {
        // An empty code is allowed and orders at full price; a code that differs from the class
        // code, ignoring case, stops here with an error toast.
        if (!TextUtils.isEmpty(promoCode) &&
                !promoCode.toLowerCase().equals(classInfo.Promo_code.toLowerCase())) {
            ToastUtils.showShort(UiUtils.getStringById(R.string.promocode_error));
            return;
        }
        ApiClient.getInstance().createPromoOrder(App.getInstance().getUid(), classInfo.id,
                App.getInstance().getToken(), promoCode, activity, new ApiCallback(activity) {
                    @Override
                    public void onJsonResponse(JSONObject jsonObject) {
                        super.onJsonResponse(jsonObject);
                        dialog.dismiss();
                        // Only the first info entry is read; its money is the amount to pay and
                        // its order_desc is the new order id.
                        ClassOrderBean bean = gson.fromJson(jsonObject.toString(), ClassOrderBean.class);
                        String title = classInfo.name_ch + classInfo.name_en;
                        String description = title + UiUtils.getStringById(R.string.valid_date) +
                                classInfo.valid_days + UiUtils.getStringById(R.string.days);
                        ClassOrderBean.InfoBean orderInfo = bean.info.get(0);
                        double totalNum = Double.parseDouble(orderInfo.money);
                        // Keeps the first character of the shown price, which is the currency
                        // symbol, and appends the server amount; for example "¥80.0" with money
                        // "0" becomes "¥0.0".
                        String newPrice = mTvShouldPay.getText().toString().substring(0, 1) + totalNum;
                        mTvShouldPay.setText(newPrice);
                        // A zero amount needs no payment, so the order is treated as complete at
                        // once.
                        if (totalNum == 0) {
                            EventBusUtils.post(new Event.PayToStopTimeEvent());
                            navigateAfterPay();
                            try {
                                if (Double.parseDouble(orderInfo.money) > 0) {
                                    UiUtils.showToastById(R.string.pay_error);
                                } else {
                                    UiUtils.showToastById(R.string.pay_success);
                                }
                            } catch (Exception e) {
                                UiUtils.showToastById(R.string.pay_success);
                            }
                            finish();
                        } else if (usePoints) {
                            // Stored in the field because the points payment reads orderDesc
                            // rather than taking a parameter.
                            orderDesc = orderInfo.order_desc;
                            payByPointsAfterOrder();
                        } else if (payMethod == TYPE_ALIPAY) {
                            if (isPayMethodEnabled()) {
                                aliPayHelper.startPay(orderInfo.order_desc, title, description, orderInfo.money);
                            }
                        } else if (payMethod == TYPE_WECHAT) {
                            // The new order's id goes through the same WeChat server step as an
                            // order from the intent.
                            checkOrderStatus(orderInfo.order_desc);
                        } else {
                            PayPalHelper.getInstance().startPayment(activity, orderInfo.order_desc, orderInfo.money);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg, String detail) {
                        super.onFailure(code, msg, detail);
                    }
                });
    }

    /**
     * Pays the order just created with points; it relies on the caller having set orderDesc first.
     */
    private void payByPointsAfterOrder() {
        navigateAfterPayWithPoints();
    }

    /**
     * The parameter shadows the orderDesc field, so the id passed in, whether from the intent or a
     * new order, is the one checked.
     */
    private void checkOrderStatus(String orderDesc) {
        ApiClient.getInstance().checkOrderStatus(App.getInstance().getUid(), orderDesc,
                App.getInstance().getToken(), activity, new ApiCallback(activity) {
                    @Override
                    public void onJsonResponse(JSONObject jsonObject) {
                        super.onJsonResponse(jsonObject);
                        // payMethod is checked again when the reply arrives, so switching away
                        // from WeChat in the meantime keeps the WeChat payment from launching.
                        if (payMethod == TYPE_WECHAT && isPayMethodEnabled()) {
                            try {
                                JSONArray jsonArray = jsonObject.getJSONArray("info");
                                weChatPayHelper.startWxPay(jsonArray);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg, String detail) {
                        super.onFailure(code, msg, detail);
                    }
                });
    }

    // ==================== Load payment info ====================

    private void loadPayInfo() {
        // The loading indicator cannot be cancelled, and both outcomes below hide it.
        showLoading(UiUtils.getStringById(R.string.brvah_loading), false);
        ApiClient.getInstance().getPayInfo(App.getInstance().getUid(), App.getInstance().getToken(), activity,
                new ApiCallback(activity) {
                    @Override
                    public void onJsonResponse(JSONObject jsonObject) {
                        super.onJsonResponse(jsonObject);
                        hideLoading();
                        payInfo = gson.fromJson(jsonObject.toString(), PayInfoBean.class);
                        // The balance is read from the userInfo.coin of the first info entry.
                        userCoin = payInfo.info.get(0).userInfo.coin;
                        refreshPointsUi();
                    }

                    @Override
                    public void onFailure(int code, String msg, String detail) {
                        super.onFailure(code, msg, detail);
                        hideLoading();
                        // Refreshes even on failure, so the price and points rows are drawn with
                        // whatever balance is already held.
                        refreshPointsUi();
                    }
                });
    }

    // ==================== Navigation after pay ====================

    private void navigateAfterPay() {
        // Entrance codes 100, 201, 202, 302, 303 and 400 to 403 all end up in
        // Navigator.finishToTarget; 301 posts PayAndCloseEvent(301) instead; any other code,
        // including the default -1, does nothing.
        switch (payEntrance) {
            case 100:
            case 201:
                navigateToTarget(0);
                break;
            case 202:
                Navigator.finishToTarget(this);
                break;
            case 303:
                navigateToTarget(303);
                break;
            case 301:
                EventBusUtils.post(new Event.PayAndCloseEvent(301));
                break;
            case 302:
            case 400:
            case 401:
            case 402:
            case 403:
                Navigator.finishToTarget(this);
                break;
            default:
                break;
        }
    }

    /**
     * Calls Navigator.finishToTarget with the activity for every target value.
     */
    private void navigateToTarget(int target) {
        Navigator.finishToTarget(activity);
    }

    // ==================== Callbacks ====================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(Event.PaySuccess event) {
        // Only action 0 counts as a completed payment here; other actions are ignored.
        if (event.action == 0) {
            EventBusUtils.post(new Event.PayToStopTimeEvent());
            navigateAfterPay();
            UiUtils.showToastById(R.string.pay_success);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayAndClose(Event.PayAndClose event) {
    }

    /**
     * Payment result from the Alipay helper; true runs the same completion steps as the other
     * success paths, while false does nothing.
     */
    @Override
    public void onDataLoaded(boolean state, String msg) {
        if (state) {
            EventBusUtils.post(new Event.PayToStopTimeEvent());
            navigateAfterPay();
            UiUtils.showToastById(R.string.pay_success);
            finish();
        }
    }

    // ==================== Payment config check ====================

    private boolean isPayMethodEnabled() {
        // A switch value of exactly "1" enables a method; any other value shows that method's
        // not-open toast and returns false.
        if (payMethod == TYPE_ALIPAY) {
            if (rechargeConfig.aliapp_switch.equals("1")) {
                return true;
            }
            UiUtils.showToastById(R.string.alipay_noopen);
            return false;
        } else if (payMethod == TYPE_WECHAT) {
            if (rechargeConfig.wx_switch.equals("1")) {
                return true;
            }
            UiUtils.showToastById(R.string.tenpay_noopen);
            return false;
        }
        // Codes other than Alipay and WeChat reach here, but every caller asks only about those
        // two.
        return false;
    }


    /**
     * Fetches the payment settings on each resume, copies them into static fields of AppConfig and
     * AliPayConfig, and initializes PayPalHelper.
     */
    private void loadRechargeConfig() {
        showLoading(UiUtils.getStringById(R.string.please_wait), false);
        ApiClient.getInstance().getRechargeConfig(getLoginUid(), getToken(), this, new ApiCallback(this) {
            @Override
            public void onFailure(int code, String msg, String detail) {
                super.onFailure(code, msg, detail);
                hideLoading();
            }

            @Override
            public void onStringResponse(String response) {
                super.onStringResponse(response);
                hideLoading();
            }

            @Override
            public void onArrayResponse(JSONArray jsonArray) {
                super.onArrayResponse(jsonArray);
                try {
                    hideLoading();
                    Gson gson = new Gson();
                    // Only the first array element is parsed; a RechargeEvent then passes it to
                    // other EventBus subscribers.
                    rechargeConfig = gson.fromJson(jsonArray.getString(0), RechargeJson.class);
                    EventBusUtils.post(new RechargeEvent(rechargeConfig));

                    AppConfig.wxAppId = rechargeConfig.wx_appid;
                    AliPayConfig.partner = rechargeConfig.aliapp_partner;
                    AliPayConfig.sellerId = rechargeConfig.aliapp_seller_id;
                    AliPayConfig.androidKey = rechargeConfig.aliapp_key_android;
                    // Initialized again on every resume with both sandbox and live credentials
                    // plus the paypal_sandbox flag.
                    PayPalHelper.initialize(GoPayClassPaymentActivity.this, rechargeConfig.paypal_sandbox,
                            rechargeConfig.paypal_live_client, rechargeConfig.paypal_sanbox_client,
                            rechargeConfig.paypal_live_secret, rechargeConfig.paypal_sanbox_secret);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // ==================== PayPal result handling ====================

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v(this.getClass().getSimpleName(), "onActivityResult");
        handlePayActivityResult(requestCode, resultCode, data);
        // The result is handled before the super call, for every request code and not only
        // PayPal's.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles the payment result, retrying the check for up to one minute.
     */
    private void handlePayActivityResult(int requestCode, int resultCode, Intent data) {
        // The indicator stays up until one of the listener callbacks hides it; onOrderConflict
        // reruns this method instead of hiding it.
        showLoading(UiUtils.getStringById(R.string.please_wait), false);
        // Reset on each call, including each rerun from onOrderConflict.
        startTime = System.currentTimeMillis();

        PayPalHelper.getInstance().onActivityResult(activity, requestCode, resultCode, data,
                new PayPalHelper.PaymentListener() {
                    @Override
                    public void onPaymentSuccess() {
                        hideLoading();
                        EventBusUtils.post(new Event.PayToStopTimeEvent());
                        navigateAfterPay();
                        UiUtils.showToastById(R.string.pay_success);
                        finish();
                    }

                    @Override
                    public void onPaymentError() {
                        UiUtils.showToastById(R.string.pay_error);
                        hideLoading();
                    }

                    @Override
                    public void onPaymentCancel() {
                        UiUtils.showToastById(R.string.pay_cancel);
                        hideLoading();
                    }

                    @Override
                    public void onAuthorizationSuccess() {
                        hideLoading();
                    }

                    @Override
                    public void onInvalidConfig() {
                        hideLoading();
                    }

                    /**
                     * Retries the result handling every second until one minute has passed.
                     */
                    @Override
                    public void onOrderConflict() {
                        // Elapsed time since startTime; 60000 ms or more reports an error through
                        // onPaymentError, otherwise the same result is handled again after 1000
                        // ms.
                        endTime = System.currentTimeMillis();
                        if (endTime - startTime >= 60000) {
                            onPaymentError();
                        } else {
                            // The rerun goes through the handler and uses the requestCode,
                            // resultCode and data captured from this call.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    handlePayActivityResult(requestCode, resultCode, data);
                                }
                            }, 1000);
                        }
                    }
                });
    }

    // ==================== Lifecycle ====================

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no EventBus event reaches the activity while it
        // is torn down.
        EventBusUtils.unregister(this);
        super.onDestroy();
        // The class popup is dismissed if it is showing and then released; the null check covers
        // the case where it was never created.
        if (classPopup != null) {
            if (classPopup.isShowing()) {
                classPopup.dismiss();
            }
            classPopup.onDestroy();
            classPopup = null;
        }
    }
}
