/*
 * Callable holder that fetches channels for a fixed list of ids through LiveRepo.
 */
package app.repository

data class ChannelsCall(private val repo: LiveRepo, val ids: List<Int>) {
    suspend operator fun invoke() = repo.getChannels(ids)
}
