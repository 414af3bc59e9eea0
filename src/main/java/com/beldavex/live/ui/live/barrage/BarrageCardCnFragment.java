/*
 * Shows one Chinese character or word card from a live lesson, with a definition, example
 * sentences, a picture and, for a single character, a stroke-order animation. newInstance packs
 * the card data into a Bundle, and initData2 reads it back, fills the header views and wires two
 * lists: the tab contents and the list of all words. Each tab rebuilds the shared barrageItems
 * list from builder methods and hands it to cardAdapter. On the teacher side each tab change posts
 * a LiveBarrageCardSelect code on the event bus, and sendData maps the same codes back to the same
 * actions. Two pages, the content card and the all-word card, swap by a chained fade animation.
 */
package com.beldavex.live.ui.live.barrage;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.beldavex.live.R;
import com.beldavex.live.bean.MyBean.expand.AudioCardsRecorderBean;
import com.beldavex.live.bean.bean_eventbus.LiveDialogEvent;
import com.beldavex.live.utils.AnimUtils;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.TypefaceUtils;
import com.beldavex.live.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 中文字词卡：展示字词的释义、例句、图片与笔顺动画
 */
public class BarrageCardCnFragment extends BaseBarrageCardFragment implements BarrageHost {
    private static final String TAG = "BarrageCardCnFragment";
    /**
     * The stroke GIF address is this base, then the word, then GIF_SUFFIX; for a one-character
     * word X it becomes base + "X.gif". It is only built in the single-character branch of
     * bindWordContent.
     */
    public static final String WRITE_IMAGE_BASE_URL = "http://data.example/dict/char/write/";
    public static final String GIF_SUFFIX = ".gif";

