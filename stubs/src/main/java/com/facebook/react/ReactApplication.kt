// Stand-in for React Native's com.facebook.react.ReactApplication: the Application that owns the
// ReactHost. Kotlin, because the app overrides reactHost as a property.
package com.facebook.react

interface ReactApplication {
    val reactHost: ReactHost
}
