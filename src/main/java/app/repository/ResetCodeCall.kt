/*
 * Posts user, code, device and token details to the reset endpoint and reports success.
 */
package app.repository

data class ResetCodeCall(
    val repo: AuthRepo,
    val userId: String?,
    val code: String?,
    val deviceId: String?,
    val token: String?,
) {
    /**
     * Returns true once sendDeviceInfo completes; its response is ignored, and any exception from
     * the call reaches the caller.
     */
    suspend operator fun invoke(): Boolean {
        repo.apiService.sendDeviceInfo("https://backend.example/api/parseresetgo.php", userId, code, deviceId, token)
        return true
    }
}
