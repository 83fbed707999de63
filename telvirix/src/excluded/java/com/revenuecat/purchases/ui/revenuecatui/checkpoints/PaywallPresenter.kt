package com.revenuecat.purchases.ui.revenuecatui.checkpoints

import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesException
import com.revenuecat.purchases.ui.revenuecatui.CustomVariableValue

/**
 * Presents a flow step's paywall and reports how it ended through a [Completion].
 */
public fun interface PaywallPresenter {

    /** Presents the paywall described by [params] and reports the outcome through [completion]. */
    @Throws(PurchasesException::class)
    public fun present(params: Params, completion: Completion)

    public class Params(
        public val offering: Offering,
        public val checkpointIdentifier: String,
        public val customVariables: Map<String, CustomVariableValue>,
        public val presentationMode: FlowPresentationMode,
    ) {
        // Each field is compared by value, and `customVariables` by map equality, so two Params
        // built separately from the same inputs are equal.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Params) return false
            if (offering != other.offering) return false
            if (checkpointIdentifier != other.checkpointIdentifier) return false
            if (customVariables != other.customVariables) return false
            if (presentationMode != other.presentationMode) return false
            return true
        }

        // This mixes the same fields in the same order as `equals`, each step multiplying by 31,
        // so equal Params always hash alike.
        override fun hashCode(): Int {
            var result = offering.hashCode()
            result = 31 * result + checkpointIdentifier.hashCode()
            result = 31 * result + customVariables.hashCode()
            result = 31 * result + presentationMode.hashCode()
            return result
        }

        override fun toString(): String = "Params(offering=$offering, checkpointIdentifier=$checkpointIdentifier, " +
            "customVariables=$customVariables, presentationMode=$presentationMode)"
    }

    public fun interface Completion {
        /**
         * Reports how the paywall ended:
         *  - [Result.Closed] = the user dismissed the paywall.
         *  - [Result.NavigatedBack] = the user navigated back from the paywall.
         *  - [Result.Continued] = the flow continues.
         *  - [Result.Failed] = the paywall failed with an error.
         */
        public fun complete(result: Result)

        /**
         * Because the class is sealed, a `when` over Result covers every case without an `else`.
         * The three objects each have a single instance.
         */
        public sealed class Result {
            public object Closed : Result() {
                override fun toString(): String = "Closed"
            }

            public object NavigatedBack : Result() {
                override fun toString(): String = "NavigatedBack"
            }

            public object Continued : Result() {
                override fun toString(): String = "Continued"
            }

            // Failed does not override `equals`, so two Failed results compare by reference even
            // when they hold the same error.
            public class Failed(public val error: PurchasesError) : Result() {
                override fun toString(): String = "Failed($error)"
            }
        }
    }
}
