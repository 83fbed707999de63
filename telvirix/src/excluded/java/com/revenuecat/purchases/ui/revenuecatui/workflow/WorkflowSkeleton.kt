package com.revenuecat.purchases.ui.revenuecatui.workflow

import com.revenuecat.purchases.paywalls.components.PartialStackComponent
import com.revenuecat.purchases.paywalls.components.StackComponent
import com.revenuecat.purchases.paywalls.components.common.ComponentOverride

/**
 * Wraps the stack built by [content] in a stack of the same size that carries [rules] as visibility
 * overrides. The content's own overrides are carried over with only their size, so the wrapper keeps
 * following the content's size changes.
 */
private fun visibilityWrapper(
    rules: List<Pair<List<ComponentOverride.Condition>, Boolean?>>,
    content: () -> StackComponent,
): StackComponent {
    val node = content()
    // With no rules, the content is returned as is, with no extra stack around it.
    if (rules.isEmpty()) return node
    return StackComponent(
        components = listOf(node),
        size = node.size,
        overrides = node.overrides.map {
            // visible stays null so these size-only copies never change visibility. Only the rules
            // appended after them do.
            ComponentOverride(it.conditions, PartialStackComponent(visible = null, size = it.properties.size))
        } + rules.map { (conditions, visible) ->
            ComponentOverride(conditions, PartialStackComponent(visible = visible))
        },
    )
}
