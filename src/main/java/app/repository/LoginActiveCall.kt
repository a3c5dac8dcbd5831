/*
 * Bundles a user id, code, device id and token, and posts them to the active-code login endpoint
 * each time it is invoked.
 */
package app.repository

data class LoginActiveCall(
    private val repo: AuthRepo,
    private val userId: String,
    private val code: String,
    private val deviceId: String,
    private val token: String,
) {
    suspend operator fun invoke() = repo.apiService.login(
        "https://backend.example/api/activecode.php", userId, code, deviceId, token
    )

}
