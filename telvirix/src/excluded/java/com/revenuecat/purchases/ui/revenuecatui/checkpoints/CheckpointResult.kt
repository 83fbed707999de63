package com.revenuecat.purchases.ui.revenuecatui.checkpoints

/**
 * Represents the result of a checkpoint evaluation.
 *
 * @property flow The result of the presented flow, or `null` if there is none.
 */
class CheckpointResult(
    val flow: FlowResult?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CheckpointResult) return false

        // Equality rests on flow alone, so two results without a flow are equal.
        if (flow != other.flow) return false

        return true
    }

    override fun hashCode(): Int {
        // A null flow hashes to 0.
        return flow?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "CheckpointResult(flow=$flow)"
    }
}
