/*
 * Rows of the favourite tables; a category is keyed by id and type together.
 */
package com.newott.app.data.model.favorite

data class FavoriteItem(val id: Int = 0, val streamId: Int = 0, val type: String? = null, val isFav: Int = 0)

data class FavoriteCategory(val id: Int = 0, val name: String? = null, val type: String? = null)
