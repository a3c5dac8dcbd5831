package com.newott.app.data.model

/** Favourite stream ids by type, as the backend keeps them for one active code. */
data class FavouriteModel(val status: Boolean = false, val favourites: Map<String, List<String>>? = null)

/** The categories of the type that are locked after the call. */
data class LockCategoryResponse(val status: Boolean = false, val locked: List<String>? = null)

data class SettingsResponse(
    val status: Boolean = false,
    val autoplay: Boolean? = null,
    val password: String? = null,
    val lang: String? = null,
)

data class TrailerModel(val status: Boolean = false, val trailer: String? = null)

data class LastUpdateModel(val id: Int = 0, val type: String? = null, val name: String? = null)
