/*
 * Defines and evolves the app's SQLite schema and hands out one shared helper for it. getInstance
 * builds the single helper, and the framework then calls onConfigure on every open, onCreate for a
 * new file, or onUpgrade when the stored version is below 7. Both the create and upgrade paths
 * reuse the same private create functions, all written with IF NOT EXISTS so that running them
 * again is harmless. createIndexes runs last on both paths, after every table and column it names
 * exists. clearAllApplicationData empties every user table but keeps the schema and version.
 */
package com.selnetia.core_data.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The private constructor forces callers through getInstance. The literal 7 is the schema version
 * stored in the file, and raising it makes the framework call onUpgrade with the old value.
 */
class DatabaseHelper private constructor(context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, 7) {

    /**
     * Column names shared by the create, migration and index SQL. The version 3 upgrade repeats
     * four of these names as plain strings, so renaming a constant means changing those strings
     * too.
     */
    object PlaylistTable {
        const val TABLE_NAME = "playlist"
        const val COLUMN_ID = "id"
        const val COLUMN_AUTOPLAY_NEXT_EPISODE = "autoplay_next_episode"
        const val COLUMN_BUFFER_SIZE = "buffer_size"
        const val COLUMN_PARENTAL_LOCK_ENABLED = "parental_lock_enabled"
        const val COLUMN_PARENTAL_LOCK_PIN = "parental_lock_pin"
        const val COLUMN_PLAYLIST_TOKEN = "playlist_token"
        const val COLUMN_SERVER_REVISION = "server_revision"
        const val COLUMN_SYNC_STATE = "sync_state"
        const val COLUMN_LAST_SYNCED_AT = "last_synced_at"
        const val COLUMN_LAST_RELOAD_AT = "last_reload_at"
        const val COLUMN_EPG_URL = "epg_url"
        const val COLUMN_EPG_SOURCE = "epg_source"
        const val COLUMN_LAST_EPG_RELOAD_AT = "last_epg_reload_at"
    }

    /**
     * Runs on every open, before onCreate or onUpgrade. Foreign keys are enabled here because
     * SQLite leaves them off per connection, and the PlaybackProgress cascade only fires while
     * they are on.
     */
    override fun onConfigure(db: SQLiteDatabase) {
        super.onConfigure(db)
        db.setForeignKeyConstraintsEnabled(true)
        db.enableWriteAheadLogging()
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS users (id INTEGER PRIMARY KEY AUTOINCREMENT, email TEXT NOT NULL, logintoken TEXT NOT NULL, is_logged_in INTEGER DEFAULT 0);")
        // The playlist table is built with its full current column set, so a new install never
        // needs the migration steps.
        createPlaylistTable(db, PlaylistTable.TABLE_NAME)
        createContentTables(db)
        createSyncAndEpgTables(db)
        createPlaybackProgressTable(db)
        // Indexes come last because each one needs its table and columns to already exist.
        createIndexes(db)
    }

