/*
 * Asks the backend trailer endpoint for results matching the given query string.
 */
package app.repository

data class YoutubeTrailerCall(private val repo: HomeRepo, val query: String) {
    suspend operator fun invoke() = repo.retrofitApiService.getTrailer("https://backend.example/api/youtubetrailer.php?", query)
}
