package com.revenuecat.purchases.ui.revenuecatui.checkpoints

/**
 * Wraps a completion so its signal is held until [release], then forwarded once. Used by
 * [ErrorPresenter.withFallback], where the hold is sealed by [discard] once the fallback takes over.
 *
 * The first [complete] before [release] is held; [release] forwards it. After [release], the first
 * [complete] goes straight through. Any later [complete] is ignored.
 */
internal class HeldCompletion(private val onFirst: (HeldCompletion) -> Unit) : ErrorPresenter.Completion {

    private val lock = Any()
    private var released = false // forward later signals directly
    private var completed = false // the single-use guard
    private var pending = false // held while !released; forwarded by [release] if still set

    override fun complete() {
        var forward = false
        synchronized(lock) {
            if (completed) return
            completed = true
            if (released) forward = true else pending = true
        }
        // `onFirst` is called outside the lock, so a callback that re-enters this object cannot
        // deadlock on it.
        if (forward) onFirst(this)
    }

    /** Stops holding: forwards a held signal, and lets later ones through directly. */
    fun release() {
        val forward = synchronized(lock) {
            released = true
            // Clearing `pending` means a second `release` forwards nothing.
            pending.also { pending = false }
        }
        if (forward) onFirst(this)
    }

    /** Seals the hold so no signal is forwarded. */
    fun discard() {
        // Marking the hold as completed makes every later `complete` return early.
        synchronized(lock) { completed = true; pending = false }
    }
}
