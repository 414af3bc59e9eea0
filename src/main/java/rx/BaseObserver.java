package rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An Observer reporting each value to onSuccess and an error as onFailure(message).
 */
public abstract class BaseObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e.getMessage());
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onSuccess(T result);

    protected abstract void onFailure(String message);
}
