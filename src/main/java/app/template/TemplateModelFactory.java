package app.template;

import com.android.dmbz.xiu.app.create.recommend.template.TemplateModel;

import repository.RepositoryManager;
import di.Factory;
import inject.Provider;

/**
 * TemplateModel 工厂
 */
public final class TemplateModelFactory implements Factory<TemplateModel> {

    private final Provider<RepositoryManager> repositoryProvider;

    public TemplateModelFactory(Provider<RepositoryManager> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static TemplateModelFactory create(Provider<RepositoryManager> repositoryProvider) {
        return new TemplateModelFactory(repositoryProvider);
    }

    /**
     * Calls get() on the provider once per model, so each model receives whatever
     * RepositoryManager the provider yields then.
     */
    public static TemplateModel newInstance(Provider<RepositoryManager> repositoryProvider) {
        return new TemplateModel(repositoryProvider.get());
    }

    @Override
    public TemplateModel get() {
        return newInstance(repositoryProvider);
    }
}
