/*
 * Adds gaps above rows of a message list and paints them. Positions that are keys in the titles
 * map get a title-band height; all other positions get dividerHeight. onDraw walks the attached
 * children and, for titled rows, picks one of two fixed title layouts by comparing the map value
 * with MessageBean.MESSAGE_ITEM_FIRST; plain rows get a white band inset by margin. The map is
 * kept by reference, not copied, so entries the caller changes later take effect on the next
 * layout and draw.
 */
package app.decoration;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beldavex.live.R;
import com.beldavex.live.bean.MyBean.MessageBean;

import java.util.Map;

/**
 * 通知页  添加Title样色装饰
 */
public class MessageTitleDecoration extends RecyclerView.ItemDecoration {
    private final String tag = MessageTitleDecoration.class.getSimpleName();
    private Context context;
    private Resources resources;
    private Paint backgroundPaint;
    private Paint titlePaint;
    private Paint linePaint;
    /**
     * Thickness in pixels of the separator line drawn in the title bands.
     */
    private int lineWidth = 2;
    private int margin;
    private Map<Integer, String> titles;
    private int dividerHeight;
    /**
     * Scratch value that getItemOffsets rewrites for each item before using it, so the inset never
     * depends on the previous item.
     */
    private int currentHeight;
    private int textLineHeight;
    private int textBottom;
    private int textPadding;

    public MessageTitleDecoration(Context context, Map<Integer, String> titles) {
        this.context = context;
        this.resources = this.context.getResources();
        this.titles = titles;
        dividerHeight = resources.getDimensionPixelSize(R.dimen.item_decoration_message_divider_height);
        margin = resources.getDimensionPixelSize(R.dimen.item_decoration_message_margin);
        backgroundPaint = new Paint();
        backgroundPaint.setColor(ContextCompat.getColor(this.context, R.color.white));
        backgroundPaint.setAntiAlias(true);
        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        linePaint = new Paint();
        linePaint.setColor(ContextCompat.getColor(this.context, R.color.message_title_line));
        linePaint.setAntiAlias(true);
        initTextPaint();
    }

    /**
     * Sets up the bold title paint, then records font metrics so the title baseline can be placed
     * relative to a band's bottom edge.
     */
    private void initTextPaint() {
        titlePaint.setColor(ContextCompat.getColor(context, R.color.actionMenuTextColorBlack));
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        titlePaint.setTextSize(this.context.getResources().getDimensionPixelSize(R.dimen.item_decoration_title_message_font_size));
        Paint.FontMetrics fontMetrics = titlePaint.getFontMetrics();
        // FontMetrics.top is negative and bottom positive, so for top -20 and bottom 5 the full
        // line box is 25px.
        textLineHeight = (int) (fontMetrics.bottom - fontMetrics.top);
        // Descent below the baseline; subtracting it from a y coordinate keeps descenders above
        // that line.
        textBottom = (int ) fontMetrics.bottom;
        textPadding = resources.getDimensionPixelOffset(R.dimen.item_decoration_message_title_padding);
    }


    /**
     * Titled positions get the title height. All others get dividerHeight. Drawing uses the same
     * heights per item.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // Map values must be non-null here, because equals is called on whatever value the key
        // maps to.
        if (titles.containsKey(position)) {
            if (titles.get(position).equals(MessageBean.MESSAGE_ITEM_FIRST)) {
                currentHeight = resources.getDimensionPixelSize(R.dimen.item_decoration_message_second_title_height);
            } else {
                currentHeight = resources.getDimensionPixelSize(R.dimen.item_decoration_message_second_title_height);
            }

        } else {
            // Untitled rows fall back to the plain divider gap.
            if (currentHeight != dividerHeight) {
                currentHeight = dividerHeight;
            }
        }
        outRect.set(0, currentHeight, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i ++) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int position = lp.getViewLayoutPosition();
            if (titles.containsKey(position)) {
                if (titles.get(position).equals(MessageBean.MESSAGE_ITEM_FIRST)) {
                    drawMyCourseTitle(c, left, right, view, lp, position);
                } else {
                    drawRecentTitle(c, left, right, view, lp, position);
                }
            } else {
                // Plain rows: a white band across the divider gap, inset by margin on both sides.
                c.drawRect(left + margin, view.getTop() - dividerHeight,
                        right - margin, view.getTop(),
                        backgroundPaint);
            }
        }

    }

    /**
     * Paints a band as tall as second_title_height, ending at the row's top, with a 2px line
     * margin above the band's bottom and the title text above that line. With bottom 500, margin
     * 10 and textBottom 5, the line covers 488 to 490 and the baseline is 473, so the descent ends
     * at 478, 10px above the line.
     */
    private void drawMyCourseTitle(Canvas c, int left, int right, View view, RecyclerView.LayoutParams lp, int position) {
        int bottom = view.getTop();
        int top = bottom - resources.getDimensionPixelSize(R.dimen.item_decoration_message_second_title_height);
        int start = left + margin;
        int end = right - margin;
        c.drawRect(start, top, end, bottom, backgroundPaint);
        c.drawRect(start, bottom - lineWidth - margin, end, bottom - margin, linePaint);
        // textX starts from the child's left padding plus textPadding, measured from the canvas
        // origin, not from start.
        int textX = view.getPaddingLeft() + textPadding;
        int textY = bottom - textBottom - lineWidth - margin - 10;
        c.drawText("我的课程", textX, textY, titlePaint);
    }

    /**
     * The baseline sits textBottom above the row's top, so descenders end at the band's bottom
     * edge. The 2px line is drawn last, over the band's bottom two rows of pixels.
     */
    private void drawRecentTitle(Canvas c, int left, int right, View view, RecyclerView.LayoutParams lp, int position) {
        int bottom = view.getTop();
        int top = bottom - resources.getDimensionPixelSize(R.dimen.item_decoration_message_second_title_height);
        int start = left + margin;
        int end = right - margin;
        c.drawRect(start, top, end, bottom, backgroundPaint);
        int textX = view.getPaddingLeft() + textPadding;
        int textY = bottom - textBottom;
        c.drawText("最近浏览", textX, textY, titlePaint);
        c.drawRect(start, bottom - lineWidth, end, bottom, linePaint);
    }

    /**
     * Nothing is drawn above the children, so these titles scroll with their rows.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }
}
