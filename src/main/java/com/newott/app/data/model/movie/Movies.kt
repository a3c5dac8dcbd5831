/*
 * Cached movie and movie category rows; progress and lastWatchedAt are set together by
 * updateMovieProgress.
 */
package com.newott.app.data.model.movie

data class MoviesModel(
    val id: Int = 0,
    val name: String? = null,
    val categoryId: String? = null,
    val isFav: Int = 0,
    val progress: Int = 0,
    val lastWatchedAt: Long? = null,
)

data class MoviesCategoriesModel(val id: Int = 0, val name: String? = null)
