/*
 * Cached series, episode and series category rows. A series keeps its season, episode, progress
 * and last-watched time through the cache's update methods. Episodes are found by seriesId and
 * seasonId together.
 */
package com.newott.app.data.model.series

data class SeriesModel(
    val id: Int = 0,
    val name: String? = null,
    val categoryId: String? = null,
    val isFav: Int = 0,
    val seasonId: Int = 0,
    val episodeId: Int = 0,
    val progress: Int = 0,
    val lastWatchedAt: Long? = null,
)

data class EpisodeModel(
    val id: Int = 0,
    val seriesId: Int = 0,
    val seasonId: Int = 0,
    val name: String? = null,
    val isFav: Int = 0,
    val progress: Int = 0,
    val lastWatchedAt: Long? = null,
)

data class SeriesCategoriesModel(val id: Int = 0, val name: String? = null)
