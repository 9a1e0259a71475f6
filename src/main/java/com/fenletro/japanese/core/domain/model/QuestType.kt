/*
 * Enumerates five quest kinds; declaration order sets each constant's ordinal.
 */
package com.fenletro.japanese.core.domain.model

enum class QuestType { COMPLETE_LESSON, PRACTICE_SPEAKING, REVIEW_WORDS, WRITE_CHARACTERS, EARN_XP }
