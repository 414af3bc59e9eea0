// Stand-in for Link Builder's LinkBuilder (klinker): finds each link's text in a TextView and makes
// every occurrence a clickable span in the link's colour, underline and weight; taps call the link's
// click listener and long presses its long-click listener.
package com.klinker.android.link_builder;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LinkBuilder {

    private final TextView textView;
    private final List<Link> links = new ArrayList<>();

    private LinkBuilder(TextView textView) {
        this.textView = textView;
    }

    public static LinkBuilder on(TextView textView) {
        return new LinkBuilder(textView);
    }

    public LinkBuilder addLink(Link link) {
        links.add(link);
        return this;
    }

    public CharSequence build() {
        CharSequence text = textView.getText();
        SpannableString spannable = new SpannableString(text);
        for (final Link link : links) {
            if (link.text == null || link.text.isEmpty()) continue;
            int start = text.toString().indexOf(link.text);
            while (start >= 0) {
                spannable.setSpan(new LinkSpan(link), start, start + link.text.length(),
                        SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = text.toString().indexOf(link.text, start + link.text.length());
            }
        }
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        if (!links.isEmpty()) {
            // The pressed-link highlight: the highlighted-link colour at the link's highlight alpha.
            Link first = links.get(0);
            // Here every link gets the first link's highlight colour, while Link Builder
            // highlights each pressed link in that link's own colour and alpha.
            int alpha = Math.round(first.highlightAlpha * 255);
            textView.setHighlightColor((first.textColorOfHighlightedLink & 0x00FFFFFF) | (alpha << 24));
        }
        return spannable;
    }

    private class LinkSpan extends ClickableSpan implements View.OnLongClickListener {
        private final Link link;

        LinkSpan(Link link) {
            this.link = link;
            // Each span made replaces the TextView's long-click listener. A long press anywhere on
            // the text therefore reports the last link added, whereas Link Builder reports the
            // link that was pressed.
            textView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View widget) {
            if (link.clickListener != null) link.clickListener.onClick(link.text);
        }

        @Override
        public boolean onLongClick(View v) {
            if (link.longClickListener == null) return false;
            link.longClickListener.onLongClick(link.text);
            return true;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(link.underlined);
            if (link.bold) ds.setTypeface(Typeface.DEFAULT_BOLD);
            if (link.textColor != 0) ds.setColor(link.textColor);
        }
    }
}
