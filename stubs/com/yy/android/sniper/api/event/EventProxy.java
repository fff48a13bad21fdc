/* Stand-in for the host framework's base of generated event binders: it holds the bound target and
 * its bus subscriptions, and hands each event to projectEventConsume. */
package com.yy.android.sniper.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public abstract class EventProxy<T> implements EventBinder<T> {
    protected final AtomicBoolean invoke = new AtomicBoolean(false);
    protected T target;
    protected final List<Disposable> mSniperDisposableList = new ArrayList<>();
    protected final Consumer<Object> mProjectConsumer = event -> projectEventConsume(event);

    public abstract void projectEventConsume(Object event);

    @Override
    public void unBindEvent() {
        for (Disposable disposable : mSniperDisposableList) {
            disposable.dispose();
        }
        mSniperDisposableList.clear();
        invoke.set(false);
    }
}
