/*
 * Keeps live, movie, series, favourite and last-update content in one SQLite file and answers the
 * cache's reads, writes and filters. Reads go through query and rows, which bind every argument as
 * text and turn each row into its model by way of a JSON object. Inserts go the other way through
 * insert, which copies a model's JSON fields into columns and replaces rows with the same key.
 * Methods that return LiveData wrap a list read at call time. Many public methods only forward to
 * one shared query, some with their parameters in another order.
 */
package app.cache.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.newott.app.data.model.LastUpdateModel
import com.newott.app.data.model.favorite.FavoriteCategory
import com.newott.app.data.model.favorite.FavoriteItem
import com.newott.app.data.model.live.ChannelModel
import com.newott.app.data.model.live.LiveCategoriesModel
import com.newott.app.data.model.movie.MoviesCategoriesModel
import com.newott.app.data.model.movie.MoviesModel
import com.newott.app.data.model.series.EpisodeModel
import com.newott.app.data.model.series.SeriesCategoriesModel
import com.newott.app.data.model.series.SeriesModel

/**
 * The content cache over SQLite. A row's columns are its model's fields, so rows and models
 * convert through Gson. Categories and search strings match the categoryId and name columns;
 * only-favourites flags keep the rows whose isFav is 1.
 */
class ContentDatabase(context: Context) : SQLiteOpenHelper(context, "content.db", null, 1), ContentDao {
    /**
     * The same Gson instance serves rows and insert, so both sides use field names as column
     * names.
     */
    private val gson = Gson()

    /**
     * Runs on the first open of content.db. The schema is split on semicolons into single
     * statements; its last statement has no trailing semicolon, so no empty piece reaches execSQL.
     */
    override fun onCreate(db: SQLiteDatabase) = SCHEMA.split(";").forEach(db::execSQL)

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /**
     * Every argument is turned to text with toString before binding, and SQLite applies an INTEGER
     * column's numeric affinity when comparing, so the Int 3 bound as "3" still matches id 3. use
     * closes the cursor even if read throws, and with no ORDER BY, rows come in the order SQLite
     * gives them.
     */
    private fun <T> query(sql: String, args: Array<out Any?>, read: (Cursor) -> T): List<T> =
        readableDatabase.rawQuery(sql, args.map(Any?::toString).toTypedArray()).use { cursor ->
            val result = ArrayList<T>()
            while (cursor.moveToNext()) result.add(read(cursor))
            result
        }

    /**
     * Column names become JSON keys and every value is read as a string, which Gson converts to
     * the field's type, such as "101" to the Int num. The default where clause "1" keeps every
     * row.
     */
    private inline fun <reified T> rows(table: String, where: String = "1", vararg args: Any?) =
        query("SELECT * FROM $table WHERE $where", args) { cursor ->
            val row = JsonObject()
            for (i in 0 until cursor.columnCount) {
                // A NULL column adds no key, so that field is not set from the row; an episode
                // whose lastWatchedAt was never written comes back with null there.
                if (!cursor.isNull(i)) row.addProperty(cursor.getColumnName(i), cursor.getString(i))
            }
            gson.fromJson(row, T::class.java)
        }

    private fun names(table: String, where: String, vararg args: Any?) =
        query("SELECT name FROM $table WHERE $where", args) { it.getString(0) }

    /**
     * Appended after the other conditions; it adds no placeholder, so callers pass no extra
     * argument.
     */
    private fun favourites(onlyFav: Boolean) = if (onlyFav) " AND isFav = 1" else ""

    /** The argument is the group's id when isGroup is set, else a part of the name. */
    private fun byNameOrGroup(isGroup: Boolean, group: String) = if (isGroup) "$group = ?" else NAME_HAS

