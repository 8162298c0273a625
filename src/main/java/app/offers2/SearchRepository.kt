package app.offers2

import session.SerializableSelection
import app.rx.UserSessionDataSource

/**
 * Use Factory to build instances.
 */
interface SearchRepository {
    companion object Factory {

        /**
         * Creates a search policy with the given non-whitespace character limit
         */
        fun createCharLimitPolicy(nonWhitespaceCharLimit: Int = 2): SerializableSelection = CharLimitPolicy(nonWhitespaceCharLimit)

        /**
         * Creates a SearchRepository from the given search policy and user session data source
         */
        fun createRepository(
            searchPolicy: SerializableSelection,
            userSessionContextDataSource: UserSessionDataSource
        ): SearchRepository =
            SearchRepositoryImpl(
                searchPolicy,
                userSessionContextDataSource
            )
        /**
         * Private, so createCharLimitPolicy is the only way to build one.
         */
        private class CharLimitPolicy (private val nonWhitespaceCharLimit : Int) : SerializableSelection
        {

        }
    }
}
