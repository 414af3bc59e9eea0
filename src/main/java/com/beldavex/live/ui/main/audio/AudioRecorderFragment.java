/*
 * Shows one lesson as a scrollable list of cards, stories or dialogues, chosen by a numeric
 * resource type passed in the arguments. The same code picks both the adapter and the loader. Each
 * item can open a recording dialog, or play reference audio through an AudioPlayer whose start,
 * progress, end and error messages reach PlayHandler on the main thread. Playback state is shared
 * across rows: the views of the row last tapped, plus isPlaying and isAnimating. isAnimating
 * chooses between a circle progress bar with play/stop icons and an animated speaker icon.
 * initData2 must build the adapter before loadData runs, because the load callbacks write into
 * that adapter.
 */
package com.beldavex.live.ui.main.audio;

import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.beldavex.live.LanguageRequester;
import com.beldavex.live.R;
import com.beldavex.live.adapter.AudioCardsRecorderAdapter;
import com.beldavex.live.adapter.AudioDialogueRecorderAdapter;
import com.beldavex.live.adapter.AudioStoryRecorderAdapter;
import com.beldavex.live.base.mvpbase.BaseSimpleFragment;
import com.beldavex.live.bean.MyBean.expand.AudioCardsRecorderBean;
import com.beldavex.live.bean.MyBean.expand.AudioDialogueRecorderBean;
import com.beldavex.live.bean.MyBean.expand.AudioStoryRecorderBean;
import com.beldavex.live.bean.MyBean.expand.ExpandItemAudioRecorder0;
import com.beldavex.live.bean.MyBean.expand.ExpandItemAudioRecorder1;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.LogUtils;
import com.beldavex.live.utils.UiUtils;

import api.ApiClient;
import callback.ApiCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import online.osslab.CircleProgressBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Lifecycle: initData2 reads the arguments, builds the adapter and player, and schedules the first
 * load. onStop stops any playback, and onDestroy drops pending player messages and releases the
 * player.
 */
public class AudioRecorderFragment extends BaseSimpleFragment {
    private static final String TAG = "AudioRecorderFragment";

