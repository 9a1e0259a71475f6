/*
 * Display data for a course category; subTracks may be null.
 */
package com.fenletro.japanese.feature.home

data class CourseCategoryUi(
  val id: String,
  val title: String,
  val iconLabel: String,
  val lessonCount: Int,
  val subTracks: List<CourseSubTrackUi>?
)
