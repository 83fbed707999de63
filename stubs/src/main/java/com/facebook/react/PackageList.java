// Stand-in for com.facebook.react.PackageList, which React Native's build tooling generates from the
// autolinked libraries. This app autolinks none here.
package com.facebook.react;

import android.app.Application;
import java.util.ArrayList;

public class PackageList {
    public PackageList(Application application) {
    }

    public ArrayList<ReactPackage> getPackages() {
        return new ArrayList<>();
    }
}
