package com.beldavex.live.ui.login;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;

import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;
import com.beldavex.live.App;
import com.beldavex.live.AppConfig;
import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.CountdownUtils;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.LanguageUtils;
import com.beldavex.live.utils.LoginUtils;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.utils.PrefsUtils;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.widget.ClearEditText;

import api.ApiClient;
import callback.ApiCallback;
import contract.LoginContract;
import login.LoginPresenter;

import java.lang.ref.WeakReference;

import me.yokeyword.fragmentation.SupportHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

public class RegisterActivity extends SimpleActivity implements LoginContract.LoginView {

    private static final int STATE_DEFAULT = 100;
    private static final int STATE_PHONE_CODE = 101;
    private static final int STATE_PHONE_REGISTER = 102;
    private static final int STATE_EMAIL_CODE = 103;
    private static final int STATE_EMAIL_REGISTER = 104;

    @BindView(R.id.iv_login_wechat)
    ImageView mIvLoginWechat;
    @BindView(R.id.iv_login_qq)
    ImageView mIvLoginQq;
    @BindView(R.id.iv_login_fb)
    ImageView mIvLoginFb;
    @BindView(R.id.iv_login_tw)
    ImageView mIvLoginTw;

    @BindView(R.id.et_register_phone)
    ClearEditText mEtRegisterPhone;
    @BindView(R.id.tv_register_getCode_for_phone)
    TextView mTvRegisterGetCodeForPhone;
    @BindView(R.id.et_register_code_for_phone)
    EditText mEtRegisterCodeForPhone;
    @BindView(R.id.et_register_email_for_phone)
    ClearEditText mEtRegisterEmailForPhone;
    @BindView(R.id.et_register_pw)
    ClearEditText mEtRegisterPw;
    @BindView(R.id.et_register_pwre)
    ClearEditText mEtRegisterPwre;
    @BindView(R.id.btn_register_now)
    Button mBtnRegisterNow;
    @BindView(R.id.tv_register_country)
    TextView mTvRegisterCountry;
    @BindView(R.id.tv_register_areaCode)
    TextView mTvRegisterAreaCode;
    @BindView(R.id.rl_register_country_content)
    RelativeLayout mRlRegisterCountryContent;
    @BindView(R.id.ll_register_titleDesc)
    LinearLayout mLlRegisterTitleDesc;
    @BindView(R.id.et_register_email)
    ClearEditText mEtRegisterEmail;
    @BindView(R.id.et_register_code_for_email)
    EditText mEtRegisterCodeForEmail;
    @BindView(R.id.ll_register_three1)
    LinearLayout mLlRegisterThree1;
    @BindView(R.id.ll_register_three2)
    LinearLayout mLlRegisterThree2;
    @BindView(R.id.tv_register_getCode_for_email)
    TextView mTvRegisterGetCodeForEmail;
    @BindView(R.id.ll_register_switch)
    LinearLayout mLlRegisterSwitch;
    @BindView(R.id.iv_register_phone)
    ImageView mIvRegisterPhone;
    @BindView(R.id.iv_register_switch_phone)
    ImageView mIvRegisterSwitchPhone;
    @BindView(R.id.ll_register_switch_phone)
    LinearLayout mLlRegisterSwitchPhone;
    @BindView(R.id.iv_register_email)
    ImageView mIvRegisterEmail;
    @BindView(R.id.iv_register_switch_email)
    ImageView mIvRegisterSwitchEmail;
    @BindView(R.id.ll_register_switch_email)
    LinearLayout mLlRegisterSwitchEmail;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.ll_register_getCode_for_phone)
    LinearLayout mLlRegisterGetCodeForPhone;
    @BindView(R.id.ll_register_email_for_phone)
    LinearLayout mLlRegisterEmailForPhone;
    @BindView(R.id.ll_register_getCode_for_email)
    LinearLayout mLlRegisterGetCodeForEmail;
    @BindView(R.id.ll_register_code_for_phone)
    LinearLayout mLlRegisterCodeForPhone;
    @BindView(R.id.ll_register_code_for_email)
    LinearLayout mLlRegisterCodeForEmail;
    @BindView(R.id.ll_register_pw)
    LinearLayout mLlRegisterPw;
    @BindView(R.id.ll_register_pwre)
    LinearLayout mLlRegisterPwre;
    @BindView(R.id.ll_register_pwre_blank)
    LinearLayout mLlRegisterPwreBlank;
    @BindView(R.id.ll_register_details)
    LinearLayout mLlRegisterDetails;
    @BindView(R.id.iv_register_checkCode_for_phone)
    ImageView mIvRegisterCheckCodeForPhone;
    @BindView(R.id.ll_register_checkCode_for_phone)
    LinearLayout mLlRegisterCheckCodeForPhone;
    @BindView(R.id.iv_register_checkCode_for_email)
    ImageView mIvRegisterCheckCodeForEmail;
    @BindView(R.id.ll_register_checkCode_for_email)
    LinearLayout mLlRegisterCheckCodeForEmail;
    @BindView(R.id.tv_login_detail)
    TextView mTvLoginDetail;
    @BindView(R.id.tv_register_desc1)
    TextView mTvRegisterDesc1;
    @BindView(R.id.view_line)
    View mViewLine;

    private boolean isLookLogin;
    private boolean isRecord;
    private int state = STATE_DEFAULT;
    private LoginPresenter presenter;
    private String areaCode = "001";
    private String loginType;
    private static final String TAG = "RegisterFragment";
    private String[] thirdPartyNames = new String[]{Facebook.NAME, Twitter.NAME, QQ.NAME, Wechat.NAME};

    private Boolean phoneFilled, emailFilled, phoneCodeFilled, emailCodeFilled, passwordFilled, passwordConfirmFilled;
    private String phoneCode = "";
    private String emailCode = "";

    boolean phoneCodeSent = false;
    boolean emailCodeSent = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideKeyboard();
        EventBusUtils.unregister(this);
        if (presenter != null)
            presenter.release();
    }

    @Override
    protected void initViews() {
        EventBusUtils.register(this);
        isLookLogin = getIntent().getBooleanExtra("IS_LOOK_LOGIN", false);
        isRecord = getIntent().getBooleanExtra("IS_RECORD", false);
        setupToolbar(mToolBar, mToolbarTitle, UiUtils.getString(R.string.signup), true);
        presenter = new LoginPresenter(activity, gson);
        presenter.setPresenter(this);

        setupDetailsLink();
        initAreaCode();
        initView();
        setupTextWatchers();

        CountdownUtils.setCallback(new CountdownUtils.CountdownCallback() {
            @Override
            public void onDone(boolean isphone) {
                if (isphone) {
                    phoneCodeSent = false;
                } else {
                    emailCodeSent = false;
                }
            }
        });
    }

    private void setupDetailsLink() {
        Link detailsLink = new Link(UiUtils.getString(R.string.details_info))
                .setTextColor(UiUtils.getColor(R.color.descTextcolor))
                .setTextColorOfHighlightedLink(UiUtils.getColor(R.color.transparent))
                .setHighlightAlpha(0f)
                .setUnderlined(true)
                .setBold(false)
                .setOnLongClickListener(new Link.OnLongClickListener() {
                    @Override
                    public void onLongClick(String clickedText) {
                    }
                }).setOnClickListener(new Link.OnClickListener() {
                    @Override
                    public void onClick(String clickedText) {
                        Navigator.openWebPage(activity, "http://www.liveapp.example/index.php?g=portal&m=page&a=index&id=4", "条款");
                    }
                });

        LinkBuilder.on(mTvLoginDetail).addLink(detailsLink).build();
    }

    private void setupTextWatchers() {
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                goBack();
            }
        });

        mEtRegisterPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mEtRegisterPhone.length() > 0 && !phoneCodeSent) {
                    phoneFilled = true;
                    mTvRegisterGetCodeForPhone.setBackgroundResource(R.drawable.shape_register_code_back_enable_right);
                    mLlRegisterCheckCodeForPhone.setBackgroundResource(R.drawable.shape_register_code_back);
                } else {
                    mTvRegisterGetCodeForPhone.setBackgroundResource(R.drawable.shape_register_code_back);
                    mLlRegisterCheckCodeForPhone.setBackgroundResource(R.drawable.shape_register_code_back);
                    phoneFilled = false;
                }
                updateRegisterButton();
            }
        });

        mEtRegisterEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mEtRegisterEmail.length() > 0 && !emailCodeSent) {
                    emailFilled = true;
                    mTvRegisterGetCodeForEmail.setBackgroundResource(R.drawable.shape_register_code_back_enable_right);
                    mLlRegisterCheckCodeForEmail.setBackgroundResource(R.drawable.shape_register_code_back);
                } else {
                    mTvRegisterGetCodeForEmail.setBackgroundResource(R.drawable.shape_register_code_back);
                    mLlRegisterCheckCodeForEmail.setBackgroundResource(R.drawable.shape_register_code_back);
                    emailFilled = false;
                }
                updateRegisterButton();
            }
        });

        mEtRegisterCodeForPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                phoneCodeFilled = mEtRegisterCodeForPhone.length() > 0;
                updateRegisterButton();
            }
        });

        mEtRegisterCodeForEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                emailCodeFilled = mEtRegisterCodeForEmail.length() > 0;
                updateRegisterButton();
            }
        });

        mEtRegisterPw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                passwordFilled = mEtRegisterPw.length() > 0;
                updateRegisterButton();
            }
        });

        mEtRegisterPwre.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                passwordConfirmFilled = mEtRegisterPwre.length() > 0;
                updateRegisterButton();
            }
        });
    }

    private void updateRegisterButton() {
        if (state == STATE_PHONE_REGISTER) {
            if (phoneFilled && phoneCodeFilled && passwordFilled && passwordConfirmFilled) {
                mBtnRegisterNow.setBackgroundResource(R.drawable.sele_btn_base_back);
                mBtnRegisterNow.setTextColor(UiUtils.getColor(R.color.sele_color_singin));
            } else {
                mBtnRegisterNow.setBackgroundResource(R.drawable.shape_btn_back_disable);
                mBtnRegisterNow.setTextColor(UiUtils.getColor(R.color.mainTextcolor));
            }
        } else if (state == STATE_EMAIL_REGISTER) {
            if (emailFilled && emailCodeFilled && passwordFilled && passwordConfirmFilled) {
                mBtnRegisterNow.setBackgroundResource(R.drawable.sele_btn_base_back);
                mBtnRegisterNow.setTextColor(UiUtils.getColor(R.color.sele_color_singin));
            } else {
                mBtnRegisterNow.setBackgroundResource(R.drawable.shape_btn_back_disable);
                mBtnRegisterNow.setTextColor(UiUtils.getColor(R.color.mainTextcolor));
            }
        }
    }

    private void initView() {
        switch (state) {
            case STATE_DEFAULT:
                mLlRegisterTitleDesc.setVisibility(View.VISIBLE);
                mRlRegisterCountryContent.setVisibility(View.INVISIBLE);
                mLlRegisterSwitch.setVisibility(View.VISIBLE);
                mViewLine.setVisibility(View.GONE);
                mLlRegisterSwitchPhone.setVisibility(View.GONE);
                mLlRegisterSwitchEmail.setVisibility(View.GONE);
                mLlRegisterCodeForPhone.setVisibility(View.GONE);
                mLlRegisterCodeForEmail.setVisibility(View.GONE);
                mLlRegisterThree1.setVisibility(View.VISIBLE);
                mLlRegisterThree2.setVisibility(View.VISIBLE);
                mLlRegisterEmailForPhone.setVisibility(View.GONE);
                mLlRegisterPw.setVisibility(View.GONE);
                mLlRegisterPwre.setVisibility(View.INVISIBLE);
                mLlRegisterPwreBlank.setVisibility(View.GONE);
                mLlRegisterDetails.setVisibility(View.INVISIBLE);
                mBtnRegisterNow.setVisibility(View.VISIBLE);
                hideKeyboard();
                break;
            case STATE_PHONE_CODE:
                mLlRegisterTitleDesc.setVisibility(View.VISIBLE);
                mRlRegisterCountryContent.setVisibility(View.VISIBLE);
                mLlRegisterSwitch.setVisibility(View.GONE);
                mViewLine.setVisibility(View.VISIBLE);
                mLlRegisterSwitchPhone.setVisibility(View.VISIBLE);
                mLlRegisterSwitchEmail.setVisibility(View.GONE);
                mLlRegisterCodeForPhone.setVisibility(View.VISIBLE);
                mLlRegisterCodeForEmail.setVisibility(View.GONE);
                mLlRegisterThree1.setVisibility(View.GONE);
                mLlRegisterThree2.setVisibility(View.INVISIBLE);
                mLlRegisterEmailForPhone.setVisibility(View.GONE);
                mLlRegisterPw.setVisibility(View.GONE);
                mLlRegisterPwre.setVisibility(View.INVISIBLE);
                mLlRegisterPwreBlank.setVisibility(View.GONE);
                mLlRegisterDetails.setVisibility(View.INVISIBLE);
                mBtnRegisterNow.setVisibility(View.VISIBLE);
                focusInput(mEtRegisterPhone);
                break;
            case STATE_PHONE_REGISTER:
                mLlRegisterTitleDesc.setVisibility(View.VISIBLE);
                mRlRegisterCountryContent.setVisibility(View.VISIBLE);
                mLlRegisterSwitch.setVisibility(View.GONE);
                mViewLine.setVisibility(View.VISIBLE);
                mLlRegisterSwitchPhone.setVisibility(View.VISIBLE);
                mLlRegisterSwitchEmail.setVisibility(View.GONE);
                mLlRegisterCodeForPhone.setVisibility(View.GONE);
                mLlRegisterCodeForEmail.setVisibility(View.GONE);
                mLlRegisterThree1.setVisibility(View.GONE);
                mLlRegisterThree2.setVisibility(View.GONE);
                mLlRegisterEmailForPhone.setVisibility(View.VISIBLE);
                mLlRegisterPw.setVisibility(View.VISIBLE);
                mLlRegisterPwre.setVisibility(View.VISIBLE);
                mEtRegisterPw.setText("");
                mEtRegisterPwre.setText("");
                mLlRegisterPwreBlank.setVisibility(View.GONE);
                mLlRegisterDetails.setVisibility(View.VISIBLE);
                mBtnRegisterNow.setVisibility(View.VISIBLE);
                break;
            case STATE_EMAIL_CODE:
                mLlRegisterTitleDesc.setVisibility(View.INVISIBLE);
                mRlRegisterCountryContent.setVisibility(View.INVISIBLE);
                mLlRegisterSwitch.setVisibility(View.GONE);
                mViewLine.setVisibility(View.VISIBLE);
                mLlRegisterSwitchPhone.setVisibility(View.GONE);
                mLlRegisterSwitchEmail.setVisibility(View.VISIBLE);
                mLlRegisterCodeForPhone.setVisibility(View.GONE);
                mLlRegisterCodeForEmail.setVisibility(View.VISIBLE);
                mLlRegisterThree1.setVisibility(View.GONE);
                mLlRegisterThree2.setVisibility(View.INVISIBLE);
                mLlRegisterEmailForPhone.setVisibility(View.GONE);
                mLlRegisterPw.setVisibility(View.GONE);
                mLlRegisterPwre.setVisibility(View.INVISIBLE);
                mLlRegisterPwreBlank.setVisibility(View.GONE);
                mLlRegisterDetails.setVisibility(View.INVISIBLE);
                mBtnRegisterNow.setVisibility(View.VISIBLE);
                focusInput(mEtRegisterEmail);
                break;
            case STATE_EMAIL_REGISTER:
                mLlRegisterTitleDesc.setVisibility(View.INVISIBLE);
                mRlRegisterCountryContent.setVisibility(View.INVISIBLE);
                mLlRegisterSwitch.setVisibility(View.GONE);
                mViewLine.setVisibility(View.VISIBLE);
                mLlRegisterSwitchPhone.setVisibility(View.GONE);
                mLlRegisterSwitchEmail.setVisibility(View.VISIBLE);
                mLlRegisterCodeForPhone.setVisibility(View.GONE);
                mLlRegisterCodeForEmail.setVisibility(View.GONE);
                mLlRegisterThree1.setVisibility(View.GONE);
                mLlRegisterThree2.setVisibility(View.GONE);
                mLlRegisterEmailForPhone.setVisibility(View.GONE);
                mLlRegisterPw.setVisibility(View.VISIBLE);
                mLlRegisterPwre.setVisibility(View.VISIBLE);
                mEtRegisterPw.setText("");
                mEtRegisterPwre.setText("");
                mLlRegisterPwreBlank.setVisibility(View.VISIBLE);
                mLlRegisterDetails.setVisibility(View.VISIBLE);
                mBtnRegisterNow.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initAreaCode() {
        switch (LanguageUtils.getLanguage(activity)) {
            case "en":
                areaCode = "001";
                mTvRegisterCountry.setText(UiUtils.getString(R.string.America));
                mTvRegisterAreaCode.setText("001");
                break;
            case "zh":
                areaCode = "086";
                mTvRegisterCountry.setText(UiUtils.getString(R.string.China));
                mTvRegisterAreaCode.setText("086");
                break;
            default:
                areaCode = "001";
                mTvRegisterCountry.setText(UiUtils.getString(R.string.America));
                mTvRegisterAreaCode.setText("001");
                break;
        }
    }

    @OnClick({R.id.tv_login_detail,
            R.id.iv_register_checkCode_for_phone, R.id.tv_register_getCode_for_phone,
            R.id.iv_login_wechat, R.id.iv_login_qq, R.id.iv_login_fb,
            R.id.iv_login_tw, R.id.tv_register_getCode_for_email,
            R.id.iv_register_switch_phone, R.id.iv_register_phone,
            R.id.iv_register_email, R.id.iv_register_switch_email,
            R.id.iv_register_checkCode_for_email, R.id.btn_register_now,
            R.id.rl_register_country_content})
    public void onViewClicked(View view) {
        String phone;
        String email;
        switch (view.getId()) {
            case R.id.rl_register_country_content:
                hideKeyboard();
                startActivity(new Intent(activity, CountryActivity.class));
                break;
            case R.id.tv_register_getCode_for_email:
                sendVerifyCode(false, mEtRegisterEmail, "", mEtRegisterCodeForEmail, mTvRegisterGetCodeForEmail);
                break;

            case R.id.tv_register_getCode_for_phone:
                sendVerifyCode(true, mEtRegisterPhone, areaCode, mEtRegisterCodeForPhone, mTvRegisterGetCodeForPhone);
                break;
            case R.id.iv_register_checkCode_for_phone:
                verifyAccount(true, mEtRegisterCodeForPhone);
                break;
            case R.id.iv_register_checkCode_for_email:
                verifyAccount(false, mEtRegisterCodeForEmail);
                break;
            case R.id.iv_register_phone:
                state = STATE_DEFAULT;
                initView();
                resetCodeState();
                break;
            case R.id.iv_register_switch_phone:
                state = STATE_PHONE_CODE;
                initView();
                break;
            case R.id.iv_register_email:
                state = STATE_DEFAULT;
                initView();
                resetCodeState();
                break;
            case R.id.iv_register_switch_email:
                state = STATE_EMAIL_CODE;
                initView();
                break;
            case R.id.btn_register_now:
                if (state == STATE_PHONE_REGISTER) {
                    email = mEtRegisterEmailForPhone.getText().toString().trim();
                    if (!TextUtils.isEmpty(email))
                        if (!UiUtils.isEmail(email)) {
                            UiUtils.showToast(R.string.enter_right_email);
                            return;
                        }
                    if (validateRegisterInput(mEtRegisterPhone)) return;
                    phone = mEtRegisterPhone.getText().toString().trim();
                    String code = mEtRegisterCodeForPhone.getText().toString().trim();
                    String password = mEtRegisterPw.getText().toString().trim();
                    String pwre = mEtRegisterPwre.getText().toString().trim();
                    showLoading(UiUtils.getString(R.string.please_wait), false);
                    ApiClient.getInstance().register(phone, password, pwre, code, email, RegisterActivity.this, new RegisterResultCallback(activity, phone, password));
                } else if (state == STATE_EMAIL_REGISTER) {
                    email = mEtRegisterEmail.getText().toString().trim();
                    if (!TextUtils.isEmpty(email))
                        if (!UiUtils.isEmail(email)) {
                            UiUtils.showToast(R.string.enter_right_email);
                            return;
                        }
                    if (validateRegisterInput(mEtRegisterEmail)) return;
                    String code = mEtRegisterCodeForEmail.getText().toString().trim();
                    String password = mEtRegisterPw.getText().toString().trim();
                    String pwre = mEtRegisterPwre.getText().toString().trim();
                    showLoading(UiUtils.getString(R.string.please_wait), false);
                    ApiClient.getInstance().register(email, password, pwre, code, "", RegisterActivity.this, new RegisterResultCallback(activity, email, password));
                } else if (state == STATE_PHONE_CODE) {
                    if (mEtRegisterPhone.length() == 0) {
                        UiUtils.showToast(R.string.login_et_error1);
                        SupportHelper.a(mEtRegisterPhone);
                        return;
                    } else if (mEtRegisterCodeForPhone.length() == 0) {
                        UiUtils.showToast(R.string.register_et_error1);
                        SupportHelper.a(mEtRegisterCodeForPhone);
                        return;
                    } else {
                        UiUtils.showToast(R.string.check_code_hint);
                        return;
                    }
                } else if (state == STATE_EMAIL_CODE) {
                    if (mEtRegisterEmail.length() == 0) {
                        UiUtils.showToast(R.string.login_et_error1);
                        SupportHelper.a(mEtRegisterEmail);
                        return;
                    } else if (mEtRegisterCodeForEmail.length() == 0) {
                        UiUtils.showToast(R.string.register_et_error1);
                        SupportHelper.a(mEtRegisterCodeForEmail);
                        return;
                    } else {
                        UiUtils.showToast(R.string.check_code_hint);
                        return;
                    }
                }
                break;
            case R.id.tv_login_detail:
                break;
            case R.id.iv_login_wechat:
                hideKeyboard();
                loginType = "wx";
                presenter.loginThirdParty(thirdPartyNames[3], loginType);
                break;
            case R.id.iv_login_qq:
                hideKeyboard();
                loginType = "qq";
                presenter.loginThirdParty(thirdPartyNames[2], loginType);
                break;
            case R.id.iv_login_fb:
                hideKeyboard();
                loginType = "facebook";
                presenter.loginThirdParty(thirdPartyNames[0], loginType);
                break;
            case R.id.iv_login_tw:
                hideKeyboard();
                loginType = "twitter";
                presenter.loginThirdParty(thirdPartyNames[1], loginType);
                break;
            default:
                break;
        }
    }

    private void sendVerifyCode(final boolean isPhone, EditText et, String area, final EditText codeET, final TextView textView) {
        String str;
        if (isPhone) {
            phoneCode = et.getText().toString().trim();
            str = phoneCode;
        } else {
            emailCode = et.getText().toString().trim();
            str = emailCode;
        }
        if (!TextUtils.isEmpty(str)) {
            showLoading(UiUtils.getString(R.string.please_wait), false);
            ApiClient.getInstance().getVerifyCode(str, area, activity, new ApiCallback(activity) {
                @Override
                public void onError(String message) {
                    super.onError(message);
                    resetCodeView(isPhone);
                }

                @Override
                public void onFail(int code, String data, String message) {
                    super.onFail(code, data, message);
                    resetCodeView(isPhone);
                }

                @Override
                public void onSuccess(JSONArray array) {
                    super.onSuccess(array);
                    hideLoading();
                    UiUtils.requestFocusDelayed(codeET);
                    UiUtils.showToast(R.string.code_send);
                    CountdownUtils.startCountdown(new WeakReference<>(textView), UiUtils.getString(R.string.getcode), 60, 1, isPhone);
                    if (isPhone) {
                        phoneCodeSent = true;
                        mLlRegisterCheckCodeForPhone.setBackgroundResource(R.drawable.shape_register_code_back_enable_left);
                        mTvRegisterGetCodeForPhone.setBackgroundResource(R.drawable.shape_register_code_back);
                    } else {
                        emailCodeSent = true;
                        mLlRegisterCheckCodeForEmail.setBackgroundResource(R.drawable.shape_register_code_back_enable_left);
                        mTvRegisterGetCodeForEmail.setBackgroundResource(R.drawable.shape_register_code_back);
                    }
                }
            });
        } else {
            UiUtils.showToast(R.string.login_et_error1);
        }
    }

    private void resetCodeView(boolean isPhone) {
        hideLoading();
        if (isPhone) {
            mLlRegisterCheckCodeForPhone.setBackgroundResource(R.drawable.shape_register_code_back);
        } else {
            mLlRegisterCheckCodeForEmail.setBackgroundResource(R.drawable.shape_register_code_back);
        }
    }

    private void verifyAccount(final boolean isPhone, EditText et) {
        String code;
        String account;
        if (isPhone) {
            code = et.getText().toString().trim();
            account = mEtRegisterPhone.getText().toString().trim();
        } else {
            code = et.getText().toString().trim();
            account = mEtRegisterEmail.getText().toString().trim();
        }
        if (TextUtils.isEmpty(account)) {
            UiUtils.showToast(R.string.edit_account_sns_hint);
            return;
        }
        if (!TextUtils.isEmpty(code)) {
            ApiClient.getInstance().checkVerifyCode(account, code, activity, new ApiCallback(activity) {
                @Override
                public void onSuccess(JSONArray array) {
                    super.onSuccess(array);
                    if (isPhone) {
                        state = STATE_PHONE_REGISTER;
                        initView();
                        focusInput(mEtRegisterEmailForPhone);
                    } else {
                        state = STATE_EMAIL_REGISTER;
                        initView();
                        focusInput(mEtRegisterPw);
                    }
                }
            });
        } else {
            UiUtils.showToast(R.string.register_et_error1);
        }
    }

    private boolean validateRegisterInput(EditText et) {
        if (et.length() == 0) {
            UiUtils.showToast(R.string.login_et_error1);
            SupportHelper.a(et);
            return true;
        } else if (mEtRegisterPw.length() == 0) {
            UiUtils.showToast(R.string.login_et_error2);
            SupportHelper.a(mEtRegisterPw);
            return true;
        } else if (mEtRegisterPwre.length() == 0) {
            UiUtils.showToast(R.string.login_et_error3);
            SupportHelper.a(mEtRegisterPwre);
            return true;
        } else if (!mEtRegisterPwre.getText().toString().trim().equals(mEtRegisterPw.getText().toString().trim())) {
            mEtRegisterPwre.setText("");
            UiUtils.showToast(R.string.register_et_error2);
            SupportHelper.a(mEtRegisterPwre);
            return true;
        }
        return false;
    }

    public void resetCodeState(){
        phoneCodeSent = false;
        emailCodeSent = false;
        mLlRegisterCheckCodeForPhone.setBackgroundResource(R.drawable.shape_register_code_back);
        mTvRegisterGetCodeForPhone.setBackgroundResource(R.drawable.shape_register_code_back);
        mLlRegisterCheckCodeForEmail.setBackgroundResource(R.drawable.shape_register_code_back);
        mTvRegisterGetCodeForEmail.setBackgroundResource(R.drawable.shape_register_code_back);
    }

    private void hideKeyboard() {
        UiUtils.hideSoftKeyboard(this);
    }

    /**
     * 显示Loading
     */
    @Override
    public void showThirdLoginLoading() {
        showLoading(UiUtils.getString(R.string.logining_other), false);
    }

    @Override
    public void showLoginLoading() {
        showLoading(UiUtils.getString(R.string.logining), false);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onAuthCancel() {
    }

    /**
     * 取消Loading
     */
    @Override
    public void hideLoginLoading() {
        hideLoading();
    }

    @Override
    public void onAuthError() {
    }

    @Override
    public void onAuthComplete() {
    }

    @Override
    public void focusInput(EditText editText) {
        SupportHelper.a(editText);
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void showBindPhone() {
    }

    @Override
    public void onLoginSuccess(boolean isVisitor) {
        LoginUtils.getInstance().doLogin(activity, isLookLogin, isRecord, isVisitor, "");
    }

    @Override
    public boolean isLookLogin() {
        return isLookLogin;
    }

    @Override
    public void onVisitorLogin() {
    }

    @Override
    public void onLoginTimeout() {
    }

    @Override
    public void onLogout() {
    }

    @Override
    public void onAuthStart() {
    }

    private class RegisterResultCallback extends ApiCallback {
        private String account;
        private String password;

        public RegisterResultCallback(Context context, String account, String password) {
            super(context);
            this.account = account;
            this.password = password;
        }

        @Override
        public void onError(String message) {
            super.onError(message);
            hideLoading();
        }

        @Override
        public void onFail(int code, String data, String message) {
            super.onFail(code, data, message);
            hideLoading();
        }

        @Override
        public void onSuccess(JSONArray array) {
            super.onSuccess(array);
            hideLoading();
            AppLogger.logDebug(TAG, "RegisterResult:" + array);
            hideKeyboard();
            try {
                UserBean user = gson.fromJson(UiUtils.replaceIdKey(array.getString(0)), UserBean.class);
                App.getInstance().saveUser(user);
                PrefsUtils.put(AppConfig.USER_NAME, account);
                PrefsUtils.put(AppConfig.USER_PASSWORD, password);
                PrefsUtils.put(AppConfig.CONSOLE_USER_NAME, "");
                PrefsUtils.put(AppConfig.CONSOLE_USER_PASSWORD, "");
                LoginUtils.getInstance().doLogin(activity, isLookLogin, isRecord, false, "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAreaCodeEvent(Event.AreaCodeEvent event) {
        AppLogger.logDebug(TAG, "LiveTopicsEvent:" + event.country);
        AppLogger.logDebug(TAG, "LiveTopicsEvent:" + event.areacode);
        areaCode = event.areacode;
        mTvRegisterCountry.setText(event.country);
        mTvRegisterAreaCode.setText(event.areacode);
        focusInput(mEtRegisterPhone);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseVisitorLoginEvent(Event.closeVisitorLogin closevisitor) {
        finish();
    }
}
