/*
 * Carries a paywall event name and a payload map to React Native as one view event: the name picks
 * the event, and the payload is converted to a WritableMap as its event data.
 */
package com.revenuecat.purchases.react.ui.events

import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.revenuecat.purchases.react.ui.PaywallEventName
import com.revenuecat.purchases.react.ui.RNPurchasesConverters

internal class PaywallViewEvent(
    surfaceId: Int,
    viewTag: Int,
    private val paywallEventName: PaywallEventName,
    private val payload: Map<String, Any>,
) : Event<PaywallViewEvent>(surfaceId, viewTag) {
    override fun getEventName(): String {
        return paywallEventName.eventName
    }

    /**
     * Every kind except ON_INTERACTION may be coalesced, so interaction events are each delivered
     * rather than merged.
     */
    override fun canCoalesce(): Boolean {
        return paywallEventName != PaywallEventName.ON_INTERACTION
    }

    override fun getEventData(): WritableMap {
        return RNPurchasesConverters.convertMapToWriteableMap(payload)
    }
}
