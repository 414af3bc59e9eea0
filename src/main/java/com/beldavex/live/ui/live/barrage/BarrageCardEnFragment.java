/*
 * Shows one English vocabulary card in a live-session card carousel: a front that flips between
 * the word with its syllable and an example sentence, a list below that switches among
 * definitions, definitions plus sentences, and definitions plus a picture, and a second card
 * listing all words. newInstance packs the arguments, and initData2 reads them, fills the views,
 * builds both adapters, attaches listeners and then clicks the picture tab. The tab lists are
 * built lazily into per-tab caches and copied into displayItems, the single list the card adapter
 * shows. Teacher pages post a LiveBarrageCardSelect code on each tab, flip or mode change, and
 * sendData accepts the same codes to drive the same methods. Word/sentence mode is broadcast as a
 * sticky and a normal LiveBarrageCardDataShow event, which each page handles in onDataShowSticky
 * or onDataShow.
 */
package com.beldavex.live.ui.live.barrage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.beldavex.live.R;
import com.beldavex.live.bean.MyBean.expand.AudioCardsRecorderBean;
import com.beldavex.live.bean.bean_eventbus.LiveDialogEvent;
import com.beldavex.live.utils.AnimUtils;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.LogUtils;
import com.beldavex.live.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BarrageCardEnFragment extends BaseBarrageCardFragment implements BarrageHost {

    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.tv_livedia_definition)
    TextView mTvLivediaDefinition;
    @BindView(R.id.tv_livedia_change_allword)
    TextView mTvLivediaChangeAllword;
    @BindView(R.id.tv_livedia_sentTran)
    TextView mTvLivediaSentTran;
    @BindView(R.id.iv_livedia_syllable)
    ImageView mIvLivediaSyllable;
    @BindView(R.id.iv_livedia_sentWord_change)
    ImageView mIvLivediaSentWordChange;
    @BindView(R.id.tv_livedia_word)
    TextView mTvLivediaWord;
    @BindView(R.id.tv_livedia_sent)
    TextView mTvLivediaSent;
    @BindView(R.id.tv_livedia_syllable)
    TextView mTvLivediaSyllable;
    @BindView(R.id.ll_livedia_sent_content)
    LinearLayout mLlLivediaSentContent;
    @BindView(R.id.ll_livedia_word_content)
    LinearLayout mLlLivediaWordContent;
    @BindView(R.id.sv_livedia_word_content)
    ScrollView mSvLivediaWordContent;
    @BindView(R.id.sv_livedia_sent_content)
    ScrollView mSvLivediaSentContent;
    @BindView(R.id.rl_livedia_word_sent_content)
    RelativeLayout mRlLivediaWordSentContent;
    @BindView(R.id.tv_livedia_picture)
    TextView mTvLivediaPicture;
    @BindView(R.id.rl_livedia_picture)
    RelativeLayout mRlLivediaPicture;
    @BindView(R.id.tv_livedia_sentences)
    TextView mTvLivediaSentences;
    @BindView(R.id.tv_livedia_change)
    TextView mTvLivediaChange;
    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;
    @BindView(R.id.rv_livedia_dsp)
    RecyclerView mRvLivediaDsp;
    @BindView(R.id.ll_livedia_check_content)
    LinearLayout mLlLivediaCheckContent;
    @BindView(R.id.rv_livedia_allword)
    RecyclerView mRvLivediaAllword;
    @BindView(R.id.cardView_content)
    CardView mCardViewContent;
    @BindView(R.id.cardView_allword)
    CardView mCardViewAllword;
    @BindView(R.id.cardView)
    RelativeLayout mCardView;
    /**
     * Card data from the arguments; it may be null, and every reader checks for that before using
     * it.
     */
    private AudioCardsRecorderBean.ContentBean content;
    /**
     * Zero-based index of this card in the carousel. It is shown one-based in the counters and
     * identifies this page in picture and position events.
     */
    private int position;
    /**
     * Total card count, shown after the slash in both counters.
     */
    private int size;
    /**
     * Words listed on the all-word card, passed straight to BarrageAllWordAdapter.
     */
    private ArrayList<String> allWords;

    /**
     * The list instance held by cardAdapter. Tab switches clear and refill this same list and then
     * hand it back through setNewData.
     */
    private List<BarrageTextItemEntity> displayItems;
    private BarrageCardEnAdapter cardAdapter;
    private BarrageAllWordAdapter allWordAdapter;

    private static final String TAG = "BarrageCardEnFragment";
    private static final int STATE_CONTENT = 100;
    private static final int STATE_ALL_WORD = 101;
    /**
     * Which card side is fully shown. switchAllWordCard changes it only after its second animation
     * ends, and refresh puts it back to STATE_CONTENT.
     */
    private int cardState = STATE_CONTENT;

    private static final String MODE_WORD = "0";
    private static final String MODE_SENTENCE = "1";

    /**
     * Mode code compared with equals. refreshSentenceMode turns any value other than MODE_SENTENCE
     * into MODE_WORD.
     */
    private String showMode = MODE_WORD;

    //是否老师
    private boolean isTeacher;

    /**
     * Per-tab caches, filled on first use. An empty cache is rebuilt on the next call, so an empty
     * result is never kept.
     */
    private List<BarrageTextItemEntity> definitionItems = new ArrayList<>();
    private List<BarrageTextItemEntity> sentenceItems = new ArrayList<>();
    private List<BarrageTextItemEntity> pictureItems = new ArrayList<>();

    /**
     * True while the sentence scroll view faces front. refreshSentenceMode and
     * toggleSentenceContent set it, and it decides which sound the syllable button plays.
     */
    private boolean isSentenceMode;

    /**
     * Receives the position event that the all-word list posts; this page takes no action on it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetItemPosition(LiveDialogEvent.LiveSetItemPosition clickPosition) {
    }

    /**
     * Acts only when the event names this page's position and the picture tab is not already
     * selected. The simulated click goes through onViewClicked, so showPicture's content and image
     * checks and its teacher event still apply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardShowPicture(LiveDialogEvent.BarrageCardShowPicture data) {
        if (data != null) {
            if (data.mCurrentSelectPosition == position && !mTvLivediaPicture.isSelected()) {
                mTvLivediaPicture.performClick();
            }
        }
        LogUtils.logObject("1111", "选中了" + data.mCurrentSelectPosition);
    }

    /**
     * Builds the page and stores its inputs under the Bundle keys that readArguments reads back,
     * so both places must use the same keys.
     */
    public static BarrageCardEnFragment newInstance(
            boolean isTeacher,
            AudioCardsRecorderBean.ContentBean content,
            int position,
            int size,
            ArrayList<String> allWords) {
        BarrageCardEnFragment fragment = new BarrageCardEnFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_teacher", isTeacher);
        bundle.putSerializable("_data", content);
        bundle.putInt("_position", position);
        bundle.putInt("_size", size);
        bundle.putStringArrayList("_allwords", allWords);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * No-op implementation of the host method.
     */
    @Override
    public void setSelectedIndex(int position) {

    }

    /**
     * Returns the outer card layout, which refresh makes visible again.
     */
    @Override
    public View getRootView() {
        return mCardView;
    }

    /**
     * Order matters: initViews needs the arguments and the displayItems list, and initListeners
     * needs the adapters that initViews creates. The final click opens the picture tab when the
     * card has an image. When it has none, showPicture returns early and the state set by
     * initViews stays.
     */
    @Override
    protected void initData2() {
        super.initData2();
        readArguments();

        initList();
        initViews();
        initListeners();

        if (!mTvLivediaPicture.isSelected()) {
            mTvLivediaPicture.performClick();
        }
    }

    /**
     * Expects arguments set by newInstance; the keys and types match those written there.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        isTeacher = bundle.getBoolean("is_teacher");
        content = (AudioCardsRecorderBean.ContentBean) bundle.getSerializable("_data");
        position = bundle.getInt("_position");
        size = bundle.getInt("_size");
        allWords = bundle.getStringArrayList("_allwords");
    }

    private void initList() {
        displayItems = new ArrayList<>();
    }

    /**
     * Fills the static texts and both lists. For example, position 2 with size 10 shows "3/10" on
     * both counters.
     */
    private void initViews() {
        UiUtils.setBoldText(mTvLivediaChange, true);
        UiUtils.setBoldText(mTvLivediaChangeAllword, true);

        mTvLivediaChange.setText((position + 1) + "/" + size);
        mTvLivediaChangeAllword.setText((position + 1) + "/" + size);

        if (content != null) {
            mTvLivediaWord.setText(content.word);
            mTvLivediaSyllable.setText(content.syllable);
            UiUtils.highlightKeyword(content.sent1, content.word, mTvLivediaSent);
            mTvLivediaSentTran.setText(content.sentTran1);
            if (TextUtils.isEmpty(content.image)) {
                // The picture tab is hidden when there is no image, which matches showPicture
                // refusing to run without one.
                mRlLivediaPicture.setVisibility(View.GONE);
            }
        }

        // Both front faces rotate around the X axis during flips, so each gets its camera distance
        // set before any animation.
        UiUtils.setCameraDistance(mSvLivediaSentContent);
        UiUtils.setCameraDistance(mSvLivediaWordContent);

        // Applies showMode, which may already hold a value from the sticky mode event.
        refreshSentenceMode();

        // The adapter gets the displayItems instance itself, so clearing and refilling that list
        // is what changes the shown rows.
        cardAdapter = new BarrageCardEnAdapter(context, displayItems);
        mRvLivediaDsp.setVisibility(View.VISIBLE);
        mRvLivediaDsp.setLayoutManager(new LinearLayoutManager(context));
        mRvLivediaDsp.setAdapter(cardAdapter);

        allWordAdapter = new BarrageAllWordAdapter(allWords);
        mRvLivediaAllword.setLayoutManager(new LinearLayoutManager(context));
        mRvLivediaAllword.setAdapter(allWordAdapter);

        // Students start on the definition tab. Teachers start with an empty list, no tab selected
        // and the divider untouched, the same state refresh leaves them in.
        if (!isTeacher) {
            displayItems.addAll(getDefinitionItems());
            cardAdapter.setNewData(displayItems);
            mTvLivediaDefinition.setSelected(true);
            mTvLivediaSentences.setSelected(false);
            mTvLivediaPicture.setSelected(false);
            mViewLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Routes adapter clicks. Sound clicks play through playAudio, and picture clicks post a
     * LiveBarragePhoto event carrying the image.
     */
    private void initListeners() {
        cardAdapter.setSoundClickListener(new BarrageCardEnAdapter.SoundClickListener() {
            @Override
            public void onSoundClick(ImageView playView, String sound) {
                playAudio(playView, sound);
            }
        });
        cardAdapter.setPictureClickListener(new BarrageCardEnAdapter.PictureClickListener() {
            @Override
            public void onPictureClick(String image) {
                LiveDialogEvent.LiveBarragePhoto event = new LiveDialogEvent.LiveBarragePhoto(image);
                EventBusUtils.post(event);
            }
        });
        allWordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped index shadows the field, so this page's own position is read through
                // the outer instance. The event carries both values.
                EventBusUtils.post(new LiveDialogEvent.LiveSetItemPosition(position, BarrageCardEnFragment.this.position));
                // After 300 ms the page is reset through refresh, which shows the content side
                // again without animation.
                UiUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                }, 300L);
            }
        });
    }

    /**
     * Stores a non-empty mode without touching any view. It takes effect when refreshSentenceMode
     * next runs, as initViews does.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDataShowSticky(LiveDialogEvent.LiveBarrageCardDataShowSticky type) {
        String mDataShow = type.dataShow;
        if (!TextUtils.isEmpty(mDataShow)) {
            showMode = mDataShow;
        }
    }

    /**
     * Stores a non-empty mode and applies it at once. This is how a mode change posted by
     * postSentenceModeEvent reaches the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataShow(LiveDialogEvent.LiveBarrageCardDataShow type) {
        String mDataShow = type.dataShow;
        if (!TextUtils.isEmpty(mDataShow)) {
            showMode = mDataShow;
            refreshSentenceMode();
        }
    }

    /**
     * Resets rotation and alpha first, because a flip leaves faces rotated, transparent or GONE.
     * Setting visibility alone would not make the face appear. The switch icon shows the button
     * for the other mode.
     */
    private void refreshSentenceMode() {
        resetAnimation(mSvLivediaSentContent);
        resetAnimation(mSvLivediaWordContent);

        if (MODE_SENTENCE.equals(showMode)) {
            mSvLivediaSentContent.setVisibility(View.VISIBLE);
            mSvLivediaWordContent.setVisibility(View.INVISIBLE);
            isSentenceMode = true;
            mIvLivediaSentWordChange.setImageResource(R.drawable.sele_livedialog_card_btn_word);
        } else {
            showMode = MODE_WORD;
            mSvLivediaSentContent.setVisibility(View.INVISIBLE);
            mSvLivediaWordContent.setVisibility(View.VISIBLE);
            isSentenceMode = false;
            mIvLivediaSentWordChange.setImageResource(R.drawable.sele_livedialog_card_btn_sent);
        }
    }

    /**
     * Does not change views itself. It posts the opposite of the current mode, both sticky, for
     * handlers registered later, and normal, for onDataShow. Teachers also post "4" when going to
     * word mode and "5" when going to sentence mode.
     */
    private void postSentenceModeEvent() {
        if (MODE_SENTENCE.equals(showMode)) {
            LiveDialogEvent.LiveBarrageCardDataShowSticky event = new LiveDialogEvent.LiveBarrageCardDataShowSticky(MODE_WORD);
            EventBusUtils.postSticky(event);
            LiveDialogEvent.LiveBarrageCardDataShow event2 = new LiveDialogEvent.LiveBarrageCardDataShow(MODE_WORD);
            EventBusUtils.post(event2);
            if (isTeacher) {
                LiveDialogEvent.LiveBarrageCardSelect select = new LiveDialogEvent.LiveBarrageCardSelect("4");
                EventBusUtils.post(select);
            }
        } else {
            LiveDialogEvent.LiveBarrageCardDataShowSticky event = new LiveDialogEvent.LiveBarrageCardDataShowSticky(MODE_SENTENCE);
            EventBusUtils.postSticky(event);
            LiveDialogEvent.LiveBarrageCardDataShow event2 = new LiveDialogEvent.LiveBarrageCardDataShow(MODE_SENTENCE);
            EventBusUtils.post(event2);
            if (isTeacher) {
                LiveDialogEvent.LiveBarrageCardSelect select = new LiveDialogEvent.LiveBarrageCardSelect("5");
                EventBusUtils.post(select);
            }
        }
    }

    /**
     * Swaps the two faces at once, with no animation and no events.
     */
    private void switchSentenceMode() {
        if (!isSentenceMode) {
            mSvLivediaSentContent.setVisibility(View.VISIBLE);
            mSvLivediaWordContent.setVisibility(View.INVISIBLE);
            isSentenceMode = true;
        } else {
            mSvLivediaSentContent.setVisibility(View.INVISIBLE);
            mSvLivediaWordContent.setVisibility(View.VISIBLE);
            isSentenceMode = false;
        }
    }

    /**
     * Locks all three flip triggers so repeated taps cannot start overlapping animations; flipIn's
     * stop callback unlocks them. The flag flips before the animation runs. Teachers post "7" when
     * turning to the sentence face and "6" when turning back to the word face.
     */
    private void toggleSentenceContent() {
        mLlLivediaWordContent.setClickable(false);
        mLlLivediaSentContent.setClickable(false);
        mIvLivediaSentWordChange.setClickable(false);
        if (!isSentenceMode) {
            isSentenceMode = true;
            flipOut(mSvLivediaWordContent);
            flipIn(mSvLivediaSentContent);
            if (isTeacher) {
                LiveDialogEvent.LiveBarrageCardSelect select2 = new LiveDialogEvent.LiveBarrageCardSelect("7");
                EventBusUtils.post(select2);
            }
        } else {
            isSentenceMode = false;
            flipOut(mSvLivediaSentContent);
            flipIn(mSvLivediaWordContent);

            if (isTeacher) {
                LiveDialogEvent.LiveBarrageCardSelect select2 = new LiveDialogEvent.LiveBarrageCardSelect("6");
                EventBusUtils.post(select2);
            }
        }
    }

    /**
     * Turns the face 0 to 90 degrees over one second, hides it instantly while it is edge-on, and
     * turns it on to 180 degrees over another second. It ends as GONE so the face takes no clicks.
     */
    private void flipOut(View view) {
        ViewAnimator.animate(view)
                .rotationX(0, 90)
                .duration(1000)
                .thenAnimate(view)
                .alpha(0)
                .duration(0)
                .thenAnimate(view)
                .rotationX(90, 180)
                .duration(1000)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        // The view parameter is captured by the callback, so it must stay
                        // effectively final.
                        view.setVisibility(View.GONE);
                    }
                })
                .start();
    }

    /**
     * Runs alongside flipOut. The incoming face stays invisible while it turns -180 to -90 during
     * the first second, becomes opaque just as the outgoing face is hidden, and then turns -90 to
     * 0. Both faces take two seconds in total.
     */
    private void flipIn(View view) {
        ViewAnimator.animate(view)
                .alpha(0)
                .duration(0)
                .thenAnimate(view)
                .rotationX(-180, -90)
                .duration(1000)
                .thenAnimate(view)
                .alpha(1)
                .duration(0)
                .thenAnimate(view)
                .rotationX(-90, 0)
                .duration(1000)
                .onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                        // Needed because an earlier flipOut left this face GONE.
                        view.setVisibility(View.VISIBLE);
                    }
                })
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        // Restores the triggers locked by toggleSentenceContent. Any exception is
                        // printed and the triggers stay as they are.
                        try {
                            mLlLivediaWordContent.setClickable(true);
                            mLlLivediaSentContent.setClickable(true);
                            mIvLivediaSentWordChange.setClickable(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .start();
    }

    /**
     * Zero-duration animation that puts the view back at 0 rotation and full alpha.
     */
    private void resetAnimation(View view) {
        ViewAnimator.animate(view)
                .rotationX(0)
                .alpha(1)
                .duration(0)
                .start();
    }

    /**
     * Builds type-1 rows from content.tran. The text is split into lines, and each line is cut at
     * its first period: the part before it plus "." becomes the label, and the rest is split on
     * the full-width semicolon. For example, "n. apple；fruit" gives label "n." and the parts "
     * apple" and "fruit". A line with no period gives the whole line plus "." as label and one
     * empty part.
     */
    private List<BarrageTextItemEntity> getDefinitionItems() {
        if (definitionItems.size() != 0) {
            return definitionItems;
        }
        if (content == null) {
            return definitionItems;
        }
        try {
            String s = content.tran;
            String sArr[] = s.split("\\n");
            for (String ss : sArr) {
                String x = StringUtils.substringBefore(ss, ".");
                String y = StringUtils.substringAfter(ss, ".");
                String yArr[] = y.split("；");
                BarrageTextItemEntity entity = new BarrageTextItemEntity(
                        1,
                        x + ".",
                        yArr);
                definitionItems.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return definitionItems;
    }

    /**
     * Adds up to three type-2 rows in sentence order, skipping empty sentences. Only the first row
     * gets true as its flag. Each row carries the sentence's translation and sound plus the card
     * word.
     */
    private List<BarrageTextItemEntity> getSentenceItems() {
        if (sentenceItems.size() != 0) {
            return sentenceItems;
        }
        if (content == null) {
            return sentenceItems;
        }
        if (!TextUtils.isEmpty(content.sent1)) {
            BarrageTextItemEntity entity1 = new BarrageTextItemEntity(
                    2,
                    true,
                    content.sent1,
                    content.sentTran1,
                    content.sentSound1,
                    content.word);
            sentenceItems.add(entity1);
        }
        if (!TextUtils.isEmpty(content.sent2)) {
            BarrageTextItemEntity entity2 = new BarrageTextItemEntity(
                    2,
                    false,
                    content.sent2,
                    content.sentTran2,
                    content.sentSound2,
                    content.word);
            sentenceItems.add(entity2);
        }
        if (!TextUtils.isEmpty(content.sent3)) {
            BarrageTextItemEntity entity3 = new BarrageTextItemEntity(
                    2,
                    false,
                    content.sent3,
                    content.sentTran3,
                    content.sentSound3,
                    content.word);
            sentenceItems.add(entity3);
        }
        return sentenceItems;
    }

    /**
     * Returns a single type-3 row for the image, or an empty list when there is no content or
     * image.
     */
    private List<BarrageTextItemEntity> getPictureItems() {
        if (pictureItems.size() != 0) {
            return pictureItems;
        }
        if (content == null || TextUtils.isEmpty(content.image)) {
            return pictureItems;
        }
        BarrageTextItemEntity entity = new BarrageTextItemEntity(
                3,
                content.image);
        pictureItems.add(entity);
        return pictureItems;
    }

    /**
     * Both counters are disabled during the flip, so taps are ignored. The current card and its
     * counter flip out, and the other card flips in only after that ends. State and counters are
     * updated only when the second animation finishes.
     */
    private void switchAllWordCard() {
        mTvLivediaChange.setEnabled(false);
        mTvLivediaChangeAllword.setEnabled(false);
        if (cardState == STATE_CONTENT) {
            AnimUtils.flipOut(mCardViewContent).with(mTvLivediaChange).start(new AnimUtils.AnimListener() {
                @Override
                public void onAnimEnd() {
                    AnimUtils.flipIn(mCardViewAllword).with(mTvLivediaChangeAllword).start(new AnimUtils.AnimListener() {
                        @Override
                        public void onAnimEnd() {
                            mTvLivediaChange.setEnabled(true);
                            mTvLivediaChangeAllword.setEnabled(true);
                            cardState = STATE_ALL_WORD;
                        }
                    });
                }
            });
        } else {
            AnimUtils.flipOut(mCardViewAllword).with(mTvLivediaChangeAllword).start(new AnimUtils.AnimListener() {
                @Override
                public void onAnimEnd() {
                    AnimUtils.flipIn(mCardViewContent).with(mTvLivediaChange).start(new AnimUtils.AnimListener() {
                        @Override
                        public void onAnimEnd() {
                            mTvLivediaChange.setEnabled(true);
                            mTvLivediaChangeAllword.setEnabled(true);
                            cardState = STATE_CONTENT;
                        }
                    });
                }
            });
        }
    }

    @OnClick({
            R.id.iv_livedia_sentWord_change,
            R.id.iv_livedia_syllable,
            R.id.ll_livedia_word_content,
            R.id.ll_livedia_sent_content,
            R.id.tv_livedia_change,
            R.id.tv_livedia_change_allword,
            R.id.tv_livedia_definition,
            R.id.tv_livedia_sentences,
            R.id.tv_livedia_picture,
            2131297395
    })
    public void onViewClicked(View view) {
        // Dispatches every bound click by view id.
        int id = view.getId();
        if (id == R.id.iv_livedia_sentWord_change) {
            postSentenceModeEvent();
        } else if (id == R.id.iv_livedia_syllable) {
            if (content != null) {
                // In sentence mode the button plays the first sentence's sound; otherwise it plays
                // the word through playEnglish with the word's sound and text.
                if (isSentenceMode) {
                    playAudio(mIvLivediaSyllable, content.sentSound1);
                } else {
                    playEnglish(mIvLivediaSyllable, content.sound, content.word);
                }
            }
        } else if (id == R.id.ll_livedia_word_content ||
                id == R.id.ll_livedia_sent_content) {
            toggleSentenceContent();
        } else if (id == R.id.tv_livedia_change ||
                id == R.id.tv_livedia_change_allword) {
            switchAllWordCard();
        } else if (id == R.id.tv_livedia_definition) {
            showDefinition();
        } else if (id == R.id.tv_livedia_sentences) {
            showSentences();
        } else if (id == R.id.tv_livedia_picture) {
            showPicture();
        }
    }

    /**
     * Selecting an unselected tab shows the definition rows and posts "1" for teachers. Clicking
     * the selected tab again calls refresh instead, which for teachers clears every tab.
     */
    private void showDefinition() {
        if (!mTvLivediaDefinition.isSelected()) {
            if (isTeacher) {
                LiveDialogEvent.LiveBarrageCardSelect select = new LiveDialogEvent.LiveBarrageCardSelect("1");
                EventBusUtils.post(select);
            }
            displayItems.clear();
            displayItems.addAll(getDefinitionItems());
            cardAdapter.setNewData(displayItems);
            mTvLivediaDefinition.setSelected(true);
            mTvLivediaSentences.setSelected(false);
            mTvLivediaPicture.setSelected(false);
            mViewLine.setVisibility(View.VISIBLE);
        } else {
            refresh();
        }
    }

    /**
     * Shows the definition rows followed by the sentence rows; teachers post "2". Clicking it
     * again while selected calls refresh.
     */
    private void showSentences() {
        if (!mTvLivediaSentences.isSelected()) {
            if (isTeacher) {
                LiveDialogEvent.LiveBarrageCardSelect select = new LiveDialogEvent.LiveBarrageCardSelect("2");
                EventBusUtils.post(select);
            }

            displayItems.clear();
            displayItems.addAll(getDefinitionItems());
            displayItems.addAll(getSentenceItems());
            cardAdapter.setNewData(displayItems);
            mTvLivediaDefinition.setSelected(false);
            mTvLivediaSentences.setSelected(true);
            mTvLivediaPicture.setSelected(false);
            mViewLine.setVisibility(View.VISIBLE);
        } else {
            refresh();
        }
    }

    /**
     * Without content or an image it returns before any change, so this tab can never become
     * selected. Otherwise it shows definitions followed by the picture row, and teachers post "3".
     */
    private void showPicture() {
        if (content == null) {
            return;
        }
        if (TextUtils.isEmpty(content.image)) {
            return;
        }
        if (!mTvLivediaPicture.isSelected()) {
            if (isTeacher) {
                LiveDialogEvent.LiveBarrageCardSelect select = new LiveDialogEvent.LiveBarrageCardSelect("3");
                EventBusUtils.post(select);
            }
            displayItems.clear();
            displayItems.addAll(getDefinitionItems());
            displayItems.addAll(getPictureItems());
            cardAdapter.setNewData(displayItems);
            mTvLivediaDefinition.setSelected(false);
            mTvLivediaSentences.setSelected(false);
            mTvLivediaPicture.setSelected(true);
            mViewLine.setVisibility(View.VISIBLE);
        } else {
            refresh();
        }
    }

    /**
     * Drives this page from a selection code. Tab codes act only when that tab is unselected, so
     * they never reach the refresh branch of the show methods. "4" and "5" preset showMode to the
     * opposite value, so postSentenceModeEvent broadcasts word or sentence mode respectively.
     * Unknown codes do nothing.
     */
    @Override
    public void sendData(String data) {
        switch (data) {
            case "0":
                refresh();
                return;
            case "1":
                if (!mTvLivediaDefinition.isSelected()) {
                    showDefinition();
                }
                return;
            case "2":
                if (!mTvLivediaSentences.isSelected()) {
                    showSentences();
                }
                break;
            case "3":
                if (!mTvLivediaPicture.isSelected()) {
                    showPicture();
                }
                return;
            case "4":
                showMode = MODE_SENTENCE;
                postSentenceModeEvent();
                return;
            case "5":
                showMode = MODE_WORD;
                postSentenceModeEvent();
                return;
            case "6":
                // Code "6" acts only from the sentence face, so the toggle always ends on the word
                // face.
                if (!isSentenceMode) {
                    return;
                }
                isSentenceMode = true;
                toggleSentenceContent();
                return;
            case "7":
                // Code "7" acts only from the word face, so the toggle always ends on the sentence
                // face.
                if (isSentenceMode) {
                    return;
                }
                isSentenceMode = false;
                toggleSentenceContent();
                return;
        }
    }

    /**
     * No-op implementations of the host methods.
     */
    @Override
    public void setVisible(boolean visible) {
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    protected int getLayoutId() {
        // Layout inflated by the base fragment.
        return R.layout.item_barrage_card_en;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    /**
     * Returns to the content card without animation and empties the list. Teachers post "0", end
     * with no tab selected and hide the divider. Students go back to the definition tab. Any
     * exception is printed and the reset stops at that point.
     */
    @Override
    public void refresh() {
        try {
            cardState = STATE_CONTENT;
            mCardView.setVisibility(View.VISIBLE);
            mCardViewAllword.setVisibility(View.INVISIBLE);
            mCardViewContent.setVisibility(View.VISIBLE);
            displayItems.clear();
            if (isTeacher) {
                LiveDialogEvent.LiveBarrageCardSelect select = new LiveDialogEvent.LiveBarrageCardSelect("0");
                EventBusUtils.post(select);
                // Teachers get notifyDataSetChanged instead of setNewData, so the adapter redraws
                // the now-empty list.
                cardAdapter.notifyDataSetChanged();

                mTvLivediaDefinition.setSelected(false);
                mTvLivediaSentences.setSelected(false);
                mTvLivediaPicture.setSelected(false);

                mViewLine.setVisibility(View.INVISIBLE);
            } else {
                displayItems.addAll(getDefinitionItems());
                cardAdapter.setNewData(displayItems);
                mTvLivediaDefinition.setSelected(true);
                mTvLivediaSentences.setSelected(false);
                mTvLivediaPicture.setSelected(false);
                mViewLine.setVisibility(View.VISIBLE);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
