// Stand-in for Link Builder's Link (klinker): the text to turn into a link, its colours, underline
// and bold, and its click and long-click listeners.
package com.klinker.android.link_builder;

/**
 * Only stores the settings: each setter returns this for chaining, highlightAlpha starts at 0.20
 * and underlined at true, and nothing here finds text or draws a link.
 */
public class Link {

    public interface OnClickListener {
        void onClick(String clickedText);
    }

    public interface OnLongClickListener {
        void onLongClick(String clickedText);
    }

    String text;
    int textColor;
    int textColorOfHighlightedLink;
    float highlightAlpha = .20f;
    boolean underlined = true;
    boolean bold;
    OnClickListener clickListener;
    OnLongClickListener longClickListener;

    public Link(String text) {
        this.text = text;
    }

    public Link setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public Link setTextColorOfHighlightedLink(int textColorOfHighlightedLink) {
        this.textColorOfHighlightedLink = textColorOfHighlightedLink;
        return this;
    }

    public Link setHighlightAlpha(float highlightAlpha) {
        this.highlightAlpha = highlightAlpha;
        return this;
    }

    public Link setUnderlined(boolean underlined) {
        this.underlined = underlined;
        return this;
    }

    public Link setBold(boolean bold) {
        this.bold = bold;
        return this;
    }

    public Link setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public Link setOnLongClickListener(OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
        return this;
    }
}
