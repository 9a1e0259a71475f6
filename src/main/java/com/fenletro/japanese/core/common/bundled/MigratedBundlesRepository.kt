/*
 * Loads bundled JSON assets from the `migrated/` asset folder, parses each into domain objects
 * once and keeps the result in a nullable field for later calls. Each public loader takes the
 * shared mutex and returns the cached value if there is one. Otherwise it reads and parses on the
 * IO dispatcher and stores whatever comes back. A read or parse failure becomes an empty
 * collection that is cached too, so that asset is not read again. Lookup helpers such as the
 * per-lesson tip, stroke and fake-word methods go through these loaders. Widget phrases use their
 * own lazily filled root object without the lock.
 */
package com.fenletro.japanese.core.common.bundled

import android.content.Context
import com.fenletro.japanese.core.domain.model.bundled.AlphabetPathChar
import com.fenletro.japanese.core.domain.model.bundled.BundledUserReviewLine
import com.fenletro.japanese.core.domain.model.bundled.CultureTip
import com.fenletro.japanese.core.domain.model.bundled.FakeWordBucket
import com.fenletro.japanese.core.domain.model.bundled.KanaStrokeSvg
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONArray
import org.json.JSONObject

/**
 * Lazily reads and caches the JSON assets under `migrated/`.
 */
