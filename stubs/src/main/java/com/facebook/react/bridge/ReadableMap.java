// Stand-in for React Native's com.facebook.react.bridge.ReadableMap: a map passed from JavaScript.
package com.facebook.react.bridge;

import java.util.HashMap;

public interface ReadableMap {
    boolean hasKey(String name);

    boolean isNull(String name);

    boolean getBoolean(String name);

    double getDouble(String name);

    String getString(String name);

    HashMap<String, Object> toHashMap();
}
