/*
 * Recording titles parsed from a recordings request.
 */
package com.newott.app.data.model.liveChannels

data class RecordResponse(val recordings: List<String>? = null)
