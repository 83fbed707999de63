// Stand-in for React Native's com.facebook.react.ReactNativeApplicationEntryPoint. The real one loads
// React Native's native libraries, which cannot load on the JVM, so this one does nothing.
package com.facebook.react;

import android.content.Context;

public final class ReactNativeApplicationEntryPoint {
    private ReactNativeApplicationEntryPoint() {
    }

    public static void loadReactNative(Context context) {
    }
}
