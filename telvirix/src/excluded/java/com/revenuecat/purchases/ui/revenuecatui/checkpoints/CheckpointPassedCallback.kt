/*
 * Single-method callback that receives the CheckpointResult when a checkpoint passes.
 */
package com.revenuecat.purchases.ui.revenuecatui.checkpoints

fun interface CheckpointPassedCallback {
    fun onCheckpointPassed(result: CheckpointResult)
}
