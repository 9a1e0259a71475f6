/*
 * Reads three bundled JSON arrays of kana entries from the app assets, turns each entry into a
 * WordEntity and inserts them all into the words table in one batch. A private SharedPreferences
 * flag is checked first so that later calls return at once. seedIfNeeded drives the flow and calls
 * parseKanaArray once per asset. parseKanaArray turns any read or parse failure into an empty
 * list. The flag is set even when nothing was parsed, so a missing asset is not read again.
 */
package com.fenletro.japanese.migration

import android.content.Context
import com.fenletro.japanese.core.database.AppDatabase
import com.fenletro.japanese.core.database.entity.WordEntity
import dagger.hilt.android.qualifiers.ApplicationContext
import org.json.JSONArray
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.io.readText
import kotlin.text.isBlank
import kotlin.text.ifBlank

/**
 * One-time seeder: loads the bundled kana assets into the main `words` table.
 *
 *   `migrated/alphabet.json` → ids `mj_hira_<stt>`
 *   `migrated/am_ghep.json`  → ids `mj_ghep_<stt>`
 *   `migrated/am_voice.json` → ids `mj_voice_<stt>`
 *
 * Runs at most once (SharedPreferences flag).
 */
@Singleton
class MigratedAssetSeeder @Inject constructor(
    @ApplicationContext private val context: Context,
    private val db: AppDatabase,
) {
    companion object {
        private const val PREFS = "migrated_asset_seed"
        private const val KEY_DONE = "kana_words_done"
    }

    suspend fun seedIfNeeded() {
        val sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // Checked before any asset is read, so a seeded install does no file or database work.
        if (sp.getBoolean(KEY_DONE, false)) return

        val batch = buildList {
            addAll(parseKanaArray("migrated/alphabet.json", "mj_hira"))
            addAll(parseKanaArray("migrated/am_ghep.json", "mj_ghep"))
            addAll(parseKanaArray("migrated/am_voice.json", "mj_voice"))
        }
        // Skips the database call when all three assets gave no rows.
        if (batch.isNotEmpty()) {
            db.wordDao().insertWordsIgnoreConflict(batch)
        }
        // Runs only after the insert returns; if the insert throws, the flag stays false and the
        // next call seeds again.
        sp.edit().putBoolean(KEY_DONE, true).apply()
    }

    private fun parseKanaArray(assetPath: String, idPrefix: String): List<WordEntity> {
        // Missing or malformed assets yield an empty list.
        return runCatching {
            val json = context.assets.open(assetPath).bufferedReader().use { it.readText() }
            val arr = JSONArray(json)
            buildList {
                for (i in 0 until arr.length()) {
                    val o = arr.getJSONObject(i)
                    // Falls back to the 1-based position: the first entry without "stt" and prefix
                    // "mj_hira" gets id "mj_hira_1". Equal stt values give equal ids.
                    val stt = o.optInt("stt", i + 1)
                    val text = o.optString("text_ques")
                    // optString returns an empty string for a missing key, so entries without
                    // question text are dropped.
                    if (text.isBlank()) continue
                    val urlAudio = o.optString("url_audio").takeIf { it.isNotBlank() }
                    val altReading = o.optString("kana_ques")
                    val romaji = o.optString("romaji_ques")
                    // Uses the kana reading when present, otherwise the romaji: a blank kana_ques
                    // with romaji "ka" gives "ka".
                    val tr = altReading.ifBlank { romaji }
                    add(
                        WordEntity(
                            id = "${idPrefix}_$stt",
                            languageCode = "ja",
                            target = text,
                            romanized = romaji,
                            translation = tr,
                            audioUrl = urlAudio,
                        ),
                    )
                }
            }
        }.getOrElse { emptyList() }
    }

}
