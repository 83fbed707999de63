// Stand-in for React Native's com.facebook.react.bridge.ReactContextBaseJavaModule: a native module
// bound to its ReactApplicationContext, with the constants JavaScript reads once.
package com.facebook.react.bridge;

import java.util.Map;

public abstract class ReactContextBaseJavaModule implements NativeModule {
    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
    }

    public Map<String, Object> getConstants() {
        return null;
    }
}
