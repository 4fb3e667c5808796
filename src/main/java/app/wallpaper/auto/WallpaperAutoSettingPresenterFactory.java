/*
 * Creates WallpaperAutoSettingPresenter objects from three providers. The model and view go into
 * the constructor, and the RxErrorHandler is set afterward through the presenter's members
 * injector. create only stores the providers; each get() calls newInstance and so builds a fresh
 * presenter.
 */
package app.wallpaper.auto;

import com.android.dmbz.xiu.app.wallpaper.auto.WallpaperAutoSettingPresenter;
import com.android.dmbz.xiu.app.wallpaper.auto.WallpaperAutoSettingPresenter_MembersInjector;

import dagger.internal.Factory;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import javax.inject.Provider;

/**
 * WallpaperAutoSettingPresenter Factory
 */
public final class WallpaperAutoSettingPresenterFactory implements Factory<WallpaperAutoSettingPresenter> {

    private final Provider<AutoWallpaperModel> modelProvider;
    private final Provider<AutoWallpaperView> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;

    public WallpaperAutoSettingPresenterFactory(Provider<AutoWallpaperModel> modelProvider, Provider<AutoWallpaperView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    public static WallpaperAutoSettingPresenterFactory create(Provider<AutoWallpaperModel> modelProvider, Provider<AutoWallpaperView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
        return new WallpaperAutoSettingPresenterFactory(modelProvider, viewProvider, errorHandlerProvider);
    }

    /**
     * Each provider's get() runs exactly once per presenter, in the order model, view, error
     * handler.
     */
    public static WallpaperAutoSettingPresenter newInstance(Provider<AutoWallpaperModel> modelProvider, Provider<AutoWallpaperView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
        WallpaperAutoSettingPresenter instance = new WallpaperAutoSettingPresenter(modelProvider.get(), viewProvider.get());
        // The error handler is injected after construction, so the presenter's constructor cannot
        // rely on it yet.
        WallpaperAutoSettingPresenter_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
        return instance;
    }

    @Override
    public WallpaperAutoSettingPresenter get() {
        return newInstance(modelProvider, viewProvider, errorHandlerProvider);
    }
}
