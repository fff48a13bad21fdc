/* Stand-in for the host app's event bus, on RxJava 2. Events reach subscribers on the main thread;
 * a sync subscription gets them inside post itself. */
package com.yy.mobile;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {
    private static final RxBus DEFAULT = new RxBus();
    private static final Scheduler MAIN = Schedulers.from(task -> new Handler(Looper.getMainLooper()).post(task));
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> register(Class<T> eventType, boolean onMainThread) {
        return register(eventType, onMainThread, false);
    }

    public <T> Observable<T> register(Class<T> eventType, boolean onMainThread, boolean sync) {
        Observable<T> events = bus.ofType(eventType);
        return onMainThread && !sync ? events.observeOn(MAIN) : events;
    }
}
