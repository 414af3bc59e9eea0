/*
 * Course search screen: it reads a starting keyword from the launching intent, runs a filtered
 * class query, and shows the results in a grid backed by classList. A search runs at startup and
 * again when the keyboard's search action or Enter is pressed. Each search uses the current text
 * in the input box plus the course, group and level filter positions kept in TypeFilterPrefs. The
 * response callback refills classList in place and then switches between the result grid, the
 * no-results view (mFensi) and the error view (mLoad). Tapping a result opens that class's detail
 * page.
 */
package com.beldavex.live.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import api.ApiClient;
import callback.ApiCallback;

import com.google.gson.Gson;
import com.beldavex.live.R;
import com.beldavex.live.adapter.SearchClassAdapter;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.ClassBean;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.utils.TypeFilterPrefs;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.widget.HeaderGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/*
 * 课程搜索页
 */
public class SearchActivity extends SimpleActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * These fields are filled by SearchActivity_ViewBinding and set back to null when it unbinds,
     * which is why the callbacks check for null.
     */
    @BindView(R.id.et_focus_input)
    EditText mSearchInput;
    @BindView(R.id.gv_newest)
    HeaderGridView mSearchList;
    @BindView(R.id.sl_newest)
    SwipeRefreshLayout mRefresh;


    @BindView(R.id.newest_fensi)
    LinearLayout mFensi;
    @BindView(R.id.newest_load)
    LinearLayout mLoad;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;


    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place rather than
     * replaced; a new list would leave the adapter showing stale data.
     */
    private List<ClassBean> classList = new ArrayList<>();
    private SearchClassAdapter adapter;
    private String searchText;
    /**
     * Overwritten by each search with the input box's current text.
     */
    private String keyword;


    @Override
    protected int getLayoutId() {
        return R.layout.search_activty;
    }


    @Override
    protected void initViews() {

        setupToolbar(mToolBar, mToolbarTitle, UiUtils.getStringById(R.string.search_result), true);
        mRefresh.setColorSchemeColors(UiUtils.getAppResources().getColor(R.color.maincolor));
        mRefresh.setOnRefreshListener(this);
        mSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the IME search action and a hardware Enter key; returning true
                // consumes the event, so the keyboard does not act on it further.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    searchClasses();
                    return true;
                }
                return false;
            }
        });
        mSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position is used directly as an index into classList, the same list the
                // adapter displays.
                Navigator.openClassDetail(SearchActivity.this, classList.get(position), 400);
            }
        });
        // The launching intent must carry a "CLASS" bundle; the keyword in it becomes the input's
        // initial text and the first query.
        Bundle bundle = getIntent().getBundleExtra("CLASS");
        keyword = bundle.getString("keyword");
        mSearchInput.setText(keyword);
        searchClasses();
        adapter = new SearchClassAdapter(this, classList, getLayoutInflater());
        mSearchList.setAdapter(adapter);
    }


    /**
     * A pull-to-refresh only stops the spinner; it does not issue a new query.
     */
    @Override
    public void onRefresh() {

        if (mRefresh != null) {
            mRefresh.setRefreshing(false);
        }
    }

    private void searchClasses() {
        // Reads the text at call time, so later searches follow whatever the user has typed, not
        // the original intent keyword.
        keyword = mSearchInput.getText().toString();
        ApiClient.getInstance().queryClasses(TypeFilterPrefs.getCourseTypePositionCourse(), TypeFilterPrefs.getGroupTypePositionCourse(), TypeFilterPrefs.getLevelTypePositionCourse(), keyword, this, new ApiCallback(this) {
            @Override
            public void onSuccess(String s) {
                // A plain-string success reply carries no list, so this screen shows it the same
                // way as an error.
                super.onSuccess(s);
                showError();
            }

            @Override
            public void onError(int errCode, String msg, String rt) {
                super.onError(errCode, msg, rt);
                showError();
            }

            @Override
            public void onSuccess(JSONArray results) {
                super.onSuccess(results);
                // Stops the refresh spinner before parsing, so it ends even if parsing fails.
                if (mRefresh != null)
                    mRefresh.setRefreshing(false);
                try {
                    classList.clear();
                    // The response is expected to be an array whose first object holds a "list"
                    // array; each element is deserialized by Gson into a ClassBean.
                    JSONArray jsonArray = results.getJSONObject(0).getJSONArray("list");
                    Gson gson = new Gson();
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ClassBean courseBean = gson.fromJson(jsonArray.getString(i), ClassBean.class);
                            classList.add(courseBean);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // A null view field means the bindings were already cleared, so the view
                    // updates below are skipped.
                    if (mFensi == null) {
                        return;
                    }
                    // An empty result shows the no-results view and hides the grid; a non-empty
                    // result shows the grid and hides the other views.
                    if (classList.size() == 0) {
                        mFensi.setVisibility(View.VISIBLE);
                        mLoad.setVisibility(View.GONE);
                        mSearchList.setVisibility(View.INVISIBLE);
                    } else {
                        mFensi.setVisibility(View.GONE);
                        mLoad.setVisibility(View.GONE);
                        mSearchList.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    // On a malformed response, whatever was added to classList before the failure
                    // stays, and no visibility change is made.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the error view (mLoad) and hides the grid and the no-results view. Nothing changes if
     * the views are no longer bound.
     */
    private void showError() {
        if (mRefresh != null) {
            mRefresh.setRefreshing(false);
            mFensi.setVisibility(View.GONE);
            mLoad.setVisibility(View.VISIBLE);
            mSearchList.setVisibility(View.INVISIBLE);
        }
    }

}
