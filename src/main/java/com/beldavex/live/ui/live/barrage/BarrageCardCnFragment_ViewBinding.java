/*
 * Binds a BarrageCardCnFragment's view fields to the views of an inflated layout and sends clicks
 * from ten of them to the fragment's single onViewClicked method. The constructor looks up each
 * view by resource id and casts it to the field's type. For each clickable view it also keeps the
 * raw view in a private field and installs a debouncing listener. unbind must follow construction
 * exactly once: it nulls every fragment field this class set, then detaches the ten listeners. A
 * second unbind throws instead of silently doing nothing.
 */
package com.beldavex.live.ui.live.barrage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;

public class BarrageCardCnFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled in; it is set to null by unbind, which is how a repeated
     * unbind call is detected.
     */
    private BarrageCardCnFragment target;

    /**
     * Each of these ten fields holds a clickable view so unbind can still reach it to remove the
     * listener after the fragment's own field for that view has been nulled.
     */
    private View viewChangeAllwordCn;
    private View viewChangeCn;
    private View viewSyllableCn;
    private View viewPhrasesSyllableCn;
    private View viewPhrasesContentCn;
    private View viewDefinition;
    private View viewSentences;
    private View viewPicture;
    private View viewSyllableContentCn;
    private View viewWordContentCn;

    /**
     * Must run on the UI thread with source as the root of the inflated layout. Any id missing
     * from that layout, or a view of the wrong class, makes Butter Knife's Utils throw, and the
     * quoted description strings only serve to name the field in that error.
     */
    @UiThread
    public BarrageCardCnFragment_ViewBinding(final BarrageCardCnFragment target, View source) {
        this.target = target;

        View view;
        // Clickable views are looked up in two steps, a plain find followed by a cast, because the
        // same uncast view is needed both for the typed fragment field and for the private
        // listener field.
        view = Utils.findRequiredView(source, R.id.tv_livedia_change_allword_cn, "field 'mTvLivediaChangeAllwordCn' and method 'onViewClicked'");
        target.mTvLivediaChangeAllwordCn = Utils.castView(view, R.id.tv_livedia_change_allword_cn, "field 'mTvLivediaChangeAllwordCn'", TextView.class);
        viewChangeAllwordCn = view;
        // The debouncing listener ignores a second click delivered before the first one has been
        // handled, so a quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All ten listeners call the same fragment method, which has to tell the sources
                // apart by the id of v.
                target.onViewClicked(v);
            }
        });
        // Views that take no clicks use findRequiredViewAsType, which finds and casts in one call
        // and keeps no extra reference here.
        target.mRvLivediaAllwordCn = Utils.findRequiredViewAsType(source, R.id.rv_livedia_allword_cn, "field 'mRvLivediaAllwordCn'", RecyclerView.class);
        target.mCardViewAllwordCn = Utils.findRequiredViewAsType(source, R.id.cardView_allword_cn, "field 'mCardViewAllwordCn'", CardView.class);
        view = Utils.findRequiredView(source, R.id.tv_livedia_change_cn, "field 'mTvLivediaChangeCn' and method 'onViewClicked'");
        target.mTvLivediaChangeCn = Utils.castView(view, R.id.tv_livedia_change_cn, "field 'mTvLivediaChangeCn'", TextView.class);
        viewChangeCn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvLivediaWord = Utils.findRequiredViewAsType(source, R.id.tv_livedia_word, "field 'mTvLivediaWord'", TextView.class);
        target.mIvLivediaSyllableCn = Utils.findRequiredViewAsType(source, R.id.iv_livedia_syllable_cn, "field 'mIvLivediaSyllableCn'", ImageView.class);
        target.mTvLivediaSyllableCn = Utils.findRequiredViewAsType(source, R.id.tv_livedia_syllable_cn, "field 'mTvLivediaSyllableCn'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_livedia_syllable_cn, "field 'mLlLivediaSyllableCn' and method 'onViewClicked'");
        target.mLlLivediaSyllableCn = Utils.castView(view, R.id.ll_livedia_syllable_cn, "field 'mLlLivediaSyllableCn'", LinearLayout.class);
        viewSyllableCn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvLivediaTranCn = Utils.findRequiredViewAsType(source, R.id.tv_livedia_tran_cn, "field 'mTvLivediaTranCn'", TextView.class);
        target.mLlLivediaWordContentCn = Utils.findRequiredViewAsType(source, R.id.ll_livedia_word_content_cn, "field 'mLlLivediaWordContentCn'", LinearLayout.class);
        target.mTvLivediaPhrasesCn = Utils.findRequiredViewAsType(source, R.id.tv_livedia_phrases_cn, "field 'mTvLivediaPhrasesCn'", TextView.class);
        target.mTvLivediaPhrasesSyllableCn = Utils.findRequiredViewAsType(source, R.id.tv_livedia_phrases_syllable_cn, "field 'mTvLivediaPhrasesSyllableCn'", TextView.class);
        target.mIvLivediaPhrasesSyllableCn = Utils.findRequiredViewAsType(source, R.id.iv_livedia_phrases_syllable_cn, "field 'mIvLivediaPhrasesSyllableCn'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_livedia_phrases_syllable_cn, "field 'mLlLivediaPhrasesSyllableCn' and method 'onViewClicked'");
        target.mLlLivediaPhrasesSyllableCn = Utils.castView(view, R.id.ll_livedia_phrases_syllable_cn, "field 'mLlLivediaPhrasesSyllableCn'", LinearLayout.class);
        viewPhrasesSyllableCn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_livedia_phrases_content_cn, "field 'mRlLivediaPhrasesContentCn' and method 'onViewClicked'");
        target.mRlLivediaPhrasesContentCn = Utils.castView(view, R.id.rl_livedia_phrases_content_cn, "field 'mRlLivediaPhrasesContentCn'", RelativeLayout.class);
        viewPhrasesContentCn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_livedia_definition, "field 'mTvLivediaDefinition' and method 'onViewClicked'");
        target.mTvLivediaDefinition = Utils.castView(view, R.id.tv_livedia_definition, "field 'mTvLivediaDefinition'", TextView.class);
        viewDefinition = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_livedia_sentences, "field 'mTvLivediaSentences' and method 'onViewClicked'");
        target.mTvLivediaSentences = Utils.castView(view, R.id.tv_livedia_sentences, "field 'mTvLivediaSentences'", TextView.class);
        viewSentences = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_livedia_picture, "field 'mTvLivediaPicture' and method 'onViewClicked'");
        target.mTvLivediaPicture = Utils.castView(view, R.id.tv_livedia_picture, "field 'mTvLivediaPicture'", TextView.class);
        viewPicture = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRlLivediaPicture = Utils.findRequiredViewAsType(source, R.id.rl_livedia_picture, "field 'mRlLivediaPicture'", RelativeLayout.class);
        target.mLlLivediaCheckContent = Utils.findRequiredViewAsType(source, R.id.ll_livedia_check_content, "field 'mLlLivediaCheckContent'", LinearLayout.class);
        // mViewLine is bound as a plain View, so no cast is done and any view class with this id
        // is accepted.
        target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
        target.mRvLivediaDsp = Utils.findRequiredViewAsType(source, R.id.rv_livedia_dsp, "field 'mRvLivediaDsp'", RecyclerView.class);
        target.mCardViewContentCn = Utils.findRequiredViewAsType(source, R.id.cardView_content_cn, "field 'mCardViewContentCn'", CardView.class);
        // Bound as RelativeLayout, so the layout element with this id must be a RelativeLayout or
        // binding fails with a cast error.
        target.mCardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'mCardView'", RelativeLayout.class);
        target.mIvStrokes = Utils.findRequiredViewAsType(source, R.id.iv_strokes, "field 'mIvStrokes'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_word_content_cn, "field 'mRlWordContentCn' and method 'onViewClicked'");
        target.mRlWordContentCn = Utils.castView(view, R.id.rl_word_content_cn, "field 'mRlWordContentCn'", RelativeLayout.class);
        viewWordContentCn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_syllable_content_cn, "field 'mRlSyllableContentCn' and method 'onViewClicked'");
        // This field is cast to LinearLayout, so the element with this id must be a LinearLayout
        // for binding to succeed.
        target.mRlSyllableContentCn = Utils.castView(view, R.id.rl_syllable_content_cn, "field 'mRlSyllableContentCn'", LinearLayout.class);
        viewSyllableContentCn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Subclasses that override unbind must call this implementation so the fields and listeners
     * below are still released.
     */
    @Override
    @CallSuper
    public void unbind() {
        BarrageCardCnFragment target = this.target;
        // Reading target into a local first lets the field be cleared immediately while the local
        // is still used to null the fragment's fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these references lets the old views be garbage collected once the fragment's
        // view hierarchy is gone, even while the fragment instance itself lives on.
        target.mTvLivediaChangeAllwordCn = null;
        target.mRvLivediaAllwordCn = null;
        target.mCardViewAllwordCn = null;
        target.mTvLivediaChangeCn = null;
        target.mTvLivediaWord = null;
        target.mIvLivediaSyllableCn = null;
        target.mTvLivediaSyllableCn = null;
        target.mLlLivediaSyllableCn = null;
        target.mTvLivediaTranCn = null;
        target.mLlLivediaWordContentCn = null;
        target.mTvLivediaPhrasesCn = null;
        target.mTvLivediaPhrasesSyllableCn = null;
        target.mIvLivediaPhrasesSyllableCn = null;
        target.mLlLivediaPhrasesSyllableCn = null;
        target.mRlLivediaPhrasesContentCn = null;
        target.mTvLivediaDefinition = null;
        target.mTvLivediaSentences = null;
        target.mTvLivediaPicture = null;
        target.mRlLivediaPicture = null;
        target.mLlLivediaCheckContent = null;
        target.mViewLine = null;
        target.mRvLivediaDsp = null;
        target.mCardViewContentCn = null;
        target.mCardView = null;
        target.mIvStrokes = null;
        target.mRlWordContentCn = null;
        target.mRlSyllableContentCn = null;

        // The anonymous listeners capture target, so removing them breaks the path from each view
        // back to the fragment. Nulling the field then releases the view from this binding object.
        viewChangeAllwordCn.setOnClickListener(null);
        viewChangeAllwordCn = null;
        viewChangeCn.setOnClickListener(null);
        viewChangeCn = null;
        viewSyllableCn.setOnClickListener(null);
        viewSyllableCn = null;
        viewPhrasesSyllableCn.setOnClickListener(null);
        viewPhrasesSyllableCn = null;
        viewPhrasesContentCn.setOnClickListener(null);
        viewPhrasesContentCn = null;
        viewDefinition.setOnClickListener(null);
        viewDefinition = null;
        viewSentences.setOnClickListener(null);
        viewSentences = null;
        viewPicture.setOnClickListener(null);
        viewPicture = null;
        viewWordContentCn.setOnClickListener(null);
        viewWordContentCn = null;
        viewSyllableContentCn.setOnClickListener(null);
        viewSyllableContentCn = null;
    }
}
