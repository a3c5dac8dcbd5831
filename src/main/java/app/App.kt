/*
 * Builds the app's shared objects once when the process starts and keeps them in public fields.
 * The settings store comes first because the API's base URL is read from it. The API is built
 * next, on an HTTP client whose interceptor can redirect requests. The content cache follows, and
 * the four repos are made last from these three.
 */
package app

import android.app.Application
import app.api.ApiService
import app.cache.PreferenceStore
import app.cache.dao.ContentDatabase
import app.repository.AuthRepo
import app.repository.HomeRepo
import app.repository.LiveRepo
import app.repository.SettingsRepo
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/** The app's start: creates the settings store, the API, the content cache and the repos once. */
class App : Application() {
    lateinit var preferences: PreferenceStore
    lateinit var apiService: ApiService
    lateinit var contentDao: ContentDatabase
    lateinit var homeRepo: HomeRepo
    lateinit var authRepo: AuthRepo
    lateinit var liveRepo: LiveRepo
    lateinit var settingsRepo: SettingsRepo

    override fun onCreate() {
        super.onCreate()
        preferences = PreferenceStore(this)
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            // The setting backend.url points requests to backend.example at another server.
            val request = chain.request()
            // The property is read again on each request, so setting or clearing it takes effect
            // without rebuilding the client.
            val backend = System.getProperty("backend.url")?.let(HttpUrl::get)
            // Only scheme, host and port are swapped while path and query are kept, so with the
            // property naming another host on port 8080, a call for /live?id=3 goes to /live?id=3
            // on that host and port.
            if (backend == null || request.url().host() != "backend.example") chain.proceed(request)
            else chain.proceed(request.newBuilder().url(
                request.url().newBuilder().scheme(backend.scheme()).host(backend.host()).port(backend.port()).build()
            ).build())
        }.build()
        // The base URL is read once here, so a later change to preferences.url does not reach this
        // service.
        apiService = Retrofit.Builder()
            .baseUrl(preferences.url)
            .client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
        contentDao = ContentDatabase(this)
        homeRepo = HomeRepo(apiService, preferences, contentDao)
        authRepo = AuthRepo(apiService)
        liveRepo = LiveRepo(contentDao)
        settingsRepo = SettingsRepo(apiService, preferences)
    }
}
