/*
 * Models how a flow is shown as a fixed set of named values: the private constructor keeps outside
 * code from making new modes, and equals and hashCode both use the same name, so they agree.
 */
package com.revenuecat.purchases.ui.revenuecatui.checkpoints

/**
 * How a flow is presented. Values are compared by name.
 */
public class FlowPresentationMode private constructor(private val name: String) {

    override fun equals(other: Any?): Boolean = other is FlowPresentationMode && other.name == name

    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String = name

    public companion object {
        @JvmField
        public val DEFAULT: FlowPresentationMode = FlowPresentationMode("DEFAULT")

        @JvmField
        public val MODAL_FULL_SCREEN: FlowPresentationMode = FlowPresentationMode("MODAL_FULL_SCREEN")

        @JvmField
        public val MODAL_SHEET: FlowPresentationMode = FlowPresentationMode("MODAL_SHEET")
    }
}
