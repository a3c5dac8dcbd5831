/*
 * Gives the login and activation calls their API service and keeps no other state.
 */
package app.repository

import app.api.ApiService

class AuthRepo(val apiService: ApiService)
