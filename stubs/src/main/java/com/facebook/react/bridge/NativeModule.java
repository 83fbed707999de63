// Stand-in for React Native's com.facebook.react.bridge.NativeModule: a module JavaScript can call.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
