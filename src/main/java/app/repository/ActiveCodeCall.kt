/*
 * Wraps one backend query that asks for the active-code status of the given uid, which may be
 * null.
 */
package app.repository

data class ActiveCodeCall(
    private val repo: AuthRepo,
    val uid: String?,
) {
    suspend operator fun invoke() = repo.apiService.getActiveCodeStatus(
        "https://backend.example/api/checkifuid.php?",
        uid,
    )
}
