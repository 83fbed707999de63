// Stand-in for React Native's com.facebook.react.defaults.DefaultNewArchitectureEntryPoint: the new
// architecture's native parts cannot load on the JVM, so Fabric stays off.
package com.facebook.react.defaults;

public final class DefaultNewArchitectureEntryPoint {
    public static final boolean fabricEnabled = false;

    private DefaultNewArchitectureEntryPoint() {
    }
}
