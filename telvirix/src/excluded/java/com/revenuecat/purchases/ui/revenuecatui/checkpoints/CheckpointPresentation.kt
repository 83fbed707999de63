/*
 * Groups what one checkpoint presentation needs: the matched workflow, the checkpoint identifier,
 * its custom variables and an optional error presenter, with no behaviour of its own.
 */
package com.revenuecat.purchases.ui.revenuecatui.checkpoints

import com.revenuecat.purchases.checkpoints.CheckpointResolution
import com.revenuecat.purchases.ui.revenuecatui.CustomVariableValue
import com.revenuecat.purchases.ui.revenuecatui.PaywallErrorPresenter

internal class CheckpointPresentation(
    val workflow: CheckpointResolution.MatchedWorkflow,
    val checkpointIdentifier: String,
    val customVariables: Map<String, CustomVariableValue>,
    val errorPresenter: PaywallErrorPresenter?,
)
