/*
 * Puts a bigTitleHeight gap above each position that is a key in titles and writes that title in
 * it, and also draws a pinned header over the top of the list. The header shows the section of the
 * first visible item: a position belongs to the nearest key at or before it, as found by
 * findTitle. When the next position starts a section with a different title and the first visible
 * row's bottom rises above titleHeight, the header is shifted up so the incoming section pushes it
 * off. onDrawOver casts the layout manager to LinearLayoutManager, so the list must use one.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldavex.live.R;

import java.util.Map;

/**
 * 添加title
 */
public class SectionTitleDecoration extends RecyclerView.ItemDecoration {
    private final String tag = SectionTitleDecoration.class.getSimpleName();

    private Context context;
    private Paint backgroundPaint;
    private Paint textPaint;
    /**
     * Read only as the push-up threshold in onDrawOver; the band and header heights use
     * bigTitleHeight.
     */
    private int titleHeight;


    private Map<Integer, String> titles;
    private int textLineHeight;
    private int textBottom;
    /**
     * Space kept between the text's descent and the band's bottom edge.
     */
    private int textGap;
    private int textPadding;
    private int bigTitleHeight;

    public SectionTitleDecoration(Context context, Map<Integer, String> titles) {
        this.context = context;
        Resources resources = this.context.getResources();
        this.titles = titles;
        titleHeight = resources.getDimensionPixelSize(R.dimen.item_decoration_title_height);
        bigTitleHeight = resources.getDimensionPixelSize(R.dimen.item_decoration_big_title_height);
        textGap = resources.getDimensionPixelSize(R.dimen.dp_4);
        backgroundPaint = new Paint();
        backgroundPaint.setColor(ContextCompat.getColor(this.context, R.color.white));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(ContextCompat.getColor(this.context,R.color.maincolor));
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(this.context.getResources().getDimensionPixelSize(R.dimen.item_decoration_title_font_size));
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        textLineHeight = (int) (fontMetrics.bottom - fontMetrics.top);
        textBottom = (int ) fontMetrics.bottom;
        textPadding = resources.getDimensionPixelOffset(R.dimen.item_decoration_title_padding);
    }

    /**
     * Same geometry as the other constructor; only the text paint differs: another color,
     * text_size_16 and no bold typeface.
     */
    public SectionTitleDecoration(Context context, Map<Integer, String> titles, boolean isNavigation) {
        this.context = context;
        Resources resources = this.context.getResources();
        this.titles = titles;
        titleHeight = resources.getDimensionPixelSize(R.dimen.item_decoration_title_height);
        bigTitleHeight = resources.getDimensionPixelSize(R.dimen.item_decoration_big_title_height);
        textGap = resources.getDimensionPixelSize(R.dimen.dp_4);
        backgroundPaint = new Paint();
        backgroundPaint.setColor(ContextCompat.getColor(this.context, R.color.white));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(ContextCompat.getColor(this.context, R.color.text_color_202020));
        textPaint.setTextSize(this.context.getResources().getDimensionPixelSize(R.dimen.text_size_16));
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        textLineHeight = (int) (fontMetrics.bottom - fontMetrics.top);
        textBottom = (int ) fontMetrics.bottom;
        textPadding = resources.getDimensionPixelOffset(R.dimen.item_decoration_title_padding);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // Untitled rows get no inset, so rows inside a section touch each other.
        int height = titles.containsKey(position) ? bigTitleHeight : 0;
        outRect.set(0, height, 0, 0);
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
                drawTitle(c, left, right, view, lp, position);
            }
        }

    }

    private void drawTitle(Canvas c, int left, int right, View view, RecyclerView.LayoutParams lp, int position) {
        // Subtracting topMargin puts the band above the child's margin area, where the decoration
        // inset sits.
        int bottom = view.getTop() - lp.topMargin;
        int top = bottom - bigTitleHeight;
        c.drawRect(left, top, right, bottom, backgroundPaint);
        int textX = view.getPaddingLeft() + textPadding;
        // With bottom 300, textGap 12 and textBottom 6, the baseline is at 282, leaving the
        // descent 12px above the band's bottom.
        int textY = bottom - textGap - textBottom;
        c.drawText(titles.get(position), textX, textY, textPaint);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // NO_POSITION comes back when nothing is laid out, for example with an empty adapter.
        int position =  ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (position == RecyclerView.NO_POSITION) return;

        RecyclerView.ViewHolder holder = parent.findViewHolderForAdapterPosition(position);
        // The holder is null when that position has no attached view, and then no header is drawn
        // this frame.
        if (holder == null) return;
        View view = holder.itemView;
        String title = findTitle(position);
        // Null when no key lies at or before the first visible position, so no header appears
        // above the first section.
        if (title == null) return;

        boolean render = false;

        // 下一个分组的标题顶上来时，把当前悬浮标题往上推
        if (findTitle(position + 1) != null &&
                !title.equals(findTitle(position + 1))) {
            // getHeight() + getTop() is the first row's bottom in parent coordinates. With
            // titleHeight 120 and a bottom at 80, the canvas moves up by 40px.
            if (view.getHeight() + view.getTop() < titleHeight) {
                render = true;
                // save and restore happen only on the translated path, which is why restore below
                // is guarded by render.
                c.save();
                c.translate(0, view.getHeight() + view.getTop() - titleHeight);
            }
        }
        c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(),
                parent.getRight() - parent.getPaddingRight(), parent.getPaddingTop() + bigTitleHeight,
                backgroundPaint);

        int textX = view.getPaddingLeft() + textPadding;
        // Uses the same baseline rule as drawTitle, measured from the header's bottom at
        // paddingTop + bigTitleHeight.
        int textY = parent.getPaddingTop() + bigTitleHeight - textGap - textBottom;
        c.drawText(title, textX, textY, textPaint);
        if (render) c.restore();
    }

    /**
     * Walks backward from position until it finds a key, so its cost grows with the distance to
     * the previous section start. onDrawOver calls it up to three times per frame.
     */
    private String findTitle(int position) {
        while (position >= 0) {
            if (titles.containsKey(position)) {
                return titles.get(position);
            }
            position--;
        }
        return null;
    }
}
