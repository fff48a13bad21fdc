/* Stand-in for the host framework's event binder interface. */
package com.yy.android.sniper.api.event;

public interface EventBinder<T> {
    void bindEvent(T target);

    void unBindEvent();
}
