// Stand-in for android-gif-drawable's GifDrawable: a Drawable over a GIF resource that start()
// animates and stop() halts. Frames are decoded by the platform (android.graphics.Movie).
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends Drawable implements Animatable {

    private final Movie movie;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Starts false, so a new drawable shows one still frame until start() is called; the library's
     * GifDrawable is already animating once it is created.
     */
    private boolean running;
    private long startTime;
    private int time;

    public GifDrawable(Resources res, int id) throws IOException {
        Movie decoded;
        try (InputStream in = res.openRawResource(id)) {
            decoded = Movie.decodeStream(in);
        } catch (RuntimeException | LinkageError e) {
            throw new IOException("Cannot decode GIF resource " + id, e);
        }
        movie = decoded;
        if (movie == null) {
            throw new IOException("Not a GIF resource: " + id);
        }
    }

    @Override
    public void start() {
        running = true;
        startTime = SystemClock.uptimeMillis() - time;
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public int getIntrinsicWidth() {
        return movie.width();
    }

    @Override
    public int getIntrinsicHeight() {
        return movie.height();
    }

    @Override
    public void draw(Canvas canvas) {
        int duration = movie.duration();
        if (running && duration > 0) {
            time = (int) ((SystemClock.uptimeMillis() - startTime) % duration);
        }
        movie.setTime(time);
        canvas.save();
        if (movie.width() > 0 && movie.height() > 0) {
            canvas.scale(getBounds().width() / (float) movie.width(), getBounds().height() / (float) movie.height());
        }
        movie.draw(canvas, getBounds().left, getBounds().top, paint);
        canvas.restore();
        if (running) invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
