/*
 * Stand-in for Play Games (see Games).
 */
package com.google.android.gms.games;

public final class AnnotatedData<T> {

    private final T mData;

    AnnotatedData(T data) {
        mData = data;
    }

    public T get() {
        return mData;
    }
}