@Singleton
class MigratedBundlesRepository @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    /**
     * Guards the lazily filled fields in the loaders; widgetPhrases does not take it. The lock is
     * not reentrant, so a loader holding it must not call another loader.
     */
    private val mutex = Mutex()

    /**
     * Null means not yet loaded; an empty list means loaded, possibly after a failure.
     */
    private var cultureTips: List<CultureTip>? = null
    /**
     * Maps a kana string from the asset's "word" field to its SVG markup.
     */
    private var kanaStrokes: Map<String, String>? = null
    private var alphabetPathChars: List<AlphabetPathChar>? = null
    private var fakeBuckets: List<FakeWordBucket>? = null
    private var reviewLines: List<BundledUserReviewLine>? = null
    /**
     * Filled outside the mutex by widgetPhrases and left null when parsing fails.
     */
    private var widgetRoot: JSONObject? = null

    /**
     * Blocking read that throws if the asset is missing; the loaders call it inside
     * withContext(Dispatchers.IO) and runCatching.
     */
    fun readAsset(path: String): String =
        context.assets.open(path).bufferedReader().use { it.readText() }

    suspend fun cultureTips(): List<CultureTip> = mutex.withLock {
        cultureTips ?: withContext(Dispatchers.IO) {
            runCatching {
                val root = JSONObject(readAsset("migrated/tips.json"))
                // A missing "Tips" array yields an empty list rather than a failure.
                val arr = root.optJSONArray("Tips") ?: JSONArray()
                buildList {
                    for (i in 0 until arr.length()) {
                        val o = arr.getJSONObject(i)
                        val body = tipBodyForLocale(o)
                        // Tips whose body is blank in every language are dropped; a missing id
                        // falls back to the array index, and a missing lesson ref to -1.
                        if (body.isNotBlank()) {
                            add(CultureTip(o.optInt("id", i), o.optInt("id_lesson", -1), body))
                        }
                    }
                }
            }.getOrElse { emptyList() }
        }.also { cultureTips = it }
    }

    /**
     * Returns the first matching tip, or null; loads all tips on first use.
     */
    suspend fun cultureTipForLessonRef(lessonRefId: Int): CultureTip? =
        cultureTips().find { it.lessonRefId == lessonRefId }

    suspend fun randomCultureTip(): CultureTip? = cultureTips().randomOrNull()

    suspend fun kanaStrokeSvgs(): Map<String, String> = mutex.withLock {
        kanaStrokes ?: withContext(Dispatchers.IO) {
            runCatching {
                val arr = JSONArray(readAsset("migrated/json_stroke_kana.json"))
                buildMap {
                    for (i in 0 until arr.length()) {
                        val o = arr.getJSONObject(i)
                        val word = o.optString("word")
                        val svg = o.optString("svg")
                        // A later entry with the same word replaces the earlier one.
                        if (word.isNotBlank() && svg.isNotBlank()) put(word, svg)
                    }
                }
            }.getOrElse { emptyMap() }
        }.also { kanaStrokes = it }
    }

    /**
     * Null when the character has no stroke entry.
     */
    suspend fun kanaStrokeFor(character: String): KanaStrokeSvg? =
        kanaStrokeSvgs()[character]?.let { KanaStrokeSvg(character, it) }

    suspend fun alphabetPathChars(): List<AlphabetPathChar> = mutex.withLock {
        alphabetPathChars ?: withContext(Dispatchers.IO) {
            runCatching {
                val arr = JSONArray(readAsset("migrated/alphabet.json"))
                buildList {
                    for (i in 0 until arr.length()) {
                        val o = arr.getJSONObject(i)
                        // A missing "stt" defaults to the 1-based array position.
                        val stt = o.optInt("stt", i + 1)
                        val text = o.optString("text_ques")
                        val kana = o.optString("kana_ques")
                        val romaji = o.optString("romaji_ques")
                        // Entries with blank text are skipped. sequenceIndex uses the count
                        // already added, so indices stay contiguous: if entry 1 of 0..2 is
                        // skipped, entry 2 gets sequenceIndex 1. Katakana falls back to the
                        // hiragana text, and a non-numeric row falls back to 1.
                        if (text.isNotBlank()) {
                            add(
                                AlphabetPathChar(
                                    wordId = "mj_hira_$stt",
                                    hiragana = text,
                                    katakana = kana.ifBlank { text },
                                    romaji = romaji,
                                    rowIndex = o.optString("row", "1").toIntOrNull() ?: 1,
                                    sequenceIndex = size,
                                ),
                            )
                        }
                    }
                }
            }.getOrElse { emptyList() }
        }.also { alphabetPathChars = it }
    }

    suspend fun fakeWordBuckets(): List<FakeWordBucket> = mutex.withLock {
        fakeBuckets ?: withContext(Dispatchers.IO) {
            runCatching {
                val root = JSONObject(readAsset("migrated/fake_words.json"))
                buildList {
                    // Each top-level key is a locale code mapped to an array of words.
                    val keys = root.keys()
                    while (keys.hasNext()) {
                        val code = keys.next()
                        // Keys whose value is not an array are skipped.
                        val arr = root.optJSONArray(code) ?: continue
                        val words = buildList {
                            for (i in 0 until arr.length()) add(arr.optString(i))
                        }.filter { it.isNotBlank() }
                        // Buckets with no non-blank words are left out.
                        if (words.isNotEmpty()) add(FakeWordBucket(code, words))
                    }
                }
            }.getOrElse { emptyList() }
        }.also { fakeBuckets = it }
    }

    /**
     * Falls back from an exact case-insensitive match to "en", then to the first bucket, then to
     * an empty list. The whole string is compared, so "pt-BR" only matches a bucket keyed "pt-br"
     * and otherwise falls to "en".
     */
    suspend fun fakeWordsForLocale(locale: String): List<String> {
        val code = locale.lowercase(Locale.US)
        val buckets = fakeWordBuckets()
        return buckets.find { it.localeCode.equals(code, ignoreCase = true) }?.words
            ?: buckets.find { it.localeCode == "en" }?.words
            ?: buckets.firstOrNull()?.words.orEmpty()
    }

    suspend fun bundledReviewLines(): List<BundledUserReviewLine> = mutex.withLock {
        reviewLines ?: withContext(Dispatchers.IO) {
            runCatching {
                // Every entry is kept even with blank fields; a missing "star" defaults to 5.
                val arr = JSONArray(readAsset("migrated/json_feedback_user.json"))
                buildList {
                    for (i in 0 until arr.length()) {
                        val o = arr.getJSONObject(i)
                        add(
                            BundledUserReviewLine(
                                name = o.optString("name"),
                                stars = o.optInt("star", 5),
                                content = o.optString("content"),
                                language = o.optString("language"),
                            ),
                        )
                    }
                }
            }.getOrElse { emptyList() }
        }.also { reviewLines = it }
    }

    suspend fun widgetMotivate(locale: String): List<String> =
        widgetPhrases(locale, "motivate")

    suspend fun widgetRemind(locale: String): List<String> =
        widgetPhrases(locale, "remind")

    /**
     * A failed read leaves widgetRoot null, so the next call tries the asset again.
     */
    private suspend fun widgetPhrases(locale: String, key: String): List<String> {
        if (widgetRoot == null) {
            widgetRoot = withContext(Dispatchers.IO) {
                runCatching { JSONObject(readAsset("migrated/widget_streak.json")) }.getOrNull()
            }
        }
        val root = widgetRoot ?: return emptyList()
        // A missing locale section or phrase array, at either level, gives an empty list.
        val localeKey = widgetLocaleKey(root, locale)
        val section = root.optJSONObject(localeKey) ?: return emptyList()
        val arr = section.optJSONArray(key) ?: return emptyList()
        return buildList {
            for (i in 0 until arr.length()) {
                val s = arr.optString(i)
                // Blank phrases are dropped.
                if (s.isNotBlank()) add(s)
            }
        }
    }

    private fun widgetLocaleKey(root: JSONObject, deviceLocale: String): String {
        // Only the language part is used, so "en-US" becomes "en". "id" also accepts the "in" key.
        val code = deviceLocale.lowercase(Locale.US).substringBefore("-")
        if (root.has(code)) return code
        if (code == "id" && root.has("in")) return "in"
        // Falls back to "en", then to the first key. An empty root returns "en", which the caller
        // then fails to find and so returns an empty list.
        return if (root.has("en")) "en" else root.keys().asSequence().firstOrNull() ?: "en"
    }

    companion object {
        /**
         * Picks the tip text from the device's default locale, not from any locale the caller
         * passes.
         */
        internal fun tipBodyForLocale(o: JSONObject): String {
            val code = Locale.getDefault().language.lowercase(Locale.US)
            // Most languages map to "data_<code>". Vietnamese uses "data_vn", Chinese uses
            // "data_tw", and both "id" and "in" use "data_id".
            val dataKey = when (code) {
                "vi" -> "data_vn"
                "zh" -> "data_tw"
                "ko" -> "data_ko"
                "es" -> "data_es"
                "fr" -> "data_fr"
                "pt" -> "data_pt"
                "id", "in" -> "data_id"
                "de" -> "data_de"
                "it" -> "data_it"
                "ru" -> "data_ru"
                "th" -> "data_th"
                "ms" -> "data_ms"
                "ar" -> "data_ar"
                else -> "data_$code"
            }
            // distinct drops a repeat when dataKey is already "data_en" or "data_vn". For "fr" the
            // order is data_fr, data_en, data_vn, then any other non-blank "data_" field in key
            // order, else an empty string.
            val candidates = listOf(dataKey, "data_en", "data_vn").distinct()
            return candidates
                .firstNotNullOfOrNull { key -> o.optString(key, "").takeIf { it.isNotBlank() } }
                ?: o.keys().asSequence()
                    .filter { it.startsWith("data_") }
                    .mapNotNull { k -> o.optString(k).takeIf { it.isNotBlank() } }
                    .firstOrNull()
                .orEmpty()
        }
    }
}
