/*
 * Renders each sentence of a speaking exercise with its image, three score figures, a tiered score
 * badge and animated record and playback buttons, and reports taps on these views to an optional
 * listener. A full bind goes from convert to bindItem. An in-place change goes through
 * updateItemWithPayload or setData to updateItem, which swaps the item and notifies with the
 * stored pendingPayload. The payload bind then reaches bindPartialUpdate, which redraws the score
 * numbers unless the animation payload is stored. It also redraws both button animations and then
 * always defers to the base class binding.
 */
package com.beldavex.live.now.ui.mine.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.now.ui.entity.ScoreEntity;
import com.beldavex.live.now.ui.entity.SmartOralEvaluationContentEntity;
import com.beldavex.live.now.util.ListUtil;
import com.beldavex.live.utils.AvatarLoader;

import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class SmartOralEvaluationAdapter extends BaseQuickAdapter<SmartOralEvaluationContentEntity, BaseViewHolder> {

    /**
     * Payload key that makes the partial update keep the score numbers and refresh only the button
     * animations.
     */
    public static String PAYLOAD_UPDATE_ANIMATION = "update_animation";
    /**
     * Payload key for result changes. The partial update rewrites the score numbers for any stored
     * payload other than the animation key, this one included.
     */
    public static String PAYLOAD_UPDATE_RESULT = "update_result";

    /**
     * Set only by updateItemWithPayload and reused by every later updateItem or setData until it
     * is replaced, so a plain update repeats the last stored payload. bindPartialUpdate checks
     * this field, not the payload list it is given.
     */
    private String pendingPayload = "";

    /**
     * Receives taps on the playback, record and score views; when it is null, the taps do nothing.
     */
    private OnAudioActionListener listener;

    public SmartOralEvaluationAdapter() {
        super(R.layout.item_smart_oral_evaluation);
    }

    @Override
    protected void convert(BaseViewHolder holder, SmartOralEvaluationContentEntity item) {
        bindItem(holder, item);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Every payload bind, including one with an empty payload list, is routed here, so the
        // partial redraw runs before the base class binding.
        bindPartialUpdate(holder, position, payloads);
    }

    @Override
    public void setData(int index, @NonNull SmartOralEvaluationContentEntity data) {
        // Replacing an item through the base class method goes through updateItem, so it notifies
        // with the stored payload.
        updateItem(index, data);
    }

    public void updateItem(int position, @NonNull SmartOralEvaluationContentEntity data) {
        // An index outside the data list throws from List.set before anything is notified.
        mData.set(position, data);
        // The header count is added only for non-zero positions. With one header, position 3
        // notifies adapter position 4, while position 0 is notified at 0.
        int pos = position != 0 ? position + getHeaderLayoutCount() : position;
        notifyItemChanged(pos, pendingPayload);
    }

    public void updateItemWithPayload(int position, @NonNull SmartOralEvaluationContentEntity data, String payload) {
        // Must be stored before updateItem, because that call reads pendingPayload when it
        // notifies.
        pendingPayload = payload;
        updateItem(position, data);
    }

    public void bindPartialUpdate(@NonNull BaseViewHolder helper, final int position, @NonNull final List<Object> payloads) {
        // An empty payload list skips straight to the base class binding.
        if (!ListUtil.isListEmpty(payloads)) {
            // The position indexes the data list directly, with no header adjustment.
            SmartOralEvaluationContentEntity smartItem = mData.get(position);
            ScoreEntity result = mData.get(position).getRecoderResultEntity();
            // Nothing is redrawn without a result. With the animation payload stored, the numbers
            // are kept even when a result exists.
            if (result != null && !PAYLOAD_UPDATE_ANIMATION.equals(pendingPayload)) {
                TextView tvFluency = helper.getView(R.id.tv_fluency);
                TextView tvIntegrity = helper.getView(R.id.tv_integrity);
                TextView tvAccuracy = helper.getView(R.id.tv_accuracy);
//                流畅度为负数时置为0
                if (result.getPronFluency() < 0) result.setPronFluency(0);
                // The clamp changes the stored result itself. Fluency and completion are
                // multiplied by 100 and floored, so 0.876 shows 87, while accuracy is floored
                // unscaled, so 92.6 shows 92.
                tvFluency.setText(String.valueOf((int) Math.floor(result.getPronFluency() * 100)));//流畅程度
                tvIntegrity.setText(String.valueOf((int) Math.floor(result.getPronCompletion() * 100)));//完整程度
                tvAccuracy.setText(String.valueOf((int) Math.floor(result.getPronAccuracy())));//准确度
            }


            GifImageView ivAudioControl = helper.getView(R.id.iv_audio_control); //音频回放播放暂停按钮
            GifImageView ivAudioRecoder = helper.getView(R.id.iv_audio_recoder); //录音按钮
            try {
                // Both GIF drawables are decoded from resources on every call, even when a button
                // ends up with its static image.
                GifDrawable gifFromResource = new GifDrawable(App.getInstance().getResources(), R.drawable.ic_recoder_audio);//通过GIF播放动画录音
                GifDrawable gifFromResourcePlayer = new GifDrawable(App.getInstance().getResources(), R.drawable.ic_player_audio);//播放原音
                // Each button shows and starts its animation while its flag is set and otherwise
                // falls back to its static image. The two flags are independent, so both buttons
                // can animate at once.
                if (smartItem.isStartRecoderAudio()) {
                    ivAudioRecoder.setImageDrawable(gifFromResource);
                    gifFromResource.start();
                    Logger.d("Test-启动录音" + position);

                } else {
                    ivAudioRecoder.setImageResource(R.drawable.iv_audio_recoder);
                    gifFromResource.stop();
                    Logger.d("Test-停止录音" + position);
                }
                if (smartItem.isStartPlayerAudiol()) {
                    ivAudioControl.setImageDrawable(gifFromResourcePlayer);
                    gifFromResourcePlayer.start();
                    Logger.d("Test-播放原音" + position);
                } else {
                    ivAudioControl.setImageResource(R.drawable.iv_audio_player);
                    gifFromResourcePlayer.stop();
                    Logger.d("Test-停止播放原音" + position);
                }
            } catch (IOException e) {
                // A decode failure is only printed, and both buttons keep whatever image they had
                // before.
                e.printStackTrace();
            }

        }
        // Runs whether or not a partial redraw happened, with the same payload list.
        super.onBindViewHolder(helper, position, payloads);

    }


    protected void bindItem(BaseViewHolder helper, SmartOralEvaluationContentEntity item) {
        ScoreEntity result = item.getRecoderResultEntity();

        helper.setText(R.id.tv_title, item.getValue()); //句子

        //加载图标
        AvatarLoader.loadImage(item.getImage(), (ImageView) helper.getView(R.id.iv_icon));

        TextView tvFluency = helper.getView(R.id.tv_fluency);
        TextView tvIntegrity = helper.getView(R.id.tv_integrity);
        TextView tvAccuracy = helper.getView(R.id.tv_accuracy);

        LinearLayout llScoreLayout = helper.getView(R.id.ll_score_layout);


        GifImageView ivAudioControl = helper.getView(R.id.iv_audio_control); //音频回放播放暂停按钮
        GifImageView ivAudioRecoder = helper.getView(R.id.iv_audio_recoder); //录音按钮
        TextView audioScoresText = helper.getView(R.id.tv_audio_scores);//音频评分

        ImageView audioScoresIcon = helper.getView(R.id.iv_audio_scores);//音频评分小图标
        ImageView ivScoreBg = helper.getView(R.id.iv_score_bg);

        // A missing result takes the last branch, which hides the badge icon and the score row.
        if (result != null) {

//            流畅度为负数时置为0
            if (result.getPronFluency() < 0) result.setPronFluency(0);
            // Uses the same clamping and scaling as the partial update, so both paths show
            // identical numbers.
            tvFluency.setText(String.valueOf((int) Math.floor(result.getPronFluency() * 100)));//流畅程度
            tvIntegrity.setText(String.valueOf((int) Math.floor(result.getPronCompletion() * 100)));//完整程度
            tvAccuracy.setText(String.valueOf((int) Math.floor(result.getPronAccuracy())));//准确度

            // The bold font is loaded from assets again on every bind that has a result.
            Typeface mBoldFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/yahei_bold.ttf");
            audioScoresText.setTypeface(mBoldFace);//音频评分字体
            // The badge shows the floored score, but the tier tests below use the unfloored value.
            // A score of 89.9 shows 89 and falls in the 70 tier.
            audioScoresText.setText(String.valueOf((int) Math.floor(result.getSuggestedScore())));//音频评分

            double suggestedScore = result.getSuggestedScore();//音频评分
            Logger.d("suggestedScore" + "----" + suggestedScore);

            Logger.d("avatar" + App.getInstance().getLoginUser().getAvatar());

            // At 90 or above, the icon, avatar background, score text and score row are all
            // visible, and the high icon is used.
            if (suggestedScore >= 90) {
                audioScoresIcon.setVisibility(View.VISIBLE);
                ivScoreBg.setVisibility(View.VISIBLE);
                audioScoresText.setVisibility(View.VISIBLE);
                llScoreLayout.setVisibility(View.VISIBLE);
                AvatarLoader.loadAvatar(App.getInstance().getLoginUser().getAvatar(), ivScoreBg);
                audioScoresIcon.setImageResource(R.drawable.ic_recoder_state_high);
            } else if (suggestedScore >= 70) {
                audioScoresIcon.setVisibility(View.VISIBLE);
                ivScoreBg.setVisibility(View.VISIBLE);
                audioScoresText.setVisibility(View.VISIBLE);
                llScoreLayout.setVisibility(View.VISIBLE);
                AvatarLoader.loadAvatar(App.getInstance().getLoginUser().getAvatar(), ivScoreBg);
                // The middle-tier icon is decoded fresh and wrapped in a circular drawable instead
                // of being set as a plain resource.
                Bitmap bitmap = BitmapFactory.decodeResource(App.getInstance().getResources(), R.drawable.ic_recoder_state_center);
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(App.getInstance().getResources(), bitmap);
                circularBitmapDrawable.setCircular(true);
                audioScoresIcon.setImageDrawable(circularBitmapDrawable);
            } else if (suggestedScore < 70 && suggestedScore > 0) {
                AvatarLoader.loadAvatar(App.getInstance().getLoginUser().getAvatar(), ivScoreBg);
                audioScoresIcon.setVisibility(View.VISIBLE);
                ivScoreBg.setVisibility(View.INVISIBLE);
                audioScoresText.setVisibility(View.INVISIBLE);
                llScoreLayout.setVisibility(View.VISIBLE);
                audioScoresIcon.setImageResource(R.drawable.ic_recoder_state_low);
            } else {
                // Covers a score of zero or less: the text is emptied and the whole score row is
                // removed.
                audioScoresIcon.setImageResource(R.drawable.shape_rectangle_white);
                audioScoresIcon.setVisibility(View.VISIBLE);
                audioScoresText.setText("");
                ivScoreBg.setVisibility(View.VISIBLE);
                AvatarLoader.loadAvatar(App.getInstance().getLoginUser().getAvatar(), ivScoreBg);
                llScoreLayout.setVisibility(View.GONE);
            }
        } else {
            // Without a result, the score text holds spaces and stays visible, so it keeps its
            // space and can still be tapped for the score listener.
            audioScoresIcon.setVisibility(View.GONE);
            audioScoresText.setText("    ");
            audioScoresText.setVisibility(View.VISIBLE);
            AvatarLoader.loadAvatar(App.getInstance().getLoginUser().getAvatar(), ivScoreBg);
            llScoreLayout.setVisibility(View.GONE);
        }

        Logger.d("avatar——————" + App.getInstance().getLoginUser().getAvatar());

        try {
            GifDrawable gifFromResource = new GifDrawable(App.getInstance().getResources(), R.drawable.ic_recoder_audio);//通过GIF播放动画录音
            GifDrawable gifFromResourcePlayer = new GifDrawable(App.getInstance().getResources(), R.drawable.ic_player_audio);//播放原音
            // Switches the button animations the same way as the partial update, logging the
            // holder's layout position.
            if (item.isStartRecoderAudio()) {
                ivAudioRecoder.setImageDrawable(gifFromResource);
                gifFromResource.start();
                Logger.d("Test-启动录音" + helper.getLayoutPosition());

            } else {
                ivAudioRecoder.setImageResource(R.drawable.iv_audio_recoder);
                gifFromResource.stop();
                Logger.d("Test-停止录音" + helper.getLayoutPosition());
            }
            if (item.isStartPlayerAudiol()) {
                ivAudioControl.setImageDrawable(gifFromResourcePlayer);
                gifFromResourcePlayer.start();
                Logger.d("Test-播放原音" + helper.getLayoutPosition());
            } else {
                ivAudioControl.setImageResource(R.drawable.iv_audio_player);
                gifFromResourcePlayer.stop();
                Logger.d("Test-停止播放原音" + helper.getLayoutPosition());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        //播放原声
        ivAudioControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The item is captured when the row is bound, while the position is read at
                    // tap time.
                    listener.onAudioControlClick(item, helper.getLayoutPosition());
                }
            }
        });

        //开始录音
        ivAudioRecoder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRecordClick(item, helper.getLayoutPosition());
                }
            }
        });

        //查看评分
        audioScoresText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onScoreClick(item, helper.getLayoutPosition());
                }
            }
        });

    }

    public void setAudioActionListener(OnAudioActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for taps on the playback, record and score views. Each one receives the bound item
     * and the holder's layout position at tap time.
     */
    public interface OnAudioActionListener {
        void onAudioControlClick(SmartOralEvaluationContentEntity item, int position);

        void onRecordClick(SmartOralEvaluationContentEntity item, int position);

        void onScoreClick(SmartOralEvaluationContentEntity item, int position);

    }

}
