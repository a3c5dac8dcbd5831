/*
 * Pushes the settings currently held in preferences to the backend settings endpoint.
 */
package app.repository

data class SetSettingsCall(private val repo: HomeRepo) {
    suspend operator fun invoke() = run {
        // The four values are read at invocation time, so each call sends whatever is stored then,
        // not values captured when the object was built.
        val activeCode = repo.preferencesHelper.activeCode
        val autoPlay = repo.preferencesHelper.isAutoPlay
        val password = repo.preferencesHelper.categoryPassword
        val language = repo.preferencesHelper.language

        repo.retrofitApiService.updateSettings(
            "https://backend.example/api/setsetting.php?",
            activeCode,
            autoPlay,
            password,
            language
        )
    }
}
