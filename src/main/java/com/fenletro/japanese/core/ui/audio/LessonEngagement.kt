/*
 * Holds the lesson feedback preferences and derives what may play; animations run only when the
 * user enables them and the system does not request reduced motion.
 */
package com.fenletro.japanese.core.ui.audio

data class LessonEngagement(
    val soundEffects: Boolean = true,
    val voiceReactions: Boolean = true,
    val lessonAnimationsUser: Boolean = true,
    /** True hides non-essential motion. */
    val reduceMotionSystem: Boolean = false,
) {
    val playSounds: Boolean get() = soundEffects
    val playVoiceReactions: Boolean get() = voiceReactions
    val useAnimations: Boolean get() = lessonAnimationsUser && !reduceMotionSystem
}