    /**
     * Argument keys used by newInstance and read back in initData2. RES_TYPE is stored as an int
     * but kept in resType as its decimal string.
     */
    public static final String RES_TYPE = "resType";
    public static final String RES_ID = "resid";
    public static final String TITLE = "title";
    public static final String BOOK_TOPIC_DETAILS_ID = "book&topic&detailsId";

    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.rv_audio_recorder)
    RecyclerView mRvAudioRecorder;
    @BindView(R.id.tv_nocontent)
    TextView mTvNocontent;
    @BindView(R.id.ll_load_error)
    LinearLayout mLlLoadError;
    @BindView(R.id.ll_default_hint)
    LinearLayout mLlDefaultHint;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.dialogView)
    View mDialogView;
    //获取单词发音结尾url前半部分
    private static final String URL_ZH_TEXT2PLAY = "http://api.dictionary.example/dict/zh/text2play?text=";
    /**
     * Used only when resType is "301"; playText appends the Uri-encoded word to this prefix.
     */
    private static final String URL_EN_TEXT2PLAY = "http://api.dictionary.example/dict/en/text2play?text=";
    /**
     * Decimal string of the int argument, compared against the codes "300"/"301" (cards),
     * "220"/"221" (story) and "230"/"231" (dialogue).
     */
    private String resType;
    private String resId;
    private String title;
    private String bookTopicDetailsId;

    /**
     * Holds the fragment through a WeakReference, so queued player messages do not keep it
     * reachable. Messages that arrive after it is gone are dropped by the null check.
     */
    private static class PlayHandler extends Handler {
        private final WeakReference<AudioRecorderFragment> fragmentRef;

        private PlayHandler(Looper looper, AudioRecorderFragment fragment) {
            super(looper);
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            AudioRecorderFragment fragment = fragmentRef.get();
            if (fragment != null) {
                switch (msg.what) {
                    case 2: // 播放开始，obj 为总时长
                        LogUtils.logObject(TAG, "播放:播放开始 ");
                        // The duration is recorded only in circle mode, because speaker-icon
                        // playback shows no progress. A later progress message divides by this
                        // value.
                        if (!fragment.isAnimating && fragment.progressBar != null) {
                            fragment.progressBar.setProgress(0.0F);
                            fragment.duration = (int) msg.obj;
                        }
                        break;
                    case 0: // 播放结束
                        LogUtils.logObject(TAG, "播放:播放结束 ");
                        // Playback end resets whichever display mode is active: the speaker
                        // animation, or the circle and icons. isPlaying is cleared in both cases.
                        if (fragment.isAnimating) {
                            fragment.animateSoundIcon(false, fragment.soundIcon);
                        } else if (fragment.progressBar != null) {
                            fragment.progressBar.setProgress(0.0F);
                            fragment.stopIcon.setVisibility(View.VISIBLE);
                            fragment.playingIcon.setVisibility(View.GONE);
                        }
                        fragment.isPlaying = false;
                        break;
                    case 1: // 播放进度，obj 为当前进度
                        if (!fragment.isAnimating && fragment.progressBar != null) {
                            fragment.progress = (int) msg.obj;
                            // The float cast keeps integer division from truncating to 0. For
                            // example, obj 1500 with duration 6000 gives 1500 / 6000f * 100 = 25.0
                            // on the circle.
                            fragment.progressBar.setProgress(fragment.progress / (float) fragment.duration * 100);
                        }
                        break;
                    case -28: // 播放错误
                        LogUtils.logObject(TAG, "播放:播放错误 ");
                        // Resets the icons and the flag the same way stopPlaying does, but does
                        // not call player.stop.
                        fragment.resetPlayingState();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    // 监听播放状态
    private final PlayHandler handler = new PlayHandler(Looper.getMainLooper(), this);
    /**
     * Created in initPlayer after the views are set up. playUrl recreates it if null, and
     * onDestroy releases it.
     */
    private AudioPlayer player;

    private ArrayList<MultiItemEntity> cardItems;
    private AudioCardsRecorderAdapter cardsAdapter;
    private ArrayList<AudioStoryRecorderBean.ContentBean> storyItems;
    private AudioStoryRecorderAdapter storyAdapter;
    private ArrayList<AudioDialogueRecorderBean.ContentBean> dialogueItems;
    private AudioDialogueRecorderAdapter dialogueAdapter;
    private LinearLayoutManager layoutManager;
    private AudioRecorderDialog recorderDialog;

    /**
     * Views of the row currently bound for playback. They are swapped by setProgressBar,
     * setPlayIcons and setSoundView each time a row is tapped, and the old row's views are reset
     * first.
     */
    private CircleProgressBar progressBar;
    private int progress;   //播放进度
    private int duration;   //播放总时长
    /**
     * Set only after player.play returns normally. It is cleared by stopPlaying,
     * resetPlayingState, the end message, and by switching to another row's icons.
     */
    private boolean isPlaying;
    /**
     * True while the word speaker icon is the active display, and false while the circle progress
     * bar is. Each click handler sets it before calling playUrl, which branches on it.
     */
    private boolean isAnimating;
    private ImageView stopIcon;
    private ImageView playingIcon;
    public ImageView soundIcon;
    public AnimationDrawable animation;

    /**
     * Use this factory. initData2 calls getArguments without a null check, so a fragment created
     * without these arguments fails there.
     */
    public static AudioRecorderFragment newInstance(int resType, String resid, String title, String bookTopicDetailsId) {
        AudioRecorderFragment fragment = new AudioRecorderFragment();
        Bundle args = new Bundle();
        args.putInt(RES_TYPE, resType);
        args.putString(RES_ID, resid);
        args.putString(TITLE, title);
        args.putString(BOOK_TOPIC_DETAILS_ID, bookTopicDetailsId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message and callback, so no late progress or end
        // message reaches views after destroy. The player is released afterwards.
        handler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback is stopped only if it is running, so a stopped fragment does not keep playing
        // audio.
        if (isPlaying) {
            stopPlaying();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audio_recorder;
    }

    @Override
    protected void initData2() {
        // Registers onRecordEvent as a main-thread subscriber.
        EventBusUtils.register(this);

        UiUtils.setVolumeToMax(getContext());

        Bundle arguments = getArguments();
        // Stored as a string so that setupRecyclerView, loadData and playText can compare it with
        // string case labels.
        resType = String.valueOf(arguments.getInt(RES_TYPE));
        resId = arguments.getString(RES_ID);
        title = arguments.getString(TITLE);
        bookTopicDetailsId = arguments.getString(BOOK_TOPIC_DETAILS_ID);

        //toolbar
        LanguageRequester.applyFont(mToolbarTitle);
        initToolbarWithIconTheme(mToolBar, mToolbarTitle, title, false);
        mTvNocontent.setText(UiUtils.getStringById(R.string.No_hot_data));
        mRefresh.setColorSchemeColors(UiUtils.getAppResources().getColor(R.color.maincolor));


        // Must run before loadData, because the loaders write into the adapter created here for
        // the same resType.
        setupRecyclerView();
        // The spinner is shown right away, while the first load is posted 500 ms later.
        // Pull-to-refresh below calls the same loadData without the delay.
        mRefresh.setRefreshing(true);
        UiUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 500L);

        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        // The player gets the handler, so its status messages reach PlayHandler on the main
        // looper.
        initPlayer();
    }

    private void initPlayer() {
        player = new AudioPlayer(getActivity(), handler);
    }

    /**
     * Only the two card codes have a text-to-speech prefix. Any other resType makes this a no-op,
     * with no icon change and isPlaying untouched.
     */
    private void playText(String word) {
        // 300：中文卡片，301：英文卡片
        if ("300".equals(resType)) {
            // The word is encoded before it is appended to the query.
            playUrl(URL_ZH_TEXT2PLAY + Uri.encode(word));
        } else if ("301".equals(resType)) {
            playUrl(URL_EN_TEXT2PLAY + Uri.encode(word));
        }
    }

    /**
     * 播放音频
     *
     * @param audioUrl 音频url
     */
    private void playUrl(String audioUrl) {
        // In circle mode the caller must already have set progressBar, stopIcon and playingIcon,
        // or the view calls throw. Any exception is printed and isPlaying stays false.
        try {
            if (player == null) {
                initPlayer();
            }

            if (isAnimating) {
                animateSoundIcon(true, soundIcon);
            } else {
                stopIcon.setVisibility(View.GONE);
                playingIcon.setVisibility(View.VISIBLE);
                progressBar.setProgress(0.0F);
            }

            // isPlaying is set after play returns, so a throwing play leaves the state as not
            // playing while the icons already show playing.
            player.play(audioUrl);

            isPlaying = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止播放
     */
    private void stopPlaying() {
        // The UI is reset before player.stop, so the icons are restored even if stopping throws.
        try {
            resetPlayingState();

            if (player != null) {
                player.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only progressBar is null-checked in circle mode. Every click path sets the icons together
     * with the bar, so a non-null bar implies non-null icons there.
     */
    private void resetPlayingState() {
        if (isAnimating) {
            animateSoundIcon(false, soundIcon);
        } else if (progressBar != null) {
            stopIcon.setVisibility(View.VISIBLE);
            playingIcon.setVisibility(View.GONE);
            progressBar.setProgress(0.0F);
        }
        isPlaying = false;
    }


    /**
     * 设置圆圈
     */
    private void setProgressBar(CircleProgressBar newProgressBar) {
        //比较进度条对象
        if (!newProgressBar.equals(progressBar)) {
            // View.equals is identity, so the old bar is zeroed only when a different row's bar is
            // passed. newProgressBar must be non-null.
            if (progressBar != null) {
                //重置进度条
                progressBar.setProgress(0.0F);
            }
        }
        // Stored even when it is the same bar, so later progress messages draw on this row.
        progressBar = newProgressBar;
        //重置小喇叭
        if (soundIcon != null) {
            // Selecting a circle always returns the speaker icon to its static frame, which stops
            // any word animation from the speaker mode.
            animateSoundIcon(false, soundIcon);
        }
    }

    /**
     * 设置播放/停止按钮
     */
    private void setPlayIcons(ImageView newStopIcon, ImageView newPlayingIcon) {
        // Switching to another row's icons restores the old row's stop icon and clears isPlaying
        // without calling stopPlaying. For example, if row A is playing and row B's play is
        // tapped, the following isPlaying check takes the playUrl branch and starts B rather than
        // stopping A's audio.
        if (!newStopIcon.equals(stopIcon)) {
            if (stopIcon != null && playingIcon != null) {
                stopIcon.setVisibility(View.VISIBLE);
                playingIcon.setVisibility(View.GONE);
                isPlaying = false;
            }
        }
        stopIcon = newStopIcon;
        playingIcon = newPlayingIcon;
    }

    /**
     * 设置声音阵列
     */
    private void setSoundView(ImageView newSoundIcon) {
        //比较
        if (!newSoundIcon.equals(soundIcon)) {
            // The same pattern as setPlayIcons: a different speaker icon resets the old animation
            // and clears isPlaying, so tapping another word starts it rather than acting as stop.
            if (soundIcon != null) {
                //重置阵列
                animateSoundIcon(false, soundIcon);
                isPlaying = false;
            }
        }
        soundIcon = newSoundIcon;
        //重置播放/停止按钮
        if (stopIcon != null && playingIcon != null) {
            // Entering speaker mode always resets the circle-mode icons and progress, so neither
            // display is left looking active.
            stopIcon.setVisibility(View.VISIBLE);
            playingIcon.setVisibility(View.GONE);
        }
        //重置圆圈进度
        if (progressBar != null) {
            progressBar.setProgress(0.0F);
        }
    }

    /**
     * @param doAnimate true 播放阵列动画，false 停止动画
     * @param icon      小喇叭图标
     */
    public void animateSoundIcon(boolean doAnimate, ImageView icon) {
        // A null icon is ignored. Any previous animation is stopped first, so only one speaker
        // animates at a time.
        if (icon == null) return;
        try {
            if (doAnimate) {
                LogUtils.logDebug(TAG, "做动画");
                if (animation != null) animation.stop();
                icon.setImageResource(R.drawable.livedialog_card_sound_anime);
                // Relies on the anime drawable resource being an AnimationDrawable. A
                // ClassCastException would be caught and printed below.
                animation = (AnimationDrawable) icon.getDrawable();
                animation.start();
            } else {
                LogUtils.logDebug(TAG, "不做动画");
                if (animation != null) animation.stop();
                // The static frame is restored in place of the animation.
                icon.setImageResource(R.drawable.livedialog_card_sound3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Card rows have a parent card with up to three sentence children. Each group has a record
     * click that opens the dialog, a play click that toggles audio, and a word or expand click.
     */
    private void bindCardsAdapter() {
        cardsAdapter.setRecorderClickListener(new AudioCardsRecorderAdapter.OnRecorderClickListener() {
            @Override
            public void onRecorderClick(AudioCardsRecorderBean.ContentBean bean) {
            }

            @Override
            public void onRecorderPositionClick(AudioCardsRecorderBean.ContentBean bean, int position) {
                // Marks the parent, not a sentence, as highlighted. The dialog key is the id
                // concatenated with the index: "12" and position 4 give "124".
                bean._isParentRed = true;
                bean._isChildRedNum = 0;
                bean.index = position;
                cardsAdapter.notifyDataSetChanged();
                recorderDialog = new AudioRecorderDialog();
                recorderDialog.setCardData(resType, bean, bookTopicDetailsId + bean.index, String.valueOf(resId), cardsAdapter, mDialogView);
                try {
                    recorderDialog.show(getActivity().getSupportFragmentManager());
                    mDialogView.setVisibility(View.VISIBLE);
                    // Scrolls the tapped item to the top of the list with zero offset, so it stays
                    // visible next to the dialog.
                    layoutManager.scrollToPositionWithOffset(position, 0);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRecorderPlayClick(AudioCardsRecorderBean.ContentBean bean, CircleProgressBar progressBar, ImageView stopIcon,
                                            ImageView playingIcon) {
                //单击播放按钮
                if (!isAnimating || !isPlaying) {
                    isAnimating = false;
                    setProgressBar(progressBar);
                    setPlayIcons(stopIcon, playingIcon);
                    if (isPlaying) {
                        stopPlaying();
                    } else {
                        playUrl(bean.sound);
                    }
                } else {
                    setProgressBar(progressBar);
                    setPlayIcons(stopIcon, playingIcon);
                    isAnimating = false;
                    playUrl(bean.sound);
                }
            }

            @Override
            public void onRecorderWordClick(String word, ImageView sound) {
                //单击汉字播放
                if (isAnimating || !isPlaying) {
                    isAnimating = true;
                    setSoundView(sound);
                    if (isPlaying) {
                        stopPlaying();
                    } else {
                        playText(word);
                    }
                } else {
                    isAnimating = true;
                    setSoundView(sound);
                    playText(word);
                }
            }
        });
        cardsAdapter.setChildClickListener(new AudioCardsRecorderAdapter.OnChildRecorderClickListener() {
            @Override
            public void onChildClick(int position, AudioCardsRecorderBean.ContentBean bean) {
                // Tapping the sentence already shown sets the value to 0. Any other sentence
                // number replaces it, and the highlight is cleared.
                if (bean._isChildShowNum == position) {
                    bean._isChildShowNum = 0;
                } else {
                    bean._isChildShowNum = position;
                }
                bean._isParentRed = false;
                bean._isChildRedNum = 0;
                cardsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onChildPositionClick(int sentenceNum, AudioCardsRecorderBean.ContentBean bean, int position) {
                bean._isParentRed = false;
                // Highlights a single sentence. The key adds the sentence number: "12", position 4
                // and sentence 2 give "124_2".
                bean._isChildRedNum = sentenceNum;
                bean.index = position;
                cardsAdapter.notifyDataSetChanged();
                recorderDialog = new AudioRecorderDialog();
                recorderDialog.setCardData(resType, bean, bookTopicDetailsId + bean.index + "_" + sentenceNum, String.valueOf(resId), cardsAdapter, mDialogView);
                try {
                    recorderDialog.show(getActivity().getSupportFragmentManager());
                    mDialogView.setVisibility(View.VISIBLE);
                    layoutManager.scrollToPositionWithOffset(position, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onChildPlayClick(int sentenceNum, AudioCardsRecorderBean.ContentBean bean, CircleProgressBar progressBar, ImageView stopIcon, ImageView playingIcon) {
                //点击句子
                String sentUrl = "";
                //设置圆圈
                setProgressBar(progressBar);
                //设置按钮
                setPlayIcons(stopIcon, playingIcon);
                // Sentence numbers 1 to 3 match the children created in fillCards. Any other
                // number leaves sentUrl at its initial value.
                switch (sentenceNum) {
                    case 1:
                        sentUrl = bean.sentSound1;
                        break;
                    case 2:
                        sentUrl = bean.sentSound2;
                        break;
                    case 3:
                        sentUrl = bean.sentSound3;
                    default:
                        break;
                }
                // Toggle: a different row's icons have already cleared isPlaying in setPlayIcons,
                // so only the row already playing stops here.
                if (isPlaying) {
                    stopPlaying();
                } else {
                    playUrl(sentUrl);
                }
            }
        });
    }

    /**
     * Story rows support a show/hide pair toggle, a click that opens the recording dialog, and a
     * play toggle on the item's audio field.
     */
    private void bindStoryAdapter() {
        storyAdapter.setStoryListener(new AudioStoryRecorderAdapter.OnStoryRecorderListener() {
            @Override
            public void onStoryPairClick(AudioStoryRecorderBean.ContentBean bean, AudioStoryRecorderBean.ContentBean beanPair) {
                // Flips this item and closes its partner, unless both have the same index, so the
                // two do not stay open together.
                bean.isShow = !bean.isShow;
                if (beanPair != null && bean.index != beanPair.index) {
                    beanPair.isShow = false;
                }
                storyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onStoryClick(AudioStoryRecorderBean.ContentBean bean, int position) {
                // Highlights the row and keys the dialog by id plus index, as the card record
                // click does.
                bean.isRed = true;
                bean.index = position;
                storyAdapter.notifyDataSetChanged();
                recorderDialog = new AudioRecorderDialog();
                recorderDialog.setStoryData(resType, bean, bookTopicDetailsId + bean.index, String.valueOf(resId), storyAdapter, mDialogView);
                try {
                    recorderDialog.show(getActivity().getSupportFragmentManager());
                    mDialogView.setVisibility(View.VISIBLE);
                    layoutManager.scrollToPositionWithOffset(position, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStoryPlayClick(AudioStoryRecorderBean.ContentBean bean, CircleProgressBar progressBar, ImageView stopIcon, ImageView playingIcon) {
                // Same toggle as the sentence play: set the views, then stop if playing, otherwise
                // play. isAnimating is left as it is.
                setProgressBar(progressBar);
                setPlayIcons(stopIcon, playingIcon);
                if (isPlaying) {
                    stopPlaying();
                } else {
                    playUrl(bean.audio);
                }
            }
        });
    }

    /**
     * Same listener shape as the story rows, except that dialogue audio comes from the sound
     * field.
     */
    private void bindDialogueAdapter() {
        dialogueAdapter.setDialogueListener(new AudioDialogueRecorderAdapter.OnDialogueRecorderListener() {
            @Override
            public void onDialoguePairClick(AudioDialogueRecorderBean.ContentBean bean, AudioDialogueRecorderBean.ContentBean beanPair) {
                // Flips this item and closes its partner unless they share an index.
                bean.isShow = !bean.isShow;
                if (beanPair != null && bean.index != beanPair.index) {
                    beanPair.isShow = false;
                }
                dialogueAdapter.notifyDataSetChanged();
            }

            @Override
            public void onDialogueClick(AudioDialogueRecorderBean.ContentBean bean, int position) {
                // Highlights the row and opens the dialog keyed by id plus index, as the story
                // click does.
                bean.isRed = true;
                bean.index = position;
                dialogueAdapter.notifyDataSetChanged();
                recorderDialog = new AudioRecorderDialog();
                recorderDialog.setDialogueData(resType, bean, bookTopicDetailsId + bean.index, String.valueOf(resId), dialogueAdapter, mDialogView);
                try {
                    recorderDialog.show(getActivity().getSupportFragmentManager());
                    mDialogView.setVisibility(View.VISIBLE);
                    layoutManager.scrollToPositionWithOffset(position, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDialoguePlayClick(AudioDialogueRecorderBean.ContentBean bean, CircleProgressBar progressBar, ImageView stopIcon, ImageView playingIcon) {
                // Same toggle as the story play button, with the dialogue item's sound URL.
                setProgressBar(progressBar);
                setPlayIcons(stopIcon, playingIcon);
                if (isPlaying) {
                    stopPlaying();
                } else {
                    playUrl(bean.sound);
                }
            }
        });
    }

    /**
     * Only the list, adapter and listeners for the current resType are created; the others stay
     * null. An unknown code leaves the RecyclerView without an adapter.
     */
    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(context);
        mRvAudioRecorder.setLayoutManager(layoutManager);

        switch (resType) {
            // 卡片
            case "300":
            case "301":
                cardItems = new ArrayList<>();
                cardsAdapter = new AudioCardsRecorderAdapter(cardItems);
                mRvAudioRecorder.setAdapter(cardsAdapter);
                bindCardsAdapter();
                break;
            // 故事
            case "220":
            case "221":
                storyItems = new ArrayList<>();
                storyAdapter = new AudioStoryRecorderAdapter(storyItems);
                mRvAudioRecorder.setAdapter(storyAdapter);
                bindStoryAdapter();
                break;
            // 对话
            case "230":
            case "231":
                dialogueItems = new ArrayList<>();
                dialogueAdapter = new AudioDialogueRecorderAdapter(dialogueItems);
                mRvAudioRecorder.setAdapter(dialogueAdapter);
                bindDialogueAdapter();
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same code pairs as setupRecyclerView, so each loader finds its adapter non-null. An
     * unknown code loads nothing and leaves the spinner running.
     */
    private void loadData() {
        switch (resType) {
            case "300":
            case "301":
                loadCards();
                break;
            case "220":
            case "221":
                loadStory();
                break;
            case "230":
            case "231":
                loadDialogue();
                break;
            default:
                break;
        }
    }

    /**
     * Only onJsonSuccess fills the list. Each of the three other callbacks switches to the error
     * view.
     */
    private void loadDialogue() {
        ApiClient.getInstance().getDialogue(resId, this, new ApiCallback(context) {
            @Override
            public void onSuccess(String msg) {
                // A plain-string success carries no JSON to parse, so it is treated like a
                // failure.
                super.onSuccess(msg);
                showLoadError();
            }

            @Override
            public void onError(int errno, String errmsg, String obj) {
                super.onError(errno, errmsg, obj);
                showLoadError();
            }

            @Override
            public void onFailure(String erromsg) {
                super.onFailure(erromsg);
                showLoadError();
            }

            @Override
            public void onJsonSuccess(JSONObject jsonResultBean) {
                super.onJsonSuccess(jsonResultBean);
                try {
                    LogUtils.logDebug("jdoe", "getDialogue:" + jsonResultBean);
                    // The list comes from the "info" field. Any parse error is caught and printed,
                    // and the load error is shown.
                    AudioDialogueRecorderBean bean = gson.fromJson(jsonResultBean.getString("info"), AudioDialogueRecorderBean.class);
                    // 只保留 type 为 "2" 的条目
                    ArrayList<AudioDialogueRecorderBean.ContentBean> contents = new ArrayList<>();
                    // For example, content types "1", "2", "2" leave two rows. A null content list
                    // throws and is handled by the catch.
                    for (AudioDialogueRecorderBean.ContentBean content : bean.content) {
                        if ("2".equals(content.type)) {
                            contents.add(content);
                        }
                    }
                    // Replaces the adapter data with the filtered copy, not with dialogueItems.
                    dialogueAdapter.setNewData(contents);

                    mRefresh.setRefreshing(false);
                    mLlLoadError.setVisibility(View.GONE);
                    mRvAudioRecorder.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    showLoadError();
                }
            }
        });
    }

    /**
     * Same callback layout as loadDialogue, except that the story list is shown unfiltered.
     */
    private void loadStory() {
        ApiClient.getInstance().getStory(resId, this, new ApiCallback(context) {
            @Override
            public void onSuccess(String msg) {
                super.onSuccess(msg);
                showLoadError();
            }

            @Override
            public void onError(int errno, String errmsg, String obj) {
                super.onError(errno, errmsg, obj);
                showLoadError();
            }

            @Override
            public void onFailure(String erromsg) {
                super.onFailure(erromsg);
                showLoadError();
            }

            @Override
            public void onJsonSuccess(JSONObject jsonResultBean) {
                super.onJsonSuccess(jsonResultBean);
                try {
                    LogUtils.logDebug("jdoe", "getStory:" + jsonResultBean);
                    // The "info" string is parsed the same way as for dialogues. A missing field
                    // or bad JSON ends in showLoadError.
                    AudioStoryRecorderBean bean = gson.fromJson(jsonResultBean.getString("info"), AudioStoryRecorderBean.class);
                    storyAdapter.setNewData(bean.content);

                    mRefresh.setRefreshing(false);
                    mLlLoadError.setVisibility(View.GONE);
                    mRvAudioRecorder.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    showLoadError();
                }
            }
        });
    }

    /**
     * Same callback layout. The parsed cards are first turned into expandable items by fillCards.
     */
    private void loadCards() {
        ApiClient.getInstance().getCards(resId, this, new ApiCallback(context) {
            @Override
            public void onSuccess(String msg) {
                super.onSuccess(msg);
                showLoadError();
            }

            @Override
            public void onError(int errno, String errmsg, String obj) {
                super.onError(errno, errmsg, obj);
                showLoadError();
            }

            @Override
            public void onFailure(String erromsg) {
                super.onFailure(erromsg);
                showLoadError();
            }

            @Override
            public void onJsonSuccess(JSONObject jsonResultBean) {
                super.onJsonSuccess(jsonResultBean);
                try {
                    LogUtils.logDebug("jdoe", "getCards:" + jsonResultBean);
                    AudioCardsRecorderBean bean = gson.fromJson(jsonResultBean.getString("info"), AudioCardsRecorderBean.class);
                    // Rebuilds cardItems in place, and setNewData then receives that same list.
                    fillCards(bean);
                    cardsAdapter.setNewData(cardItems);

                    mRefresh.setRefreshing(false);
                    mLlLoadError.setVisibility(View.GONE);
                    mRvAudioRecorder.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    showLoadError();
                }
            }
        });
    }

    private void fillCards(AudioCardsRecorderBean bean) {
        // Cleared first, so a refresh replaces the cards instead of adding them again.
        cardItems.clear();
        for (AudioCardsRecorderBean.ContentBean contentBean : bean.content) {
            ExpandItemAudioRecorder0 expandItem = new ExpandItemAudioRecorder0(contentBean);
            int subItemNum = countSentences(contentBean);
            for (int i = 1; i <= subItemNum; i++) {
                // Children are numbered from 1. For a card with subItemNum 2, the children are
                // sentences 1 and 2, the values onChildPlayClick maps to sentSound1 and
                // sentSound2.
                expandItem.addSubItem(new ExpandItemAudioRecorder1(i, contentBean));
            }
            cardItems.add(expandItem);
        }
    }

    /**
     * Returns the highest filled slot, not the number of filled slots. For example, sent1 empty,
     * sent2 empty and sent3 set gives 3, so three children are built.
     */
    private int countSentences(AudioCardsRecorderBean.ContentBean bean) {
        int count = TextUtils.isEmpty(bean.sent1) ? 0 : 1;
        count = TextUtils.isEmpty(bean.sent2) ? count : 2;
        count = TextUtils.isEmpty(bean.sent3) ? count : 3;
        return count;
    }

    private void showLoadError() {
        // Does nothing when mRefresh is null, so a callback that arrives without bound views
        // touches nothing.
        if (mRefresh != null) {
            mRefresh.setRefreshing(false);
            mLlLoadError.setVisibility(View.VISIBLE);
            mRvAudioRecorder.setVisibility(View.GONE);
        }
    }

    /**
     * Gives the registered fragment a subscriber method, which EventBus register needs. The body
     * is empty, so Record events are received and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordEvent(Event.Record event) {
    }
}
