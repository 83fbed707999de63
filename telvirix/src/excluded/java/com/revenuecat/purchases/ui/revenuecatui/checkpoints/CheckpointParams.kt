/*
 * Holds the options for a checkpoint run: custom variables, optional paywall and error presenters,
 * and a presentation mode. Instances come only from Builder, which collects values through setters
 * or a Kotlin DSL and hands them to the private constructor. CustomVariablesBuilder turns typed
 * key-value pairs into CustomVariableValue entries, and the constructor passes that map through
 * CustomVariableKeyValidator before storing it. Equality, hashing and toString all cover the same
 * four properties.
 */
package com.revenuecat.purchases.ui.revenuecatui.checkpoints

import com.revenuecat.purchases.common.CustomVariableKeyValidator
import com.revenuecat.purchases.ui.revenuecatui.CustomVariableValue

class CheckpointParams private constructor(
    customVariables: Map<String, CustomVariableValue>,
    val paywallPresenter: PaywallPresenter?,
    val errorPresenter: ErrorPresenter?,
    val presentationMode: FlowPresentationMode,
) {
    /**
     * The stored map is whatever validateAndFilter returns for the input, so equals and hashCode
     * see the filtered map, not the raw one.
     */
    val customVariables: Map<String, CustomVariableValue> =
        CustomVariableKeyValidator.validateAndFilter(customVariables)

    override fun equals(other: Any?): Boolean =
        other is CheckpointParams &&
            other.customVariables == customVariables &&
            other.paywallPresenter == paywallPresenter &&
            other.errorPresenter == errorPresenter &&
            other.presentationMode == presentationMode

    /**
     * Folds the four values as acc = 31 * acc + hash, with null counting as 0; hashes 1, 2, 0 and
     * 3 give 1, 33, 1023, then 31716.
     */
    override fun hashCode(): Int =
        listOf(customVariables, paywallPresenter, errorPresenter, presentationMode)
            .fold(0) { acc, value -> 31 * acc + (value?.hashCode() ?: 0) }

    override fun toString(): String {
        return "CheckpointParams(customVariables=$customVariables, " +
            "paywallPresenter=$paywallPresenter, " +
            "errorPresenter=$errorPresenter, " +
            "presentationMode=$presentationMode)"
    }

    @CheckpointParamsDsl
    class CustomVariablesBuilder {
        /**
         * A later add with the same key replaces the earlier value.
         */
        private val customVariables: MutableMap<String, CustomVariableValue> = mutableMapOf()

        fun add(key: String, value: CustomVariableValue): CustomVariablesBuilder =
            apply {
                customVariables[key] = value
            }

        fun add(key: String, value: String): CustomVariablesBuilder =
            add(key, CustomVariableValue.String(value))

        fun add(key: String, value: Int): CustomVariablesBuilder =
            add(key, CustomVariableValue.Number(value))

        fun add(key: String, value: Long): CustomVariablesBuilder =
            add(key, CustomVariableValue.Number(value))

        fun add(key: String, value: Double): CustomVariablesBuilder =
            add(key, CustomVariableValue.Number(value))

        /**
         * Float is converted to Double before wrapping, so Float and Double inputs both reach
         * Number as a Double.
         */
        fun add(key: String, value: Float): CustomVariablesBuilder =
            add(key, CustomVariableValue.Number(value.toDouble()))

        fun add(key: String, value: Boolean): CustomVariablesBuilder =
            add(key, CustomVariableValue.Boolean(value))

        /**
         * These infix overloads let a DSL block write "key" to value; inside the block they shadow
         * the standard Pair-building to, return Unit, and each delegates to the matching add.
         */
        infix fun String.to(value: CustomVariableValue) {
            add(this, value)
        }

        infix fun String.to(value: String) {
            add(this, value)
        }

        infix fun String.to(value: Int) {
            add(this, value)
        }

        infix fun String.to(value: Long) {
            add(this, value)
        }

        infix fun String.to(value: Double) {
            add(this, value)
        }

        infix fun String.to(value: Float) {
            add(this, value)
        }

        infix fun String.to(value: Boolean) {
            add(this, value)
        }

        @Deprecated(
            message = "Unsupported custom variable type. Supported types: String, Int, Long, Double, " +
                "Float, Boolean and CustomVariableValue. If you really need a Pair here, use Pair(first, second).",
            level = DeprecationLevel.ERROR,
        )
        /**
         * Catches every other value type, null included: the ERROR-level deprecation makes such
         * calls fail to compile, and the throw runs only if that check is bypassed.
         */
        infix fun String.to(value: Any?) {
            throw UnsupportedOperationException("Unsupported custom variable type: $value")
        }

        /**
         * Returns a read-only copy, so later adds to this builder don't change a map that was
         * already built.
         */
        fun build(): Map<String, CustomVariableValue> = customVariables.toMap()
    }

    @CheckpointParamsDsl
    class Builder {
        private var customVariables: Map<String, CustomVariableValue> = emptyMap()
        private var paywallPresenter: PaywallPresenter? = null
        private var errorPresenter: ErrorPresenter? = null
        /**
         * With no setter called, build gives an empty variable map, no presenters and
         * FlowPresentationMode.DEFAULT.
         */
        private var presentationMode: FlowPresentationMode = FlowPresentationMode.DEFAULT

        fun setCustomVariables(customVariables: Map<String, CustomVariableValue>): Builder =
            apply {
                this.customVariables = customVariables
            }

        /**
         * Replaces any map set earlier instead of merging; each call runs its block in a fresh
         * CustomVariablesBuilder, so only the last block's entries survive.
         */
        fun customVariables(block: CustomVariablesBuilder.() -> Unit): Builder =
            apply {
                customVariables = CustomVariablesBuilder().apply(block).build()
            }

        fun setPaywallPresenter(paywallPresenter: PaywallPresenter?): Builder =
            apply {
                this.paywallPresenter = paywallPresenter
            }

        /**
         * Non-null shorthand; only setPaywallPresenter can clear the presenter by passing null.
         */
        fun paywallPresenter(paywallPresenter: PaywallPresenter): Builder =
            setPaywallPresenter(paywallPresenter)

        fun setErrorPresenter(errorPresenter: ErrorPresenter?): Builder =
            apply {
                this.errorPresenter = errorPresenter
            }

        fun errorPresenter(errorPresenter: ErrorPresenter): Builder =
            setErrorPresenter(errorPresenter)

        fun setPresentationMode(presentationMode: FlowPresentationMode): Builder =
            apply {
                this.presentationMode = presentationMode
            }

        fun presentationMode(presentationMode: FlowPresentationMode): Builder =
            setPresentationMode(presentationMode)

        /**
         * Key filtering happens in the constructor, not while variables are added.
         */
        fun build(): CheckpointParams {
            return CheckpointParams(
                customVariables = customVariables,
                paywallPresenter = paywallPresenter,
                errorPresenter = errorPresenter,
                presentationMode = presentationMode,
            )
        }
    }
}
