package com.revenuecat.purchases.ui.revenuecatui.checkpoints

import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.ui.revenuecatui.CustomVariableValue
import com.revenuecat.purchases.ui.revenuecatui.PaywallErrorPresenter
import com.revenuecat.purchases.ui.revenuecatui.helpers.Logger
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Builds a [PaywallErrorPresenter] bound to the checkpoint being shown (its identifier plus the
 * flow's custom variables).
 */
public fun ErrorPresenter.forCheckpoint(
    checkpointIdentifier: String,
    customVariables: Map<String, CustomVariableValue>,
): PaywallErrorPresenter = PaywallErrorPresenter { error, kind, completion ->
    present(ErrorPresenter.Params(error, checkpointIdentifier, customVariables, kind), completion)
}

/**
 * Makes this presenter resilient: if it throws while presenting, the error is presented through
 * [fallback] instead. The completion is consumed once wherever the error ends up, and is only
 * forwarded into [fallback] once this presenter gives up (any signal since it was shown is held).
 */
public fun ErrorPresenter.withFallback(fallback: () -> ErrorPresenter): ErrorPresenter =
    ErrorPresenter { params, completion ->
        val held = HeldCompletion { completion.complete() }
        // The presenter gets the held wrapper, so a completion it signals while presenting is held
        // until it is known that `present` did not throw.
        try {
            present(params, held)
        } catch (e: Exception) {
            // Seal the hold before falling back, so a late signal from the failed presenter cannot
            // complete alongside the fallback.
            held.discard()
            Logger.e("Error presenter failed, presenting the error through the SDK's own dialog instead: $e")
            // The fallback gets the raw completion because it owns the signal from here on.
            fallback().present(params, completion)
            return@ErrorPresenter
        }
        // The dialog presented: allow the hold to complete once the user taps.
        held.release()
    }

/**
 * Presents this presenter for [params], guaranteeing [onComplete] runs at most once: on first
 * acknowledgement, or if the presenter throws while being shown.
 */
internal fun ErrorPresenter.presentOnce(params: ErrorPresenter.Params, onComplete: () -> Unit) {
    presentErrorOnce(onComplete) { present(params, it) }
}

/**
 * The same run-once guarantee for a [PaywallErrorPresenter].
 */
internal fun PaywallErrorPresenter.presentOnce(
    error: PurchasesError,
    kind: CheckpointFailureKind,
    onComplete: () -> Unit,
) {
    presentErrorOnce(onComplete) { present(error, kind, it) }
}

private fun presentErrorOnce(onComplete: () -> Unit, present: (ErrorPresenter.Completion) -> Unit) {
    // Guards `onComplete` to a single run, even if the completion is signalled from several
    // threads.
    val ab = AtomicBoolean(false)
    val completion = ErrorPresenter.Completion {
        if (ab.compareAndSet(false, true)) {
            onComplete()
        }
    }
    try {
        present(completion)
    } catch (e: Exception) {
        Logger.e("Error presenter failed: $e")
        // This goes through the same guard, so a presenter that completed and then threw still
        // triggers `onComplete` only once.
        completion.complete()
    }
}
