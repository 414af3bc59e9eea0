/*
 * Shows the purchase screen for one course and takes payment from the user's point balance, or
 * through Alipay, WeChat Pay or PayPal depending on the course's price currency. initViews reads
 * the intent extras, loads pay info and wires the pay button, and onResume reloads pay info and
 * the recharge config. Each pay-info response rebuilds the screen through initData, which also
 * decides whether points are used. Pressing pay asks for confirmation, then either pays an order
 * passed in by the caller or creates a new one, routing by useCoinPoints and payMode. Completion
 * can come from the coin API, onDataLoaded, an EventBus PaySuccess event or the PayPal activity
 * result. On success it posts a stop-timer event, notifies by entrance code, shows a toast and
 * finishes.
 */
package com.beldavex.live.ui.main.payClass;

import android.app.Activity;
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
import com.beldavex.live.bean.ClassBean;
import com.beldavex.live.bean.ClassOrderBean;
import com.beldavex.live.bean.PayInfoBean;
import com.beldavex.live.bean.RechargeJson;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.now.util.ListUtil;
import com.beldavex.live.ui.fragment.attention.AttentionView;
import com.beldavex.live.ui.main.myPoints.RechargeEvent;
import com.beldavex.live.utils.CountdownUtils;
import com.beldavex.live.utils.DialogUtils;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.utils.ToastUtils;
import com.beldavex.live.utils.UiUtils;

