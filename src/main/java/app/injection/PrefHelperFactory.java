/*
 * Provides a UserStore: each get() obtains the App from its provider and builds a new UserStore
 * around it, returning it after the non-null check. Every call creates a separate store over the
 * same App.
 */
package app.injection;

import app.data.UserStore;
import com.ellavio.elytiz.master.App;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PrefHelperFactory implements Factory {
    public final AppModule module;
    public final Provider<App> appProvider;

    @Override
    public Object get() {
        App app = this.appProvider.get();
        UserStore userStore = new UserStore(app);
        Preconditions.checkNotNull(userStore, "Cannot return null from a non-@Nullable @Provides method");
        return userStore;
    }

    public PrefHelperFactory(AppModule module, Provider<App> appProvider) {
        this.module = module;
        this.appProvider = appProvider;
    }
}
