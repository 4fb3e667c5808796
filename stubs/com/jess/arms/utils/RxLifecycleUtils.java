package com.jess.arms.utils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.CompletableSubject;

/** Stand-in for MVPArms' RxLifecycleUtils: ends a stream when the view's lifecycle is destroyed. */
public final class RxLifecycleUtils {
    private RxLifecycleUtils() {
    }

    public static <T> ObservableTransformer<T, T> bindToLifecycle(IView view) {
        if (!(view instanceof LifecycleOwner)) {
            return upstream -> upstream;
        }
        Lifecycle lifecycle = ((LifecycleOwner) view).getLifecycle();
        CompletableSubject destroyed = CompletableSubject.create();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            destroyed.onComplete();
        } else {
            lifecycle.addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.getLifecycle().removeObserver(this);
                        destroyed.onComplete();
                    }
                }
            });
        }
        return upstream -> upstream.takeUntil(destroyed.andThen(Observable.just(0)));
    }
}
