/*
 * Runs the app's backend calls against a local HTTP stub started once for the class. App's
 * interceptor sends requests meant for the backend host there through the backend.url property.
 * Each test drives call objects or repo methods through the App's repos and checks the answers:
 * refused activation, favourites and locks that build up per active code, settings echoed from the
 * preference store, trailer lookup, and panel calls that take a full URL.
 */
package app

import app.cache.PreferenceStore
import app.repository.ActiveCodeCall
import app.repository.FavouritesCall
import app.repository.LoginActiveCall
import app.repository.LoginCall
import app.repository.ResetCodeCall
import app.repository.SetLockCategoriesCall
import app.repository.SetSettingsCall
import app.repository.YoutubeTrailerCall
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.Backend

@RunWith(RobolectricTestRunner::class)
class BackendJobsTest {
    /**
     * Cast to App so the repos its onCreate built are at hand.
     */
    private val app = RuntimeEnvironment.getApplication() as App

    /** Activation is refused, so an active code is stored by hand first. */
    private fun storeActiveCode(code: String) = PreferenceStore.sharedPreferences.edit().putString("activeCode", code).commit()

    @Test
    fun activationIsRefused() = runBlocking {
        // The stub refuses activation with this message; the other login calls report false, while
        // a code reset reports true.
        val login = LoginActiveCall(app.authRepo, "CODE1", "00:11", "uid-1", "app")()
        assertEquals(false to "activation refused", login.status to login.message)
        assertFalse(LoginCall(app.authRepo, "ana", "secret")().status)
        assertFalse(ActiveCodeCall(app.authRepo, "uid-1")().status)
        assertTrue(ResetCodeCall(app.authRepo, "CODE1", "00:11", "uid-1", "app")())
    }

    @Test
    fun favouritesAreAddedReadAndRemoved() = runBlocking {
        storeActiveCode("CODE-FAV")
        // A flag of 1 adds the stream id and 0 removes it. setFavourites wraps its answer in a
        // Result.
        assertTrue(app.homeRepo.setFavourite("live", 1, "42"))
        assertTrue(app.homeRepo.setFavourites("live", 1, "43").getOrThrow())
        assertEquals(mapOf("live" to listOf("42", "43")), FavouritesCall(app.homeRepo)().favourites)
        app.homeRepo.setFavourite("live", 0, "42")
        assertEquals(mapOf("live" to listOf("43")), app.homeRepo.getFavourite().favourites)
    }

    @Test(expected = NullPointerException::class)
    fun favouritesNeedAnActiveCode(): Unit = runBlocking {
        FavouritesCall(app.homeRepo)()
    }

    @Test
    fun setFavouritesGivesTheFailureOfAFailedRequest() = runBlocking {
        storeActiveCode("CODE-FAV")
        // Points the interceptor at a local port where nothing is expected to listen, so the
        // request fails with an IOException. finally restores the stub for the tests that follow.
        System.setProperty("backend.url", "http://127.0.0.1:1/")
        try {
            assertTrue(app.homeRepo.setFavourites("live", 1, "42").exceptionOrNull() is java.io.IOException)
        } finally {
            pointAtBackend()
        }
    }

    @Test
    fun categoriesAreLockedAndUnlocked() = runBlocking {
        storeActiveCode("CODE-LOCK")
        // Locks build up under one code: 7 then 9 gives both, and a flag of 0 unlocks 7 and leaves
        // 9.
        SetLockCategoriesCall(app.settingsRepo, 1, "7")()
        assertEquals(listOf("7", "9"), SetLockCategoriesCall(app.settingsRepo, 1, "9")().locked)
        assertEquals(listOf("9"), SetLockCategoriesCall(app.settingsRepo, 0, "7")().locked)
    }

    @Test
    fun settingsAreSentAsStoredOnEachCall() = runBlocking {
        storeActiveCode("CODE-SET")
        // The first answer carries the stored password with autoplay true and language pt. A
        // changed language shows in the next call, so each call reads the store anew.
        app.preferences.categoryPassword = "1234"
        val first = SetSettingsCall(app.homeRepo)()
        assertEquals(listOf(true, "1234", "pt"), listOf(first.autoplay, first.password, first.lang))
        app.preferences.language = "en"
        assertEquals("en", SetSettingsCall(app.homeRepo)().lang)
    }

    @Test
    fun trailerIsFoundByTitle() = runBlocking {
        assertTrue(YoutubeTrailerCall(app.homeRepo, "sintel")().trailer!!.endsWith("eRsGyueVLvQ"))
        assertFalse(YoutubeTrailerCall(app.homeRepo, "no such film")().status)
    }

    @Test
    fun panelCallsGoToTheUrlTheCallerGives() = runBlocking {
        // Panel calls take a full URL, so they reach the stub's /panel/ paths whatever the base
        // URL is.
        val panel = "http://127.0.0.1:${server.address.port}/panel/"
        val epg = app.apiService.getEpgGuide(panel + "player_api.php", "ana", "pw", "get_short_epg", "2").execute().body()!!
        assertEquals(listOf("Match of the Day", "Highlights"), epg.listings!!.map { it.title })
        val recordings = app.apiService.getRecordings(panel + "recordings.php?stream_id=3").execute().body()!!
        assertEquals(listOf("Sintel", "Tears of Steel"), recordings.recordings)
        app.apiService.getStreamData(panel + "get.php?username=ana&password=pw").execute().body()!!.use {
            assertTrue(it.string().contains("/live/ana/pw/3.ts"))
        }
        // Null ids are sent as they are; the stub records them as the text null and answers with
        // its count of recorded calls.
        val answer = app.apiService.sendWatchInfo(panel + "player_api.php", "ana", "pw", "watch", null, "55", null)
        assertEquals("recorded ${backend.watched.size}", answer)
        assertEquals("ana watch stream=null vod=55 series=null", backend.watched.last())
    }

    companion object {
        private val backend = Backend()
        private lateinit var server: HttpServer

        /**
         * Uses the port the running server actually got.
         */
        private fun pointAtBackend() = System.setProperty("backend.url", "http://127.0.0.1:${server.address.port}/")

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Port 0 asks the system for any free port.
            server = Backend.start(backend, 0)
            pointAtBackend()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            server.stop(0)
            System.clearProperty("backend.url")
        }
    }
}
