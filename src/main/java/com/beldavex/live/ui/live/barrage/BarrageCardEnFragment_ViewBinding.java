/*
 * Looks up each view the card fragment needs in one inflated layout, stores it in a field of the
 * fragment, and hooks the ten clickable ones to the fragment's single onViewClicked(View) handler.
 * All lookups happen eagerly in the constructor, so a missing id or a wrong widget class fails
 * when the binding is made, not at first use. Each clickable view is also kept untyped in a
 * private field here, because unbind() nulls the fragment's fields first and still needs those
 * views to remove their listeners. The constructor is annotated to run on the UI thread.
 */
package com.beldavex.live.ui.live.barrage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;

/**
 * Binds the views of BarrageCardEnFragment and sends the clicks its @OnClick method lists to
 * it. unbind() clears the fields and listeners and may run only once.
 */
public class BarrageCardEnFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled. unbind() sets this to null, and that is how a second
     * unbind() is detected.
     */
    private BarrageCardEnFragment target;
    /**
     * Raw references to the ten views that get a click listener, one per wiring in the
     * constructor. They are kept only so unbind() can detach the listeners.
     */
    private View ivLivediaSentWordChangeView;
    private View ivLivediaSyllableView;
    private View llLivediaWordContentView;
    private View llLivediaSentContentView;
    private View tvLivediaChangeView;
    private View tvLivediaChangeAllwordView;
    private View tvLivediaDefinitionView;
    private View tvLivediaSentencesView;
    private View tvLivediaPictureView;
    private View rlLivediaWordSentContentView;

    @UiThread
    public BarrageCardEnFragment_ViewBinding(final BarrageCardEnFragment target, View source) {
        this.target = target;

        // Reused for each clickable view. findRequiredView returns the plain View, so the same
        // object can be cast into the fragment's typed field and also saved untyped for unbind().
        View view;
        // findRequiredViewAsType finds the id in source and casts it. A missing id, or a view of
        // another class, throws IllegalStateException with the quoted field description, so layout
        // mismatches surface here.
        target.mViewLine = Utils.findRequiredViewAsType(source, R.id.view_line, "field 'mViewLine'", View.class);
        // The description names both the field and the method, so an error for this view shows it
        // is needed by the click handler as well as the field.
        view = Utils.findRequiredView(source, R.id.tv_livedia_definition, "field 'mTvLivediaDefinition' and method 'onViewClicked'");
        target.mTvLivediaDefinition = Utils.castView(view, R.id.tv_livedia_definition, "field 'mTvLivediaDefinition'", TextView.class);
        tvLivediaDefinitionView = view;
        // DebouncingOnClickListener drops a click that arrives before the library re-enables
        // clicking after the previous one, then calls doClick. Every clickable view here routes to
        // the same onViewClicked, which has to tell them apart by the view passed in, for example
        // by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is the final constructor parameter captured by this listener, so the view
                // keeps the fragment reachable until unbind() removes the listener.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_livedia_change_allword, "field 'mTvLivediaChangeAllword' and method 'onViewClicked'");
        target.mTvLivediaChangeAllword = Utils.castView(view, R.id.tv_livedia_change_allword, "field 'mTvLivediaChangeAllword'", TextView.class);
        tvLivediaChangeAllwordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only views get no listener and no saved reference. unbind() only nulls them in
        // the fragment.
        target.mTvLivediaSentTran = Utils.findRequiredViewAsType(source, R.id.tv_livedia_sentTran, "field 'mTvLivediaSentTran'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_livedia_syllable, "field 'mIvLivediaSyllable' and method 'onViewClicked'");
        target.mIvLivediaSyllable = Utils.castView(view, R.id.iv_livedia_syllable, "field 'mIvLivediaSyllable'", ImageView.class);
        ivLivediaSyllableView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_livedia_sentWord_change, "field 'mIvLivediaSentWordChange' and method 'onViewClicked'");
        target.mIvLivediaSentWordChange = Utils.castView(view, R.id.iv_livedia_sentWord_change, "field 'mIvLivediaSentWordChange'", ImageView.class);
        ivLivediaSentWordChangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvLivediaWord = Utils.findRequiredViewAsType(source, R.id.tv_livedia_word, "field 'mTvLivediaWord'", TextView.class);
        target.mTvLivediaSent = Utils.findRequiredViewAsType(source, R.id.tv_livedia_sent, "field 'mTvLivediaSent'", TextView.class);
        target.mTvLivediaSyllable = Utils.findRequiredViewAsType(source, R.id.tv_livedia_syllable, "field 'mTvLivediaSyllable'", TextView.class);
        // Containers take clicks too, not just text and image views. A tap inside the sentence or
        // word content area reaches onViewClicked with that container as the view.
        view = Utils.findRequiredView(source, R.id.ll_livedia_sent_content, "field 'mLlLivediaSentContent' and method 'onViewClicked'");
        target.mLlLivediaSentContent = Utils.castView(view, R.id.ll_livedia_sent_content, "field 'mLlLivediaSentContent'", LinearLayout.class);
        llLivediaSentContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_livedia_word_content, "field 'mLlLivediaWordContent' and method 'onViewClicked'");
        target.mLlLivediaWordContent = Utils.castView(view, R.id.ll_livedia_word_content, "field 'mLlLivediaWordContent'", LinearLayout.class);
        llLivediaWordContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mSvLivediaWordContent = Utils.findRequiredViewAsType(source, R.id.sv_livedia_word_content, "field 'mSvLivediaWordContent'", ScrollView.class);
        target.mSvLivediaSentContent = Utils.findRequiredViewAsType(source, R.id.sv_livedia_sent_content, "field 'mSvLivediaSentContent'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.rl_livedia_word_sent_content, "field 'mRlLivediaWordSentContent' and method 'onViewClicked'");
        target.mRlLivediaWordSentContent = Utils.castView(view, R.id.rl_livedia_word_sent_content, "field 'mRlLivediaWordSentContent'", RelativeLayout.class);
        rlLivediaWordSentContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_livedia_picture, "field 'mTvLivediaPicture' and method 'onViewClicked'");
        target.mTvLivediaPicture = Utils.castView(view, R.id.tv_livedia_picture, "field 'mTvLivediaPicture'", TextView.class);
        tvLivediaPictureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRlLivediaPicture = Utils.findRequiredViewAsType(source, R.id.rl_livedia_picture, "field 'mRlLivediaPicture'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_livedia_sentences, "field 'mTvLivediaSentences' and method 'onViewClicked'");
        target.mTvLivediaSentences = Utils.castView(view, R.id.tv_livedia_sentences, "field 'mTvLivediaSentences'", TextView.class);
        tvLivediaSentencesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_livedia_change, "field 'mTvLivediaChange' and method 'onViewClicked'");
        target.mTvLivediaChange = Utils.castView(view, R.id.tv_livedia_change, "field 'mTvLivediaChange'", TextView.class);
        tvLivediaChangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
        target.mRvLivediaDsp = Utils.findRequiredViewAsType(source, R.id.rv_livedia_dsp, "field 'mRvLivediaDsp'", RecyclerView.class);
        target.mLlLivediaCheckContent = Utils.findRequiredViewAsType(source, R.id.ll_livedia_check_content, "field 'mLlLivediaCheckContent'", LinearLayout.class);
        target.mRvLivediaAllword = Utils.findRequiredViewAsType(source, R.id.rv_livedia_allword, "field 'mRvLivediaAllword'", RecyclerView.class);
        target.mCardViewContent = Utils.findRequiredViewAsType(source, R.id.cardView_content, "field 'mCardViewContent'", CardView.class);
        target.mCardViewAllword = Utils.findRequiredViewAsType(source, R.id.cardView_allword, "field 'mCardViewAllword'", CardView.class);
        // mCardView is cast to RelativeLayout, not CardView. castView checks the actual class, so
        // the layout's cardView element must be a RelativeLayout or a subclass of it, or binding
        // throws.
        target.mCardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'mCardView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the field into a local before clearing it, so the rest of the method can still
        // reach the fragment.
        BarrageCardEnFragment target = this.target;
        // A second call finds target already null and throws, so unbind() can succeed only once
        // per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the 25 fields, matching the 25 assignments in the constructor, so the fragment
        // stops holding views from a layout that is being torn down.
        target.mViewLine = null;
        target.mTvLivediaDefinition = null;
        target.mTvLivediaChangeAllword = null;
        target.mTvLivediaSentTran = null;
        target.mIvLivediaSyllable = null;
        target.mIvLivediaSentWordChange = null;
        target.mTvLivediaWord = null;
        target.mTvLivediaSent = null;
        target.mTvLivediaSyllable = null;
        target.mLlLivediaSentContent = null;
        target.mLlLivediaWordContent = null;
        target.mSvLivediaWordContent = null;
        target.mSvLivediaSentContent = null;
        target.mRlLivediaWordSentContent = null;
        target.mTvLivediaPicture = null;
        target.mRlLivediaPicture = null;
        target.mTvLivediaSentences = null;
        target.mTvLivediaChange = null;
        target.mLlTitle = null;
        target.mRvLivediaDsp = null;
        target.mLlLivediaCheckContent = null;
        target.mRvLivediaAllword = null;
        target.mCardViewContent = null;
        target.mCardViewAllword = null;
        target.mCardView = null;

        // Listeners are removed through the saved raw views because the fragment's typed fields
        // were just nulled. Removing each anonymous listener also drops its captured reference to
        // the fragment.
        ivLivediaSentWordChangeView.setOnClickListener(null);
        ivLivediaSentWordChangeView = null;
        ivLivediaSyllableView.setOnClickListener(null);
        ivLivediaSyllableView = null;
        llLivediaWordContentView.setOnClickListener(null);
        llLivediaWordContentView = null;
        llLivediaSentContentView.setOnClickListener(null);
        llLivediaSentContentView = null;
        tvLivediaChangeView.setOnClickListener(null);
        tvLivediaChangeView = null;
        tvLivediaChangeAllwordView.setOnClickListener(null);
        tvLivediaChangeAllwordView = null;
        tvLivediaDefinitionView.setOnClickListener(null);
        tvLivediaDefinitionView = null;
        tvLivediaSentencesView.setOnClickListener(null);
        tvLivediaSentencesView = null;
        tvLivediaPictureView.setOnClickListener(null);
        tvLivediaPictureView = null;
        rlLivediaWordSentContentView.setOnClickListener(null);
        rlLivediaWordSentContentView = null;
    }
}
