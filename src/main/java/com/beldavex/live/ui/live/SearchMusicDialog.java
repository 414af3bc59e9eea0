/*
 * Dialog that lists the device's music and lets the user search it, passing the path of the tapped
 * track to a listener. When the view is created it binds its widgets, installs the listeners, then
 * loads the full list into a default adapter. The search button queries stored MusicBean rows by
 * audio or artist name and shows a separate results adapter. Clearing the input switches back to
 * the full list. The searching flag records which list the visible adapter shows, and the item
 * click handler uses it to pick the list that the clicked position indexes.
 */
package com.beldavex.live.ui.live;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beldavex.live.R;
import com.beldavex.live.adapter.SearchMusicAdapter;
import com.beldavex.live.bean.bean_database.MusicBean;
import com.beldavex.live.utils.LocalMusicLoader;
import com.beldavex.live.widget.BlackTextView;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class SearchMusicDialog extends DialogFragment {
    @BindView(R.id.et_search_input)
    EditText mInputEdit;

    /**
     * allMusic backs the default adapter and searchResults backs the search adapter; a clicked
     * position is only valid against the list of the adapter being shown.
     */
    private List<MusicBean> allMusic = new ArrayList<>();
    private List<MusicBean> searchResults = new ArrayList<>();
    private SearchMusicAdapter searchAdapter, defaultAdapter;

    @BindView(R.id.iv_search_music_back)
    ImageView mSearchBack;
    @BindView(R.id.tv_search_btn)
    BlackTextView mSearchBtn;
    @BindView(R.id.lv_search_music)
    ListView mSearchListView;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tv_nodata)
    TextView mTvNodata;

    /**
     * True while the list shows search results. Search sets it, and a cleared input or initData()
     * resets it.
     */
    private boolean searching;
    private MusicSelectListener musicSelectListener;

    private FragmentActivity activity;

    /**
     * ButterKnife.bind must come first because both setListeners and initData use the bound views;
     * activity must be set before initData, which takes its layout inflater.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_search_music, null);
        ButterKnife.bind(this, view);
        activity = getActivity();
        setListeners(view);
        initData();
        return view;
    }

    public void setListeners(View view) {
        mSearchBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searching = true;
                String inputName = mInputEdit.getText().toString().trim();
                // Wraps the trimmed input in SQL LIKE wildcards, e.g. "love" becomes "%love%" and
                // matches any name that contains it; empty input gives "%%", which matches every
                // row with a non-null name.
                String param = "%" + inputName + "%";
                searchResults = DataSupport.where("(audio_name like ? or artist_name like ?)",param,
                        param).find(MusicBean.class);

                // With no hits, the old adapter stays attached but hidden, and the no-data text is
                // shown in its place.
                if (searchResults.size() == 0) {
                    mSearchListView.setVisibility(View.INVISIBLE);
                    mTvNodata.setVisibility(View.VISIBLE);
                } else {
                    mSearchListView.setVisibility(View.VISIBLE);
                    mTvNodata.setVisibility(View.INVISIBLE);
                    searchAdapter = new SearchMusicAdapter(searchResults, SearchMusicDialog.this, activity.getLayoutInflater());
                    mSearchListView.setAdapter(searchAdapter);
                }
            }
        });
        mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (musicSelectListener != null) {
                    // If the search finds nothing, searching stays true but the list is hidden, so
                    // no click can reach a stale searchResults index.
                    String path = searching ? searchResults.get(position).getPath() : allMusic.get(position).getPath();
                    musicSelectListener.onMusicSelected(path);
                }
            }
        });

        mInputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The default list comes back only when the input is fully cleared; partly edited
                // text keeps the last search result until the button is pressed again.
                if (TextUtils.isEmpty(s)) {
                    if (allMusic.size() == 0) {
                        mSearchListView.setVisibility(View.INVISIBLE);
                        mTvNodata.setVisibility(View.VISIBLE);
                    } else {
                        mSearchListView.setVisibility(View.VISIBLE);
                        mTvNodata.setVisibility(View.INVISIBLE);
                        searching = false;
                        mSearchListView.setAdapter(defaultAdapter);
                    }
                }
            }
        });

    }

    public void initData() {
        // Deletes every stored MusicBean row before reloading, so the search button's queries only
        // see rows stored after this point.
        DataSupport.deleteAll(MusicBean.class);
        allMusic = LocalMusicLoader.loadMusic(getActivity());

        // An empty load leaves defaultAdapter null and shows the no-data text.
        if (allMusic.size() == 0) {
            mSearchListView.setVisibility(View.INVISIBLE);
            mTvNodata.setVisibility(View.VISIBLE);
        } else {
            mSearchListView.setVisibility(View.VISIBLE);
            mTvNodata.setVisibility(View.INVISIBLE);
            defaultAdapter = new SearchMusicAdapter(allMusic, this, activity.getLayoutInflater());
            searching = false;
            mSearchListView.setAdapter(defaultAdapter);
        }
    }

    /**
     * Receives the file path of the track the user tapped; nothing is sent if no listener was set.
     */
    public interface MusicSelectListener {
        void onMusicSelected(String musicPath);
    }

    public void setMusicSelectListener(MusicSelectListener musicSelectListener) {
        this.musicSelectListener = musicSelectListener;
    }
}
