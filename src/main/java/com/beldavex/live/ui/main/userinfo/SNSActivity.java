/*
 * Shows one social-account entry of a user and lets the user switch between account types.
 * initViews reads a click position and a UserBean from the launching Intent, then builds one
 * SNSBean per type code. It then fills the toolbar title, the account label and the number field
 * for the chosen type. Tapping the account row opens a BottomSnsDialog over the same snsBeans
 * list. Picking an item re-runs showAccount with that item's position, so list positions and
 * snsTypes indexes must stay aligned.
 */
package com.beldavex.live.ui.main.userinfo;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldavex.live.R;
import com.beldavex.live.adapter.BottomSNSAdapter;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.MyBean.SNSBean;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.widget.ClearEditText;
import com.beldavex.live.widget.BottomSnsDialog;

import java.util.ArrayList;
import java.util.List;

public class SNSActivity extends SimpleActivity {

    /**
     * Intent extra keys. Callers put an int index into snsTypes under the first and a Serializable
     * UserBean under the second.
     */
    public static final String EXTRA_CLICK_POSITION = "sns_click_position";
    public static final String EXTRA_USER_BEAN = "sns_userbean";

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tv_history)
    TextView mTvHistory;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_sns_account)
    TextView mTvSnsAccount;
    @BindView(R.id.rl_sns_account)
    RelativeLayout mRlSnsAccount;
    @BindView(R.id.et_sns_number)
    ClearEditText mEtSnsNumber;
    private String title;
    private String number;
    private BottomSnsDialog snsPopupWindow;
    private BottomSNSAdapter snsAdapter;
    /**
     * Filled once by initSnsBeans with one entry per snsTypes element, in the same order, and
     * handed to every dialog opened afterwards.
     */
    private List<SNSBean> snsBeans = new ArrayList<>();
    private String snsTypeString;
    private String[] snsTypes;
    /**
     * Index into snsTypes chosen by the caller. It becomes -1 when the extra is absent.
     */
    private int clickPosition;
    private static final String TAG = "SNSActivity";
    private UserBean userBean;
    private SNSBean snsBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sns;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // Must be read before initSnsBeans, which uses it to decide which entries are hidden.
        clickPosition = intent.getIntExtra(EXTRA_CLICK_POSITION, -1);
        userBean = (UserBean) intent.getSerializableExtra(EXTRA_USER_BEAN);

        snsTypeString = "0=1=2=3";

        // Splitting on "=" gives four codes, "0", "1", "2" and "3", at indexes 0 to 3.
        snsTypes = snsTypeString.split("=");
        // showAccount at the end of initViews replaces the toolbar text set here with the account
        // type name.
        setupToolbar(mToolBar, mToolbarTitle, title, false);
        mTvHistory.setText(UiUtils.getStringById(R.string.OK));

        // showAccount later overwrites this field with the user's stored value for the chosen
        // type.
        mEtSnsNumber.setText(number);
        initSnsBeans();

        showAccount(clickPosition);
    }

    /**
     * Maps a position to a type code through snsTypes and asks UiUtils for that type's display
     * name and the user's value. The name goes to both the toolbar title and the account label.
     * The value replaces whatever is in the edit field. For example, position 2 looks up code "2".
     */
    private void showAccount(int position) {
        String accountType = UiUtils.getAccountTypeName(snsTypes[position]);
        String accountValue = UiUtils.getAccountValue(snsTypes[position], userBean);
        mToolbarTitle.setText(accountType);
        mTvSnsAccount.setText(accountType);
        mEtSnsNumber.setText(accountValue);
    }

    /**
     * Builds one SNSBean per type code, holding the code, its display name and the user's current
     * value. isHide is set only when clickPosition is 0, 1 or 2; for any other value it is left
     * untouched.
     */
    private void initSnsBeans() {
        for (int i = 0; i < snsTypes.length; i++) {
            SNSBean snsBean = new SNSBean();
            AppLogger.logDebug(TAG, "SNSBean:" + snsTypes[i]);
            snsBean.SNSType = snsTypes[i];
            snsBean.SNSAccount = UiUtils.getAccountTypeName(snsTypes[i]);

            AppLogger.logDebug(TAG, "SNSBean:" + snsBean.SNSAccount);
            snsBean.SNSNumber = UiUtils.getAccountValue(snsTypes[i], userBean);
            // Each case hides two of the first three entries and keeps the clicked one visible;
            // index 3 is never hidden here. For example, clickPosition 1 hides indexes 0 and 2 and
            // leaves 1 and 3 visible.
            if (clickPosition == 0) {
                snsBean.isHide = i == 1 || i == 2;
            } else if (1 == clickPosition) {
                snsBean.isHide = i == 0 || i == 2;
            } else if (2 == clickPosition) {
                snsBean.isHide = i == 0 || i == 1;
            }
            snsBeans.add(snsBean);
        }
    }

    @OnClick({R.id.rl_sns_account, R.id.tv_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_sns_account:
                // Each tap on the row creates a new dialog and adapter, both backed by the shared
                // snsBeans list.
                snsPopupWindow = new BottomSnsDialog();
                snsAdapter = snsPopupWindow.createAdapter(activity, snsBeans);

                snsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The adapter position is used directly as an index into snsTypes.
                        showAccount(position);
                    }
                });
                // A failure while showing the dialog is printed and swallowed, so the screen stays
                // as it was.
                try {
                    snsPopupWindow.show(getSupportFragmentManager());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.tv_history:
                break;
            default:
                break;
        }
    }
}
