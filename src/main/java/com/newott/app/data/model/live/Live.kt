/*
 * Cached channel and live category rows; an isFav of 1 marks a favourite channel.
 */
package com.newott.app.data.model.live

data class ChannelModel(
    val id: Int = 0,
    val num: Int = 0,
    val name: String? = null,
    val categoryId: String? = null,
    val isFav: Int = 0,
)

data class LiveCategoriesModel(val id: Int = 0, val name: String? = null)
