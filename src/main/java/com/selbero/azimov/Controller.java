/*
 * Application subclass that stores itself in a static field when created, so getApplication and
 * getContext work from anywhere afterwards. It then initializes logging, the SDK, navigation, the
 * product and settings in a fixed order before starting the product. Under memory pressure it
 * empties the image cache and the cache manager.
 */
package com.selbero.azimov;

import android.app.Application;
import android.content.Context;

import com.selbero.azimov.navigation.Navigation;
import com.selbero.azimov.util.AppLog;
import com.selbero.azimov.util.CacheManager;
import com.selbero.azimov.util.ImageCache;

import platform.core.product.BaseProduct;
import shared.helper.sdk.SdkInitializer;

public class Controller extends Application {

    private static Application instance;

    public static Context getContext() {
        return getApplication().getApplicationContext();
    }

    public static Application getApplication() {
        // Calling this before onCreate has run throws instead of returning null.
        if (instance == null) throw new IllegalStateException("Application not created yet!");
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        final Context applicationContext = getApplicationContext();

        // Set before the init calls below, so getContext already works for any code they run.
        instance = this;
        AppLog.init(this);
        AppLog.debug("eb.Controller", "onCreate");

        SdkInitializer.init(this);
        Navigation.init(applicationContext);

        BaseProduct.init(applicationContext);
        AppSettings.init(applicationContext);

        // Runs only after BaseProduct.init and AppSettings.init have returned.
        BaseProduct.getInstance().start();
    }

    @Override
    public void onLowMemory() {
        AppLog.warn("eb.Controller", "x THE CACHE FROM LOW MEMORY");
        ImageCache.clear();

        CacheManager.getInstance().clear();
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        // if there is a request from the OS to clear the cache - then we comply
        if (level >= TRIM_MEMORY_RUNNING_CRITICAL) {
            AppLog.warn("eb.Controller", "CLEARING THE CACHE FROM LOW MEMORY TRIM LEVEL: " + level);
            ImageCache.clear();

            CacheManager.getInstance().clear();
        }

        super.onTrimMemory(level);
    }
}
