/*
 * Pairs the API service with the preference store for the category lock calls.
 */
package app.repository

import app.api.ApiService
import app.cache.PreferenceStore

class SettingsRepo(val apiService: ApiService, val preferences: PreferenceStore)
