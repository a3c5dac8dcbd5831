/*
 * Sends a lock request for one live category, combining the given id and lock value with the
 * stored active code.
 */
package app.repository

data class SetLockCategoriesCall(
    private val repo: SettingsRepo,
    private val categoryId: Int,
    private val lockValue: String,
) {
    suspend operator fun invoke() = repo.apiService.lockCategory(
        "https://backend.example/api/setfav.php?", "live", repo.preferences.activeCode, categoryId, lockValue, "lock",
    )
}
