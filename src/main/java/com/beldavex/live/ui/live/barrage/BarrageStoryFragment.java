/*
 * Shows one story page inside the barrage player: a title, a one-based "position/size" index, an
 * image, text, and a sound button hidden when the entry has no audio. newInstance packs these
 * values into the fragment arguments, and initData2 reads them back and fills the views. Taps on
 * the image and on the line are posted as event-bus events, while the sound button plays the
 * entry's audio.
 */
package com.beldavex.live.ui.live.barrage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beldavex.live.LanguageRequester;
import com.beldavex.live.R;
import com.beldavex.live.bean.MyBean.expand.AudioStoryRecorderBean;
import com.beldavex.live.bean.bean_eventbus.LiveDialogEvent;
import com.beldavex.live.utils.CountdownUtils;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.UiUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BarrageStoryFragment extends BaseBarragePlayerFragment implements BarrageHost {
    @BindView(R.id.tv_barr_story_title)
    TextView mTvBarrStoryTitle;
    @BindView(R.id.tv_barr_story_index)
    TextView mTvBarrStoryIndex;
    @BindView(R.id.iv_barr_story)
    ImageView mIvBarrStory;
    @BindView(R.id.iv_barr_story_sound)
    ImageView mIvBarrStorySound;
    @BindView(R.id.tv_barr_story)
    TextView mTvBarrStory;
    @BindView(R.id.ll_barr_story_content)
    LinearLayout mLlBarrStoryContent;
    @BindView(R.id.cardView)
    RelativeLayout mCardView;
    @BindView(R.id.line)
    ImageView mLine;
    private String storyTitle;
    private int storyPosition;
    private int storySize;
    private AudioStoryRecorderBean.ContentBean contentBean;
    private boolean isTeacher;

    /**
     * The bundle keys here must match those readArguments uses. contentBean must not be null,
     * since bindStoryContent dereferences it.
     */
    public static BarrageStoryFragment newInstance(boolean isTeacher, AudioStoryRecorderBean.ContentBean contentBean, int storyPosition, int storySize, String storyTitle) {
        BarrageStoryFragment fragment = new BarrageStoryFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_teacher", isTeacher);
        bundle.putSerializable("_data", contentBean);
        bundle.putInt("_position", storyPosition);
        bundle.putInt("_size", storySize);
        bundle.putString("_storyTitle", storyTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_barrage_story;
    }

    @Override
    public View getRootView() {
        // Returns the card, which refresh makes visible.
        return mCardView;
    }

    @Override
    public void setTitle(String t) {
    }

    @Override
    public void setSelectedIndex(int index) {

    }

    @Override
    public void sendData(String words) {

    }

    @Override
    protected void initData2() {
        // Arguments must be read before binding, because bindStoryContent uses the fields that
        // readArguments sets.
        super.initData2();
        readArguments();
        bindStoryContent();
        LanguageRequester.applyFont( mTvBarrStoryTitle);
        LanguageRequester.applyFont( mTvBarrStory);
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        isTeacher = arguments.getBoolean("is_teacher");
        contentBean = (AudioStoryRecorderBean.ContentBean) arguments.getSerializable("_data");
        storyPosition = arguments.getInt("_position");
        storySize = arguments.getInt("_size");
        storyTitle = arguments.getString("_storyTitle");
    }

    private void bindStoryContent() {
        mTvBarrStoryTitle.setText(storyTitle);
        // storyPosition is zero-based, so position 2 of size 5 shows "3/5".
        mTvBarrStoryIndex.setText((storyPosition + 1) + "/" + storySize);
        UiUtils.setBoldText(mTvBarrStoryIndex, true);

        CountdownUtils.loadImage(context, mIvBarrStory, contentBean.image,0);
        mTvBarrStory.setText(contentBean.value);

        // TextUtils.isEmpty treats null and "" alike, so the sound button hides in both cases, and
        // nothing here makes it visible again.
        if (TextUtils.isEmpty(contentBean.audio)) mIvBarrStorySound.setVisibility(View.GONE);
    }

    @Override
    public void setVisible(boolean isVisible) {

    }

    @Override
    public void refresh() {
        mCardView.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStorySwitched(LiveDialogEvent.LiveStorySwitch event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLineClicked(LiveDialogEvent.ClickLine event) {
    }

    /**
     * The generated view binding routes clicks on these three ids here, through its debouncing
     * listeners.
     */
    @OnClick({R.id.iv_barr_story, R.id.iv_barr_story_sound, R.id.line})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_barr_story:
                EventBusUtils.post(new LiveDialogEvent.LiveStorySwitch(true));
                break;
            case R.id.iv_barr_story_sound:
                playAudio(mIvBarrStorySound, contentBean.audio);
                break;
            case R.id.line:
                EventBusUtils.post(new LiveDialogEvent.ClickLine());
                break;
            default:
                break;
        }
    }
}