import api.ApiClient;
import app.base64.AliPayConfig;
import app.base64.AliPayHelper;
import app.paypal.PayPalHelper;
import app.wxpay.WxPayHelper;
import callback.ApiCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoPayDetailClassActivity extends SimpleActivity implements AliPayHelper.PayResultListener {
    /**
     * 去支付的课程详情
     */
    public static final String EXTRA_CLASS_BEAN = "PayclassBean";
    /**
     * Intent extra keys, also reused when starting PaySuccessActivity. VALUE_ON is the switch
     * value compared against the recharge config and sent in DetailPayEvent.
     */
    public static final String EXTRA_PAY_ENTRANCE = "PayEntrace";
    public static final String EXTRA_CURR_ENTRANCE = "CurrEntrace";
    public static final String EXTRA_ORDER_DESC = "ORDER_DESC";
    public static final String EXTRA_MONEY = "MONEY";
    public static final String VALUE_ON = "1";
    public static final String VALUE_OFF = "2";
    /**
     * Request code for PaySuccessActivity. onActivityResult finishes on RESULT_OK for it and sends
     * every other result to the PayPal result handler.
     */
    static int REQUEST_CODE_PAY_SUCCESS = 10;

    private static final String TAG = "GoPayDetailClass";
    /**
     * Selection indicators for the first and second gateway rows; only refreshPayOptions swaps
     * their images.
     */
    @BindView(R.id.iv_pay_sel_one)
    ImageView IvPaySelOne;
    @BindView(R.id.iv_pay_two_sel)
    ImageView IvPaySelTwo;
    private ClassBean classBean;
    /**
     * Last parsed pay-info response. userCoin comes from its first info entry and is kept as a
     * string, parsed each time it is compared.
     */
    private PayInfoBean payInfo;
    private String userCoin;
    /**
     * 从哪个列表进入支付
     */
    public int payEntrance;
    /**
     * Which gateway row is chosen. The first row is Alipay for CNY prices and PayPal otherwise;
     * the second row is WeChat and is only shown for CNY.
     */
    private boolean payWithFirstOption = true;
    /**
     * Whether the point balance pays the order. updatePointsPrice recomputes it from the balance,
     * the points row toggles it, and any gateway row click clears it.
     */
    private boolean useCoinPoints = true;
    /**
     * Points equivalent of the price. It is also sent as the points amount when an order is
     * created with points.
     */
    private int pointsNeeded = 0;
    private final int MODE_WECHAT = 1;
    private final int MODE_ALIPAY = 2;
    private final int MODE_PAYPAL = 3;
    private final int MODE_OTHER = 4;
    /**
     * Starts as Alipay. initData forces PayPal for non-CNY prices, and refreshPayOptions rewrites
     * it whenever points are not selected.
     */
    private int payMode = MODE_ALIPAY;
    /**
     * Null until loadRechargeConfig succeeds; isPayModeEnabled reads its switch fields.
     */
    private RechargeJson rechargeConfig;
    /**
     * When the intent carries an order id, payment goes straight to that order with this money
     * amount instead of creating a new order.
     */
    private String orderDesc = null;
    private String money = null;
    private int pendingStatus = 0;
    private AliPayHelper aliPayHelper;
    private WxPayHelper weChatPayHelper;
    /**
     * payStartTime is reset on each onActivityResult, and lastQueryTime is read against it to
     * bound the PayPal conflict retries to 60 seconds.
     */
    private long payStartTime;
    private long lastQueryTime;
    /**
     * Order id from the latest createClassOrder response, handed to the success page when no order
     * id came in the intent.
     */
    private String lastOrderDesc = "";
    private Handler handler;
    /**
     * Label of the dialog button that actually confirms payment.
     */
    private String payButtonText;
    private boolean isCnyPrice;
    private float price;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_go_pay_detailclass;
    }

    @BindView(R.id.av_head)
    ImageView mAvHead;
    @BindView(R.id.tv_pay_class_id)
    TextView mTvPayClassId;
    @BindView(R.id.ll_class_series)
    LinearLayout mLlClassSeries;
    @BindView(R.id.tv_class_series)
    TextView mTvClassSeries;
    @BindView(R.id.tv_class_description)
    TextView mTvClassDescription;
    @BindView(R.id.tv_name_cn)
    TextView mTvNameCn;
    @BindView(R.id.tv_name_en)
    TextView mTvNameEn;
    @BindView(R.id.iv_is_use)
    ImageView mIvIsUse;
    @BindView(R.id.tv_my_point)
    TextView mTvMyPoint;
    @BindView(R.id.iv_go_to_point)
    ImageView mIvGoToPoint;
    @BindView(R.id.ll_class_title)
    LinearLayout mLlClassTitle;
    @BindView(R.id.rl_less_pay)
    RelativeLayout mRlLessPay;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.av_attention)
    AttentionView avAttention;
    @BindView(R.id.iv_pay_one)
    ImageView mIvPayOne;
    @BindView(R.id.tv_pay_one)
    TextView mTvPayOne;
    @BindView(R.id.rl_pay_one)
    RelativeLayout mRlPayOne;
    @BindView(R.id.iv_pay_two)
    ImageView mIvPayTwo;
    @BindView(R.id.tv_pay_two)
    TextView mTvPayTwo;
    @BindView(R.id.rl_pay_two)
    RelativeLayout mRlPayTwo;
    @BindView(R.id.tv_point_pay)
    TextView mTvPointPay;
    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.tv_pay)
    TextView mTvPay;
    @BindView(R.id.rl_nomel)
    RelativeLayout mRlNomel;
    @BindView(R.id.view_pay)
    View mViewPay;

    @Override
    protected void initViews() {
        // A no-argument Handler binds to the looper of the calling thread; it schedules the
        // one-second PayPal query retries.
        handler = new Handler();
        // Registered here and unregistered in onDestroy, so onPaySuccessEvent and
        // onPayAndCloseEvent only receive while the activity lives.
        EventBusUtils.register(this);
        setupToolbar(mToolBar, mToolbarTitle, UiUtils.getStringById(R.string.pay_titilee), false);
        loadIntentExtras();//判断从哪个列表进来的点击
        // onResume calls loadPayInfo as well, so initData can run several times. Each run
        // reassigns texts and click listeners rather than adding to them.
        loadPayInfo();//获取支付信息userInfo
        setupPayButton();
    }

    private void loadIntentExtras() {//得到意图中包含的数据
        // Nearly every method dereferences classBean, so the caller must supply this extra.
        classBean = (ClassBean) getIntent().getSerializableExtra(EXTRA_CLASS_BEAN);
        // Defaults to -1, which matches no case in notifyPaySuccess, so no event is posted and no
        // success page opens.
        payEntrance = getIntent().getIntExtra(EXTRA_PAY_ENTRANCE, -1);//判断从哪个列表进来的点击
        orderDesc = getIntent().getStringExtra(EXTRA_ORDER_DESC);
        money = getIntent().getStringExtra(EXTRA_MONEY);
        // Both helpers get this activity. The class implements AliPayHelper.PayResultListener.
        aliPayHelper = new AliPayHelper(this);
        weChatPayHelper = new WxPayHelper(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadPayInfo();//从服务器加载用户userInfo
        // Runs on every resume, so the static payment settings it writes are refreshed each time
        // the screen returns to the front.
        loadRechargeConfig();//获取支付代码
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    private void initData() {
        try {
            // The whole setup sits in one try, so an exception (a non-numeric price, or a null
            // userCoin reaching parseInt) stops the remaining steps and is only printed.
            CountdownUtils.loadImage(activity, mAvHead, classBean.class_thumb, 0);
            mTvPayClassId.setText(classBean.course_id);
            UiUtils.setBoldText(mTvPayClassId, true);
            // The series row is hidden when the series equals that fixed marker string; any other
            // value, even empty, is shown.
            if ("无".equals(classBean.course_series)) {
                mLlClassSeries.setVisibility(View.GONE);
            } else {
                mLlClassSeries.setVisibility(View.VISIBLE);
                mTvClassSeries.setText(classBean.course_series);
            }
            // Joins intro, a comma, the valid day count and the localized days word.
            mTvClassDescription.setText(classBean.class_intro + "," + classBean.valid_days + UiUtils.getStringById(R.string.days));
            UiUtils.setTwoTextsNoBold(mTvNameEn, classBean.name, mTvNameCn, classBean.name_ch);//课程名
            String cny = "";
            // 1:CNY 其他:USD
            if ("1".equals(classBean.price_type)) {
                // CNY branch: Alipay goes on the first row, the WeChat row and its divider are
                // shown, and mRlNomel is hidden.
                cny = "¥";
                mIvPayOne.setImageResource(R.drawable.zfb_pay);
                mTvPayOne.setText(UiUtils.getStringById(R.string.alipay));
                mRlPayOne.setEnabled(true);
                mRlPayOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        payWithFirstOption = true;
                        useCoinPoints = false;
                        refreshPayOptions();

                    }
                });
                mRlPayTwo.setVisibility(View.VISIBLE);
                mRlNomel.setVisibility(View.GONE);
                mRlPayTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        payWithFirstOption = false;
                        useCoinPoints = false;
                        refreshPayOptions();
                    }
                });
                mViewPay.setVisibility(View.VISIBLE);
                mIvPayTwo.setImageResource(R.drawable.wechat_pay);
                mTvPayTwo.setText(UiUtils.getStringById(R.string.tenpay));
                isCnyPrice = true;
                // updatePointsPrice must run before refreshPayOptions, because it sets
                // useCoinPoints from the balance and that flag decides which indicators are lit.
                updatePointsPrice();
                refreshPayOptions();
            } else {
                cny = "$";
                mIvPayOne.setImageResource(R.drawable.paypal_pay);
                mTvPayOne.setText(UiUtils.getStringById(R.string.paypal));
                mRlPayOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        payWithFirstOption = true;
                        useCoinPoints = false;
                        refreshPayOptions();
                    }
                });
                mRlPayTwo.setVisibility(View.GONE);
                mRlNomel.setVisibility(View.VISIBLE);
                mViewPay.setVisibility(View.GONE);
                isCnyPrice = false;
                updatePointsPrice();
                // Non-CNY prices only offer PayPal. This keeps payMode at PayPal even while points
                // stay selected, because refreshPayOptions leaves it untouched then.
                payMode = MODE_PAYPAL;
                refreshPayOptions();
            }
            mRlLessPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The balance must be strictly greater than the need. With 500 points and a
                    // need of 500, the toast shows and the choice stays as it was. Otherwise each
                    // tap flips points on or off.
                    if (Integer.parseInt(userCoin) > pointsNeeded) {
                        useCoinPoints = !useCoinPoints;
                        refreshPayOptions();
                    } else {
                        ToastUtils.showShort(R.string.point_not_pay);
                    }
                }
            });
            // Opens the points screen. The returned-to screen reloads the balance in onResume.
            mIvGoToPoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openMyPoints(GoPayDetailClassActivity.this);
                }
            });
            // Shows the currency symbol followed by the raw price string, for example "¥" and "99"
            // give "¥99".
            mTvTotalPrice.setText(cny + classBean.android_price);
            UiUtils.setBoldText(mTvTotalPrice, true);
            //关注按钮
            avAttention.setNoFollow(UiUtils.getStringById(R.string.attention_class));//关注课程
            // Only "0" counts as not followed; any other value, including null, shows the followed
            // state.
            if ("0".equals(classBean.is_attention)) {
                avAttention.setAttention(false);
            } else {
                avAttention.setAttention(true);
            }
            avAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks for 1 to follow or 0 to unfollow based on the current flag. The flag
                    // itself only changes when AttentionCallback succeeds.
                    if ("0".equals(classBean.is_attention)) {//没关注
                        toggleAttention(1, classBean.id);
                    } else {
                        toggleAttention(0, classBean.id);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * //关注状态：0:未关注 1:已关注
     */
    public void toggleAttention(int isAttention, String cid) {
        // Sends the user id, token, requested state and course id. The result lands in
        // AttentionCallback.
        new ApiClient().followClass(App.getInstance().getUid(), App.getInstance().getToken(), isAttention, cid, this, new AttentionCallback(activity));
    }

    /**
     * On success it flips both classBean.is_attention and the button. Failure and message only run
     * the base handling, so the button keeps its old state.
     */
    private class AttentionCallback extends ApiCallback {
        public AttentionCallback(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(final JSONArray res) {
            super.onSuccess(res);
            // Flips relative to the current value rather than to the requested state.
            if ("0".equals(classBean.is_attention)) {
                classBean.is_attention = "1";
                avAttention.setAttention(true);
            } else {
                classBean.is_attention = "0";
                avAttention.setAttention(false);
            }
        }

        @Override
        public void onFailure(int code, String msg, String d) {
            super.onFailure(code, msg, d);
        }

        @Override
        public void onMessage(String message) {
            super.onMessage(message);
        }
    }

    /**
     * 更新支付所需的Coin
     */
    private void updatePointsPrice() {
        // Reads the price as a float; a non-numeric string throws here and is caught in initData.
        price = Float.parseFloat(classBean.android_price);//获取价格
        if (isCnyPrice) {
            // The cast applies to price before the multiply, so the fraction is dropped first: a
            // price of 9.9 with a multiplier of 10 gives 9 × 10 = 90.
            pointsNeeded = (int) price * Integer.parseInt(AppConfig.defaultMode);
        } else {
            // The USD multiplier is the server's exchange_rate_usd when the config is loaded and
            // the field is non-empty, otherwise AppConfig.defaultTheme.
            if (App.getInstance().getConfig() != null) {
                if (!TextUtils.isEmpty(App.getInstance().getConfig().exchange_rate_usd)) {
                    pointsNeeded = (int) price * Integer.parseInt(App.getInstance().getConfig().exchange_rate_usd);
                } else {
                    pointsNeeded = (int) price * Integer.parseInt(AppConfig.defaultTheme);
                }
            } else {
                pointsNeeded = (int) price * Integer.parseInt(AppConfig.defaultTheme);
            }

        }
        String q = UiUtils.getStringById(R.string.q_points);
        String needPoint = q + " " + pointsNeeded + " " + UiUtils.getStringById(R.string.points2);
        SpannableStringBuilder chargeSpan = new SpannableStringBuilder(needPoint);
        // The span starts after q and its space and ends length(q)+length(number)+1 in, so it
        // colors exactly the number. With q "Need" and 120 it covers indices 5 to 8.
        chargeSpan.setSpan(new ForegroundColorSpan(UiUtils.getColor(R.color.black)), (q + " ").length(), (q + pointsNeeded + " ").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // On every reload the points default is re-derived: points are used only when the balance
        // strictly exceeds the need, overriding the user's earlier choice.
        useCoinPoints = Integer.parseInt(userCoin) > pointsNeeded ? true : false;
        // The balance is shown as the raw userCoin string with the localized prefix and points
        // suffix.
        String remainingPoints = UiUtils.getStringById(R.string.Balans) + " " + userCoin + " " + UiUtils.getStringById(R.string.Pts);
        mTvMyPoint.setText(chargeSpan);
        mTvPointPay.setText(remainingPoints);
    }

    private void refreshPayOptions() {
        // Points take precedence. Both gateway indicators go off and payMode is left as it was,
        // because payOrder and createOrderAndPay check useCoinPoints before payMode.
        if (useCoinPoints) {
            mIvIsUse.setImageResource(R.drawable.sel_pay);
            IvPaySelOne.setImageResource(R.drawable.user_paint_off);
            IvPaySelTwo.setImageResource(R.drawable.user_paint_off);
        } else {
            useCoinPoints = false;
            mIvIsUse.setImageResource(R.drawable.user_paint_off);
            if (payWithFirstOption) {
                IvPaySelOne.setImageResource(R.drawable.sel_pay);
                IvPaySelTwo.setImageResource(R.drawable.user_paint_off);
                // The first row maps to Alipay for CNY and to PayPal otherwise; the second row
                // always means WeChat.
                if (isCnyPrice) {
                    payMode = MODE_ALIPAY;
                } else {
                    payMode = MODE_PAYPAL;
                }
            } else {
                IvPaySelOne.setImageResource(R.drawable.user_paint_off);
                IvPaySelTwo.setImageResource(R.drawable.sel_pay);
                payMode = MODE_WECHAT;
            }
        }
    }

    private void setupPayButton() {
        payButtonText = UiUtils.getStringById(R.string.immediately_pay);
        mTvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = UiUtils.getStringById(R.string.ifpay);
                // Roles are reversed against the labels: the positive button is labeled cancel and
                // only dismisses, while the negative button carries payButtonText and confirms.
                AlertDialog pre = DialogUtils.buildDialog(activity, message, false)
                        .setPositiveButton(UiUtils.getStringById(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(payButtonText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                confirmPay(dialog);
                            }
                        })
                        .show();
                // Styles the confirming button. It must come after show(), since
                // AlertDialog.getButton returns null before the dialog is created.
                pre.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(UiUtils.getColor(R.color.maincolor));
                UiUtils.setBoldText(pre.getButton(DialogInterface.BUTTON_NEGATIVE), true);
            }
        });
        // An empty click listener makes the title row clickable, so it consumes taps without any
        // action.
        mLlClassTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 创建订单
     *
     * @param dialog
     */
    private void confirmPay(final DialogInterface dialog) {
        // A non-empty order id from the intent means the order already exists and is paid as is;
        // otherwise a new order is created with the current points choice.
        if (!TextUtils.isEmpty(orderDesc)) {
            payOrder();
        } else {
            createOrderAndPay(dialog);
        }
    }

    public void payOrder() {
        // Chinese name and English name are joined without a separator. Both strings go to Alipay
        // as subject and body.
        String title = classBean.name_ch + classBean.name;
        String description = title + UiUtils.getStringById(R.string.valid_date) + classBean.valid_days + UiUtils.getStringById(R.string.days);

        // Routing order: points first, then Alipay if its switch is on, then WeChat; any other
        // mode goes to PayPal.
        if (useCoinPoints) {
            payWithCoins();
        } else if (payMode == MODE_ALIPAY) {
            // isPayModeEnabled reads rechargeConfig, which exists only after loadRechargeConfig
            // has succeeded.
            if (isPayModeEnabled()) {
                aliPayHelper.pay(orderDesc,
                        title,
                        description,
                        money);
            }
        } else if (payMode == MODE_WECHAT) {
            payWithWeChat(orderDesc);
        } else {
            // PayPal's outcome comes back through onActivityResult and queryPaymentResult.
            PayPalHelper.getInstance().startPayment(activity, orderDesc, money);
        }
    }

    private void payWithCoins() {
        // Pays the existing order wholly with points. Success runs the same completion sequence as
        // the other paths; failure only runs the base handling.
        ApiClient.getInstance().payOrderWithCoins(App.getInstance().getUid(),
                orderDesc,
                App.getInstance().getToken(),
                activity,
                new ApiCallback(activity) {
                    @Override
                    public void onObjectSuccess(JSONObject res) {
                        super.onObjectSuccess(res);
                        EventBusUtils.post(new Event.PayToStopTimeEvent());
                        notifyPaySuccess();
                        UiUtils.showToastById(R.string.pay_success);
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String msg, String detail) {
                        super.onFailure(code, msg, detail);
                    }
                }
        );
    }

    private void createOrderAndPay(final DialogInterface dialog) {
        // The points amount is sent as a string, for example pointsNeeded 120 gives "120" when
        // points are chosen and "0" otherwise.
        ApiClient.getInstance().createClassOrder(App.getInstance().getUid(),
                classBean.id,
                App.getInstance().getToken(),
                useCoinPoints ? "" + pointsNeeded : "0",
                activity,
                new ApiCallback(activity) {
                    @Override
                    public void onObjectSuccess(JSONObject res) {
                        super.onObjectSuccess(res);
                        // The confirmation dialog is dismissed only once the order exists.
                        dialog.dismiss();
                        ClassOrderBean classOrderBean = gson.fromJson(res.toString(), ClassOrderBean.class);
                        String title = classBean.name_ch + classBean.name;
                        String description = title + UiUtils.getStringById(R.string.valid_date) + classBean.valid_days + UiUtils.getStringById(R.string.days);
                        // Keeps the new order id so openPaySuccessPage can pass it when the intent
                        // had none.
                        if (!ListUtil.isListEmpty(classOrderBean.info) && classOrderBean.info.get(0) != null) {
                            lastOrderDesc = classOrderBean.info.get(0).order_desc;
                        }
                        // With points, the server's remaining money picks the toast: above zero
                        // gives pay_error, while zero or an unparseable value gives pay_success.
                        // Notification and finish happen in every case.
                        if (useCoinPoints) {
                            EventBusUtils.post(new Event.PayToStopTimeEvent());
                            notifyPaySuccess();
                            try {
                                if (Double.parseDouble(classOrderBean.info.get(0).money) > 0) {
                                    UiUtils.showToastById(R.string.pay_error);
                                } else {
                                    UiUtils.showToastById(R.string.pay_success);
                                }
                            } catch (Exception e) {
                                UiUtils.showToastById(R.string.pay_success);
                            }
                            finish();
                        } else if (payMode == MODE_ALIPAY) {
                            if (isPayModeEnabled()) {
                                // Gateway payments use the order id and money the server returned,
                                // not the local price.
                                aliPayHelper.pay(classOrderBean.info.get(0).order_desc,
                                        title,
                                        description,
                                        classOrderBean.info.get(0).money);
                            }
                        } else if (payMode == MODE_WECHAT) {
                            payWithWeChat(classOrderBean.info.get(0).order_desc);
                        } else {
                            PayPalHelper.getInstance().startPayment(activity,
                                    classOrderBean.info.get(0).order_desc,
                                    classOrderBean.info.get(0).money);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg, String detail) {
                        super.onFailure(code, msg, detail);
                    }
                });
    }

    private void payWithWeChat(String order_desc) {
        // First fetches the WeChat payment parameters for the order, then hands the response's
        // info array to WxPayHelper.
        ApiClient.getInstance().getWxPayOrder(App.getInstance().getUid(), order_desc,
                App.getInstance().getToken(),
                activity,
                new ApiCallback(activity) {
                    @Override
                    public void onObjectSuccess(JSONObject res) {
                        super.onObjectSuccess(res);
                        // Rechecks mode and switch when the response arrives, so a selection
                        // changed while the request was pending stops the launch.
                        if (payMode == MODE_WECHAT && isPayModeEnabled()) {
                            JSONArray jsonArray = null;
                            try {
                                jsonArray = res.getJSONArray("info");
                                weChatPayHelper.pay(jsonArray);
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

    private void loadPayInfo() {
        // Both outcomes hide the loading view and run initData, so the screen is still built on
        // failure, with userCoin left at its previous value.
        showLoading(UiUtils.getStringById(R.string.brvah_loading), false);
        ApiClient.getInstance().getPayInfo(App.getInstance().getUid(),
                App.getInstance().getToken(),
                activity,
                new ApiCallback(activity) {
                    @Override
                    public void onObjectSuccess(JSONObject res) {
                        super.onObjectSuccess(res);
                        hideLoading();
                        payInfo = gson.fromJson(res.toString(), PayInfoBean.class);
                        // Takes the balance from the first info entry's userInfo.
                        userCoin = payInfo.info.get(0).userInfo.coin;
                        initData();
                    }

                    @Override
                    public void onFailure(int code, String msg, String detail) {
                        super.onFailure(code, msg, detail);
                        hideLoading();
                        initData();
                    }
                });

    }

    private void notifyPaySuccess() {
        // Maps the entrance code to follow-up actions. 100 and 201 post a sticky DetailPayEvent
        // and open the success page with 0; 202, 302 and 400 to 403 only post that event; 301
        // posts PayAndCloseEvent; 303 only opens the success page; any other value does nothing.
        switch (payEntrance) {
            case 100:
            case 201:
                // Posted sticky so a subscriber that registers later still receives it.
                EventBusUtils.postSticky(new Event.DetailPayEvent(classBean.id, classBean.sample_lesson, VALUE_ON));
                openPaySuccessPage(0);
                break;
            case 202:
            case 302:
            case 400:
            case 401:
            case 402:
            case 403:
                EventBusUtils.postSticky(new Event.DetailPayEvent(classBean.id, classBean.sample_lesson, VALUE_ON));
                break;
            case 301:
                EventBusUtils.post(new Event.PayAndCloseEvent(301));
                break;
            case 303:
                openPaySuccessPage(303);
                break;
        }
    }

    private void openPaySuccessPage(int escaped) {
        Intent intent = new Intent(activity, PaySuccessActivity.class);
        intent.putExtra(EXTRA_CLASS_BEAN, classBean);
        intent.putExtra(EXTRA_PAY_ENTRANCE, payEntrance);
        // Prefers the intent's order id and falls back to the id saved from createClassOrder.
        intent.putExtra(EXTRA_ORDER_DESC, TextUtils.isEmpty(orderDesc) ? lastOrderDesc : orderDesc);
        intent.putExtra(EXTRA_CURR_ENTRANCE, escaped);
        // A RESULT_OK reply with this code makes onActivityResult finish this screen.
        startActivityForResult(intent, REQUEST_CODE_PAY_SUCCESS);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccessEvent(Event.PaySuccess paySuccess) {
        // Only action 0 completes the payment; any other action is ignored.
        if (paySuccess.action == 0) {
            EventBusUtils.post(new Event.PayToStopTimeEvent());
            notifyPaySuccess();
            UiUtils.showToastById(R.string.pay_success);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayAndCloseEvent(Event.PayAndClose payAndClose) {

    }

    @Override
    public void onDataLoaded(boolean result, String info) {
        if (result) {
            EventBusUtils.post(new Event.PayToStopTimeEvent());
            notifyPaySuccess();
            UiUtils.showToastById(R.string.pay_success);
            finish();
        }

    }

    /**
     * Only Alipay or WeChat can return true, each when its switch equals VALUE_ON. A disabled
     * switch shows a toast; any other mode returns false silently.
     */
    private boolean isPayModeEnabled() {
        if (payMode == MODE_ALIPAY) {
            if (rechargeConfig.aliapp_switch.equals(
                    VALUE_ON)) {
                return true;
            } else {
                UiUtils.showToastById(R.string.alipay_noopen);
                return false;
            }

        } else if (payMode == MODE_WECHAT) {
            if (rechargeConfig.wx_switch.equals(
                    VALUE_ON)) {
                return true;
            } else {
                UiUtils.showToastById(R.string.tenpay_noopen);
                return false;
            }

        } else {
            return false;
        }
    }

    private void loadRechargeConfig() {
        showLoading(UiUtils.getStringById(R.string.please_wait), false);
        // The loading view is hidden on failure, on message and on success.
        ApiClient.getInstance().getRechargeConfig(getLoginUid(), getToken(), this,
                new ApiCallback(this) {

                    @Override
                    public void onFailure(int code, String msg, String detail) {
                        super.onFailure(code, msg, detail);
                        hideLoading();
                    }

                    @Override
                    public void onMessage(String msg) {
                        super.onMessage(msg);
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(JSONArray res) {
                        super.onSuccess(res);
                        try {
                            hideLoading();
                            // The first array element is itself a JSON string, which is parsed
                            // into RechargeJson.
                            rechargeConfig = new Gson().fromJson(res.getString(0), RechargeJson.class);
                            // Broadcasts the new config, then copies the WeChat app id and Alipay
                            // settings into static fields and initializes PayPal with the sandbox
                            // flag, client ids and secrets.
                            EventBusUtils.post(new RechargeEvent(rechargeConfig));
                            AppConfig.wxAppId = rechargeConfig.wx_appid;
                            AliPayConfig.partner = rechargeConfig.aliapp_partner;
                            AliPayConfig.sellerId = rechargeConfig.aliapp_seller_id;
                            AliPayConfig.androidKey = rechargeConfig.aliapp_key_android;
                            PayPalHelper.initialize(GoPayDetailClassActivity.this,
                                    rechargeConfig.paypal_sandbox,
                                    rechargeConfig.paypal_live_client,
                                    rechargeConfig.paypal_sanbox_client,
                                    rechargeConfig.paypal_live_secret,
                                    rechargeConfig.paypal_sanbox_secret);
                        } catch (
                                JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        Log.v(getClass().getSimpleName(), "onActivityResult");
        // 查询超时从第一次查询开始计算
        payStartTime = System.currentTimeMillis();
        // A RESULT_OK from the success page finishes this screen. Every other result, including a
        // cancelled success page, goes to the PayPal result handler.
        if (Activity.RESULT_OK == resultCode) {
            if (REQUEST_CODE_PAY_SUCCESS == requestCode) {
                finish();
            } else {
                queryPaymentResult(requestCode, resultCode, data);
            }
        } else {
            queryPaymentResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void queryPaymentResult(final int requestCode, final int resultCode, final Intent data) {
        // Shows a waiting view and lets PayPalHelper interpret the result; each listener callback
        // ends with the loading view hidden or with a retry.
        showLoading(UiUtils.getStringById(R.string.please_wait_query), false);
        PayPalHelper.getInstance().onActivityResult(activity, requestCode, resultCode, data, new PayPalHelper.PaymentListener() {
            @Override
            public void onPaymentSuccess() {
                // Same completion sequence as the coin, Alipay and event paths.
                hideLoading();
                EventBusUtils.post(new Event.PayToStopTimeEvent());
                notifyPaySuccess();
                UiUtils.showToastById(R.string.pay_success);
                finish();
            }

            @Override
            public void onPaymentError() {
                // Error and cancel show a toast and keep the screen open for another try.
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
                // Authorization success and invalid config only hide the loading view, with no
                // toast.
                hideLoading();
            }

            @Override
            public void onInvalidConfig() {
                hideLoading();
            }

            @Override
            public void onOrderConflict() {
                // On a conflict it retries every second until 60 seconds have passed since
                // payStartTime. A conflict at 2 s schedules a query at 3 s, and one at 60.5 s ends
                // in onPaymentError.
                lastQueryTime = System.currentTimeMillis();
                if (lastQueryTime - payStartTime >= 60 * 1000) {
                    onPaymentError();
                } else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The retry repeats the query with the same request code, result code
                            // and data.
                            queryPaymentResult(requestCode, resultCode, data);
                        }
                    }, 1000l);
                }
            }
        });
    }
}