    /**
     * The steps add up and are not exclusive. A database at version 2 runs every block in order,
     * while one at version 5 runs only the version 6 and 7 blocks and then the indexes.
     * SQLiteOpenHelper runs this inside a transaction, so a throwing step rolls the whole upgrade
     * back.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        if (oldVersion < 3) {
            db.execSQL("ALTER TABLE ${PlaylistTable.TABLE_NAME} ADD COLUMN autoplay_next_episode INTEGER DEFAULT 1")
            db.execSQL("ALTER TABLE ${PlaylistTable.TABLE_NAME} ADD COLUMN buffer_size INTEGER DEFAULT 10000")
            db.execSQL("ALTER TABLE ${PlaylistTable.TABLE_NAME} ADD COLUMN parental_lock_enabled INTEGER DEFAULT 0")
            db.execSQL("ALTER TABLE ${PlaylistTable.TABLE_NAME} ADD COLUMN parental_lock_pin TEXT")
        }

        if (oldVersion < 4) {
            // New installs already get these columns from createContentTables. This branch only
            // matters for files created before version 4.
            db.execSQL("ALTER TABLE Categories ADD COLUMN last_updated INTEGER")
            db.execSQL("ALTER TABLE LiveStreams ADD COLUMN last_updated INTEGER")
            db.execSQL("ALTER TABLE LiveStreams ADD COLUMN is_adult INTEGER DEFAULT 0")
            db.execSQL("ALTER TABLE VodStreams ADD COLUMN last_updated INTEGER")
            db.execSQL("ALTER TABLE SeriesStreams ADD COLUMN last_updated INTEGER")

            db.execSQL(
                """
                CREATE TABLE IF NOT EXISTS Favorites (id INTEGER PRIMARY KEY AUTOINCREMENT, playlist_id INTEGER, external_id TEXT, type TEXT, name TEXT, category_id TEXT, stream_icon TEXT, url TEXT, added_at INTEGER);
                """.trimIndent()
            )
        }

        if (oldVersion < 5) {
            // ADD COLUMN throws if the column is already there, as it is when SeriesStreams was
            // built by the current createContentTables. That error is swallowed so the rest of the
            // upgrade continues.
            try {
                db.execSQL("ALTER TABLE SeriesStreams ADD COLUMN Url TEXT")
            } catch (e: Exception) {
                // Column may already exist.
            }
        }

        if (oldVersion < 6) {
            // The playlist table is rebuilt here rather than altered. SQLite cannot add a NOT NULL
            // column without a default through ALTER TABLE, and playlist_token has none.
            migratePlaylistToVersion6(db)
            createSyncAndEpgTables(db)
        }

        if (oldVersion < 7) {
            createPlaybackProgressTable(db)
        }

        // This runs on every upgrade path. It must follow the version 6 rebuild, because the
        // playlist indexes refer to playlist_token and last_reload_at, which older files lack
        // until then.
        createIndexes(db)
    }

    fun clearAllApplicationData() {
        val db = writableDatabase
        // Lists tables from the schema itself, so tables added later are cleared without changing
        // this code. SQLite internal tables and the Android locale table are left out.
        val tableNames = db.rawQuery(
            "SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%' AND name <> 'android_metadata'",
            null
        ).use { cursor ->
            buildList {
                while (cursor.moveToNext()) {
                    add(cursor.getString(0))
                }
            }
        }

        db.execSQL("PRAGMA foreign_keys = OFF")
        db.beginTransaction()
        try {
            tableNames.forEach { tableName ->
                val safeTableName = tableName.replace("\"", "\"\"")
                db.execSQL("DELETE FROM \"$safeTableName\"")
            }
            // Clearing sqlite_sequence restarts AUTOINCREMENT ids. Any failure here is ignored so
            // that the table deletions still commit.
            runCatching { db.execSQL("DELETE FROM sqlite_sequence") }
            db.setTransactionSuccessful()
        } finally {
            // Without setTransactionSuccessful, endTransaction rolls back every delete. The
            // finally block also turns foreign keys back on even when a delete throws.
            db.endTransaction()
            db.execSQL("PRAGMA foreign_keys = ON")
        }
    }

    private fun createContentTables(db: SQLiteDatabase) {
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS XcApiAccounts (Id INTEGER PRIMARY KEY AUTOINCREMENT, UserId INTEGER, PlaylistId INTEGER, PortalUrl TEXT NOT NULL, Port INTEGER, Protocol TEXT, Timezone TEXT, Username TEXT NOT NULL, Password TEXT NOT NULL, Status TEXT, IsTrial INTEGER, ExpDate INTEGER, CreatedAt INTEGER, MaxConnections INTEGER, AllowedOutputs TEXT);
            """.trimIndent()
        )

        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS Categories (Id INTEGER PRIMARY KEY AUTOINCREMENT, PlaylistId INTEGER NOT NULL, CategoryId TEXT NOT NULL, CategoryType TEXT NOT NULL, CategoryName TEXT NOT NULL, ParentId INTEGER DEFAULT 0, last_updated INTEGER);
            """.trimIndent()
        )

        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS LiveStreams (Id INTEGER PRIMARY KEY AUTOINCREMENT, PlaylistId INTEGER NOT NULL, StreamId INTEGER, Name TEXT, CategoryId TEXT, EpgChannelId TEXT, StreamIcon TEXT, TvArchive INTEGER, DirectSource TEXT, Added TEXT, CustomSid TEXT, Num INTEGER, Type TEXT, Url TEXT, is_adult INTEGER DEFAULT 0, last_updated INTEGER);
            """.trimIndent()
        )

        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS VodStreams (Id INTEGER PRIMARY KEY AUTOINCREMENT, PlaylistId INTEGER NOT NULL, StreamId INTEGER, Name TEXT, CategoryId TEXT, StreamIcon TEXT, Rating TEXT, Added TEXT, ContainerExtension TEXT, IsAdult INTEGER DEFAULT 0, Url TEXT, last_updated INTEGER);
            """.trimIndent()
        )

        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS SeriesStreams (
                Id INTEGER PRIMARY KEY AUTOINCREMENT,
                PlaylistId INTEGER NOT NULL,
                SeriesId INTEGER,
                CategoryId INTEGER,
                Name TEXT,
                Cover TEXT,
                Plot TEXT,
                CastInfo TEXT,
                Director TEXT,
                Genre TEXT,
                ReleaseDate TEXT,
                LastModified INTEGER,
                Rating TEXT,
                Rating5Based REAL,
                BackdropPath TEXT,
                YoutubeTrailer TEXT,
                EpisodeRunTime TEXT,
                Url TEXT,
                last_updated INTEGER
            );
            """.trimIndent()
        )

        // The same statement appears in the version 4 upgrade, so both paths end with an identical
        // Favorites schema.
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS Favorites (id INTEGER PRIMARY KEY AUTOINCREMENT, playlist_id INTEGER, external_id TEXT, type TEXT, name TEXT, category_id TEXT, stream_icon TEXT, url TEXT, added_at INTEGER);
            """.trimIndent()
        )
    }

    private fun createSyncAndEpgTables(db: SQLiteDatabase) {
        // The unique index on (playlist_token, operation) allows at most one queued row per token
        // and operation. expected_revision and attempt_count start at 0 when the insert leaves
        // them out.
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS PlaylistSyncOutbox (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                user_id INTEGER NOT NULL,
                playlist_token TEXT NOT NULL,
                operation TEXT NOT NULL,
                expected_revision INTEGER NOT NULL DEFAULT 0,
                payload TEXT,
                created_at INTEGER NOT NULL,
                last_attempt_at INTEGER,
                attempt_count INTEGER NOT NULL DEFAULT 0,
                last_error TEXT
            );
            """.trimIndent()
        )

        // UNIQUE(playlist_id, channel_id, start_at) makes a second import of the same programme
        // start on the same channel conflict instead of adding a duplicate row.
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS EpgPrograms (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                playlist_id INTEGER NOT NULL,
                channel_id TEXT NOT NULL,
                start_at INTEGER NOT NULL,
                end_at INTEGER NOT NULL,
                title TEXT NOT NULL,
                description TEXT,
                imported_at INTEGER NOT NULL,
                UNIQUE(playlist_id, channel_id, start_at)
            );
            """.trimIndent()
        )
    }

    private fun createPlaybackProgressTable(db: SQLiteDatabase) {
        // The composite primary key keeps one progress row per user, playlist, media type and
        // media id. Deleting a playlist row cascades to its progress rows, but only while the
        // foreign keys enabled in onConfigure are on.
        db.execSQL(
            """
                CREATE TABLE IF NOT EXISTS PlaybackProgress (
                    user_id INTEGER NOT NULL,
                    playlist_id INTEGER NOT NULL,
                    media_type TEXT NOT NULL,
                    media_id TEXT NOT NULL,
                    position_ms INTEGER NOT NULL,
                    duration_ms INTEGER NOT NULL DEFAULT 0,
                    updated_at INTEGER NOT NULL,
                    PRIMARY KEY(user_id, playlist_id, media_type, media_id),
                    FOREIGN KEY(playlist_id) REFERENCES ${PlaylistTable.TABLE_NAME}(${PlaylistTable.COLUMN_ID}) ON DELETE CASCADE
                );
                """.trimIndent()
        )
    }

    private fun createIndexes(db: SQLiteDatabase) {
        // This is a partial unique index, so each user_id can have at most one row with is_default
        // = 1. Rows with any other is_default value are not limited.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS ux_playlist_default_per_user ON ${PlaylistTable.TABLE_NAME}(user_id) WHERE is_default = 1;")
        // A second playlist with an existing token fails to insert. The version 6 migration gives
        // every row a random token so that this index can be built.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS ux_playlist_token ON ${PlaylistTable.TABLE_NAME}(${PlaylistTable.COLUMN_PLAYLIST_TOKEN});")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_playlist_due_reload ON ${PlaylistTable.TABLE_NAME}(user_id, ${PlaylistTable.COLUMN_LAST_RELOAD_AT});")

        db.execSQL("CREATE INDEX IF NOT EXISTS idx_categories_playlist_type ON Categories(PlaylistId, CategoryType);")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_live_playlist_epg ON LiveStreams(PlaylistId, EpgChannelId);")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_series_playlist ON SeriesStreams(PlaylistId);")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_series_last_updated ON SeriesStreams(last_updated);")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_favorites_playlist_type ON Favorites(playlist_id, type);")

        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS ux_outbox_token_operation ON PlaylistSyncOutbox(playlist_token, operation);")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_outbox_user_created ON PlaylistSyncOutbox(user_id, created_at);")

        db.execSQL("CREATE INDEX IF NOT EXISTS idx_epg_channel_time ON EpgPrograms(playlist_id, channel_id, start_at, end_at);")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_epg_cleanup ON EpgPrograms(playlist_id, imported_at);")
    }

    /**
     * The table name is a parameter so the migration can build a copy with the same schema under a
     * temporary name. New rows default to sync_state 'pending_create' and server_revision 0.
     */
    private fun createPlaylistTable(db: SQLiteDatabase, tableName: String) {
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS $tableName (
                ${PlaylistTable.COLUMN_ID} INTEGER PRIMARY KEY AUTOINCREMENT,
                play_list_name TEXT NOT NULL,
                play_list_url TEXT,
                play_list_password TEXT,
                url_username TEXT,
                url_password TEXT,
                url_url TEXT,
                is_default INTEGER DEFAULT 0,
                user_id INTEGER,
                playlist_type TEXT,
                last_updated INTEGER,
                ${PlaylistTable.COLUMN_AUTOPLAY_NEXT_EPISODE} INTEGER DEFAULT 1,
                ${PlaylistTable.COLUMN_BUFFER_SIZE} INTEGER DEFAULT 10000,
                ${PlaylistTable.COLUMN_PARENTAL_LOCK_ENABLED} INTEGER DEFAULT 0,
                ${PlaylistTable.COLUMN_PARENTAL_LOCK_PIN} TEXT,
                ${PlaylistTable.COLUMN_PLAYLIST_TOKEN} TEXT NOT NULL,
                ${PlaylistTable.COLUMN_SERVER_REVISION} INTEGER NOT NULL DEFAULT 0,
                ${PlaylistTable.COLUMN_SYNC_STATE} TEXT NOT NULL DEFAULT 'pending_create',
                ${PlaylistTable.COLUMN_LAST_SYNCED_AT} INTEGER,
                ${PlaylistTable.COLUMN_LAST_RELOAD_AT} INTEGER,
                ${PlaylistTable.COLUMN_EPG_URL} TEXT,
                ${PlaylistTable.COLUMN_EPG_SOURCE} TEXT NOT NULL DEFAULT 'none',
                ${PlaylistTable.COLUMN_LAST_EPG_RELOAD_AT} INTEGER
            );
            """.trimIndent()
        )
    }

    private fun migratePlaylistToVersion6(db: SQLiteDatabase) {
        // Removes any copy left over from an earlier run, so the create below starts from an empty
        // table.
        db.execSQL("DROP TABLE IF EXISTS ${PlaylistTable.TABLE_NAME}_v6")
        createPlaylistTable(db, "${PlaylistTable.TABLE_NAME}_v6")

        // Each existing row gets a random version-4 UUID as its playlist token.
        db.execSQL(
            """
            INSERT INTO ${PlaylistTable.TABLE_NAME}_v6 (
                ${PlaylistTable.COLUMN_ID}, play_list_name, play_list_url, play_list_password,
                url_username, url_password, url_url, is_default, user_id,
                playlist_type, last_updated, ${PlaylistTable.COLUMN_AUTOPLAY_NEXT_EPISODE}, ${PlaylistTable.COLUMN_BUFFER_SIZE},
                ${PlaylistTable.COLUMN_PARENTAL_LOCK_ENABLED}, ${PlaylistTable.COLUMN_PARENTAL_LOCK_PIN}, ${PlaylistTable.COLUMN_PLAYLIST_TOKEN},
                ${PlaylistTable.COLUMN_SERVER_REVISION}, ${PlaylistTable.COLUMN_SYNC_STATE}, ${PlaylistTable.COLUMN_LAST_SYNCED_AT}, ${PlaylistTable.COLUMN_LAST_RELOAD_AT},
                ${PlaylistTable.COLUMN_EPG_URL}, ${PlaylistTable.COLUMN_EPG_SOURCE}, ${PlaylistTable.COLUMN_LAST_EPG_RELOAD_AT}
            )
            SELECT
                id, play_list_name, play_list_url, play_list_password,
                url_username, url_password, url_url, is_default, user_id,
                playlist_type, last_updated,
                COALESCE(autoplay_next_episode, 1),
                COALESCE(buffer_size, 10000),
                COALESCE(parental_lock_enabled, 0),
                parental_lock_pin,
                lower(
    hex(randomblob(4)) || '-' ||
    hex(randomblob(2)) || '-' ||
    '4' || substr(hex(randomblob(2)), 2) || '-' ||
    substr('89ab', (random() & 3) + 1, 1) || substr(hex(randomblob(2)), 2) || '-' ||
    hex(randomblob(6))
),
                0,
                'pending_reconcile',
                NULL,
                last_updated,
                NULL,
                CASE WHEN lower(COALESCE(playlist_type, '')) = 'xc' THEN 'xtream_auto' ELSE 'none' END,
                NULL
            FROM ${PlaylistTable.TABLE_NAME};
            """.trimIndent()
        )

        // The old table is dropped before the rename, because the rename target must not exist.
        db.execSQL("DROP TABLE ${PlaylistTable.TABLE_NAME}")
        db.execSQL("ALTER TABLE ${PlaylistTable.TABLE_NAME}_v6 RENAME TO ${PlaylistTable.TABLE_NAME}")
    }

    companion object {
        @Volatile
        private var INSTANCE: DatabaseHelper? = null

        fun getInstance(context: Context): DatabaseHelper {
            // This is double-checked locking: the @Volatile read skips the lock once an instance
            // exists, and the second check inside the lock stops two threads from each building
            // one. applicationContext is used so the singleton never holds an Activity.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: DatabaseHelper(context.applicationContext).also {
                    INSTANCE = it
                }
            }
        }
    }
}
