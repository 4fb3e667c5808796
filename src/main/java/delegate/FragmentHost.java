package delegate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cache.Cache;
import io.reactivex.subjects.Subject;

/**
 * What a fragment that is not an MVPArms BaseFragment offers its host: arguments, its view, its
 * data, its event-bus wish, a cache and a lifecycle subject.
 */
public interface FragmentHost {

    void initParam(Bundle arguments);

    View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    void initData(@Nullable Bundle savedInstanceState);

    boolean useEventBus();

    @NonNull
    Cache<String, Object> provideCache();

    @NonNull
    Subject<?> provideLifecycleSubject();
}
