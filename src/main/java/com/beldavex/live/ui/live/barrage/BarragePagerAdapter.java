/*
 * Holds the page fragments for the barrage popup's ViewPager and serves them through
 * FragmentStatePagerAdapter. One of the add* methods must run before the pager asks for items,
 * because each one replaces the list that getItem, getCount and getView read; until then the list
 * is null. instantiateItem writes back the instance the fragment manager actually returns, which
 * may be a restored one, so getFragmentAt and getView reach the live page. Every stored page must
 * be both a Fragment and a BarrageHost, because getItem casts one way and instantiateItem the
 * other.
 */
package com.beldavex.live.ui.live.barrage;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.orhanobut.logger.Logger;
import com.beldavex.live.bean.MyBean.BarrageDataBean;
import com.beldavex.live.bean.MyBean.expand.AudioCardsRecorderBean;
import com.beldavex.live.bean.MyBean.expand.AudioStoryRecorderBean;
import com.beldavex.live.bean.bean_eventbus.LiveDialogEvent;
import com.beldavex.live.utils.EventBusUtils;

import java.util.ArrayList;
import java.util.List;

public class BarragePagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter implements BarragePageProvider {
    /**
     * Public Bundle key names for page arguments; none of them is read in this class.
     */
    public static final String KEY_IS_TEACHER = "is_teacher";
    public static final String KEY_DATA = "_data";
    public static final String KEY_POSITION = "_position";
    public static final String KEY_SIZE = "_size";
    public static final String KEY_ALL_WORDS = "_allwords";
    public static final String KEY_STORY_TITLE = "_storyTitle";
    public static final String KEY_IS_HIDE_PAGER = "_isHidePager";
    public static final String KEY_DATA_TYPE = "_dataType";
    public static final String KEY_DISPLAY_FRAME = "_displayFrame";
    public static final String KEY_CHOOSE_QUESTION_URL = "_chooseQuestionUrl";
    public static final String KEY_CHOOSE_JS_URL = "_choose_js_url";
    /**
     * Picks the card page kind in addCardFragments: "300" gives Chinese card pages, and any other
     * value, including null, gives English ones.
     */
    private String courseType;
    private List<BarrageHost> fragments;

    public BarragePagerAdapter(String courseType, FragmentManager fm) {
        super(fm);
        this.courseType = courseType;
    }

    /**
     * One list page per content entry, each given its index. Page 0 is announced as selected
     * afterwards, even when contents is empty.
     */
    public void addBarrageFragments( boolean isTeacher, List<BarrageDataBean.DataBean.InfoBean.ContentBean> contents, BarrageDataBean barrageDataBean) {
        fragments = new ArrayList<>();
        for (int i = 0; i < contents.size(); i++) {
            fragments.add(BarrageListFragment.newInstance( isTeacher, contents.get(i), i, barrageDataBean));
        }
        EventBusUtils.post(new LiveDialogEvent.LiveBarrageListFragmentSelected(0));
    }

    /**
     * Every page receives the same list of all card words plus its own index and the total; for
     * example, three cards give pages 0, 1 and 2, each with size 3.
     */
    public void addCardFragments(String chooseQuestionUrl, boolean isTeacher, List<AudioCardsRecorderBean.ContentBean> contents) {
        int size = contents.size();
        fragments = new ArrayList<>();
        ArrayList<String> allWords = new ArrayList<>();
        for (AudioCardsRecorderBean.ContentBean content : contents) {
            allWords.add(content.word);
        }
        // Both branches build the same Chinese page; the student branch only logs first.
        if ("300".equals(courseType)) {
            for (int i = 0; i < size; i++) {
                if (!isTeacher) {
                    Logger.d((Object) ("字词卡----添加中文字词卡" + (i + 1) + "----当前ViewPager集合长度-->" + fragments.size()));
                    fragments.add(BarrageCardCnFragment.newInstance(chooseQuestionUrl, isTeacher, contents.get(i), i, size, allWords));
                } else {
                    fragments.add(BarrageCardCnFragment.newInstance(chooseQuestionUrl, isTeacher, contents.get(i), i, size, allWords));
                }
            }
        } else {
            for (int i = 0; i < size; i++) {
                fragments.add(BarrageCardEnFragment.newInstance( isTeacher, contents.get(i), i, size, allWords));
            }
        }
    }

    /**
     * Pages come from a count rather than from data, so an exerciseCount of 0 or less leaves the
     * pager empty.
     */
    public void addExerciseFragments(boolean isTeacher, String adjustQuestionUrl, String exercisePopupTitle, int exerciseCount, String chooseQuestionUrl) {
        fragments = new ArrayList<>();
        for (int i = 0; i < exerciseCount; i++) {
            fragments.add(BarrageExercisesFragment.newInstance( isTeacher, adjustQuestionUrl, exercisePopupTitle, i , chooseQuestionUrl));
        }
    }

    public void addStoryFragments(boolean isTeacher,  List<AudioStoryRecorderBean.ContentBean> storyContents, String title) {
        fragments = new ArrayList<>();
        int size = storyContents.size();
        for (int i = 0; i < size; i++) {
            fragments.add(BarrageStoryFragment.newInstance(isTeacher, storyContents.get(i), i, size, title));
        }
    }

    /**
     * Builds exactly the same pages as addStoryFragments.
     */
    public void addStoryFullFragments(boolean isTeacher, List<AudioStoryRecorderBean.ContentBean> storyContents, String title) {
        fragments = new ArrayList<>();
        int size = storyContents.size();
        for (int i = 0; i < size; i++) {
            fragments.add(BarrageStoryFragment.newInstance(isTeacher, storyContents.get(i), i, size, title));
        }
    }

    /**
     * Returns the instance last stored for that index, which is the live fragment once
     * instantiateItem has run for it.
     */
    public BarrageHost getFragmentAt(int index) {
        return fragments.get(index);
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public View getView(int position) {
        // Guards an empty list and null slots; an index past the end of a non-empty list still
        // throws.
        if (fragments.isEmpty() || fragments.get(position) == null) {
            return null;
        }
        return fragments.get(position).getRootView();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object ret = super.instantiateItem(container, position);
        // Stores the instance the fragment manager handed back, so later lookups by index see the
        // page actually on screen.
        fragments.set(position, (BarrageHost) ret);
        return ret;
    }
}
