/*
 * Text view that rewraps its own text one character at a time so that lines break at the view's
 * inner width. onMeasure calls splitText only when both specs are EXACTLY and the view already has
 * a size, then replaces the text with the result. setAutoSplitEnabled can turn this off.
 */
package com.beldavex.live.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 自动分行
 */
public class AutoSplitTextView extends AppCompatTextView {
    private boolean autoSplitEnabled = true;

    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAutoSplitEnabled(boolean autoSplitEnabled) {
        this.autoSplitEnabled = autoSplitEnabled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = View.MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = View.MeasureSpec.getMode(heightMeasureSpec);
        // 只有宽高是EXACTLY时才进行文本分割
        if (modeWidth == View.MeasureSpec.EXACTLY
                && modeHeight == View.MeasureSpec.EXACTLY
                && getWidth() > 0
                && getHeight() > 0
                && autoSplitEnabled) {
            // getWidth and getHeight come from the previous layout, so splitting starts only after
            // a first layout. An empty result leaves the text as it is.
            String text = splitText(this);
            if (!TextUtils.isEmpty(text)) setText(text);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 对TextView里面的文字进行分行显示
     */
    @NonNull
    private String splitText(TextView tv) {
        String prevText = tv.getText().toString();

        Paint textPaint = tv.getPaint();
        float width = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();

        // Carriage returns are dropped, so a CRLF pair counts as one break.
        String[] paragraphs = prevText.replaceAll("\r", "").split("\n");

        StringBuilder prevTextBuilder = new StringBuilder();
        //遍历之前显示的文本段落
        for (String paragraph : paragraphs) {
            // 段落不超出宽度时直接添加
            if (textPaint.measureText(paragraph) <= width) {
                prevTextBuilder.append(paragraph);
            } else {
                float lineWidth = 0;
                for (int cnt = 0; cnt != paragraph.length(); ++cnt) {
                    char ch = paragraph.charAt(cnt);
                    float charWidth = textPaint.measureText(String.valueOf(ch));
                    lineWidth += charWidth;
                    // lineWidth equal to charWidth means the character starts the line. It is
                    // placed even if it is wider than the line, so the loop always advances; for
                    // example, a 12px glyph goes alone on a 10px line.
                    if (lineWidth <= width || lineWidth == charWidth) {
                        prevTextBuilder.append(ch);
                    } else {
                        prevTextBuilder.append("\n");
                        lineWidth = 0;
                        // After the break, cnt is stepped back so the same character is measured
                        // again at the start of the new line.
                        --cnt;
                    }
                }
            }
            prevTextBuilder.append("\n");
        }
        // Each paragraph got a trailing newline, and the last one is removed unless the text ended
        // with one. Empty text gives "\n" and then "", so no setText follows.
        if (!prevText.endsWith("\n")) prevTextBuilder.deleteCharAt(prevTextBuilder.length() - 1);

        return prevTextBuilder.toString();
    }
}
