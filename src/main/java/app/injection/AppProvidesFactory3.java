package app.injection;

import android.content.Context;
import com.ellavio.elytiz.master.App;
import com.squareup.picasso.Dispatcher;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoExecutorService;
import com.squareup.picasso.Stats;
import com.squareup.picasso.Utils;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a fully configured Picasso; each get() makes a new cache, executor and dispatcher, so
 * callers should share one result.
 */
public final class AppProvidesFactory3 implements Factory {
    public final AppModule module;
    public final Provider<App> appProvider;

    @Override
    public Object get() {
        Context app = this.appProvider.get();
        // The application context is used so the cache and dispatcher do not hold on to a
        // shorter-lived context.
        final Context ctx = app.getApplicationContext();
        // 50 MB memory cache
        LruCache cache = new LruCache(50000000);
        Downloader downloader = Utils.f(ctx);
        PicassoExecutorService service = new PicassoExecutorService();
        Picasso.RequestTransformer transformer = Picasso.RequestTransformer.a;
        // Stats and the dispatcher must receive the same cache instance Picasso uses, or hit
        // counts and eviction drift apart.
        Stats stats = new Stats(cache);
        Dispatcher dispatcher = new Dispatcher(ctx, service, Picasso.o, downloader, cache, stats);
        final Picasso picasso = new Picasso(ctx, dispatcher, cache, null, transformer, null, stats, null, false, false);
        b.c.c.y.e_2.r(picasso, "Cannot return null from a non-@Nullable @Provides method");
        return picasso;
    }

    public AppProvidesFactory3(AppModule module, Provider<App> appProvider) {
        this.module = module;
        this.appProvider = appProvider;
    }
}
