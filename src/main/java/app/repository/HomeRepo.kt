/*
 * Holds the API client, preference store and content DAO, and sends favourite reads and writes to
 * the backend keyed by the stored active code.
 */
package app.repository

import app.api.ApiService
import app.cache.PreferenceStore
import app.cache.dao.ContentDao
import app.util.safeCall
import com.newott.app.data.model.FavouriteModel

class HomeRepo(
    val retrofitApiService: ApiService,
    val preferencesHelper: PreferenceStore,
    val db: ContentDao
) {

    suspend fun getFavourite(): FavouriteModel {
        // The active code must be set first: the !! throws NullPointerException when it is null,
        // before any request is made.
        return retrofitApiService.getFavouriteItem("https://backend.example/api/getfav.php?", preferencesHelper.activeCode!!)
    }

    suspend fun setFavourite(id: String, type: Int, operation: String): Boolean {
        retrofitApiService.addFavourite(
            "https://backend.example/api/setfav.php?",
            preferencesHelper.activeCode!!,
            id,
            type,
            operation
        )

        // The result is true whenever addFavourite returns; a failing request throws instead of
        // returning false.
        return true
    }

    suspend fun setFavourites(id: String, type: Int, operation: String) = safeCall {
        setFavourite(id, type, operation)
    }

}
