/*
 * Binds a mixed list of BarrageItemEntity cards in a RecyclerView, using one of four layouts
 * chosen by each item's view type: up to three words with translations, a row of translation
 * options, an example sentence with optional sound, or a picture. convert passes every row to
 * bindCard, which switches on the holder's view type. Clicks on a sentence row or a picture go to
 * the soundListener or picListener fields, which callers set through the setters and which may
 * stay null.
 */
package com.beldavex.live.ui.live.barrage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.beldavex.live.R;
import com.beldavex.live.bean.MyBean.expand.AudioCardsRecorderBean;
import com.beldavex.live.utils.CountdownUtils;
import com.beldavex.live.utils.TypefaceUtils;
import com.beldavex.live.utils.UiUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * <视频中的卡片>适配器
 */
public class BarrageCardCnAdapter extends BaseMultiItemQuickAdapter<BarrageItemEntity, BaseViewHolder> {
    /**
     * Used to build the option TextViews, to load their typeface and divider drawable, and to load
     * images.
     */
    private Context context;

    public BarrageCardCnAdapter(Context context, List<BarrageItemEntity> data) {
        super(data);
        this.context = context;
        // Type codes 10 to 13 must match the item types the entities report, because
        // BaseMultiItemQuickAdapter picks each row's layout from its item's type; a type not
        // registered here has no layout.
        addItemType(10, R.layout.item_barr_card_tran_cn_word);
        addItemType(11, R.layout.item_barr_card_tran_cn_phrases);
        addItemType(12, R.layout.item_barr_card_sent_cn);
        addItemType(13, R.layout.item_barr_card_pic);

    }

    @Override
    protected void convert(BaseViewHolder helper, BarrageItemEntity item) {
        bindCard(helper, item);
    }

