/*
 * Checks that MigratedAssetSeeder writes the bundled kana words into a new database and that
 * seeding a second, separate in-memory database writes none, so the record of having seeded must
 * live outside the database. It also checks the first character MigratedBundlesRepository reads
 * for the alphabet path.
 */
package com.fenletro.japanese.migration

import android.app.Application
import androidx.room.Room
import com.fenletro.japanese.core.common.bundled.MigratedBundlesRepository
import com.fenletro.japanese.core.database.AppDatabase
import com.fenletro.japanese.core.domain.model.bundled.AlphabetPathChar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MigratedAssetSeederTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Each call gives a separate, empty in-memory database.
     */
    private fun db() = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()

    @Test
    fun kanaWordsAreSeededOnce() = runBlocking {
        val ids = listOf("mj_hira_1", "mj_ghep_1", "mj_voice_1")
        val first = db()
        MigratedAssetSeeder(app, first).seedIfNeeded()
        val hira = first.wordDao().getWord("mj_hira_1")!!
        // For kana, translation holds the katakana counterpart, not an English meaning.
        assertEquals(listOf("ja", "あ", "a", "ア"), listOf(hira.languageCode, hira.target, hira.romanized, hira.translation))
        assertEquals(3, first.wordDao().getWordsByIds(ids).size)
        val second = db()
        MigratedAssetSeeder(app, second).seedIfNeeded()
        // The second database stays empty even though it was never seeded.
        assertTrue(second.wordDao().getWordsByIds(ids).isEmpty())
        first.close(); second.close()
        assertEquals(AlphabetPathChar("mj_hira_1", "あ", "ア", "a", 1, 0), MigratedBundlesRepository(app).alphabetPathChars().first())
    }
}
