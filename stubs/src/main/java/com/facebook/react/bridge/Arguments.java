// Stand-in for React Native's com.facebook.react.bridge.Arguments: builds the maps and arrays that
// go to JavaScript from plain Java values (null, Boolean, Number, String, Map, List).
package com.facebook.react.bridge;

import java.util.List;
import java.util.Map;

public final class Arguments {
    private Arguments() {
    }

    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    public static WritableArray createArray() {
        return new JavaOnlyArray();
    }

    public static WritableMap makeNativeMap(Map<String, Object> map) {
        JavaOnlyMap out = new JavaOnlyMap();
        if (map != null) for (Map.Entry<String, Object> e : map.entrySet()) out.values.put(e.getKey(), toJs(e.getValue()));
        return out;
    }

    public static WritableArray fromList(List list) {
        JavaOnlyArray out = new JavaOnlyArray();
        for (Object v : list) out.values.add(toJs(v));
        return out;
    }

    @SuppressWarnings("unchecked")
    static Object toJs(Object v) {
        if (v instanceof Map) return makeNativeMap((Map<String, Object>) v);
        if (v instanceof List) return fromList((List) v);
        if (v instanceof Number) return ((Number) v).doubleValue();
        return v;
    }

    static Object toJava(Object v) {
        if (v instanceof JavaOnlyMap) return ((JavaOnlyMap) v).toHashMap();
        if (v instanceof JavaOnlyArray) return ((JavaOnlyArray) v).toArrayList();
        return v;
    }
}
