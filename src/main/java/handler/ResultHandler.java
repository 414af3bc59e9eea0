package handler;

import io.reactivex.functions.Consumer;

/**
 * An RxJava Consumer written as handle(value).
 */
public interface ResultHandler<T> extends Consumer<T> {
    void handle(T value) throws Exception;

    @Override
    default void accept(T value) throws Exception {
        handle(value);
    }
}
