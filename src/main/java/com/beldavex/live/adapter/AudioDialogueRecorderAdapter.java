/*
 * Binds a flat list of dialogue lines, each shown as "role : value" with value passed through
 * TextFormatter, together with a record button and a play area for any recorded sound. Each row's
 * highlight and play availability come from isRed and sound on its ContentBean. Taps on the record
 * button and play area go to the OnDialogueRecorderListener given to setDialogueListener, which
 * receives the bean and, for playback, this row's progress bar and play/stop icons.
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
import com.beldavex.live.bean.MyBean.expand.AudioDialogueRecorderBean;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.UiUtils;

import java.util.List;

import online.osslab.CircleProgressBar;
import htmltext.TextFormatter;

public class AudioDialogueRecorderAdapter extends BaseQuickAdapter<AudioDialogueRecorderBean.ContentBean, BaseViewHolder> {
    private OnDialogueRecorderListener dialogueListener;
    private AudioDialogueRecorderBean.ContentBean currentContent;

    public AudioDialogueRecorderAdapter(@Nullable List<AudioDialogueRecorderBean.ContentBean> dialogueItems) {
        // Uses the same row layout as the story adapter, so both share view ids.
        super(R.layout.item_audiostorydiarecorder, dialogueItems);

    }

    @Override
    protected void convert(BaseViewHolder helper, final AudioDialogueRecorderBean.ContentBean dialogueContent) {
        // Logs the holder's position each time a row binds.
        AppLogger.logDebug(TAG, "position:" + helper.getAdapterPosition());
        ImageView ivRecorder=helper.getView(R.id.iv_recorder_expand1_recorder);
        ImageView ivNoPlay=helper.getView(R.id.iv_recorder_expand1_noplay);
        TextView tvSent2=helper.getView(R.id.tv_recorder_expand1_sent);
        RelativeLayout rlContent2=helper.getView(R.id.rl_recorder_expand1_content);
        RelativeLayout rlPlayContent=helper.getView(R.id.rl_expand1_play_content);
        final ImageView ivHasPlay=helper.getView(R.id.iv_recorder_has_expand0_play);
        final ImageView ivHasStopPlay=helper.getView(R.id.iv_recorder_has_expand0_stopplay);
        final CircleProgressBar ex1Progress=helper.getView(R.id.expand1_progress);
        View line2=helper.getView(R.id.view_recorder_expand1_line);
        // Unlike card children, dialogue rows show the divider line.
        line2.setVisibility(View.VISIBLE);
        TextFormatter formatter = new TextFormatter();
        // Only value goes through TextFormatter and role is shown as it is; e.g. role "A" gives "A
        // : " followed by the formatted value.
        tvSent2.setText(dialogueContent.role + " : " + formatter.format(dialogueContent.value));
        
        // Both branches set colour and icon, so a recycled row never keeps another line's
        // highlight.
        if(dialogueContent.isRed){
            tvSent2.setTextColor(UiUtils.getColor(R.color.maincolor));
            ivRecorder.setImageResource(R.drawable.audiorecorder_record_click_ex0);
        }
        else{
            tvSent2.setTextColor(UiUtils.getColor(R.color.mainTextcolor));
            ivRecorder.setImageResource(R.drawable.audiorecorder_record_ex0);
        }

        // A null or empty sound shows the no-play icon, which only toasts. Otherwise the play area
        // shows and progress is reset to 0, so a reused holder starts with an empty arc.
        if(TextUtils.isEmpty(dialogueContent.sound)){
            rlPlayContent.setVisibility(View.GONE);
            ivNoPlay.setVisibility(View.VISIBLE);
        }
        else{
            rlPlayContent.setVisibility(View.VISIBLE);
            ivNoPlay.setVisibility(View.GONE);
            ex1Progress.setProgress(0);
        }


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

        LanguageRequester.applyFont(tvSent2);
        
        ivRecorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialogueListener!=null){
                    // The position is read at click time, so it matches the row's current place in
                    // the list.
                    dialogueListener.onDialogueClick(dialogueContent,helper.getAdapterPosition());
                }
            }
        });

        rlPlayContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialogueListener!=null){
                    // Hands over views from this holder, so the listener can animate progress and
                    // swap the play/stop icons for this row.
                    dialogueListener.onDialoguePlayClick(dialogueContent, ex1Progress, ivHasPlay, ivHasStopPlay);
                }
            }
        });
    }

    public void setDialogueListener(OnDialogueRecorderListener storyListener) {
        this.dialogueListener = storyListener;
    }

    /**
     * Callbacks for dialogue rows, each receiving the row's content bean.
     */
    public interface OnDialogueRecorderListener{
        void onDialogueClick(AudioDialogueRecorderBean.ContentBean current, int position);
        void onDialoguePairClick(AudioDialogueRecorderBean.ContentBean current, AudioDialogueRecorderBean.ContentBean pair);
        void onDialoguePlayClick(AudioDialogueRecorderBean.ContentBean current,CircleProgressBar progressBar, ImageView ivPlay, ImageView ivStopPlay);
    }
}
