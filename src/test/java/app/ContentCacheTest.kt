/*
 * Checks the SQLite content cache directly and through LiveRepo. Three channel fixtures, a movie
 * set and rows written with plain SQL give known data. Each test reads back lists, LiveData values
 * or single rows, often sorting ids where order is not the point. Several tests check that
 * arguments used either as a category or as search text, or taken in swapped order, land in the
 * right place.
 */
package app

import app.repository.ChannelsCall
import app.repository.LiveCategoriesCall
import com.newott.app.data.model.favorite.FavoriteCategory
import com.newott.app.data.model.live.ChannelModel
import com.newott.app.data.model.live.LiveCategoriesModel
import com.newott.app.data.model.movie.MoviesCategoriesModel
import com.newott.app.data.model.series.EpisodeModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ContentCacheTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private val dao = app.contentDao

    /**
     * News 24 and Kids News are favourites; News 24 and Sport share category 10, and Kids News is
     * in 20.
     */
    private val news = ChannelModel(1, 101, "News 24", "10", isFav = 1)
    private val sport = ChannelModel(2, 102, "Sport", "10")
    private val kids = ChannelModel(3, 103, "Kids News", "20", isFav = 1)

    /** Rows that other parts of the app write, put in with SQL. */
    private fun sql(statement: String, vararg rows: Array<Any?>) =
        rows.forEach { dao.writableDatabase.execSQL(statement, it) }

    /**
     * Alien and Heat are in category 5, Aliens is in 6, and only Alien is a favourite.
     */
    private fun movies() = sql(
        "INSERT INTO movies (id, name, categoryId, isFav) VALUES (?, ?, ?, ?)",
        arrayOf(1, "Alien", "5", 1), arrayOf(2, "Aliens", "6", 0), arrayOf(3, "Heat", "5", 0),
    )

    /**
     * Sorting makes the checks independent of row order.
     */
    private fun <T> ids(items: List<T>?, id: (T) -> Int) = items!!.map(id).sorted()

    @Test
    fun liveRepoGivesTheChannelsAndCategoriesAsked() = runBlocking {
        dao.insertChannels(listOf(news, sport, kids))
        dao.insertLiveCategories(listOf(LiveCategoriesModel(10, "Info"), LiveCategoriesModel(20, "Kids"), LiveCategoriesModel(30, "Film")))

        // Channels follow the order of the ids asked, and the absent id 9 is dropped.
        assertEquals(listOf(kids, news), ChannelsCall(app.liveRepo, listOf(3, 1, 9))())
        assertEquals(listOf(10, 30), LiveCategoriesCall(app.liveRepo, listOf(10, 30))().map { it.id })
    }

    @Test
    fun liveChannelsAndCategories() = runBlocking {
        dao.insertChannel(news, sport)
        dao.insertChannels(listOf(kids))
        dao.insertLiveCategory(LiveCategoriesModel(10, "Info"))

        // Both insert methods fill the same table, read back in insert order.
        assertEquals(listOf(news, sport, kids), dao.allChannels.value)
        assertEquals(listOf(news, sport), dao.getChannelsByCategory("10").value)
        assertEquals(sport, dao.getChannelById(2))
        assertEquals(kids, dao.getChannelByNum(103))
        assertEquals(listOf(news, kids), dao.searchChannels("news").value)
        assertEquals(listOf("News 24", "Sport"), dao.getChannelNames("10", false))
        assertEquals(listOf("Info"), dao.liveCategoriesLive.value!!.map { it.name })

        dao.deleteAllChannels()
        dao.clearLiveCategories()
        assertEquals(0, dao.allChannelsList.size + dao.liveCategoriesList.size)
    }

    @Test
    fun onlyFavouritesFlagKeepsFavouriteRows() {
        dao.insertChannel(news, sport, kids)
        // Only-favourites keeps News 24, since Sport has isFav 0. Upper-case NEWS still matches
        // both News names.
        assertEquals(listOf("News 24"), dao.getChannelNames("10", true))
        assertEquals(listOf("News 24", "Kids News"), dao.getChannelNamesFiltered("NEWS", false))
        assertEquals(listOf("Kids News"), dao.getChannelNamesFiltered("kids", true))
        movies()
        // Category 5 and the text al keep Alien: Heat lacks al, and Aliens is in 6.
        assertEquals(listOf(1), ids(dao.filterMovies("5", true, "al").value) { it.id })
    }

    @Test
    fun moviesAndMovieCategories() {
        movies()
        dao.insertMovieCategories(MoviesCategoriesModel(5, "Sci-fi"), MoviesCategoriesModel(6, "Action"))

        assertEquals(listOf(1, 3), ids(dao.getMoviesByGroup("5").value) { it.id })
        assertEquals(listOf("Sci-fi", "Action"), dao.movieCategories.map { it.name })
        dao.updateMovieProgress(3, 40, 1700L)
        assertEquals(40 to 1700L, dao.getMovieById(3)!!.let { it.progress to it.lastWatchedAt })
        assertEquals(listOf(1, 2), ids(dao.searchMoviesByName("ali").value) { it.id })

        dao.clearMovies()
        dao.clearMovieCategories()
        assertNull(dao.getMovieById(1))
        assertEquals(0, dao.getMovieCategoriesLive().value!!.size)
    }

    @Test
    fun categoryOrSearchArgumentsKeepTheirPlaces() {
        movies()
        // With true, "5" is a category, giving Alien and Heat; with false, "alien" is a name part.
        assertEquals(listOf("Alien", "Heat"), dao.getMovieNames("5", true))
        assertEquals(listOf("Alien", "Aliens"), dao.getMovieNames("alien", false))
        assertEquals(listOf(1), ids(dao.searchMovies("ali", true, "5").value) { it.id })
        // With hasCategory false, category 5 is ignored, so both names holding ali come back.
        assertEquals(listOf(1, 2), ids(dao.getMoviesFiltered("ali", false, "5").value) { it.id })
        assertEquals(listOf(2), ids(dao.searchMoviesFiltered("6", true, "ali").value) { it.id })
    }

    @Test
    fun seriesAndEpisodes() {
        sql("INSERT INTO series (id, name, categoryId) VALUES (?, ?, ?)", arrayOf(7, "Dark", "3"), arrayOf(8, "Lost", "4"))
        dao.insertEpisodes(listOf(EpisodeModel(70, 7, 1, "Secrets"), EpisodeModel(71, 7, 2, "Lies"), EpisodeModel(72, 7, 2, "Past")))

        assertEquals(listOf(7), ids(dao.getSeriesByCategory("3").value) { it.id })
        assertEquals(listOf("Lost"), dao.getSeriesNames("4", false))
        assertEquals(listOf(8), ids(dao.searchSeriesFiltered("4", true, "lo").value) { it.id })
        // Season 2, progress 55 and time 900 are set first; updateLastWatched then sets episode 71
        // and replaces the time with 950.
        dao.updateSeriesProgress(7, 2, 55, 900L)
        dao.updateLastWatched(7, 71, 950L)
        assertEquals(listOf(2, 71, 55), dao.getSeriesLiveById(7).value!!.let { listOf(it.seasonId, it.episodeId, it.progress) })
        assertEquals(950L, dao.getSeriesById(7)!!.lastWatchedAt)
        dao.updateEpisodeProgress(72, 30)
        dao.updateEpisodeLastWatched(71, 10, 960L)
        // Episode 71 gets progress and time, while 72 gets progress only, so its time stays null.
        assertEquals(listOf(10 to 960L, 30 to null), dao.getEpisodes(7, 2).value!!.map { it.progress to it.lastWatchedAt })

        dao.clearEpisodesBySeriesId(7, 2)
        assertEquals(listOf(70), ids(dao.getEpisodesList(7)) { it.id })
        dao.clearEpisodes()
        dao.clearSeries()
        assertEquals(0, dao.getEpisodesLive(7).value!!.size)
        assertNull(dao.getSeriesById(7))
    }

    @Test
    fun favourites() {
        // Type 1 holds ids 1, 2 and 4, and id 2 is not a favourite; id 3 is type 2.
        sql("INSERT INTO favorite_items (id, streamId, type, isFav) VALUES (?, ?, ?, ?)",
            arrayOf(1, 101, "1", 1), arrayOf(2, 102, "1", 0), arrayOf(3, 103, "2", 1), arrayOf(4, 104, "1", 1))
        dao.insertFavoriteCategory(FavoriteCategory(10, "Info", "live"))
        dao.insertFavoriteCategory(FavoriteCategory(10, "Drama", "movie"))

        // getFavoriteIds ignores isFav, so id 2 is included.
        assertEquals(listOf(1, 2, 4), dao.getFavoriteIds(1).value!!.sorted())
        assertEquals(listOf(101, 104), dao.getFavoriteItems("1", 1).value!!.map { it.streamId })
        assertEquals(listOf("Drama"), dao.getFavoriteCategories("movie").value!!.map { it.name })
        // Ids 1 and 3 go by row id, and stream 104 by streamId, leaving only id 2 of type 1.
        dao.deleteFavorites(listOf(1, 3))
        dao.deleteFavoriteItems(listOf(104))
        assertEquals(listOf(2), dao.getFavoriteIds(1).value)
    }

    @Test
    fun lastUpdatesAndClearAllData() = runBlocking {
        sql("INSERT INTO last_updates (id, type, name) VALUES (?, ?, ?)", arrayOf(1, "movie", "Heat"), arrayOf(2, "series", "Dark"))
        dao.insertChannel(news)

        assertEquals(listOf("Heat", "Dark"), dao.lastUpdates.map { it.name })
        assertEquals(listOf("Dark"), dao.getLastUpdatesByType("series").value!!.map { it.name })

        // Afterwards both last_updates and channels must be empty.
        dao.clearAllData()
        assertEquals(0, dao.lastUpdatesList.size + dao.allChannelsSnapshot.size)
    }
}
