/*
 * A FrameLayout subclass whose three constructors only pass their arguments to the superclass; it
 * also holds a menu view that a private helper can inflate from a layout resource.
 */
package com.beldavex.live.now.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beldavex.live.R;

public class ItemMenu  extends FrameLayout {
    private View menuView;

    public ItemMenu(@NonNull Context context) {
        super(context);
    }

    public ItemMenu(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemMenu(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Inflates with a null root and attachToRoot false, so the view is not added to this layout
     * and gets no layout params from a parent.
     */
    private void inflateMenu(Context context){
        menuView = LayoutInflater.from(context).inflate(R.layout.item_mine_menu,null,false);
    }
}
