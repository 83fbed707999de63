package com.revenuecat.purchases.ui.revenuecatui.checkpoints

/**
 * Result of running a checkpoint flow.
 *
 * @property flowOutcome The outcome of the flow, or `null` if there is none.
 * @property backedOut `true` when the user backed out of the flow.
 * @property blockedByPresentedFlow `true` when the run was blocked by an already presented flow.
 * @property failed `true` when the run failed.
 * @property finishPresentation Called to finish the presentation; does nothing by default.
 */
internal class CheckpointRun(
    val flowOutcome: CheckpointFlowOutcome?,
    val backedOut: Boolean,
    val blockedByPresentedFlow: Boolean = false,
    val failed: Boolean = false,
    val finishPresentation: () -> Unit = {},
)
