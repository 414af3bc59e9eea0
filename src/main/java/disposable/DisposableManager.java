package disposable;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds a screen's Rx subscriptions so they can all be ended at once.
 */
public class DisposableManager {
    private final CompositeDisposable disposables = new CompositeDisposable();

    /** Keeps the subscription until clear(). */
    public void a(Disposable disposable) {
        disposables.add(disposable);
    }

    /** Ends every kept subscription; the manager can be used again. */
    public void clear() {
        disposables.clear();
    }
}
