/*
 * Creates, finds and deletes a list keyed by user, chain and name.
 */
package app.db

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface ListDao : Transacter {
    fun insertList(userId: String, chainId: String, name: String)
    fun findListId(userId: String, chainId: String, name: String): Query<Long>
    fun deleteList(userId: String, chainId: String, name: String)
}
