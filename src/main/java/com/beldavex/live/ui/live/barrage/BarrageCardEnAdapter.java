/*
 * Feeds a RecyclerView with BarrageTextItemEntity rows in three layouts chosen by item type: 1
 * shows a word with a row of option texts, 2 shows a sentence with a translation and an optional
 * sound button, and 3 shows a picture. The base adapter calls convert for each bound row, and
 * convertItemContent switches on the holder's view type to fill that layout. Taps on sentence rows
 * and pictures are passed to two public listener fields, set through their setters. While a
 * listener is null, its taps do nothing.
 */
package com.beldavex.live.ui.live.barrage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldavex.live.R;
import com.beldavex.live.utils.CountdownUtils;
import com.beldavex.live.utils.TypefaceUtils;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.utils.LogUtils;

import java.util.List;

public class BarrageCardEnAdapter extends BaseMultiItemQuickAdapter<BarrageTextItemEntity, BaseViewHolder> {
    private Context context;

    public BarrageCardEnAdapter(Context context, List<BarrageTextItemEntity> data) {
        super(data);
        this.context = context;

        // These keys must match the item type each entity reports, since the holder's view type is
        // what convertItemContent switches on.
        addItemType(1, R.layout.item_barr_card_tran_en);
        addItemType(2, R.layout.item_barr_card_sent_en);
        addItemType(3, R.layout.item_barr_card_pic);
    }

    @Override
    protected void convert(BaseViewHolder helper, BarrageTextItemEntity item) {
        convertItemContent(helper, item);
    }

    protected void convertItemContent(BaseViewHolder helper, final BarrageTextItemEntity item) {
        switch (helper.getItemViewType()) {
            case 1: {
                helper.setText(R.id.tv_card_item_trans1, item.word);
                LinearLayout llTranContent = helper.getView(R.id.ll_tran_content);
                // Holders are recycled, so old option views are cleared first. Without this, a
                // holder reused for a row with 3 options after one with 2 would show 5.
                llTranContent.removeAllViews();
                // Each option becomes its own TextView with a 12 dp left margin, the divider
                // drawable on its left and 12 dp between drawable and text, at text size 14 in the
                // shared typeface and card text color.
                for (String option : item.options) {
                    TextView textView = new TextView(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(UiUtils.dpToPx(12), 0, 0, 0);
                    textView.setLayoutParams(layoutParams);
                    Drawable divider = context.getResources().getDrawable(R.drawable.shape_barr_card_divider);
                    textView.setCompoundDrawablesWithIntrinsicBounds(divider, null, null, null);
                    textView.setCompoundDrawablePadding(UiUtils.dpToPx(12));
                    textView.setTextSize(14);
                    textView.setTypeface(TypefaceUtils.getYaheiTypeface(context));
                    textView.setTextColor(UiUtils.getColor(R.color.livedia_card_textcolor2));
                    textView.setText(option);
                    llTranContent.addView(textView);
                }
                break;
            }
            case 2: {
                final ImageView sentSound = helper.getView(R.id.iv_card_item_sentSound);

                LinearLayout ll_sent_content = helper.getView(R.id.ll_card_item_sent_content);

                TextView textView = helper.getView(R.id.tv_card_item_sent);
                // The sentence view's text is set through UiUtils.highlightKeyword from item.title
                // together with item.extra, rather than with a plain setText.
                UiUtils.highlightKeyword(item.title, item.extra, textView);

                helper.setText(R.id.tv_card_item_sentTran, item.subtitle);

                // The divider line is shown only for items whose isSelected flag is true, and is
                // removed from layout otherwise.
                helper.getView(R.id.view_card_item_divider).setVisibility(item.isSelected ? View.VISIBLE : View.GONE);

                // hide the play button when there is no sound URL
                if (TextUtils.isEmpty(item.imageUrl) || item.imageUrl.length() <= 0) {
                    sentSound.setVisibility(View.GONE);
                } else {
                    sentSound.setVisibility(View.VISIBLE);
                }

                // The listener is set again on every bind so it captures the current item. It
                // fires for taps on the whole sentence row even when the play icon is hidden, and
                // then passes the empty imageUrl. It receives the icon view together with
                // item.imageUrl as the sound URL.
                ll_sent_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (BarrageCardEnAdapter.this.soundClickListener != null) {
                            soundClickListener.onSoundClick(sentSound, item.imageUrl);
                        }
                    }
                });
                break;
            }
            case 3: {
                ImageView imgPic = helper.getView(R.id.iv_card_item_pic);
                // A non-empty path that neither contains the upload host nor starts with "http"
                // gets a fixed base prefixed, so "/a.jpg" becomes base plus "/a.jpg". item.text is
                // changed in place, so on later binds of the same item the contains check skips
                // the prefix and it is never added twice.
                if (!TextUtils.isEmpty(item.text) && !item.text.contains("upload.example") && !item.text.substring(0, 4).equals("http")) {
                    item.text = "http://upload.example" + item.text;
                }
                LogUtils.logObject("item.imagePath", item.text);
                // default_pic serves as the placeholder image for the load.
                CountdownUtils.loadImage(context, imgPic, item.text, R.drawable.default_pic);
                imgPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener receives the path after any prefixing above, the same value
                        // that was passed to the image loader.
                        if (pictureClickListener != null) {
                            pictureClickListener.onPictureClick(item.text);
                        }
                    }
                });
                break;
            }
        }
    }


    /**
     * Null until its setter is called, and checked on every tap rather than when the row is bound,
     * so a listener set later also applies to rows already shown.
     */
    public SoundClickListener soundClickListener;

    public void setSoundClickListener(SoundClickListener soundClickListener) {
        this.soundClickListener = soundClickListener;
    }

    public PictureClickListener pictureClickListener;

    public void setPictureClickListener(PictureClickListener pictureClickListener) {
        this.pictureClickListener = pictureClickListener;
    }

    /**
     * Callback for taps on a sentence row, receiving that row's play icon and its sound URL.
     */
    public interface SoundClickListener {

        public void onSoundClick(ImageView sentSound, String soundURL);
    }

    /**
     * Callback for taps on a picture, receiving the path that was used to load it.
     */
    public interface PictureClickListener {

        public void onPictureClick(String picturePath);
    }
}
