/*
 * A popup that shows a web page, with a title label and a progress label that
 * ProgressWebChromeClient updates. Each loadIntro call destroys the previous web view, adds a new
 * one to the container and loads the url. It also registers a "webIntro" bridge handler: JSON
 * messages from the page that carry a method field are parsed into ClassIntroBean. They then open
 * the class pay screen, after an analytics event with the class id, or open the class list.
 * Touching outside does not dismiss the popup; only the close button does, and onDestroy tears
 * down the web view once.
 */
package com.beldavex.live.ui.live.classInfo;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.beldavex.live.R;
import com.beldavex.live.bean.MyBean.ClassIntroBean;
import com.beldavex.live.utils.AnalyticsUtils;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.widget.MyWebViewForHome;

import java.util.HashMap;

import razerdp.basepopup.BasePopupWindow;

import webclient.ProgressWebChromeClient;
import wendu.webviewjavascriptbridge.WVJBWebView;

/*
 *  课程信息的浮动弹窗
 */
public class SchoolClassPopupWindow extends BasePopupWindow {

    private static final String TAG = "SchoolClassPopupWindow";
    private Context context;

    private MyWebViewForHome webView;
    private LinearLayout container;
    private TextView progressText;
    private TextView cnText;
    private ImageView closeButton;
    private Gson gson;

    public SchoolClassPopupWindow(Context context) {
        // The lookups below need the layout from onCreateContentView to exist as soon as
        // super(context) returns.
        super(context);
        this.context = context;
        this.gson = new Gson();
        cnText = (TextView) findViewById(R.id.tv_class_pop_cn);
        // The title stays blank until a loadIntro call passes a non-empty title.
        cnText.setText("");
        container = (LinearLayout) findViewById(R.id.ll_class_info);
        progressText = (TextView) findViewById(R.id.tv_popup_progress);
        closeButton = (ImageView) findViewById(R.id.iv_class_pop_close);
        bindListeners();
        setAllowDismissWhenTouchOutside(false);
    }

    private void bindListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_left_menu);
    }

    public void loadIntro(String url, String cn, boolean showProgress) {
        // With an empty url nothing changes, and the previous page stays visible.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // An empty cn keeps the current title, which is blank on first use.
        if (!TextUtils.isEmpty(cn)) {
            cnText.setText(cn);
        }
        // A web view from an earlier call is destroyed and removed, so the container holds at most
        // one web view.
        if (webView != null) {
            UiUtils.destroyWebView(webView);
            container.removeAllViews();
        }
        webView = new MyWebViewForHome(context);

        container.addView(webView);
        // Settings are applied before loadUrl so the first page load uses them.
        webView.initSettings();
        webView.loadUrl(url);
        webView.registerHandler("webIntro", new WVJBWebView.WVJBHandler<Object, Object>() {
            @Override
            public void handler(Object message, WVJBWebView.WVJBResponseCallback<Object> callback) {
                String data = message.toString();
                AppLogger.logObject(TAG, " 网页调用app：" + data);

                // A quick substring check: a message such as {"method":"schoolClassList"} goes on
                // to parsing, while one without the word method is ignored. A method value that
                // matches neither case below does nothing.
                if(!data.contains("method")){
                    return;
                }
                ClassIntroBean classIntroBean = gson.fromJson(data, ClassIntroBean.class);
                switch (classIntroBean.method){
                    case "schoolClassPay":
                        HashMap<String,String> map=new HashMap<>();
                        map.put("classId",classIntroBean.classId);
                        AnalyticsUtils.onEventWithMap("event_classinfo_to_pay",map);
                        Navigator.openClassPay(context,classIntroBean.classId,202);
                        break;
                    case "schoolClassList":
                        Navigator.openClassList(context);
                        break;
                }

            }
        });
        // showProgress is passed to the chrome client, which updates progressText and cnText as
        // the page loads.
        webView.setWebChromeClient(new ProgressWebChromeClient(progressText, cnText, showProgress));
    }


    @Override
    public void onDestroy() {
        // container is set to null after the first teardown, so later onDestroy calls do nothing.
        if (container != null) {
            UiUtils.destroyWebView(webView);
            container.removeAllViews();
            container = null;
        }
    }

}
