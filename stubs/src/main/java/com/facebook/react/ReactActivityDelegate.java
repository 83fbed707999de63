// Stand-in for React Native's com.facebook.react.ReactActivityDelegate: starts the application's
// ReactHost and shows an empty root view where the JavaScript component would render.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class ReactActivityDelegate {
    private final Activity activity;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        this.activity = activity;
    }

    protected ReactHost getReactHost() {
        return ((ReactApplication) activity.getApplication()).getReactHost();
    }

    protected void onCreate(Bundle savedInstanceState) {
        getReactHost().start();
        activity.setContentView(new FrameLayout(activity));
    }

    protected void onResume() {
        getReactHost().onHostResume(activity);
    }

    protected void onPause() {
        getReactHost().onHostPause(activity);
    }
}
