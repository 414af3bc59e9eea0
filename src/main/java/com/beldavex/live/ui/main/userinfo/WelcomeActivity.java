/*
 * Runs a one-time welcome carousel of four full-screen images and opens the main screen when the
 * user drags past the last one. initViews builds all four page views up front, then wires a
 * ViewPager adapter that only attaches and detaches those stored views. A scroll-state listener
 * shares the lastPageSeen flag across callbacks: a drag clears it, a settle or idle sets it, and
 * an idle that arrives on the last page while it is still false triggers the hand-off.
 */
package com.beldavex.live.ui.main.userinfo;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.now.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends SimpleActivity {


    @BindView(R.id.vp_welcome)
    ViewPager mVpWelcome;

    // True once a drag has settled onto a page; stays false when the user drags past the last page
    private boolean lastPageSeen;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initViews() {
        initData();
        setupPager();
    }

    private List<View> pageViews = new ArrayList<>();

    /**
     * Every page comes from the same tab_welcome layout with a different background drawable; the
     * order they are added to the list is the page order the adapter serves.
     */
    private void initData() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View pageView1 = inflater.inflate(R.layout.tab_welcome, null);
        ImageView imageView = pageView1.findViewById(R.id.iv_bg);
        imageView.setImageResource(R.drawable.welcome_1);
        View pageView2 = inflater.inflate(R.layout.tab_welcome, null);
        imageView = pageView2.findViewById(R.id.iv_bg);
        imageView.setImageResource(R.drawable.welcome_2);
        View pageView3 = inflater.inflate(R.layout.tab_welcome, null);
        imageView = pageView3.findViewById(R.id.iv_bg);
        imageView.setImageResource(R.drawable.welcome_3);
        View pageView4 = inflater.inflate(R.layout.tab_welcome, null);
        imageView = pageView4.findViewById(R.id.iv_bg);
        imageView.setImageResource(R.drawable.welcome_4);
        pageViews.add(pageView1);
        pageViews.add(pageView2);
        pageViews.add(pageView3);
        pageViews.add(pageView4);
    }

    private void setupPager() {
        mVpWelcome.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            // Attaches the prebuilt view for this position and returns that same view as the page
            // key, which isViewFromObject matches by identity.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pageViews.get(position));
                return pageViews.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Only detaches the view; it stays in pageViews so instantiateItem can attach it
                // again when the user scrolls back.
                container.removeView(pageViews.get(position));
            }
        });
        mVpWelcome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The cases match ViewPager's scroll states: 0 idle, 1 dragging, 2 settling.
                switch (state) {
                    case 0:
                        // When a drag on the last page moves to no other page, the pager goes from
                        // dragging back to idle without settling, so the flag is still false here;
                        // a drag that settles onto the last page passes through state 2 first and
                        // does not navigate.
                        if (mVpWelcome.getCurrentItem() == mVpWelcome.getAdapter().getCount() - 1 && !lastPageSeen) {
                            goToMain();
                        }
                        lastPageSeen = true;
                        break;
                    case 1:
                        lastPageSeen = false;
                        break;
                    case 2:
                        lastPageSeen = true;
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * Finishes this screen before starting the main one so back does not return here, passing
     * no_login as true and cross-fading between the two.
     */
    private void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("no_login", true);
        finish();
        this.startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
