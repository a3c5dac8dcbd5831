/*
 * Guide listings parsed from a panel answer, with times kept as text.
 */
package com.newott.app.data.model.guide

data class Epg(val listings: List<EpgListing>? = null)

data class EpgListing(val title: String? = null, val start: String? = null, val end: String? = null)
