package com.telvirix.audio

/**
 * A place a sound can come from: a file bundled in the app, or a file on disk.
 */
sealed class AudioSource {
    /**
     * The prefix keeps an asset and a file with the same text from sharing a key.
     */
    abstract val key: String

    /** An asset bundled with the app, by name. */
    data class Asset(val name: String) : AudioSource() {
        override val key: String get() = "asset:$name"
    }

    /** A file on disk, by path. */
    data class FilePath(val path: String) : AudioSource() {
        override val key: String get() = "file:$path"
    }
}
