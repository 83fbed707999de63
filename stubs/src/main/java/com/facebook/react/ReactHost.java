// Stand-in for React Native's com.facebook.react.ReactHost. No JavaScript engine runs here: the host
// holds the packages, creates their native modules for one ReactApplicationContext on start, and
// tells that context which activity is in front.
package com.facebook.react;

import android.app.Activity;
import android.content.Context;
import com.facebook.react.bridge.ReactApplicationContext;
import java.util.List;

public class ReactHost {
    private final Context context;
    private final List<ReactPackage> packages;
    private ReactApplicationContext reactContext;

    public ReactHost(Context context, List<ReactPackage> packages) {
        this.context = context;
        this.packages = packages;
    }

    /** Creates the context and the native modules of every package, once. */
    public void start() {
        if (reactContext != null) return;
        reactContext = new ReactApplicationContext(context);
        for (ReactPackage p : packages) reactContext.addNativeModules(p.createNativeModules(reactContext));
    }

    public ReactApplicationContext getCurrentReactContext() {
        return reactContext;
    }

    public void onHostResume(Activity activity) {
        if (reactContext != null) reactContext.setCurrentActivity(activity);
    }

    public void onHostPause(Activity activity) {
        if (reactContext != null) reactContext.setCurrentActivity(null);
    }
}
