/*
 * Callable holder that loads the favourites list through HomeRepo each time it is invoked.
 */
package app.repository

data class FavouritesCall(
    private val repo: HomeRepo,
) {
    suspend operator fun invoke() = repo.getFavourite()
}
