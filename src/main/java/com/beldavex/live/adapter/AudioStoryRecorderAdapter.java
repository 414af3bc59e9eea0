/*
 * Binds a flat list of story sentences, each shown as plain text with a record button and a play
 * area for any recorded audio. Each row's highlight and play availability come from isRed and
 * audio on its ContentBean. Taps on the record button and play area go to the
 * OnStoryRecorderListener given to setStoryListener, which receives the bean and, for playback,
 * this row's progress bar and play/stop icons.
 */
package com.beldavex.live.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldavex.live.LanguageRequester;
import com.beldavex.live.R;
import com.beldavex.live.bean.MyBean.expand.AudioStoryRecorderBean;
import com.beldavex.live.utils.UiUtils;

import java.util.List;

import online.osslab.CircleProgressBar;

public class AudioStoryRecorderAdapter extends BaseQuickAdapter<AudioStoryRecorderBean.ContentBean, BaseViewHolder> {

    private OnStoryRecorderListener storyListener;
    private AudioStoryRecorderBean.ContentBean currentContent;

    public AudioStoryRecorderAdapter(@Nullable List<AudioStoryRecorderBean.ContentBean> data) {
        // Shares its row layout with the dialogue adapter, so both use the same view ids.
        super(R.layout.item_audiostorydiarecorder, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, final AudioStoryRecorderBean.ContentBean storyContent) {
        ImageView ivRecorder=helper.getView(R.id.iv_recorder_expand1_recorder);
        ImageView ivNoPlay=helper.getView(R.id.iv_recorder_expand1_noplay);
        TextView tvSent2=helper.getView(R.id.tv_recorder_expand1_sent);
        RelativeLayout rlContent2=helper.getView(R.id.rl_recorder_expand1_content);
        RelativeLayout rlPlayContent=helper.getView(R.id.rl_expand1_play_content);
        final ImageView ivHasPlay=helper.getView(R.id.iv_recorder_has_expand0_play);
        final ImageView ivHasStopPlay=helper.getView(R.id.iv_recorder_has_expand0_stopplay);
        final CircleProgressBar ex1Progress=helper.getView(R.id.expand1_progress);
        View line2=helper.getView(R.id.view_recorder_expand1_line);
        // Story rows show the divider line between sentences.
        line2.setVisibility(View.VISIBLE);
        // The sentence is shown as it is, with no formatting and no role prefix.
        tvSent2.setText(storyContent.value);

        // Both branches set colour and icon, so a recycled row never keeps another sentence's
        // highlight.
        if(storyContent.isRed){
            tvSent2.setTextColor(UiUtils.getColor(R.color.maincolor));
            ivRecorder.setImageResource(R.drawable.audiorecorder_record_click_ex0);
        }
        else{
            tvSent2.setTextColor(UiUtils.getColor(R.color.mainTextcolor));
            ivRecorder.setImageResource(R.drawable.audiorecorder_record_ex0);
        }

        // Availability is read from the audio field here, not sound. Null or empty audio shows the
        // no-play icon, which only toasts.
        if(TextUtils.isEmpty(storyContent.audio)){
            rlPlayContent.setVisibility(View.GONE);
            ivNoPlay.setVisibility(View.VISIBLE);
        }
        else{
            rlPlayContent.setVisibility(View.VISIBLE);
            ivNoPlay.setVisibility(View.GONE);
            // Resets progress to 0 so a reused holder does not show a previous row's playback arc.
            ex1Progress.setProgress(0);
        }

        LanguageRequester.applyFont(tvSent2);

        ivNoPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.showToastById(R.string.record_first);
            }
        });

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        
        ivRecorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(storyListener!=null){
                    // The position is read at click time, so it matches the row's current place in
                    // the list.
                    storyListener.onStoryClick(storyContent,helper.getAdapterPosition());
                }
            }
        });

        rlPlayContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(storyListener!=null){
                    // Passes this holder's progress bar and play/stop icons, so the listener can
                    // drive playback display for this row.
                    storyListener.onStoryPlayClick(storyContent, ex1Progress, ivHasPlay, ivHasStopPlay);
                }
            }
        });
    }

    public void setStoryListener(OnStoryRecorderListener storyListener) {
        this.storyListener = storyListener;
    }

    /**
     * Callbacks for story rows, each receiving the row's content bean.
     */
    public interface OnStoryRecorderListener{
        void onStoryClick(AudioStoryRecorderBean.ContentBean current, int pos);
        void onStoryPairClick(AudioStoryRecorderBean.ContentBean current, AudioStoryRecorderBean.ContentBean pair);
        void onStoryPlayClick(AudioStoryRecorderBean.ContentBean current,CircleProgressBar progressBar, ImageView ivPlay, ImageView ivStopPlay);
    }
}
