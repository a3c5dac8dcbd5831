/*
 * Wraps one private SharedPreferences file that holds account fields, the server address, and
 * playback and layout settings. Each key gets a typed getter, and some also get a setter. The
 * constructor stores the opened preferences in a static field, so all instances share the handle
 * from the most recent construction. Every accessor fails with Kotlin's
 * UninitializedPropertyAccessException if no instance has been built yet. Writes use apply(),
 * which updates the in-memory values at once and saves to disk in the background, so a read
 * straight after a set already sees the new value.
 */
package app.cache;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class PreferenceStore {
    /**
     * Static and assigned only in the constructor. It stays null until the first PreferenceStore
     * is created, and that null is the case every accessor checks for.
     */
    public static SharedPreferences sharedPreferences;
    public final Context context;

    /**
     * A null context is rejected before anything is stored. Building another instance replaces the
     * shared static handle for every existing instance too.
     */
    public PreferenceStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        SharedPreferences prefs = context.getSharedPreferences("NewOtt", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(prefs, "context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE)");
        sharedPreferences = prefs;
    }

    /**
     * Removes nine keys in a single edit. Channel ID, row position, the EPG2 flag, the login error
     * count, both QE codes, small player status and time zone all survive it.
     */
    public final void clearAll() {
        SharedPreferences prefs = sharedPreferences;
        if (prefs != null) {
            prefs.edit().remove("activeCode").remove("userName").remove("password").remove("LANGUAGE").remove("Url").remove("auto_play").remove("SubtitleFontSize").remove("categoryPassword").remove("ExpireDate").apply();
        } else {
            // throwUninitializedPropertyAccessException always throws, so the throw null after it
            // is never reached and only ends the branch; the same pattern closes every accessor.
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            throw null;
        }
    }

    /**
     * Returns null when no code is stored, so callers must handle a missing code. Like every
     * getString call here, it throws ClassCastException if the key holds a value of another type.
     */
    public final String getActiveCode() {
        SharedPreferences prefs = sharedPreferences;
        if (prefs != null) {
            return prefs.getString("activeCode", null);
        }
        Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
        throw null;
    }

    /**
     * Defaults to true, so autoplay counts as on until false is saved. This class has no setter
     * for the key.
     */
    public final boolean isAutoPlay() {
        SharedPreferences prefs = sharedPreferences;
        if (prefs != null) {
            return prefs.getBoolean("auto_play", true);
        }
        Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
        throw null;
    }

    /**
     * Falls back to a fixed default when no category password has been saved, so a value exists
     * before the user chooses one.
     */
    public final String getCategoryPassword() {
        SharedPreferences prefs = sharedPreferences;
        if (prefs != null) {
            return prefs.getString("categoryPassword", "0000");
        }
        Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
        throw null;
    }

    /**
     * Returns -1 when no channel ID has been saved, boxed to Integer.
     */
    public final Integer getChannelId() {
        SharedPreferences prefs = sharedPreferences;
        if (prefs != null) {
            return prefs.getInt("ChannelID", -1);
        }
        Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
        throw null;
    }

    /**
     * Defaults to 0.0f when unset and is returned boxed as Float. getRowY below follows the same
     * rule.
     */
    public final Float getRowX() {
        SharedPreferences prefs = sharedPreferences;
        if (prefs != null) {
            return prefs.getFloat("rowX", 0.0f);
        }
        Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
        throw null;
    }

    public final Float getRowY() {
        SharedPreferences prefs = sharedPreferences;
        if (prefs != null) {
            return prefs.getFloat("rowY", 0.0f);
        }
        Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
        throw null;
    }

    public final boolean isEpg2Enabled() {
        SharedPreferences prefs = sharedPreferences;
        if (prefs != null) {
            return prefs.getBoolean("KEY_EPG2", true);
        }
        Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
        throw null;
    }

    public final String getExpireDate() {
        SharedPreferences prefs = sharedPreferences;
        if (prefs != null) {
            return prefs.getString("ExpireDate", "");
        }
        Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
        throw null;
    }

    /**
     * Defaults to the language code pt when no language has been saved.
     */
    public final String getLanguage() {
        SharedPreferences prefs = sharedPreferences;
        if (prefs != null) {
            return prefs.getString("LANGUAGE", "pt");
        }
        Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
        throw null;
    }

    /**
     * Starts at 0 and is not removed by clearAll, so the count carries over after the account
     * fields are wiped.
     */
    public final int getLoginErrors() {
        SharedPreferences prefs = sharedPreferences;
        if (prefs != null) {
            return prefs.getInt("LOGIN_ERRORS", 0);
        }
        Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
        throw null;
    }

    public final String getPassword() {
        SharedPreferences prefs = sharedPreferences;
        if (prefs != null) {
            return prefs.getString("password", "");
        }
        Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
        throw null;
    }

    /**
     * Returns an empty string, not null, when unset. getQeCode2 behaves the same way for its own
     * key.
     */
    public final String getQeCode() {
        SharedPreferences prefs = sharedPreferences;
        if (prefs != null) {
            return prefs.getString("QECODE", "");
        }
        Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
        throw null;
    }

    public final String getQeCode2() {
        SharedPreferences prefs = sharedPreferences;
        if (prefs != null) {
            return prefs.getString("QECODE2", "");
        }
        Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
        throw null;
    }

    public final boolean isSmallPlayerStatus() {
        SharedPreferences prefs = sharedPreferences;
        if (prefs != null) {
            return prefs.getBoolean("SMALL_PLAYER_STATUS", false);
        }
        Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
        throw null;
    }

    /**
     * Returns null when unset, unlike most string getters here, which default to an empty string.
     */
    public final String getTimeZone() {
        SharedPreferences prefs = sharedPreferences;
        if (prefs != null) {
            return prefs.getString("time_zone", null);
        }
        Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
        throw null;
    }

    /**
     * When unset, a fixed default address is returned. checkNotNull turns an unexpected null from
     * getString into an exception, so the method never returns null.
     */
    public final String getUrl() {
        SharedPreferences prefs = sharedPreferences;
        if (prefs != null) {
            String string = prefs.getString("Url", "https://www.google.com/");
            Intrinsics.checkNotNull(string);
            return string;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
        throw null;
    }

    public final String getUserName() {
        SharedPreferences prefs = sharedPreferences;
        if (prefs != null) {
            return prefs.getString("userName", "");
        }
        Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
        throw null;
    }

    /**
     * No check is made on value, so a null is passed to putString as given.
     */
    public final void setCategoryPassword(String value) {
        SharedPreferences prefs = sharedPreferences;
        if (prefs != null) {
            prefs.edit().putString("categoryPassword", value).apply();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            throw null;
        }
    }

    /**
     * checkNotNull runs after edit() but before putInt, so a null value throws and nothing is
     * written. A non-null Integer is unboxed for putInt.
     */
    public final void setChannelId(Integer value) {
        SharedPreferences prefs = sharedPreferences;
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            Intrinsics.checkNotNull(value);
            edit.putInt("ChannelID", value).apply();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
        throw null;
    }

    public final void setExpireDate(String str) {
        SharedPreferences prefs = sharedPreferences;
        if (prefs != null) {
            prefs.edit().putString("ExpireDate", str).apply();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            throw null;
        }
    }

    public final void setLanguage(String value) {
        SharedPreferences prefs = sharedPreferences;
        if (prefs != null) {
            prefs.edit().putString("LANGUAGE", value).apply();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            throw null;
        }
    }

    /**
     * No range check is applied, so a negative count is stored as given.
     */
    public final void setLoginErrors(int count) {
        SharedPreferences prefs = sharedPreferences;
        if (prefs != null) {
            prefs.edit().putInt("LOGIN_ERRORS", count).apply();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            throw null;
        }
    }

    public final void setPassword(String value) {
        SharedPreferences prefs = sharedPreferences;
        if (prefs != null) {
            prefs.edit().putString("password", value).apply();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            throw null;
        }
    }

    /**
     * As in setChannelId, a null value throws before the edit is applied, so the stored zone is
     * left unchanged.
     */
    public final void setTimeZone(String value) {
        SharedPreferences prefs = sharedPreferences;
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            Intrinsics.checkNotNull(value);
            edit.putString("time_zone", value).apply();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
        throw null;
    }

    /**
     * Null is rejected at entry, before the preferences are touched, which keeps getUrl's non-null
     * result consistent.
     */
    public final void setUrl(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        SharedPreferences prefs = sharedPreferences;
        if (prefs != null) {
            prefs.edit().putString("Url", value).apply();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            throw null;
        }
    }

    public final void setUserName(String value) {
        SharedPreferences prefs = sharedPreferences;
        if (prefs != null) {
            prefs.edit().putString("userName", value).apply();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            throw null;
        }
    }
}
