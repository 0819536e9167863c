package di;

import repository.RepositoryModule;
import services.ServiceModule;

/**
 * Collects the modules the component is built from; the application fills in each one left null.
 */
public final class AppComponentBuilder {
    public AppModule appModule;
    public CoreModule coreModule;
    public LifecycleModule lifecycleModule;
    public StorageModule storageModule;
    public ImageModule imageModule;
    public ServiceModule serviceModule;
    public RepositoryModule repositoryModule;
}
