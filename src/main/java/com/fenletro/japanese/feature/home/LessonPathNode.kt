package com.fenletro.japanese.feature.home

/**
 * nodeXForPosition turns xPosition into a horizontal pixel offset while drawing.
 */
data class LessonPathNode(
    val id: String,
    val title: String,
    val lessonId: String,
    val state: NodeState,
    val xPosition: PathXPosition,
)
