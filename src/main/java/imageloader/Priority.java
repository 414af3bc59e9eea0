package imageloader;

/**
 * How soon an image request is served compared with the others.
 */
public enum Priority {
    HIGH(com.bumptech.glide.Priority.HIGH);

    private final com.bumptech.glide.Priority glide;

    Priority(com.bumptech.glide.Priority glide) {
        this.glide = glide;
    }

    public com.bumptech.glide.Priority toGlide() {
        return glide;
    }
}
