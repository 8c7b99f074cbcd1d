/*
 * Builds the Picasso image loader: get() pulls the App from its provider, hands that app's
 * application context to the Picasso builder, attaches a fixed-size memory cache and returns the
 * built instance after the non-null check.
 */
package app.injection;

import android.content.Context;
import com.ellavio.elytiz.master.App;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppProvidesFactory3 implements Factory {
    public final AppModule module;
    public final Provider<App> appProvider;

    @Override
    public Object get() {
        Context app = this.appProvider.get();
        final Context ctx = app.getApplicationContext();
        // 50 MB memory cache
        LruCache cache = new LruCache(50000000);
        // LruCache counts bytes, so 50,000,000 is about 47.7 MiB; each call makes a new cache and
        // a new Picasso, so instances never share cached images.
        final Picasso picasso = new Picasso.Builder(ctx).memoryCache(cache).build();
        Preconditions.checkNotNull(picasso, "Cannot return null from a non-@Nullable @Provides method");
        return picasso;
    }

    public AppProvidesFactory3(AppModule module, Provider<App> appProvider) {
        this.module = module;
        this.appProvider = appProvider;
    }
}
