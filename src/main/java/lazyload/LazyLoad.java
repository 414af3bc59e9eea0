package lazyload;

/**
 * A page that loads its data only when it is first shown, and stops when hidden.
 */
public interface LazyLoad {
    void lazyLoad();

    void stopLoad();
}
