package com.fenletro.japanese.feature.home

/**
 * Selects the bubble fill, the active ring and the label colour for each node.
 */
internal enum class NodeState { COMPLETED, ACTIVE, LOCKED }
