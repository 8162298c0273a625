/*
 * Stages or clears a search query for one user, keyed by user id.
 */
package data

interface SearchContextDataSource {

    fun clearStagedQuery(userId: String)

    fun stageQuery(userId: String, stagedQuery: String)

}
