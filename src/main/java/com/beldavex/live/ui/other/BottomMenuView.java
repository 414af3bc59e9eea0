/*
 * Builds a bottom menu of action rows and reports taps either to a caller-supplied listener or as
 * events on the app's event bus. Construction inflates view_manage_menu and attaches click
 * handling; configure and setIsEmcee then show or hide rows, so both must run after the view
 * exists. Cancel goes to the listener, while every other handled row posts a DialogEvent whose
 * integer action identifies the row.
 */
package com.beldavex.live.ui.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.beldavex.live.R;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.widget.BlackTextView;

public class BottomMenuView extends FrameLayout implements View.OnClickListener {


    //管理员
    private RelativeLayout setManageLayout;
    //禁言
    private RelativeLayout shutUpLayout;
   //踢人
    private RelativeLayout kickLayout;
    //关闭直播
    private RelativeLayout closeLiveLayout;
    //封禁直播间
    private RelativeLayout setDisableLayout;
    //取消
    private RelativeLayout cancelLayout;
    //管理列表
    private RelativeLayout manageListLayout;
    //可举报
    private RelativeLayout setReportLayout;
    //设置管理
    private BlackTextView manageText;


    private LayoutInflater inflater;

    /**
     * Both constructors resolve the inflater before initView, which needs it to inflate the rows.
     */
    public BottomMenuView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        initView();
    }

    public BottomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        initView();
    }

    /**
     * Stays null until configure runs, so a cancel tap before that is ignored.
     */
    private io.MenuListener menuListener;

    /**
     * The role code changes rows only for 502, which relabels the manage row, and 60, which shows
     * the close-live and disable rows and hides kick and shut-up; any other code leaves the
     * inflated defaults.
     */
    public void configure(int roomRole, io.MenuListener listener) {
        this.menuListener = listener;
        if (roomRole == 502) {
            manageText.setText("删除管理");
        }
        if (roomRole == 60) {
            closeLiveLayout.setVisibility(View.VISIBLE);
            setDisableLayout.setVisibility(View.VISIBLE);
            kickLayout.setVisibility(View.GONE);
            shutUpLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The report row is hidden in both branches; when isEmcee is false the manage and manage-list
     * rows are hidden too.
     */
    public void setIsEmcee(boolean isEmcee){
        if(!isEmcee){
            setManageLayout.setVisibility(View.GONE);
            manageListLayout.setVisibility(View.GONE);
            setReportLayout.setVisibility(View.GONE);
        }else{
            setReportLayout.setVisibility(View.GONE);
        }
    }


    private void initView() {
        // Inflating with this as the parent attaches the rows as children, which is why the plain
        // findViewById calls below resolve.
        inflater.inflate(R.layout.view_manage_menu, this);
        setManageLayout = findViewById(R.id.tv_manage_set_manage);
        shutUpLayout = findViewById(R.id.tv_manage_shutup);
        cancelLayout = findViewById(R.id.tv_manage_cancel);
        manageListLayout = findViewById(R.id.tv_manage_manage_list);
        setReportLayout = findViewById(R.id.tv_manage_set_report);
        manageText = findViewById(R.id.tv_set_manage);
        kickLayout = findViewById(R.id.tv_manage_kick);
        closeLiveLayout = findViewById(R.id.tv_manage_set_close_live);
        setDisableLayout = findViewById(R.id.tv_manage_set_disable);

        setManageLayout.setOnClickListener(this);
        shutUpLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
        manageListLayout.setOnClickListener(this);
        setReportLayout.setOnClickListener(this);
        kickLayout.setOnClickListener(this);
        closeLiveLayout.setOnClickListener(this);
        setDisableLayout.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Action codes posted per row: set manage 0, shut up 1, close live 2, kick 3, disable 4,
        // manage list 5.
        switch (v.getId()){
            case R.id.tv_manage_cancel:
                if (menuListener != null) {
                    menuListener.onCancel();
                }
                break;
            case R.id.tv_manage_set_manage:
                sendDialogAction(0);
                break;
            case R.id.tv_manage_shutup:
                sendDialogAction(1);
                break;
            case R.id.tv_manage_manage_list:
                sendDialogAction(5);
                break;
            case R.id.tv_manage_kick:
                sendDialogAction(3);
                break;
            case R.id.tv_manage_set_close_live:
                sendDialogAction(2);
                break;
            case R.id.tv_manage_set_disable:
                sendDialogAction(4);
                break;
            default:
                break;
        }
    }

    /**
     * The action number is the only payload, so subscribers to DialogEvent decide what each code
     * does.
     */
    private void sendDialogAction(int action){
        Event.DialogEvent event = new Event.DialogEvent();
        event.action = action;
        EventBusUtils.post(event);
    }

}
