/*
 * Binds a two-level list of recording cards: each level 0 row shows a word with record, play and
 * system-sound controls, and each level 1 child shows one of up to three sentences from the same
 * content bean, with its own record and play controls. Highlight and visibility come from flags on
 * the shared ContentBean (_isParentRed, _isParentShow, _isChildRedNum, _isChildShowNum), so a
 * caller changes those flags and then refreshes rows to move the highlight. Taps go to two
 * listeners: OnRecorderClickListener for card rows and OnChildRecorderClickListener for children,
 * each receiving the bean and, for playback, this row's progress bar and icons.
 */
package com.beldavex.live.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.beldavex.live.LanguageRequester;
import com.beldavex.live.R;
import com.beldavex.live.bean.MyBean.expand.AudioCardsRecorderBean;
import com.beldavex.live.bean.MyBean.expand.ExpandItemAudioRecorder0;
import com.beldavex.live.bean.MyBean.expand.ExpandItemAudioRecorder1;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.UiUtils;

import java.util.List;

import online.osslab.CircleProgressBar;

public class AudioCardsRecorderAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_LEVEL0=0;
    public static final int TYPE_LEVEL1=1;

    public OnRecorderClickListener recorderClickListener;
    public OnChildRecorderClickListener childClickListener;

    /**
     * Items must be ExpandItemAudioRecorder0 for type 0 and ExpandItemAudioRecorder1 for type 1,
     * because convert casts each item by its view type.
     */
    public AudioCardsRecorderAdapter(List data) {
        super(data);
        addItemType(TYPE_LEVEL0, R.layout.item_audiocardsrecorder_expand0);
        addItemType(TYPE_LEVEL1,R.layout.item_audiocardsrecorder_expand1);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL0:
                final ExpandItemAudioRecorder0 expandItem0 = (ExpandItemAudioRecorder0) item;
                TextView tvCard=helper.getView(R.id.tv_recorder_expand0_card);
                ImageView ivRecorder=helper.getView(R.id.iv_recorder_expand0_recorder);
                RelativeLayout rlEx0PlayAllContent=helper.getView(R.id.rl_expand0_play_allcontent);
                RelativeLayout rlEx0PlayContent=helper.getView(R.id.rl_expand0_play_content);
                ImageView ivEx0HasPlay=helper.getView(R.id.iv_recorder_has_expand0_play);
                ImageView ivEx0HasStopPlay=helper.getView(R.id.iv_recorder_has_expand0_stopplay);
                CircleProgressBar ex0Progress=helper.getView(R.id.expand0_progress);
                ImageView ivEx0NoPlay=helper.getView(R.id.iv_recorder_no_expand0_play);
                ImageView ivRecorderSystem=helper.getView(R.id.iv_recorder_expand0_system_play);
                UiUtils.setBoldText(tvCard,true);
                tvCard.setText(expandItem0.mContentBean.word);
                // Red marks the card being acted on, with highlighted text and the clicked record
                // icon. Both branches set colour and icon, so a recycled row never keeps another
                // card's styling.
                if(expandItem0.mContentBean._isParentRed){
                    tvCard.setTextColor(UiUtils.getColor(R.color.maincolor));
                    ivRecorder.setImageResource(R.drawable.audiorecorder_record_click_ex0);
                }
                else{
                    tvCard.setTextColor(UiUtils.getColor(R.color.mainTextcolor));
                    ivRecorder.setImageResource(R.drawable.audiorecorder_record_ex0);
                }
                // One flag shows or hides the whole control strip together: the play area, the
                // record button and the system-sound button.
                if(expandItem0.mContentBean._isParentShow){
                    rlEx0PlayAllContent.setVisibility(View.VISIBLE);
                    ivRecorder.setVisibility(View.VISIBLE);
                    ivRecorderSystem.setVisibility(View.VISIBLE);
                }
                else{
                    rlEx0PlayAllContent.setVisibility(View.GONE);
                    ivRecorder.setVisibility(View.GONE);
                    ivRecorderSystem.setVisibility(View.GONE);
                }

                // With no recorded sound, the play area is replaced by a no-play icon that only
                // shows a toast. With a sound, progress is reset to 0 so a reused holder starts
                // with an empty arc.
                if(TextUtils.isEmpty(expandItem0.mContentBean.sound)){
                    rlEx0PlayContent.setVisibility(View.GONE);
                    ivEx0NoPlay.setVisibility(View.VISIBLE);
                }
                else{
                    rlEx0PlayContent.setVisibility(View.VISIBLE);
                    ivEx0NoPlay.setVisibility(View.GONE);
                    ex0Progress.setProgress(0);
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, since expanding or collapsing other
                        // cards shifts rows after bind.
                        final int pos = helper.getAdapterPosition();
                        AppLogger.logObject(TAG, "Level 0 item pos: " + pos);
                        // The show flag is set to the opposite of the new expanded state, so the
                        // card's controls appear only while its children are hidden; e.g. tapping
                        // a collapsed card expands it and sets _isParentShow to false.
                        if (expandItem0.isExpanded()) {
                            collapse(pos);
                            expandItem0.mContentBean._isParentShow=true;
                        }
                        else {
                            expand(pos);
                            expandItem0.mContentBean._isParentShow=false;
                        }
                        // Rebinds this row so the control strip picks up the flag just changed.
                        notifyItemChanged(pos);
                        // The listener runs after the list and flag have been updated.
                        if(recorderClickListener!=null){
                            recorderClickListener.onRecorderClick(expandItem0.mContentBean);
                        }
                    }
                });
                ivRecorder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(recorderClickListener!=null){
                            // Sends the bean together with the row's position at the time of the
                            // click.
                            recorderClickListener.onRecorderPositionClick(expandItem0.mContentBean, helper.getAdapterPosition());
                        }
                    }
                });

                ivEx0NoPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UiUtils.showToastById(R.string.record_first);
                    }
                });
                rlEx0PlayContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(recorderClickListener!=null){
                            // Hands over this holder's progress bar and play/stop icons, so the
                            // listener can drive the playback display for this row.
                            recorderClickListener.onRecorderPlayClick(expandItem0.mContentBean, ex0Progress, ivEx0HasPlay, ivEx0HasStopPlay);
                        }
                    }
                });

                ivRecorderSystem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(recorderClickListener!=null){
                            // Passes the card's word text and the system-sound icon instead of the
                            // bean.
                            recorderClickListener.onRecorderWordClick(expandItem0.mContentBean.word, ivRecorderSystem);
                        }
                    }
                });
                break;
            case TYPE_LEVEL1:
                final ExpandItemAudioRecorder1 expandItem1=(ExpandItemAudioRecorder1) item;
                // childNums picks which numbered pair of fields this child shows, from
                // sent1/sentSound1 through sent3/sentSound3; a value outside 1 to 3 matches no
                // case in the switch below, which then sets no text or play state.
                final int childNum=expandItem1.childNums;
                ImageView ivRecorder2=helper.getView(R.id.iv_recorder_expand1_recorder);
                ImageView ivNoPlay2=helper.getView(R.id.iv_recorder_expand1_noplay);
                TextView tvSent2=helper.getView(R.id.tv_recorder_expand1_sent);
                RelativeLayout rlContent2=helper.getView(R.id.rl_recorder_expand1_content);
                RelativeLayout rlPlayContent=helper.getView(R.id.rl_expand1_play_content);
                ImageView ivHasPlay=helper.getView(R.id.iv_recorder_has_expand1_play);
                ImageView ivHasStopPlay=helper.getView(R.id.iv_recorder_has_expand1_stopplay);
                CircleProgressBar ex1Progress=helper.getView(R.id.expand1_progress);
                View line2=helper.getView(R.id.view_recorder_expand1_line);
                // Child rows always hide the divider.
                line2.setVisibility(View.GONE);

                // Each case does the same work on its own numbered fields; e.g. childNum 2 shows
                // sent2 and decides play or no-play from sentSound2.
                switch (childNum){
                    case 1:
                        tvSent2.setText(expandItem1.mContentBean.sent1);
                        if(TextUtils.isEmpty(expandItem1.mContentBean.sentSound1)){
                            rlPlayContent.setVisibility(View.GONE);
                            ivNoPlay2.setVisibility(View.VISIBLE);
                        }
                        else{
                            rlPlayContent.setVisibility(View.VISIBLE);
                            ivNoPlay2.setVisibility(View.GONE);
                            ex1Progress.setProgress(0);
                        }
                        break;
                    case 2:
                        tvSent2.setText(expandItem1.mContentBean.sent2);
                        if(TextUtils.isEmpty(expandItem1.mContentBean.sentSound2)){
                            rlPlayContent.setVisibility(View.GONE);
                            ivNoPlay2.setVisibility(View.VISIBLE);
                        }
                        else{
                            rlPlayContent.setVisibility(View.VISIBLE);
                            ivNoPlay2.setVisibility(View.GONE);
                            ex1Progress.setProgress(0);
                        }
                        break;
                    case 3:
                        tvSent2.setText(expandItem1.mContentBean.sent3);
                        if(TextUtils.isEmpty(expandItem1.mContentBean.sentSound3)){
                            rlPlayContent.setVisibility(View.GONE);
                            ivNoPlay2.setVisibility(View.VISIBLE);
                        }
                        else{
                            rlPlayContent.setVisibility(View.VISIBLE);
                            ivNoPlay2.setVisibility(View.GONE);
                            ex1Progress.setProgress(0);
                        }
                        break;
                }

                // A child is highlighted only when its number equals _isChildRedNum on the shared
                // bean, so at most one sentence per card is red; e.g. _isChildRedNum 3 highlights
                // only the third sentence.
                if(childNum==expandItem1.mContentBean._isChildRedNum){
                    tvSent2.setTextColor(UiUtils.getColor(R.color.maincolor));
                    ivRecorder2.setImageResource(R.drawable.audiorecorder_record_click_ex0);
                }
                else{
                    tvSent2.setTextColor(UiUtils.getColor(R.color.mainTextcolor));
                    ivRecorder2.setImageResource(R.drawable.audiorecorder_record_ex0);
                }
                // In the same way, only the child whose number equals _isChildShowNum shows its
                // content block, and its siblings hide theirs.
                if(childNum==expandItem1.mContentBean._isChildShowNum){
                    rlContent2.setVisibility(View.VISIBLE);
                }
                else{
                    rlContent2.setVisibility(View.GONE);
                }

                LanguageRequester.applyFont(tvSent2);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The parent position found here is used only in the log line.
                        final int parentPos=getParentPosition(expandItem1);
                        AppLogger.logObject(TAG, "Level 1 item parentPosition: " + parentPos);
                        if(childClickListener!=null){
                            // childNum tells the listener which of the bean's three sentences was
                            // tapped.
                            childClickListener.onChildClick(childNum, expandItem1.mContentBean);
                        }
                    }
                });

                ivRecorder2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(childClickListener!=null){
                            // Sends the sentence number, the bean and the row's position at the
                            // time of the click.
                            childClickListener.onChildPositionClick(childNum, expandItem1.mContentBean, helper.getAdapterPosition());
                        }
                    }
                });

                ivNoPlay2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UiUtils.showToastById(R.string.record_first);
                    }
                });
                rlPlayContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(childClickListener!=null){
                            // As with card playback, this child holder's own progress bar and
                            // play/stop icons are handed to the listener.
                            childClickListener.onChildPlayClick(childNum, expandItem1.mContentBean, ex1Progress, ivHasPlay, ivHasStopPlay);
                        }
                    }
                });

                break;
        }
    }

    public void setRecorderClickListener(OnRecorderClickListener recorderClickListener) {
        this.recorderClickListener = recorderClickListener;
    }

    public void setChildClickListener(OnChildRecorderClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    /**
     * Card-row callbacks: a row tap after the expand or collapse, playing the recorded sound,
     * tapping record with the row's position, and tapping the system-sound icon with the word.
     */
    public interface OnRecorderClickListener{
        void onRecorderClick(AudioCardsRecorderBean.ContentBean item);
        void onRecorderPlayClick(AudioCardsRecorderBean.ContentBean item,CircleProgressBar progressBar,ImageView ivPlay,ImageView ivStopPlay);
        void onRecorderPositionClick(AudioCardsRecorderBean.ContentBean item,int pos);
        void onRecorderWordClick(String word, ImageView ivSystemRecorder);
    }

    /**
     * Child-row callbacks. Each carries childNum (1 to 3) to name which sentence of the bean is
     * meant.
     */
    public interface OnChildRecorderClickListener{
        void onChildClick(int childNum,AudioCardsRecorderBean.ContentBean item);
        void onChildPlayClick(int childNum,AudioCardsRecorderBean.ContentBean item,CircleProgressBar progressBar,ImageView ivPlay,ImageView ivStopPlay);
        void onChildPositionClick(int childNum,AudioCardsRecorderBean.ContentBean item,int pos);
    }

}
