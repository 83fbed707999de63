/*
 * Holds the app package name used to build drawable artwork URIs.
 */
package com.telvirix.audio

object AudioEngineContext {
  var packageName: String = ""
}
