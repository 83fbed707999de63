// Stand-in for React Native's com.facebook.react.bridge.ReactApplicationContext (with the parts of
// ReactContext the app calls). It holds the native modules the host created, the activity in front,
// and hands device events to the listener that takes JavaScript's place.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BiConsumer;

public class ReactApplicationContext extends ContextWrapper {
    private final List<NativeModule> modules = new ArrayList<>();
    private volatile Activity currentActivity;
    private volatile BiConsumer<String, Object> deviceEventListener;

    public ReactApplicationContext(Context base) {
        super(base.getApplicationContext());
    }

    public void addNativeModules(Collection<NativeModule> created) {
        modules.addAll(created);
    }

    public Collection<NativeModule> getNativeModules() {
        return modules;
    }

    public boolean hasActiveReactInstance() {
        return true;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    /** Who receives the device events in JavaScript's place; none drops them. */
    public void setDeviceEventListener(BiConsumer<String, Object> listener) {
        deviceEventListener = listener;
    }

    public void emitDeviceEvent(String eventName, Object data) {
        BiConsumer<String, Object> l = deviceEventListener;
        if (l != null) l.accept(eventName, data);
    }
}
