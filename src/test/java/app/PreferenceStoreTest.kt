/*
 * Checks, under Robolectric, the preference store that the App instance holds: the value each
 * getter gives when nothing is stored, and which values clearAll resets.
 */
package app

import app.cache.PreferenceStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferenceStoreTest {
    private val preferences = (RuntimeEnvironment.getApplication() as App).preferences

    @Test
    fun gettersGiveTheirDefaults() = with(preferences) {
        assertNull(activeCode)
        assertTrue(isAutoPlay)
        assertEquals("0000", categoryPassword)
        assertEquals(-1, channelId)
        assertEquals(0f, rowX)
        assertTrue(isEpg2Enabled)
        assertEquals("", expireDate)
        assertEquals("pt", language)
        assertEquals(0, loginErrors)
        assertEquals("", qeCode)
        assertFalse(isSmallPlayerStatus)
        assertNull(timeZone)
        assertEquals("https://www.google.com/", url)
        assertEquals("", userName)
    }

    @Test
    fun clearAllRemovesOnlyTheListedKeys() = with(preferences) {
        // activeCode is put through the raw shared preferences, and commit writes it at once, so
        // the later read sees it.
        PreferenceStore.sharedPreferences.edit().putString("activeCode", "CODE1").commit()
        userName = "ana"
        password = "secret"
        language = "en"
        url = "http://panel.test/"
        categoryPassword = "1234"
        expireDate = "2027-01-01"
        channelId = 7
        loginErrors = 2
        timeZone = "UTC"
        // Proves the writes landed, so the later checks show a reset rather than values that were
        // never stored.
        assertEquals(listOf("ana", "secret", "en", "1234", 7, 2, "UTC"),
            listOf(userName, password, language, categoryPassword, channelId, loginErrors, timeZone))

        clearAll()

        assertNull(activeCode)
        // These return to the defaults the first test expects, for example language from "en" to
        // "pt".
        assertEquals(listOf("", "", "pt", "https://www.google.com/", "0000", ""),
            listOf(userName, password, language, url, categoryPassword, expireDate))
        // These keep their set values instead of -1, 0 and null, so clearAll leaves these keys
        // alone.
        assertEquals(listOf(7, 2, "UTC"), listOf(channelId, loginErrors, timeZone))
    }
}
