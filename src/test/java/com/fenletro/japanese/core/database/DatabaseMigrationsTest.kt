/*
 * Checks that opening an old version-1 file through the app's database provider migrates it to
 * exactly the schema Room builds from scratch. The test writes a raw SQLite file with the
 * version-1 tables, then opens it through DatabaseModule so Room runs every migration. It compares
 * each table's column set and each index name with an in-memory fresh database. It also checks
 * that a word row written before the migration is rewritten on the way.
 */
package com.fenletro.japanese.core.database

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.sqlite.db.SupportSQLiteDatabase
import com.fenletro.japanese.core.database.di.DatabaseModule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabaseMigrationsTest {

    /** Table -> "column type notnull pk" rows, plus the index names. */
    private fun schema(db: SupportSQLiteDatabase): Map<String, Set<String>> = buildMap {
        // Android's android_metadata table and Room's room_master_table are skipped, along with
        // SQLite's own objects, so only app tables and indexes are compared.
        db.query("SELECT name, type FROM sqlite_master WHERE name NOT LIKE 'sqlite_%' AND name NOT IN ('android_metadata', 'room_master_table')").use { t ->
            while (t.moveToNext()) {
                val name = t.getString(0)
                put(name, if (t.getString(1) == "index") emptySet() else buildSet {
                    db.query("PRAGMA table_info(`$name`)").use { c ->
                        while (c.moveToNext()) add("${c.getString(1)} ${c.getString(2)} ${c.getInt(3)} ${c.getInt(5)}")
                    }
                })
            }
        }
    }

    @Test
    fun migrationsFromVersion1EndAtTheFreshSchema() {
        val app = RuntimeEnvironment.getApplication()
        // No migration creates lessons, words or review_cards, so version 1 holds them with the
        // columns that no later step adds.
        val file = app.getDatabasePath("learn_japanese.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            execSQL("CREATE TABLE lessons (id TEXT NOT NULL, languageCode TEXT NOT NULL, title TEXT NOT NULL, description TEXT NOT NULL, elementOrder INTEGER NOT NULL, type TEXT NOT NULL, isCompleted INTEGER NOT NULL, PRIMARY KEY(id, languageCode))")
            execSQL("CREATE TABLE words (id TEXT PRIMARY KEY NOT NULL, languageCode TEXT NOT NULL, target TEXT NOT NULL, romanized TEXT NOT NULL, translation TEXT NOT NULL, audioUrl TEXT)")
            execSQL("CREATE TABLE review_cards (wordId TEXT PRIMARY KEY NOT NULL, due INTEGER NOT NULL, interval INTEGER NOT NULL, easeFactor REAL NOT NULL, repetitions INTEGER NOT NULL)")
            execSQL("INSERT INTO words VALUES ('w6', 'ja', 'すみんません', 'Sumimasen', 'Sorry', NULL)")
            // Setting version writes SQLite's user_version. Room reads this value to choose the
            // starting migration.
            version = 1
            close()
        }
        val migrated = DatabaseModule.provideAppDatabase(app)
        val fresh = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
        // Room runs the migrations at this first open of the writable database.
        val migratedDb = migrated.openHelper.writableDatabase
        assertEquals(schema(fresh.openHelper.writableDatabase), schema(migratedDb))
        // After migration the w6 target must read "すみません", not the value inserted above.
        migratedDb.query("SELECT target FROM words WHERE id = 'w6'").use { it.moveToFirst(); assertEquals("すみません", it.getString(0)) }
        migrated.close()
        fresh.close()
    }
}
