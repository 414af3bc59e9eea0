package com.beldavex.live.ui.live;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.beldavex.live.widget.NoScrollViewPager;

/**
 * The three pages under a live or recorded lesson: 0 the topics, 1 the list of details of a
 * topic, 2 the web page of one detail. The pages switch to each other through
 * Event.LiveViewPagerEvent.
 */
public class LivePagerAdapter extends FragmentPagerAdapter {

    private final Fragment[] pages;
    private final LiveWebFragment detailFragment;
    private ViewGroup container;
    private boolean scrollEnabled;

    /**
     * @param isTeacher      the teacher's own live room
     * @param isLiveActivity shown in a live or record room rather than the class detail screen
     * @param entrance       where the lesson was opened from, handed to the detail page
     */
    public LivePagerAdapter(FragmentManager fm, boolean isTeacher, boolean isLiveActivity, int entrance) {
        super(fm);
        detailFragment = LiveWebFragment.newInstance(isTeacher, isLiveActivity, false, entrance);
        pages = new Fragment[]{
                LiveTopicsFragment.newInstance(),
                LiveDetailsFragment.newInstance(isLiveActivity),
                detailFragment
        };
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    /** The web page of a detail (page 2). */
    public LiveWebFragment getDetailFragment() {
        return detailFragment;
    }

    /** The detail page also answers the calls of the lesson's web pages. */
    public LiveWebFragment getJsHandler() {
        return detailFragment;
    }

    /** Locks (false) or unlocks swiping between the pages; they start locked. */
    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
        applyScroll();
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        super.startUpdate(container);
        this.container = container;
        applyScroll();
    }

    private void applyScroll() {
        if (container instanceof NoScrollViewPager) {
            ((NoScrollViewPager) container).setScroll(scrollEnabled);
        }
    }
}
