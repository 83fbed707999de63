// Stand-in for React Native's com.facebook.react.bridge.JavaOnlyArray: an array on the Java heap alone.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

public class JavaOnlyArray implements WritableArray {
    final List<Object> values = new ArrayList<>();

    @Override public int size() { return values.size(); }
    @Override public String getString(int index) { return (String) values.get(index); }

    @Override
    public ReadableMap getMap(int index) {
        Object v = values.get(index);
        return v instanceof ReadableMap ? (ReadableMap) v : null;
    }

    @Override public void pushMap(ReadableMap map) { values.add(map); }

    /** The contents as plain Java lists, maps and values. */
    public List<Object> toArrayList() {
        List<Object> out = new ArrayList<>();
        for (Object v : values) out.add(Arguments.toJava(v));
        return out;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
