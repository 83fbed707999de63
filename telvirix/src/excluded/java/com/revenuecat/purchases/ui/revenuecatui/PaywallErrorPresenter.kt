package com.revenuecat.purchases.ui.revenuecatui

import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.ui.revenuecatui.checkpoints.CheckpointFailureKind
import com.revenuecat.purchases.ui.revenuecatui.checkpoints.ErrorPresenter

/**
 * Presents a checkpoint error together with the [CheckpointFailureKind] that caused it.
 */
interface PaywallErrorPresenter {
    /**
     * The failure kind is passed alongside the error, so one presenter can tell the checkpoint
     * failure paths apart.
     */
    fun present(error: PurchasesError, kind: CheckpointFailureKind, completion: ErrorPresenter.Completion)
}
