/*
 * Declares the contract for showing checkpoint error feedback: present receives the error,
 * checkpoint identifier, custom variables and failure kind, and calls the given completion when
 * that feedback ends.
 */
package com.revenuecat.purchases.ui.revenuecatui.checkpoints

import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.ui.revenuecatui.CustomVariableValue

public fun interface ErrorPresenter {
    public fun present(params: Params, completion: Completion)

    public data class Params(
        val error: PurchasesError,
        val checkpointIdentifier: String,
        val customVariables: Map<String, CustomVariableValue>,
        val kind: CheckpointFailureKind,
    )

    /**
     * Called by the presenter when its feedback ends.
     */
    public fun interface Completion {
        public fun complete()
    }
}
