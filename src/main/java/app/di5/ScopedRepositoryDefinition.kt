package app.di5

import app.products2.SearchHistoryRepository
import app.searchhistory.createDefault

/**
 * contextProvider comes from a40.b_2.a(scope), not from a lookup by type.
 */
internal val scopedRepositoryDefinition: Function2<u40.a_2, r40.a_2, SearchHistoryRepository> =
    { scope, _ ->
        SearchHistoryRepository.FACTORY.createDefault(
            contextProvider = a40.b_2.a(scope),
        )
    }
