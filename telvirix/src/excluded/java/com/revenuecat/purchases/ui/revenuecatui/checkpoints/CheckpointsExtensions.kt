package com.revenuecat.purchases.ui.revenuecatui.checkpoints

import com.revenuecat.purchases.Purchases

/**
 * Executes a checkpoint call identified by [checkpointIdentifier].
 *
 * @param checkpointIdentifier The Checkpoint Call identifier.
 * @param params Optional per-execution parameters. See [CheckpointParams].
 * @param callback Completion callback.
 */
public fun Purchases.checkpoint(
    checkpointIdentifier: String,
    params: CheckpointParams?,
    callback: CheckpointPassedCallback,
) {
    getCheckpointsManager().checkpoint(
        purchases = this,
        checkpointIdentifier = checkpointIdentifier,
        params = params,
        callback = callback,
    )
}

/**
 * Executes a checkpoint call with identifier [checkpointIdentifier] and no params.
 */
public fun Purchases.checkpoint(
    checkpointIdentifier: String,
    callback: CheckpointPassedCallback,
) {
    this.checkpoint(
        checkpointIdentifier = checkpointIdentifier,
        params = null,
        callback = callback
    )
}

/**
 * Presenter used to show paywalls when running checkpoints on this Purchases instance.
 */
public var Purchases.paywallPresenter: PaywallPresenter?
    set(value) {
        // The value is stored on the per-instance manager, so it applies to later checkpoint calls
        // on this Purchases instance.
        getCheckpointsManager().paywallPresenter = value
    }
    get() = getCheckpointsManager().paywallPresenter

/**
 * Presenter used to show errors when running checkpoints on this Purchases instance.
 */
public var Purchases.errorPresenter: ErrorPresenter?
    set(value) {
        getCheckpointsManager().errorPresenter = value
    }
    get() = getCheckpointsManager().errorPresenter

@PublishedApi
internal fun Purchases.getCheckpointsManager(): CheckpointsManager {
    // Locking on the Purchases instance means concurrent first calls create only one manager;
    // later calls return the stored one.
    synchronized(this) {
        // If the slot holds anything other than a CheckpointsManager, a new manager replaces it.
        return internalCpManagerSlot as? CheckpointsManager
            ?: CheckpointsManager().also { internalCpManagerSlot = it }
    }
}
