// Stand-in for OkGo's Progress: how much of an upload or download is done.
package com.lzy.okgo.model;

public class Progress {
    /** Done part, 0..1. */
    public float fraction;
    public long currentSize;
    /** -1 while unknown. */
    public long totalSize;

    public Progress(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.fraction = totalSize > 0 ? (float) currentSize / totalSize : 0;
    }
}
