/*
 * Sends a username and password login to the active-code endpoint, adding a fresh random number to
 * each request.
 */
package app.repository

import java.util.Random

data class LoginCall(
    private val repo: AuthRepo,
    private val username: String,
    private val password: String,
) {
    /**
     * nextInt(996) yields 0 to 995, so the added value ranges from 5 to 1000 and is drawn anew on
     * every invocation.
     */
    suspend operator fun invoke() =
        repo.apiService.loginWithNumber(
            "https://backend.example/api/activecode.php",
            username,
            password,
            Random().nextInt(996) + 5
        )
}
