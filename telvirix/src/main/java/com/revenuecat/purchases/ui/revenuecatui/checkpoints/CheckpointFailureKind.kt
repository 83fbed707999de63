package com.revenuecat.purchases.ui.revenuecatui.checkpoints

/**
 * Identifies which checkpoint failure path is being reported.
 *
 * This is a value type rather than an enum; instances compare by their name.
 */
class CheckpointFailureKind private constructor(
    /** Identifier for this kind, e.g. `"FLOW_ACTION_FAILED"`. */
    private val name: String,
) {
    /**
     * Equality depends only on the name, so two instances with the same name are equal even when
     * they are not the same object.
     */
    override fun equals(other: Any?): Boolean = other is CheckpointFailureKind && other.name == name

    /**
     * The hash comes from the same field as equals, which keeps the two consistent.
     */
    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String = name

    companion object {
        /** The flow couldn't be shown. */
        @JvmField
        val FLOW_COULD_NOT_BE_SHOWN = CheckpointFailureKind("FLOW_COULD_NOT_BE_SHOWN")

        /** A flow action couldn't be executed. */
        @JvmField
        val FLOW_ACTION_FAILED = CheckpointFailureKind("FLOW_ACTION_FAILED")

        /** Syncing the flow's result failed. */
        @JvmField
        val FLOW_RESULT_SYNC_FAILED = CheckpointFailureKind("FLOW_RESULT_SYNC_FAILED")
    }
}
