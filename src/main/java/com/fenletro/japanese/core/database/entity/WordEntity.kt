/*
 * Holds one vocabulary row keyed by id and maps it to the domain Word, copying each field
 * unchanged.
 */
package com.fenletro.japanese.core.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fenletro.japanese.core.domain.model.Word

@Entity(tableName = "words")
data class WordEntity(
    @PrimaryKey val id: String,
    val languageCode: String,
    val target: String,
    val romanized: String,
    val translation: String,
    val audioUrl: String?
) {
    /**
     * audioUrl is the only nullable column, so a word without audio keeps null rather than an
     * empty string.
     */
    fun toDomain() = Word(
        id              = id,
        languageCode    = languageCode,
        target          = target,
        romanized       = romanized,
        translation     = translation,
        audioUrl        = audioUrl
    )
}