    private fun insert(table: String, items: Iterable<Any>) {
        val db = writableDatabase
        items.forEach { item ->
            val values = ContentValues()
            // Gson leaves null fields out of the tree by default, so a null lastWatchedAt writes
            // nothing and the column stays NULL. Values go in as strings, and INTEGER affinity
            // stores text like "40" as a number.
            gson.toJsonTree(item).asJsonObject.entrySet().forEach { values.put(it.key, it.value.asString) }
            // A second insert with the same primary key replaces the row. For favorite_categories
            // the key is id and type together, so id 10 can exist once as live and once as movie.
            db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE)
        }
    }

    /**
     * Updates and deletes bind their arguments with their own types, so a null binds SQL NULL.
     */
    private fun exec(sql: String, vararg args: Any?) = writableDatabase.execSQL(sql, arrayOf(*args))

    /**
     * The LiveData holds the snapshot passed in and is not updated by later writes.
     */
    private fun <T> live(value: T): LiveData<T> = MutableLiveData(value)

    /**
     * Empties each table listed in TABLES but keeps the tables themselves.
     */
    override suspend fun clearAllData() = TABLES.forEach { exec("DELETE FROM $it") }

    // Live channels and categories

    override fun deleteAllChannels() = exec("DELETE FROM channels")

    override fun getAllChannelsSnapshot() = rows<ChannelModel>("channels")

    /**
     * getAllChannels, getAllChannelsFlow and getChannelsLive all return this same snapshot wrapped
     * in LiveData.
     */
    override fun getAllChannelsList() = getAllChannelsSnapshot()

    override fun getAllChannels() = live(getAllChannelsSnapshot())

    override fun getAllChannelsFlow() = getAllChannels()

    override fun getChannelsLive() = getAllChannels()

    override fun getChannelsSnapshot(categoryId: String) = rows<ChannelModel>("channels", "categoryId = ?", categoryId)

    override fun getChannelsByCategory(categoryId: String) = live(getChannelsSnapshot(categoryId))

    /**
     * id is the primary key, so there is one match or null.
     */
    override fun getChannelById(id: Int) = rows<ChannelModel>("channels", "id = ?", id).firstOrNull()

    /**
     * The schema puts no unique rule on num, so if several channels share a number, the first row
     * returned wins.
     */
    override fun getChannelByNum(num: Int?) = rows<ChannelModel>("channels", "num = ?", num).firstOrNull()

    /**
     * Substring search on name. SQLite's LIKE ignores ASCII case, so "news" finds both News 24 and
     * Kids News.
     */
    override fun searchChannels(query: String) = live(rows<ChannelModel>("channels", NAME_HAS, query))

    override fun getChannelNames(categoryId: String, onlyFav: Boolean) =
        names("channels", "categoryId = ?" + favourites(onlyFav), categoryId)

    override fun getChannelNamesFiltered(query: String, onlyFav: Boolean) =
        names("channels", NAME_HAS + favourites(onlyFav), query)

    override fun insertChannel(vararg channels: ChannelModel) = insert("channels", channels.asList())

    override suspend fun insertChannels(channels: List<ChannelModel>) = insert("channels", channels)

    override fun getLiveCategoriesList() = rows<LiveCategoriesModel>("live_categories")

    override fun getLiveCategoriesLive() = live(liveCategoriesList)

    override fun getLiveCategoriesAll() = getLiveCategoriesLive()

    override fun observeLiveCategories() = getLiveCategoriesLive()

    override fun clearLiveCategories() = exec("DELETE FROM live_categories")

    override fun insertLiveCategory(category: LiveCategoriesModel) = insert("live_categories", listOf(category))

    override suspend fun insertLiveCategories(liveCategories: List<LiveCategoriesModel>) =
        insert("live_categories", liveCategories)

    // Movies and movie categories

    override fun insertMovieCategories(vararg categories: MoviesCategoriesModel) =
        insert("movie_categories", categories.asList())

    override fun getMovieCategories() = rows<MoviesCategoriesModel>("movie_categories")

    override fun getMovieCategoriesLive() = live(movieCategories)

    override fun clearMovieCategories() = exec("DELETE FROM movie_categories")

    override fun getMoviesByCategory(categoryId: String) = live(rows<MoviesModel>("movies", "categoryId = ?", categoryId))

    override fun getMoviesByGroup(categoryId: String) = getMoviesByCategory(categoryId)

    override fun getMovieById(id: Int) = rows<MoviesModel>("movies", "id = ?", id).firstOrNull()

    override fun updateMovieProgress(movieId: Int, progress: Int, lastWatchedAt: Long?) =
        exec("UPDATE movies SET progress = ?, lastWatchedAt = ? WHERE id = ?", progress, lastWatchedAt, movieId)

    override fun clearMovies() = exec("DELETE FROM movies")

    /**
     * With hasCategory set, the text is compared whole to categoryId, so ("5", true) lists the
     * movies of category 5. Without it, the text is matched inside names.
     */
    override fun getMovieNames(query: String, hasCategory: Boolean) =
        names("movies", byNameOrGroup(hasCategory, "categoryId"), query)

    override fun getMovieNamesFiltered(query: String, hasCategory: Boolean) = getMovieNames(query, hasCategory)

    /**
     * The arguments follow the placeholders: category fills categoryId, then query fills the name
     * match. onlyFav adds its condition after both.
     */
    override fun filterMovies(category: String, onlyFav: Boolean, query: String) = live(
        rows<MoviesModel>("movies", "categoryId = ? AND " + NAME_HAS + favourites(onlyFav), category, query)
    )

    override fun searchMoviesByName(searchQuery: String) = live(rows<MoviesModel>("movies", NAME_HAS, searchQuery))

    override fun searchMovies(searchQuery: String, hasCategory: Boolean, category: String) =
        live(search<MoviesModel>("movies", searchQuery, hasCategory, category))

    override fun getMoviesFiltered(searchQuery: String, hasCategory: Boolean, categoryId: String) =
        searchMovies(searchQuery, hasCategory, categoryId)

    /**
     * Takes the category first and the text last, so it swaps them back for searchMovies. ("6",
     * true, "ali") therefore searches "ali" in category 6.
     */
    override fun searchMoviesFiltered(category: String, hasCategory: Boolean, searchQuery: String) =
        searchMovies(searchQuery, hasCategory, category)

    /** Rows whose name holds the query, in the category when hasCategory is set. */
    private inline fun <reified T> search(table: String, query: String, hasCategory: Boolean, category: String) =
        if (hasCategory) rows<T>(table, NAME_HAS + " AND categoryId = ?", query, category)
        else rows<T>(table, NAME_HAS, query)

    // Series, series categories and episodes

    override fun insertSeriesCategories(vararg categories: SeriesCategoriesModel) =
        insert("series_categories", categories.asList())

    override fun getSeriesCategoriesList() = rows<SeriesCategoriesModel>("series_categories")

    override fun getSeriesCategories() = live(seriesCategoriesList)

    override fun clearSeriesCategories() = exec("DELETE FROM series_categories")

    override fun getSeriesByCategory(categoryId: String) = live(rows<SeriesModel>("series", "categoryId = ?", categoryId))

    override fun getSeriesByGroup(categoryId: String) = getSeriesByCategory(categoryId)

    override fun getSeriesById(id: Int) = rows<SeriesModel>("series", "id = ?", id).firstOrNull()

    /**
     * Returns a LiveData even when no series matches; its value is then null.
     */
    override fun getSeriesLiveById(id: Int?) = live(rows<SeriesModel>("series", "id = ?", id).firstOrNull())

    override fun updateSeriesProgress(seriesId: Int, seasonId: Int, progress: Int, lastWatchedAt: Long?) =
        exec("UPDATE series SET seasonId = ?, progress = ?, lastWatchedAt = ? WHERE id = ?", seasonId, progress, lastWatchedAt, seriesId)

    /**
     * Changes only episodeId and lastWatchedAt. The season and progress set by
     * updateSeriesProgress stay, but that method's lastWatchedAt is replaced.
     */
    override fun updateLastWatched(seriesId: Int, episodeId: Int, lastWatchedAt: Long?) =
        exec("UPDATE series SET episodeId = ?, lastWatchedAt = ? WHERE id = ?", episodeId, lastWatchedAt, seriesId)

    override fun clearSeries() = exec("DELETE FROM series")

    override fun searchSeries(searchQuery: String, hasCategory: Boolean, category: String) =
        live(search<SeriesModel>("series", searchQuery, hasCategory, category))

    override fun filterSeries(searchQuery: String, hasCategory: Boolean, category: String) =
        searchSeries(searchQuery, hasCategory, category)

    override fun getSeriesFiltered(searchQuery: String, hasCategory: Boolean, categoryId: String) =
        searchSeries(searchQuery, hasCategory, categoryId)

    override fun searchSeriesFiltered(category: String, hasCategory: Boolean, searchQuery: String) =
        searchSeries(searchQuery, hasCategory, category)

    override fun getSeriesNames(category: String, onlyFav: Boolean) =
        names("series", "categoryId = ?" + favourites(onlyFav), category)

    /**
     * Unlike getSeriesNames, the text is a category id only when hasCategory is set.
     */
    override fun getSeriesNamesFiltered(query: String, hasCategory: Boolean) =
        names("series", byNameOrGroup(hasCategory, "categoryId"), query)

    override fun insertEpisodes(episodes: List<EpisodeModel>) = insert("episodes", episodes)

    override fun getEpisodesSnapshot(seriesId: Int, seasonId: Int) =
        rows<EpisodeModel>("episodes", "seriesId = ? AND seasonId = ?", seriesId, seasonId)

    override fun getEpisodes(seriesId: Int, seasonId: Int) = live(getEpisodesSnapshot(seriesId, seasonId))

    override fun getEpisodesList(seriesId: Int?) = rows<EpisodeModel>("episodes", "seriesId = ?", seriesId)

    override fun getEpisodesLive(seriesId: Int) = live(getEpisodesList(seriesId))

    override fun updateEpisodeLastWatched(episodeId: Int, progress: Int, lastWatchedAt: Long?) =
        exec("UPDATE episodes SET progress = ?, lastWatchedAt = ? WHERE id = ?", progress, lastWatchedAt, episodeId)

    /**
     * Leaves lastWatchedAt as it was, unlike updateEpisodeLastWatched.
     */
    override fun updateEpisodeProgress(episodeId: Int, progress: Int) =
        exec("UPDATE episodes SET progress = ? WHERE id = ?", progress, episodeId)

    /**
     * With hasSeason set, the text matches seasonId across all series, since no seriesId condition
     * is added.
     */
    override fun getEpisodeNames(query: String, hasSeason: Boolean) =
        names("episodes", byNameOrGroup(hasSeason, "seasonId"), query)

    override fun getEpisodeNamesFiltered(query: String, onlyFav: Boolean) =
        names("episodes", NAME_HAS + favourites(onlyFav), query)

    override fun clearEpisodes() = exec("DELETE FROM episodes")

    override fun clearEpisodesBySeriesId(seriesId: Int, seasonId: Int) =
        exec("DELETE FROM episodes WHERE seriesId = ? AND seasonId = ?", seriesId, seasonId)

    // Favourites

    override fun getFavoriteIds(type: Int?) = live(query("SELECT id FROM favorite_items WHERE type = ?", arrayOf(type)) { it.getInt(0) })

    /**
     * isFav is compared as given, so 0 lists the rows stored with isFav 0.
     */
    override fun getFavoriteItems(type: String, isFav: Int?) =
        live(rows<FavoriteItem>("favorite_items", "type = ? AND isFav = ?", type, isFav))

    /**
     * One placeholder per id, joined with commas: ids 1 and 3 give IN (?, ?), bound in that order.
     */
    override fun deleteFavorites(favoriteIds: List<Int>) =
        exec("DELETE FROM favorite_items WHERE id IN (${favoriteIds.joinToString { "?" }})", *favoriteIds.toTypedArray())

    /**
     * Matches streamId rather than the row id.
     */
    override fun deleteFavoriteItems(streamIds: List<Int>) =
        exec("DELETE FROM favorite_items WHERE streamId IN (${streamIds.joinToString { "?" }})", *streamIds.toTypedArray())

    override fun getFavoriteCategories(categoryType: String) =
        live(rows<FavoriteCategory>("favorite_categories", "type = ?", categoryType))

    override fun insertFavoriteCategory(category: FavoriteCategory) = insert("favorite_categories", listOf(category))

    // Last updates

    override fun getLastUpdates() = rows<LastUpdateModel>("last_updates")

    /**
     * getLastUpdatesList and getLastUpdatesLive both read all rows through getLastUpdates.
     */
    override fun getLastUpdatesList() = lastUpdates

    override fun getLastUpdatesLive() = live(lastUpdates)

    override fun getLastUpdatesByType(type: String) = live(rows<LastUpdateModel>("last_updates", "type = ?", type))

    private companion object {
        // The % signs are added inside SQL, so callers pass plain text; a % or _ in that text
        // still acts as a wildcard.
        const val NAME_HAS = "name LIKE '%' || ? || '%'"

        // clearAllData empties only what is listed here; this list and SCHEMA name the same ten
        // tables.
        val TABLES = listOf(
            "channels", "live_categories", "movies", "movie_categories", "series", "series_categories",
            "episodes", "favorite_items", "favorite_categories", "last_updates",
        )

        /** The cache's schema: one table a model, a column a field. */
        const val SCHEMA = """
            CREATE TABLE channels (id INTEGER PRIMARY KEY, num INTEGER, name TEXT, categoryId TEXT, isFav INTEGER);
            CREATE TABLE live_categories (id INTEGER PRIMARY KEY, name TEXT);
            CREATE TABLE movies (id INTEGER PRIMARY KEY, name TEXT, categoryId TEXT, isFav INTEGER,
                progress INTEGER, lastWatchedAt INTEGER);
            CREATE TABLE movie_categories (id INTEGER PRIMARY KEY, name TEXT);
            CREATE TABLE series (id INTEGER PRIMARY KEY, name TEXT, categoryId TEXT, isFav INTEGER,
                seasonId INTEGER, episodeId INTEGER, progress INTEGER, lastWatchedAt INTEGER);
            CREATE TABLE series_categories (id INTEGER PRIMARY KEY, name TEXT);
            CREATE TABLE episodes (id INTEGER PRIMARY KEY, seriesId INTEGER, seasonId INTEGER, name TEXT,
                isFav INTEGER, progress INTEGER, lastWatchedAt INTEGER);
            CREATE TABLE favorite_items (id INTEGER PRIMARY KEY, streamId INTEGER, type TEXT, isFav INTEGER);
            CREATE TABLE favorite_categories (id INTEGER, name TEXT, type TEXT, PRIMARY KEY (id, type));
            CREATE TABLE last_updates (id INTEGER PRIMARY KEY, type TEXT, name TEXT)
        """
    }
}
