/*
 * Search repository holding a search policy and session source; declares no members.
 */
package app.offers2

import session.SerializableSelection
import app.rx.UserSessionDataSource

class SearchRepositoryImpl (
    private val searchPolicy: SerializableSelection,
    private val userSessionContextDataSource: UserSessionDataSource) : SearchRepository {

}
