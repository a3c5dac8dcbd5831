/*
 * Declares the local data operations for live channels, movies, series, episodes, their
 * categories, favourites and last-update records. Reads come in two forms: LiveData methods return
 * an observable that delivers the list to its observers, while plain return types hand the caller
 * one snapshot. Three methods take a Continuation and are Kotlin suspend functions that return a
 * result or a suspension marker; the rest return or act directly. Several related methods declare
 * the same String or int parameters in different orders, so arguments must follow each signature.
 */
package app.cache.dao;

import androidx.lifecycle.LiveData;

import com.newott.app.data.model.LastUpdateModel;
import com.newott.app.data.model.favorite.FavoriteCategory;
import com.newott.app.data.model.favorite.FavoriteItem;
import com.newott.app.data.model.live.ChannelModel;
import com.newott.app.data.model.live.LiveCategoriesModel;
import com.newott.app.data.model.movie.MoviesCategoriesModel;
import com.newott.app.data.model.movie.MoviesModel;
import com.newott.app.data.model.series.EpisodeModel;
import com.newott.app.data.model.series.SeriesCategoriesModel;
import com.newott.app.data.model.series.SeriesModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

public interface ContentDao {
    /**
     * One of three suspend methods here, along with insertLiveCategories and insertChannels, so it
     * must be called from a coroutine.
     */
    Object clearAllData(Continuation<? super Unit> continuation);

    void deleteAllChannels();

    List<ChannelModel> getAllChannelsSnapshot();

    List<ChannelModel> getAllChannelsList();

    List<LiveCategoriesModel> getLiveCategoriesList();

    List<SeriesCategoriesModel> getSeriesCategoriesList();

    LiveData<List<LiveCategoriesModel>> getLiveCategoriesLive();

    LiveData<List<LiveCategoriesModel>> getLiveCategoriesAll();

    LiveData<List<LiveCategoriesModel>> observeLiveCategories();

    void clearLiveCategories();

    void insertLiveCategory(LiveCategoriesModel category);

    Object insertLiveCategories(List<LiveCategoriesModel> liveCategories, Continuation<? super Unit> continuation);

    /**
     * Takes the type as an Integer, whereas getFavoriteItems and getFavoriteCategories take String
     * types. Callers must pass the type in the form each method declares.
     */
    LiveData<List<Integer>> getFavoriteIds(Integer type);

    LiveData<List<FavoriteItem>> getFavoriteItems(String type, Integer isFav);

    Object insertChannels(List<ChannelModel> channels, Continuation<? super Unit> continuation);

    void deleteFavorites(List<Integer> favoriteIds);

    void deleteFavoriteItems(List<Integer> streamIds);

    LiveData<List<ChannelModel>> getAllChannels();

    LiveData<List<ChannelModel>> getAllChannelsFlow();

    LiveData<List<ChannelModel>> getChannelsLive();

    LiveData<List<ChannelModel>> getChannelsByCategory(String categoryId);

    List<ChannelModel> getChannelsSnapshot(String categoryId);

    /**
     * Takes a primitive int, while getChannelByNum takes a boxed Integer that may be null.
     */
    ChannelModel getChannelById(int id);

    LiveData<List<ChannelModel>> searchChannels(String query);

    List<String> getChannelNames(String categoryId, boolean onlyFav);

    List<String> getChannelNamesFiltered(String query, boolean onlyFav);

    /**
     * A varargs insert, which accepts an array or any number of categories, including none.
     * insertSeriesCategories and insertChannel work the same way.
     */
    void insertMovieCategories(MoviesCategoriesModel... categories);

    void insertSeriesCategories(SeriesCategoriesModel... categories);

    void insertChannel(ChannelModel... channels);

    LiveData<List<MoviesCategoriesModel>> getMovieCategoriesLive();

    List<MoviesCategoriesModel> getMovieCategories();

    LiveData<List<SeriesCategoriesModel>> getSeriesCategories();

    void clearMovieCategories();

    void clearSeriesCategories();

    LiveData<List<MoviesModel>> getMoviesByCategory(String categoryId);

    MoviesModel getMovieById(int id);

    ChannelModel getChannelByNum(Integer num);

