/*
 * Sets up the React Native host with the generated package list plus the study audio package, and
 * loads React Native when the application is created.
 */
package com.telvirix

import android.app.Application

import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeApplicationEntryPoint
import com.facebook.react.defaults.DefaultReactHost.getDefaultReactHost
import com.telvirix.audio.StudyAudioPackage

class MainApplication : Application(), ReactApplication {

    /**
     * The host is built lazily on first access, so the package list is assembled only once.
     */
    override val reactHost: ReactHost by lazy {
        getDefaultReactHost(
            context = applicationContext,
            packageList = PackageList(this).packages.apply {
                add(StudyAudioPackage())
            },
        )
    }

    override fun onCreate() {
        super.onCreate()
        ReactNativeApplicationEntryPoint.loadReactNative(this)
    }
}
