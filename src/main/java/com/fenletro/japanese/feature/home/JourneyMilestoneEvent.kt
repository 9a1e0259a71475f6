/*
 * Holds one reached milestone, with its threshold value and creation time.
 */
package com.fenletro.japanese.feature.home

data class JourneyMilestoneEvent(
    val type: JourneyMilestoneType,
    val title: String,
    val detail: String,
    val value: Int,
    val createdAt: Long
)
