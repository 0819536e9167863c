/*
 * Provider that hands out the shared RemoteConfigManager from its getInstance factory, while
 * holding an AppComponent it only type-checks.
 */
package perf;

import com.google.firebase.perf.config.RemoteConfigManager;

import component.AppComponent;

import app.support.Provider;

import util.Preconditions;

public final class RemoteConfigManagerProvider implements Provider {
    public Object instance;

    /**
     * The cast and getClass call fail fast when the held instance is null or not an AppComponent,
     * before the manager is fetched and null-checked.
     */
    @Override // app.support.Provider
    public final Object get() {
        ((AppComponent) this.instance).getClass();
        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        Preconditions.checkNotNull(remoteConfigManager);
        return remoteConfigManager;
    }

    public RemoteConfigManagerProvider(Object instance) {
        this.instance = instance;
    }
}
