/*
 * Search bar view that inflates its toolbar, title and SearchView into itself. It turns the
 * SearchView's events into callbacks on one optional SearchListener: submitting reports the query,
 * emptying the text reports a clear, and the cancel text reports a cancel. Callers can also set
 * the query text, drop focus, and reach the toolbar and title views.
 */
package com.beldavex.live.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.beldavex.live.R;
import com.beldavex.live.utils.AppLogger;

/**
 * 全站搜索模块
 */
public class SearchAllLayout extends LinearLayout {
    private SearchView searchView;
    private Toolbar toolbar;
    private TextView titleView;

    private Context context;
    private ImageView searchIcon;
    private AppCompatEditText searchEditText;
    private SearchListener listener;

    public SearchAllLayout(Context context) {
        this(context, null);
    }

    public SearchAllLayout(Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attaches the inflated layout to this view, so the findViewById calls in initView search
        // it and must run after it.
        LayoutInflater.from(context).inflate(R.layout.view_serch_all, this);
        initView();
    }

    private void initView() {
        toolbar = findViewById(R.id.tool_bar);
        titleView = findViewById(R.id.toolbar_title);
        searchView = findViewById(R.id.sv_search);
        // Expanding opens the text field without a tap on the search icon; clearing focus
        // afterwards keeps it from starting focused.
        searchView.onActionViewExpanded();
        searchView.clearFocus();

        TextView cancelView = findViewById(R.id.tv_search_cancel);
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        //监听搜索
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                AppLogger.logDebug(getClass().getName()+"==","query ="+query);
                if (listener != null) {
                    searchView.clearFocus();
                    listener.onQuery(query);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                AppLogger.logDebug(getClass().getName()+"==","newText ="+newText);
                // Only an empty text is reported; non-empty edits are just logged, so searching
                // happens on submit alone.
                if (TextUtils.isEmpty(newText)) {
                    if (listener != null) {
                        listener.onTextCleared();
                    }
                }
                return true;
            }
        });
    }

    public void setSearchText(String text) {
        // Passing false fills the field without submitting, so onQuery is not called.
        searchView.setQuery(text, false);
    }

    public void clearSearchFocus() {
        searchView.clearFocus();
    }

    public void setSearchListener(SearchListener l) {
        // Null is allowed; every callback checks for it and then does nothing.
        this.listener = l;
    }

    public Toolbar getToolBar() {
        return toolbar;
    }

    public TextView getTitleTextView() {
        return titleView;
    }


    public interface SearchListener{
        /**
         * 执行搜索操作
         * @param text
         */
        void onQuery(String text);

        /**
         * 搜索文本被清空
         */
        void onTextCleared();

        /**
         * 关闭搜索
         */
        void onCancel();
    }
}
