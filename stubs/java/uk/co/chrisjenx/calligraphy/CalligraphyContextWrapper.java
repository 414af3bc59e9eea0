// Stand-in for Calligraphy's CalligraphyContextWrapper (chrisjenx): wraps an activity's base context
// so that its layout inflater gives every inflated TextView the font asset named by the view's font
// attribute, or else the default font of CalligraphyConfig. A font asset that cannot be loaded
// leaves the view's typeface as it is.
package uk.co.chrisjenx.calligraphy;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class CalligraphyContextWrapper extends ContextWrapper {

    private static final Map<String, Typeface> TYPEFACES = new HashMap<>();
    private LayoutInflater inflater;

    private CalligraphyContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context base) {
        return new CalligraphyContextWrapper(base);
    }

    @Override
    public Object getSystemService(String name) {
        if (LAYOUT_INFLATER_SERVICE.equals(name)) {
            if (inflater == null) {
                inflater = new FontInflater(LayoutInflater.from(getBaseContext()), this);
            }
            return inflater;
        }
        return super.getSystemService(name);
    }

    static View applyFont(View view, Context context, AttributeSet attrs) {
        if (!(view instanceof TextView)) return view;
        CalligraphyConfig config = CalligraphyConfig.get();
        String path = null;
        if (config.attrId != 0 && attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{config.attrId});
            path = a.getString(0);
            a.recycle();
        }
        // Only the view's own font attribute and the default path are consulted here; the library
        // also looks for a font path in the view's style, its text appearance and the theme before
        // falling back to the default.
        if (path == null) path = config.fontPath;
        if (path == null) return view;
        Typeface typeface;
        synchronized (TYPEFACES) {
            typeface = TYPEFACES.get(path);
            if (typeface == null && !TYPEFACES.containsKey(path)) {
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), path);
                } catch (RuntimeException e) {
                    typeface = null;
                }
                TYPEFACES.put(path, typeface);
            }
        }
        if (typeface != null) {
            TextView textView = (TextView) view;
            Typeface current = textView.getTypeface();
            textView.setTypeface(typeface, current == null ? Typeface.NORMAL : current.getStyle());
        }
        return view;
    }

    private static class FontInflater extends LayoutInflater {
        private static final String[] PREFIXES = {"android.widget.", "android.webkit.", "android.app."};

        FontInflater(LayoutInflater original, Context newContext) {
            super(original, newContext);
        }

        @Override
        public LayoutInflater cloneInContext(Context newContext) {
            return new FontInflater(this, newContext);
        }

        @Override
        public void setFactory2(final Factory2 factory) {
            super.setFactory2(new Factory2() {
                @Override
                public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                    View view = factory.onCreateView(parent, name, context, attrs);
                    return view == null ? null : applyFont(view, context, attrs);
                }

                @Override
                public View onCreateView(String name, Context context, AttributeSet attrs) {
                    View view = factory.onCreateView(name, context, attrs);
                    return view == null ? null : applyFont(view, context, attrs);
                }
            });
        }

        @Override
        protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
            for (String prefix : PREFIXES) {
                try {
                    View view = createView(name, prefix, attrs);
                    if (view != null) return applyFont(view, getContext(), attrs);
                } catch (ClassNotFoundException e) {
                    // try the next package
                }
            }
            return applyFont(super.onCreateView(name, attrs), getContext(), attrs);
        }
    }
}
