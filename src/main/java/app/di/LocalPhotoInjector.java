/*
 * Contract for injecting LocalPhotoFragment. Its builder must receive a LocalPhotoView and an
 * AppComponent before build() yields the injector.
 */
package app.di;

import com.android.dmbz.xiu.app.localfile.photo.LocalPhotoFragment;

import localphoto.LocalPhotoView;

public interface LocalPhotoInjector {
    void inject(LocalPhotoFragment localPhotoFragment);

    interface Builder {
        Builder localPhotoView(LocalPhotoView localPhotoView);

        Builder appComponent(com.jess.arms.di.component.AppComponent appComponent);

        LocalPhotoInjector build();
    }
}
