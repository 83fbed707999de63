/*
 * Turns a workflow screen into paywall component types. toPaywallComponentsData copies the
 * screen's fields under the given screen id, and toPaywallComponents builds on that result,
 * optionally replacing it with a skeleton version, before pairing it with the UI config.
 */
package com.revenuecat.purchases.ui.revenuecatui.workflow

import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.UiConfig
import com.revenuecat.purchases.common.workflows.WorkflowScreen
import com.revenuecat.purchases.paywalls.components.common.PaywallComponentsData

internal object WorkflowScreenMapper {

    public fun toPaywallComponentsData(
        screen: WorkflowScreen,
        screenId: String,
    ): PaywallComponentsData {
        // Arguments are passed by position, so this order must match the parameter order of the
        // PaywallComponentsData constructor; screenId fills the first slot.
        return PaywallComponentsData(
            screenId,
            screen.templateName,
            screen.assetBaseURL,
            screen.componentsConfig,
            screen.componentsLocalizations,
            screen.defaultLocaleIdentifier,
            screen.revision,
            screen.zeroDecimalPlaceCountries,
            screen.exitOffers,
            screen.productChangeConfig,
            screen.automaticallyScaleFontSize,
            screen.stateDeclarations,
            screen.componentsVideoLocalizations,
        )
    }

    /**
     * skeleton defaults to false, so callers that omit it get the screen's real components.
     */
    public fun toPaywallComponents(
        screen: WorkflowScreen,
        screenId: String,
        uiConfig: UiConfig,
        skeleton: Boolean = false,
    ): Offering.PaywallComponents {
        // When a skeleton is requested, the component tree is replaced by placeholders painted with the app colors.
        var data = toPaywallComponentsData(screen, screenId)
        if (skeleton) {
            data = WorkflowSkeleton.transform(data, uiConfig.app.colors)
        }
        return Offering.PaywallComponents(uiConfig, data)
    }
}
