/*
 * Status and message answers of the login and active-code calls.
 */
package com.newott.app.data.model.login

data class LoginResponse(val status: Boolean = false, val message: String? = null)

data class ActiveCodeResponse(val status: Boolean = false, val message: String? = null)
