/*
 * Names three reading-prompt directions among romaji, kana and meaning.
 */
package com.fenletro.japanese.core.domain.model

enum class ReadPromptType { ROMAJI_TO_KANA, KANA_TO_MEANING, MEANING_TO_KANA }