    /**
     * Each branch sets both the shown and the hidden state of its views, because holders are
     * recycled and would otherwise keep an earlier row's text or visibility.
     */
    protected void bindCard(BaseViewHolder helper, final BarrageItemEntity item) {
        switch (helper.getItemViewType()) {
            case 10:
                Logger.d((Object) "字词卡----多布局之----一个单字去组词");
                AudioCardsRecorderBean.ContentBean cardsContent = item.content;
                // Each of the three word slots is shown only when its word is non-empty; for
                // example word1 "A", word2 "" and word3 "C" shows rows 1 and 3, along with row 3's
                // separator view.
                if (!TextUtils.isEmpty(cardsContent.word1)) {
                    helper.setText(R.id.tv_card_item_trancn1, cardsContent.word1)
                            .setText(R.id.tv_cardcn_item_tranen1, cardsContent.word1Tran);
                    helper.getView(R.id.ll_cardcn_item_tran_content1).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.ll_cardcn_item_tran_content1).setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(cardsContent.word2)) {
                    helper.setText(R.id.tv_card_item_trancn2, cardsContent.word2)
                            .setText(R.id.tv_cardcn_item_tranen2, cardsContent.word2Tran);
                    // Slots 2 and 3 also toggle their own separator view together with the row, so
                    // a hidden slot leaves no stray separator.
                    helper.getView(R.id.view_item_tran2).setVisibility(View.VISIBLE);
                    helper.getView(R.id.ll_cardcn_item_tran_content2).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.view_item_tran2).setVisibility(View.GONE);
                    helper.getView(R.id.ll_cardcn_item_tran_content2).setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(cardsContent.word3)) {
                    helper.setText(R.id.tv_card_item_trancn3, cardsContent.word3)
                            .setText(R.id.tv_cardcn_item_tranen3, cardsContent.word3Tran);
                    helper.getView(R.id.view_item_tran3).setVisibility(View.VISIBLE);
                    helper.getView(R.id.ll_cardcn_item_tran_content3).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.view_item_tran3).setVisibility(View.GONE);
                    helper.getView(R.id.ll_cardcn_item_tran_content3).setVisibility(View.GONE);
                }
                break;
            case 11:
                Logger.d((Object) "字词卡----多布局之----单个词语去翻译");
                LinearLayout viewById = (LinearLayout) helper.getView(R.id.ll_tran_phrases_content);
                // The container is cleared first because a recycled holder still holds the
                // TextViews added for an earlier item, and without this they would pile up.
                viewById.removeAllViews();
                String[] options = item.options;
                for (int i = 0; i < item.options.length; i++) {
                    // Empty options are skipped but keep their index, so i still counts positions
                    // in the original array.
                    if (TextUtils.isEmpty(options[i])) {
                        continue;
                    }
                    String word = options[i];
                    // Only the text after the first dot is kept: "B.apple" shows "apple" and
                    // "a.b.c" shows "b.c"; an option without a dot is shown whole.
                    if (options[i].contains(".")) {
                        word = StringUtils.substringAfter(options[i], ".");
                    }
                    TextView textView = new TextView(context);
                    // Every option after index 0 gets a 12dp left margin and a divider drawable on
                    // its left with 12dp padding, separating it from the option before it.
                    if (i != 0) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(UiUtils.dpToPx(12), 0, 0, 0);
                        textView.setLayoutParams(layoutParams);
                        textView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.shape_barr_card_divider), null, null, null);
                        textView.setCompoundDrawablePadding(UiUtils.dpToPx(12));
                    }
                    textView.setTextSize(14);//textView上的文字大小
                    textView.setTypeface(TypefaceUtils.getYaheiTypeface(context));
                    textView.setTextColor(UiUtils.getColor(R.color.mainTextcolor));
                    textView.setText(word);
                    viewById.addView(textView);
                }
                break;
            case 12:
                Logger.d((Object) "字词卡----多布局之----例句");
                View viewDividerSent = helper.getView(R.id.view_card_item_divider);
                final ImageView ivSound = helper.getView(R.id.iv_card_item_sentSound_cn);
                LinearLayout ll_card_item_sent_content = helper.getView(R.id.ll_card_item_sent_content);
                if (item.isSelected) viewDividerSent.setVisibility(View.VISIBLE);
                else viewDividerSent.setVisibility(View.GONE);

                // The sentence text is read from item.imageUrl and its translation from
                // item.title, while item.subtitle carries the sound path.
                helper.setText(R.id.tv_card_item_sent_cn, item.imageUrl)
                        .setText(R.id.tv_card_item_sentTran_cn, item.title);
                // no sound mark: hide the sound icon
                if (TextUtils.isEmpty(item.subtitle) || item.subtitle.length() <= 0) {
                    ivSound.setVisibility(View.GONE);
                } else {
                    ivSound.setVisibility(View.VISIBLE);
                }
                // The whole content row, not only the icon, takes the click; the listener receives
                // the icon view and the subtitle. It is looked up at click time, so it can be set
                // after binding, and with no listener the click does nothing.
                ll_card_item_sent_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (soundListener != null) {
                            soundListener.onSoundClick(ivSound, item.subtitle);
                        }
                    }
                });
                break;
            case 13:
                Logger.d((Object) "字词卡----多布局之----图片");
                ImageView ivBarrPic = helper.getView(R.id.iv_card_item_pic);
                // relative image paths get the upload host prepended
                if (!TextUtils.isEmpty(item.text) && !item.text.contains("upload.media-host.example")
                        && !item.text.substring(0, 4).equals("http")) {
                    // The rewritten URL is stored back into the entity, so the click listener and
                    // later binds see the full address, and the host check keeps it from being
                    // prefixed twice; for example "/img/a.png" becomes the host followed by
                    // "/img/a.png".
                    item.text = "http://upload.media-host.example" + item.text;
                }
                CountdownUtils.loadImage(context, ivBarrPic, item.text, R.drawable.default_pic);
                ivBarrPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (picListener != null) {
                            picListener.onPicClick(item.text);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Public and may be null; the sentence row checks it on each click.
     */
    public SoundClickListener soundListener;

    public interface SoundClickListener {
        void onSoundClick(ImageView iv, String soundPath);
    }

    public void setSoundListener(SoundClickListener soundListener) {
        this.soundListener = soundListener;
    }

    /**
     * Public and may be null; the picture checks it on each click and passes the full image URL.
     */
    public PicClickListener picListener;

    public interface PicClickListener {
        void onPicClick(String picPath);
    }

    public void setPicListener(PicClickListener picListener) {
        this.picListener = picListener;
    }
}
