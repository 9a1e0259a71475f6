/*
 * Gives Compose code access to the current lesson display settings without passing them
 * explicitly.
 */
@file:JvmName("LessonDisplaySettingsKt")

package com.fenletro.japanese.feature.learn

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/**
 * Readers outside any provider get the default settings.
 */
val LocalLessonDisplay: ProvidableCompositionLocal<LessonDisplaySettings> = compositionLocalOf { LessonDisplaySettings() }
