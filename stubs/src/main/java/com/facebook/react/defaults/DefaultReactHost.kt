// Stand-in for React Native's com.facebook.react.defaults.DefaultReactHost. Kotlin, because the
// app calls it with named arguments.
package com.facebook.react.defaults

import android.content.Context
import com.facebook.react.ReactHost
import com.facebook.react.ReactPackage

object DefaultReactHost {
    @JvmStatic
    fun getDefaultReactHost(context: Context, packageList: List<ReactPackage>): ReactHost =
        ReactHost(context, packageList)
}