    SeriesModel getSeriesById(int id);

    /**
     * lastWatchedAt is a boxed Long and may be null, while the id and progress are primitive ints.
     */
    void updateMovieProgress(int movieId, int progress, Long lastWatchedAt);

    /**
     * Three consecutive int parameters, in the order seriesId, seasonId, progress, so a swapped
     * order still compiles.
     */
    void updateSeriesProgress(int seriesId, int seasonId, int progress, Long lastWatchedAt);

    /**
     * episodeId comes second here but first in updateEpisodeLastWatched; both are ints, so a
     * mix-up is not caught at compile time.
     */
    void updateLastWatched(int seriesId, int episodeId, Long lastWatchedAt);

    void updateEpisodeLastWatched(int episodeId, int progress, Long lastWatchedAt);

    void updateEpisodeProgress(int episodeId, int progress);

    LiveData<List<MoviesModel>> getMoviesByGroup(String categoryId);

    void clearMovies();

    /**
     * A snapshot counterpart of getEpisodes that takes the same seriesId and seasonId pair.
     */
    List<EpisodeModel> getEpisodesSnapshot(int seriesId, int seasonId);

    LiveData<List<SeriesModel>> getSeriesByGroup(String categoryId);

    LiveData<SeriesModel> getSeriesLiveById(Integer id);

    LiveData<List<SeriesModel>> getSeriesByCategory(String categoryId);

    void clearSeries();

    void clearEpisodes();

    void clearEpisodesBySeriesId(int seriesId, int seasonId);

    void insertEpisodes(List<EpisodeModel> episodes);

    LiveData<List<EpisodeModel>> getEpisodes(int seriesId, int seasonId);

    LiveData<List<EpisodeModel>> getEpisodesLive(int seriesId);

    /**
     * Takes a boxed Integer seriesId, unlike the int-taking getEpisodes and getEpisodesLive.
     */
    List<EpisodeModel> getEpisodesList(Integer seriesId);

    List<LastUpdateModel> getLastUpdates();

    List<LastUpdateModel> getLastUpdatesList();

    LiveData<List<LastUpdateModel>> getLastUpdatesLive();

    LiveData<List<LastUpdateModel>> getLastUpdatesByType(String type);

    List<String> getMovieNames(String query, boolean hasCategory);

    List<String> getMovieNamesFiltered(String query, boolean hasCategory);

    /**
     * Category comes first and the query last, the reverse of searchMovies; both are Strings, so
     * swapping them compiles.
     */
    LiveData<List<MoviesModel>> filterMovies(String category, boolean onlyFav, String query);

    LiveData<List<MoviesModel>> searchMoviesByName(String searchQuery);

    LiveData<List<MoviesModel>> searchMovies(String searchQuery, boolean hasCategory, String category);

    LiveData<List<SeriesModel>> searchSeries(String searchQuery, boolean hasCategory, String category);

    LiveData<List<SeriesModel>> filterSeries(String searchQuery, boolean hasCategory, String category);

    List<String> getSeriesNamesFiltered(String query, boolean hasCategory);

    List<String> getSeriesNames(String category, boolean onlyFav);

    List<String> getEpisodeNames(String query, boolean hasSeason);

    List<String> getEpisodeNamesFiltered(String query, boolean onlyFav);

    /**
     * searchQuery comes first and categoryId last, whereas searchMoviesFiltered reverses them;
     * because both are Strings, a mix-up compiles without warning.
     */
    LiveData<List<MoviesModel>> getMoviesFiltered(String searchQuery, boolean hasCategory, String categoryId);

    LiveData<List<SeriesModel>> getSeriesFiltered(String searchQuery, boolean hasCategory, String categoryId);

    LiveData<List<MoviesModel>> searchMoviesFiltered(String category, boolean hasCategory, String searchQuery);

    /**
     * Category comes first and the query last, matching searchMoviesFiltered but not
     * getSeriesFiltered.
     */
    LiveData<List<SeriesModel>> searchSeriesFiltered(String category, boolean hasCategory, String searchQuery);

    LiveData<List<FavoriteCategory>> getFavoriteCategories(String categoryType);

    void insertFavoriteCategory(FavoriteCategory category);
}
