/*
 * Picks cached channels by id in the order asked, and live categories in table order.
 */
package app.repository

import app.cache.dao.ContentDao

class LiveRepo(private val db: ContentDao) {

    fun getChannels(ids: List<Int>) = ids.mapNotNull(db::getChannelById)

    fun getLiveCategories(ids: List<Int>) = db.liveCategoriesList.filter { it.id in ids }
}
