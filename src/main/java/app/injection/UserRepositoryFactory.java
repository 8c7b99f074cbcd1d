/*
 * Assembles a UserManager from three dependencies: get() pulls a UserDatabase, a UserFileStorage
 * and a UserStore from their providers and passes them to the UserManager constructor in that same
 * order, returning the result after the non-null check. Each call builds a new manager.
 */
package app.injection;

import app.data.UserStore;
import app.user.UserDatabase;
import app.user.UserFileStorage;
import app.user.UserManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UserRepositoryFactory implements Factory {
    public final AppModule module;
    public final Provider<UserDatabase> userDatabaseProvider;
    public final Provider<UserFileStorage> fileStorageProvider;
    public final Provider<UserStore> prefHelperProvider;

    @Override
    public Object get() {
        // The providers are asked one after another; if one throws, the later ones are never
        // called and no UserManager is built.
        UserDatabase userDatabase = this.userDatabaseProvider.get();
        UserFileStorage fileStorage = this.fileStorageProvider.get();
        UserStore prefHelper = this.prefHelperProvider.get();
        UserManager userManager = new UserManager(userDatabase, fileStorage, prefHelper);
        Preconditions.checkNotNull(userManager, "Cannot return null from a non-@Nullable @Provides method");
        return userManager;
    }

    public UserRepositoryFactory(AppModule module, Provider<UserDatabase> userDatabaseProvider, Provider<UserFileStorage> fileStorageProvider, Provider<UserStore> prefHelperProvider) {
        this.module = module;
        this.userDatabaseProvider = userDatabaseProvider;
        this.fileStorageProvider = fileStorageProvider;
        this.prefHelperProvider = prefHelperProvider;
    }
}
