/*
 * Wraps error presenters so that calls through any wrapper from one queue join a single first-in,
 * first-out list, and only one entry is presented at a time. Each entry's completion is passed to
 * its caller at once, then a coroutine on the given scope clears the in-flight entry and presents
 * the next.
 */
package com.revenuecat.purchases.ui.revenuecatui.checkpoints

import com.revenuecat.purchases.ui.revenuecatui.helpers.Logger
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.collections.ArrayDeque
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Serialises error feedback so that presenters wrapped by this queue are shown one at a time.
 */
internal class ErrorPresentationQueue(
    private val scope: CoroutineScope,
) {
    private val pending = ArrayDeque<Entry>()
    private var inFlight: Entry? = null
    private var draining = false

    fun serialized(presenter: ErrorPresenter): ErrorPresenter = ErrorPresenter { params, completion ->
        pending.addLast(
            Entry(
                presenter = presenter,
                params = params,
                completion = completion,
            ),
        )
        drain()
    }

    private fun drain() {
        // A nested call made while the loop runs returns at once, and the outer loop then picks up
        // whatever that call added.
        if (draining) return
        draining = true
        try {
            while (true) {
                if (inFlight != null) return
                val next = pending.removeFirstOrNull() ?: return
                inFlight = next
                present(next)
            }
        } finally {
            draining = false
        }
    }

    private fun present(entry: Entry) {
        val completed = AtomicBoolean(false)
        val completion = ErrorPresenter.Completion {
            // This flag lets a repeated complete call, or a throw after completing, forward the
            // completion only once.
            if (completed.compareAndSet(false, true)) {
                entry.completion.complete()
                scope.launch { finished(entry) }
            }
        }
        try {
            entry.presenter.present(entry.params, completion)
        } catch (presenterFailure: Exception) {
            Logger.e("Error presenter failed: $presenterFailure")
            completion.complete()
        }
    }

    private fun finished(entry: Entry) {
        // A stale entry is ignored so that the current one is not cleared early.
        if (inFlight !== entry) return
        inFlight = null
        drain()
    }

    private class Entry(
        val presenter: ErrorPresenter,
        val params: ErrorPresenter.Params,
        val completion: ErrorPresenter.Completion,
    )
}
