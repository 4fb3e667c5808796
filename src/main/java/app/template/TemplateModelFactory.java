package app.template;

import com.android.dmbz.xiu.app.create.recommend.template.TemplateModel;

import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * TemplateModel 工厂
 */
public final class TemplateModelFactory implements Factory<TemplateModel> {

    private final Provider<IRepositoryManager> repositoryProvider;

    public TemplateModelFactory(Provider<IRepositoryManager> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static TemplateModelFactory create(Provider<IRepositoryManager> repositoryProvider) {
        return new TemplateModelFactory(repositoryProvider);
    }

    /**
     * Calls get() on the provider once per model, so each model receives whatever
     * IRepositoryManager the provider yields then.
     */
    public static TemplateModel newInstance(Provider<IRepositoryManager> repositoryProvider) {
        return new TemplateModel(repositoryProvider.get());
    }

    @Override
    public TemplateModel get() {
        return newInstance(repositoryProvider);
    }
}