    /**
     * Root of the card, returned by getRootView and made visible again by refresh.
     */
    @BindView(R.id.cardView)
    RelativeLayout mCardView;
    @BindView(R.id.iv_strokes)
    ImageView mIvStrokes;
    @BindView(R.id.tv_livedia_definition)
    TextView mTvLivediaDefinition;
    @BindView(R.id.tv_livedia_sentences)
    TextView mTvLivediaSentences;
    @BindView(R.id.tv_livedia_picture)
    TextView mTvLivediaPicture;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.rv_livedia_dsp)
    RecyclerView mRvLivediaDsp;
    @BindView(R.id.rl_livedia_picture)
    RelativeLayout mRlLivediaPicture;
    @BindView(R.id.ll_livedia_check_content)
    LinearLayout mLlLivediaCheckContent;

    /**
     * Content page of the card; switchCardPage fades between it and mCardViewAllwordCn, and
     * refresh puts it back in front.
     */
    @BindView(R.id.cardView_content_cn)
    CardView mCardViewContentCn;
    @BindView(R.id.tv_livedia_phrases_cn)
    TextView mTvLivediaPhrasesCn;
    @BindView(R.id.tv_livedia_change_cn)
    TextView mTvLivediaChangeCn;
    @BindView(R.id.tv_livedia_word)
    TextView mTvLivediaWord;
    @BindView(R.id.tv_livedia_tran_cn)
    TextView mTvLivediaTranCn;
    @BindView(R.id.ll_livedia_word_content_cn)
    LinearLayout mLlLivediaWordContentCn;
    @BindView(R.id.ll_livedia_phrases_syllable_cn)
    LinearLayout mLlLivediaPhrasesSyllableCn;
    @BindView(R.id.tv_livedia_phrases_syllable_cn)
    TextView mTvLivediaPhrasesSyllableCn;
    @BindView(R.id.iv_livedia_phrases_syllable_cn)
    ImageView mIvLivediaPhrasesSyllableCn;
    @BindView(R.id.rl_livedia_phrases_content_cn)
    RelativeLayout mRlLivediaPhrasesContentCn;
    @BindView(R.id.ll_livedia_syllable_cn)
    LinearLayout mLlLivediaSyllableCn;
    @BindView(R.id.tv_livedia_syllable_cn)
    TextView mTvLivediaSyllableCn;
    @BindView(R.id.iv_livedia_syllable_cn)
    ImageView mIvLivediaSyllableCn;
    @BindView(R.id.rl_syllable_content_cn)
    LinearLayout mRlSyllableContentCn;
    @BindView(R.id.rl_word_content_cn)
    RelativeLayout mRlWordContentCn;
    @BindView(R.id.cardView_allword_cn)
    CardView mCardViewAllwordCn;
    @BindView(R.id.rv_livedia_allword_cn)
    RecyclerView mRvLivediaAllwordCn;
    @BindView(R.id.tv_livedia_change_allword_cn)
    TextView mTvLivediaChangeAllwordCn;

    private AudioCardsRecorderBean.ContentBean content;
    /**
     * Set by bindWordContent, then read by fillBarrageItems to choose between the single-character
     * header item and the split-translation header item.
     */
    private boolean isSingleWord = true;//是单个汉字
    private boolean isTeacher;//老师身份
    private int position;//当前卡片下标
    private int totalCount;//卡片总数
    private ArrayList<String> allWords;
    /**
     * Holds STATE_CONTENT or STATE_ALL_WORD. It changes only when a page-switch animation
     * finishes, or when refresh resets it to STATE_CONTENT.
     */
    private int displayState = STATE_CONTENT;

    /**
     * The list shown by cardAdapter. Each tab clears it and appends builder output, so it must
     * exist (initItemList) before setupAdapters gives it to the adapter.
     */
    private List<BarrageItemEntity> barrageItems;
    /**
     * Reused buffers, one per builder. Each builder clears its buffer and returns the field
     * itself, so callers copy the items with addAll rather than keeping the list.
     */
    private List<BarrageItemEntity> transItems = new ArrayList<>();
    private List<BarrageItemEntity> wordItems = new ArrayList<>();
    private List<BarrageItemEntity> sentenceItems = new ArrayList<>();
    private List<BarrageItemEntity> pictureItems = new ArrayList<>();
    private String strokeImageUrl;
    private BarrageCardCnAdapter cardAdapter;
    private BarrageAllWordAdapter allWordAdapter;
    private String jsUrl = "";


    /**
     * The Bundle keys written here must match those read in readArguments; a key that is missing
     * comes back as false, 0 or null there.
     */
    public static BarrageCardCnFragment newInstance(
            String jsUrl,
            boolean isTeacher,
            AudioCardsRecorderBean.ContentBean dataRoapub,
            int current_position,
            int num_all,
            ArrayList<String> allWords) {
        BarrageCardCnFragment fragment = new BarrageCardCnFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_teacher", isTeacher);
        args.putSerializable("_data", dataRoapub);
        args.putInt("_position", current_position);
        args.putInt("_size", num_all);
        args.putStringArrayList("_allwords", allWords);
        args.putString("_choose_js_url", jsUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View getRootView() {
        return mCardView;
    }

    /**
     * Order matters: arguments are read first, then barrageItems is created, the header is filled,
     * the adapters are built on barrageItems and allWords, and only then are listeners attached to
     * those adapters.
     */
    @Override
    protected void initData2() {
        super.initData2();

        readArguments();
        initItemList();
        bindWordContent();
        setupAdapters();
        bindAdapterListeners();

        // Opens on the picture tab. If the card has no image, showPictureCard returns at once, so
        // no tab is selected and the list stays empty.
        if (!mTvLivediaPicture.isSelected())
            mTvLivediaPicture.performClick();
        Logger.d((Object) ("mPosition中文字词卡" + position));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPictureEvent(LiveDialogEvent.BarrageCardShowPicture pictureEvent) {
        if (pictureEvent != null) {
            if (pictureEvent.mCurrentSelectPosition == position) {
                if (!mTvLivediaPicture.isSelected())
                    mTvLivediaPicture.performClick();
            }
        }
        AppLogger.logObject("1111", "选中了" + pictureEvent.mCurrentSelectPosition);

    }


    /**
     * Expects arguments set through newInstance, because getArguments is dereferenced without a
     * check.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        isTeacher = arguments.getBoolean("is_teacher");
        content = (AudioCardsRecorderBean.ContentBean) arguments.getSerializable("_data");
        position = arguments.getInt("_position");
        totalCount = arguments.getInt("_size");
        allWords = arguments.getStringArrayList("_allwords");
        jsUrl = arguments.getString("_choose_js_url");
    }

    private void initItemList() {
        barrageItems = new ArrayList<>();
    }

    /**
     * cardAdapter is built on the same barrageItems list the tabs later refill. The picture tab
     * row is hidden when the content has no image URL.
     */
    private void setupAdapters() {
        Logger.d((Object) ("字词卡----将数据与控件绑定----当前下标" + (position + 1)));
        Logger.d((Object) ("字词卡----将数据与控件绑定----当前1下标" + (position + 1)));
        cardAdapter = new BarrageCardCnAdapter(context, barrageItems);
        mRvLivediaDsp.setVisibility(View.VISIBLE);
        mRvLivediaDsp.setLayoutManager(new LinearLayoutManager(context));
        mRvLivediaDsp.setAdapter(cardAdapter);

        allWordAdapter = new BarrageAllWordAdapter(allWords);
        mRvLivediaAllwordCn.setLayoutManager(new LinearLayoutManager(context));
        mRvLivediaAllwordCn.setAdapter(allWordAdapter);

        if (content != null) {
            if (TextUtils.isEmpty(content.image)) {
                mRlLivediaPicture.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sound and picture taps from cardAdapter are forwarded to playAudio and to a LiveBarragePhoto
     * event.
     */
    private void bindAdapterListeners() {
        cardAdapter.setSoundListener(new BarrageCardCnAdapter.SoundClickListener() {
            @Override
            public void onSoundClick(ImageView iv, String soundUrl) {
                playAudio(iv, soundUrl);
            }
        });
        cardAdapter.setPicListener(new BarrageCardCnAdapter.PicClickListener() {
            @Override
            public void onPicClick(String url) {
                EventBusUtils.post(new LiveDialogEvent.LiveBarragePhoto(url));
            }
        });
        allWordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position2) {
                // position2 is the index tapped in the all-word list, and position is this card's
                // own index; both go out so a listener can jump between cards. The card then
                // refreshes after 300 ms.
                EventBusUtils.post(new LiveDialogEvent.LiveSetItemPosition(position2, position));
                UiUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                }, 300L);

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetItemPosition(LiveDialogEvent.LiveSetItemPosition postion) {
    }


    @Override
    public void setVisible(boolean visible) {

    }


    @Override
    public void setSelectedIndex(int selectedIndex) {

    }


    private void bindWordContent() {
        // The counter is one-based; for example position 0 of 5 cards shows "1/5". It is set
        // before the null check, so it appears even without content.
        mTvLivediaChangeCn.setText((position + 1) + "/" + totalCount);
        mTvLivediaChangeAllwordCn.setText((position + 1) + "/" + totalCount);
        if (content == null)
            return;

        // The single-character layout is used only when word is exactly one char long. A null
        // word, a longer word, or a character stored as two UTF-16 units takes the phrase branch.
        if (content.word != null && content.word.length() == 1) {
            isSingleWord = true;
            strokeImageUrl = WRITE_IMAGE_BASE_URL + content.word + GIF_SUFFIX;
            mLlLivediaWordContentCn.setVisibility(View.VISIBLE);
            mRlLivediaPhrasesContentCn.setVisibility(View.GONE);
            mTvLivediaWord.setText(content.word);
            mTvLivediaSyllableCn.setText(content.pinyin);
            mTvLivediaTranCn.setText(content.tran);
            // For a single character the first tab is labelled with the livedia_cn_phrases string;
            // for a phrase it uses livedia_cn_definition.
            mTvLivediaDefinition.setText(UiUtils.getStringById(R.string.livedia_cn_phrases));
            mTvLivediaWord.setTypeface(TypefaceUtils.getKaitiTypeface(context));
        } else {
            String syllable = "";
            isSingleWord = false;
            mLlLivediaWordContentCn.setVisibility(View.GONE);
            mRlLivediaPhrasesContentCn.setVisibility(View.VISIBLE);
            mTvLivediaPhrasesCn.setText(content.word);
            mTvLivediaPhrasesCn.setTypeface(TypefaceUtils.getKaitiTypeface(context));
            // Pinyin syllables may be separated by "|"; for example "a|b" is shown as "a b".
            // Pinyin without the separator is shown as is.
            if (content.pinyin != null && content.pinyin.contains("|"))
                syllable = content.pinyin.replace("|", " ");
            else
                syllable = content.pinyin;
            mTvLivediaPhrasesSyllableCn.setText(syllable);
            mTvLivediaDefinition.setText(UiUtils.getStringById(R.string.livedia_cn_definition));
        }
    }


    /*********字词卡布局******/

    private void fillBarrageItems() {
        // Appends the header item every tab starts with: item type 10 carrying the whole content
        // for a single character, or type 11 carrying the split translation for a phrase.
        if (isSingleWord) {
            barrageItems.addAll(buildWordItems());
        } else {
            barrageItems.addAll(buildTransItems());
        }
    }

    private List<BarrageItemEntity> buildWordItems() {
        if (wordItems != null && wordItems.size() != 0) {
            wordItems.clear();
        }
        // Exactly one item, tagged 10, wraps the content object as it is.
        BarrageItemEntity item = new BarrageItemEntity(10, content);
        wordItems.add(item);
        return wordItems;
    }

    private List<BarrageItemEntity> buildTransItems() {
        if (transItems != null && transItems.size() != 0) {
            transItems.clear();
        }
        if (content == null) {
            return this.transItems;
        }
        try {
            // commons-lang split drops empty tokens; for example "a;b;;c" yields ["a","b","c"]. A
            // null translation yields null, which is still wrapped in the type 11 item.
            String[] tran = StringUtils.split(content.tran, ";");
            BarrageItemEntity item = new BarrageItemEntity(11, tran);
            transItems.add(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.transItems;
    }

    private List<BarrageItemEntity> buildSentenceItems() {
        if (sentenceItems != null && sentenceItems.size() != 0) {
            sentenceItems.clear();
        }
        if (content == null) {
            return this.sentenceItems;
        }
        if (!TextUtils.isEmpty(content.sent1)) {
            // Each of the three sentences is added only when its text is non-empty, giving zero to
            // three type 12 items. Only sent1 is built with the true flag, so if sent1 is empty no
            // item carries it.
            BarrageItemEntity item = new BarrageItemEntity(12, true, content.sent1, content.sentTran1, content.sentSound1);
            sentenceItems.add(item);
        }
        if (!TextUtils.isEmpty(content.sent2)) {
            BarrageItemEntity item = new BarrageItemEntity(12, false, content.sent2, content.sentTran2, content.sentSound2);
            sentenceItems.add(item);
        }
        if (!TextUtils.isEmpty(content.sent3)) {
            BarrageItemEntity item = new BarrageItemEntity(12, false, content.sent3, content.sentTran3, content.sentSound3);
            sentenceItems.add(item);
        }
        return this.sentenceItems;
    }

    private List<BarrageItemEntity> buildPictureItems() {
        if (pictureItems != null && pictureItems.size() != 0) {
            pictureItems.clear();
        }
        if (content == null) {
            return pictureItems;
        }
        if (!TextUtils.isEmpty(content.image)) {
            // Zero or one type 13 item, holding the image URL.
            BarrageItemEntity item = new BarrageItemEntity(13, content.image);
            pictureItems.add(item);
        }
        return pictureItems;
    }

    private static final int STATE_CONTENT = 100;
    private static final int STATE_ALL_WORD = 101;

    /**
     * Both page-toggle buttons are disabled until the second fade finishes, so a fresh tap cannot
     * start a second transition midway. displayState flips only in the final callback.
     */
    private void switchCardPage() {
        mTvLivediaChangeCn.setEnabled(false);
        mTvLivediaChangeAllwordCn.setEnabled(false);
        if (displayState == STATE_CONTENT) {
            AnimUtils.fadeOut(mCardViewContentCn)
                    .with(mTvLivediaChangeCn)
                    .setListener(new AnimUtils.AnimListener() {
                        @Override
                        public void onAnimationEnd() {
                            AnimUtils.fadeIn(mCardViewAllwordCn)
                                    .with(mTvLivediaChangeAllwordCn)
                                    .setListener(new AnimUtils.AnimListener() {
                                        @Override
                                        public void onAnimationEnd() {
                                            mTvLivediaChangeCn.setEnabled(true);
                                            mTvLivediaChangeAllwordCn.setEnabled(true);
                                            displayState = STATE_ALL_WORD;
                                        }
                                    });
                        }
                    });
        } else {
            AnimUtils.fadeOut(mCardViewAllwordCn)
                    .with(mTvLivediaChangeAllwordCn)
                    .setListener(new AnimUtils.AnimListener() {
                        @Override
                        public void onAnimationEnd() {
                            AnimUtils.fadeIn(mCardViewContentCn)
                                    .with(mTvLivediaChangeCn)
                                    .setListener(new AnimUtils.AnimListener() {
                                        @Override
                                        public void onAnimationEnd() {
                                            mTvLivediaChangeCn.setEnabled(true);
                                            mTvLivediaChangeAllwordCn.setEnabled(true);
                                            displayState = STATE_CONTENT;
                                        }
                                    });
                        }
                    });
        }
    }

    @OnClick({R.id.ll_livedia_phrases_syllable_cn, R.id.tv_livedia_change_cn,
            R.id.ll_livedia_syllable_cn, R.id.rl_word_content_cn, R.id.tv_livedia_definition,
            R.id.tv_livedia_sentences, R.id.tv_livedia_picture, R.id.tv_livedia_change_allword_cn,
            R.id.rl_syllable_content_cn, R.id.rl_livedia_phrases_content_cn
    })
    public void onViewClicked(View view) {
        // Tap dispatch; the two syllable rows and their containers share audio handlers, and both
        // page-toggle buttons share switchCardPage.
        switch (view.getId()) {
            case R.id.ll_livedia_phrases_syllable_cn:
            case R.id.rl_livedia_phrases_content_cn:
                // The phrase row and the single-character row play the same sound and word through
                // playChinese; only the icon passed in differs.
                if (content != null) {
                    //词语拼音音频
                    playChinese(mIvLivediaPhrasesSyllableCn, content.sound, content.word);
                }
                break;

            case R.id.ll_livedia_syllable_cn:
            case R.id.rl_syllable_content_cn:
                if (content != null) {
                    //字词拼音音频
                    playChinese(mIvLivediaSyllableCn, content.sound, content.word);
                }
                break;

            case R.id.rl_word_content_cn:
                // Tapping the character area replaces the character with its stroke animation.
                playStrokeAnimation();
                break;

            case R.id.tv_livedia_change_allword_cn:
            case R.id.tv_livedia_change_cn:
                switchCardPage();
                break;
            case R.id.tv_livedia_definition:
                showDefinitionCard();
                break;
            case R.id.tv_livedia_sentences:
                showSentenceCard();
                break;
            case R.id.tv_livedia_picture:
                showPictureCard();
                break;
            default:
                break;
        }
    }


    /**
     * Works as a toggle. If the tab is not selected, it shows only the header item; if it is
     * already selected, refresh runs instead, which clears every tab for a teacher and falls back
     * to this definition view for a student.
     */
    private void showDefinitionCard() {
        if (!mTvLivediaDefinition.isSelected()) {
            if (isTeacher) {
                // The teacher side announces the tab so sendData elsewhere can replay code "1".
                EventBusUtils.post(new LiveDialogEvent.LiveBarrageCardSelect("1"));//点击的字词卡-释义
            }
            barrageItems.clear();
            fillBarrageItems();
            cardAdapter.setNewData(barrageItems);
            mTvLivediaDefinition.setSelected(true);
            mTvLivediaSentences.setSelected(false);
            mTvLivediaPicture.setSelected(false);
            mViewLine.setVisibility(View.VISIBLE);
        } else {
            refresh();
        }
    }

    /**
     * Header item first, then the available example sentences; tapping it again while selected
     * calls refresh.
     */
    private void showSentenceCard() {
        if (!mTvLivediaSentences.isSelected()) {
            if (isTeacher) {
                EventBusUtils.post(new LiveDialogEvent.LiveBarrageCardSelect("2"));//点击的字词卡-例句
            }
            barrageItems.clear();
            fillBarrageItems();
            barrageItems.addAll(buildSentenceItems());
            cardAdapter.setNewData(barrageItems);
            mTvLivediaDefinition.setSelected(false);
            mTvLivediaSentences.setSelected(true);
            mTvLivediaPicture.setSelected(false);
            mViewLine.setVisibility(View.VISIBLE);
        } else {
            refresh();
        }
    }

    /**
     * Without content or an image URL nothing happens, not even the teacher broadcast, so the
     * current tab stays as it is.
     */
    private void showPictureCard() {
        if (content == null)
            return;
        if (TextUtils.isEmpty(content.image))
            return;

        if (!mTvLivediaPicture.isSelected()) {
            if (isTeacher) {
                EventBusUtils.post(new LiveDialogEvent.LiveBarrageCardSelect("3"));//选中的图片
            }

            barrageItems.clear();
            fillBarrageItems();
            // The picture tab shows the header item followed by at most one picture item.
            barrageItems.addAll(buildPictureItems());
            cardAdapter.setNewData(barrageItems);
            cardAdapter.notifyDataSetChanged();
            mRvLivediaDsp.setVisibility(View.VISIBLE);
            mTvLivediaDefinition.setSelected(false);
            mTvLivediaSentences.setSelected(false);
            mTvLivediaPicture.setSelected(true);
            mViewLine.setVisibility(View.VISIBLE);
        } else {
            refresh();
        }
    }


    /**
     * Hides the character text and shows the stroke view in its place. Glide puts the bg_place
     * drawable there while loading and on failure, caches the GIF on disk, and the target's loop
     * count of 1 plays the animation once.
     */
    private void playStrokeAnimation() {
        mTvLivediaWord.setVisibility(View.INVISIBLE);
        mIvStrokes.setVisibility(View.VISIBLE);
        // 加载笔顺动图
        Glide.with(getContext())
                .load(strokeImageUrl)
                .placeholder(R.drawable.bg_place)
                .error(R.drawable.bg_place)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new GlideDrawableImageViewTarget(mIvStrokes, 1));
        if (isTeacher) {
            // Code "8" lets sendData on the receiving side start the same animation.
            EventBusUtils.post(new LiveDialogEvent.LiveBarrageCardSelect("8"));//显示笔顺动画
        }
    }

    /**
     * Returns the card to the content page. For a teacher it empties the list and clears every
     * tab, broadcasting "0"; for a student it shows the definition header with that tab selected.
     * Exceptions are printed, not rethrown.
     */
    @Override
    public void refresh() {
        try {
            displayState = STATE_CONTENT;
            mCardView.setVisibility(View.VISIBLE);
            mCardViewAllwordCn.setVisibility(View.INVISIBLE);
            mCardViewContentCn.setVisibility(View.VISIBLE);
            barrageItems.clear();
            if (isTeacher) {
                EventBusUtils.post(new LiveDialogEvent.LiveBarrageCardSelect("0"));//刷新清空选中
                // cardAdapter holds barrageItems, so clearing it and notifying leaves the list
                // empty on screen.
                cardAdapter.notifyDataSetChanged();
                mTvLivediaDefinition.setSelected(false);
                mTvLivediaSentences.setSelected(false);
                mTvLivediaPicture.setSelected(false);
                mViewLine.setVisibility(View.INVISIBLE);
            } else {
                // A student never ends with an empty card after refresh: the header item is
                // rebuilt and the definition tab marked.
                fillBarrageItems();
                cardAdapter.setNewData(barrageItems);
                mTvLivediaDefinition.setSelected(true);
                mTvLivediaSentences.setSelected(false);
                mTvLivediaPicture.setSelected(false);
                mViewLine.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Codes match the ones posted through LiveBarrageCardSelect, and unknown codes are ignored. A
     * null string throws, because a Java switch on a String dereferences it. When the matching tab
     * is already selected here, the show methods call refresh instead of reselecting it.
     */
    @Override
    public void sendData(String data) {
        /****
         * 0    清空选中的tab
         * 1    释义
         * 2    例句
         * 3    选中的图片
         * 8    笔顺动画
         */
        switch (data) {
            case "0":
                refresh();
                break;
            case "1":
                //点击的字词卡-释义
                showDefinitionCard();
                break;
            case "2":
                //点击的字词卡-例句
                showSentenceCard();
                break;
            case "3":
                //点击的字词卡-显示图片
                showPictureCard();
                break;
            case "8":
                //显示笔顺动画
                playStrokeAnimation();
                break;
            default:
        }
    }

    @Override
    public void setTitle(String data) {
    }


    @Override
    protected int getLayoutId() {
        return R.layout.item_barrage_card_cn;
    }

}
