/*
 * Receives slide progress and hidden-state changes; SlideRightLayout reports state changes.
 */
package com.beldavex.live.widget.slide;

public interface ShortSlideListener {

    void onShortSlideProgress(float progress);

    void onShortSlideChanged(boolean hidden);
}
