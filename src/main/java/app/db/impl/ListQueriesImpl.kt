package app.db.impl

import app.db.ListDao

@Suppress("ClassName")
internal class ListQueriesImpl(
    private val database: DatabaseImpl,
    private val driver: be.c_2,
) : ListDao, zd.g_2(driver) {
    val listListeners: MutableList<zd.b_2<*>> = ce.a_2.a()

    override fun insertList(
        userId: String,
        chainId: String,
        name: String,
    ) {
        // The type column is left out, so new lists get the "SHOPPING" default. Nothing makes
        // (userId, chainId, name) unique, so repeating an insert adds another row.
        driver.a1(
            36212519,
            """INSERT INTO lists(
                     |    userId,
                     |    chainId,
                     |    name
                     |) VALUES (?, ?, ?)""".trimMargin(),
            3,
        ) {
            n(1, userId)
            n(2, chainId)
            n(3, name)
        }
        // Notify the queries that read the changed rows
        n0(36212519) {
            database.orderingQueries.listItemQueries +
                database.offerQueries.listListeners
        }
    }

    override fun deleteList(
        userId: String,
        chainId: String,
        name: String,
    ) {
        driver.a1(
            834636057,
            """DELETE FROM lists
                |WHERE userId = ? AND chainId = ? AND name = ?""".trimMargin(),
            3,
        ) {
            n(1, userId)
            n(2, chainId)
            n(3, name)
        }
        // Notify the queries that read the changed rows
        n0(834636057) {
            database.searchQueries.listItemListeners +
                database.searchQueries.listItemIdListeners +
                database.settingsQueries.orderingQueries +
                database.settingsQueries.listItemQueries +
                database.orderingQueries.listItemQueries +
                database.searchQueries.allListItemListeners +
                database.offerQueries.listListeners
        }
    }

    /**
     * Several ids can match, since the three columns are not unique together. The assertion holds
     * because _id is NOT NULL.
     */
    override fun findListId(
        userId: String,
        chainId: String,
        name: String,
    ): zd.b_2<Long> =
        ListIdQuery(
            userId = userId,
            chainId = chainId,
            name = name,
        ) { cursor ->
            cursor.getLong(0)!!
        }

    private inner class ListIdQuery<out T : Any>(
        val userId: String,
        val chainId: String,
        val name: String,
        mapper: (be.b_2) -> T,
    ) : zd.b_2<T>(listListeners, mapper) {
        override fun b(): be.b_2 =
            driver.n0(
                2118323073,
                """SELECT _id
                  |FROM lists
                  |WHERE lists.userId = ?
                  |    AND lists.chainId = ?
                  |    AND lists.name = ?""".trimMargin(),
                3,
            ) {
                n(1, userId)
                n(2, chainId)
                n(3, name)
            }

        override fun toString(): String = "Lists.sq:getListIdByName"
    }
}
