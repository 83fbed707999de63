// Stand-in for React Native's com.facebook.react.bridge.Promise: the answer to a JavaScript call.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);
}
