/*
 * Koin definition that builds a SearchHistoryRepository through createSearchHistory from the
 * Android context.
 */
package app.di5

import app.products2.SearchHistoryRepository
import app.searchhistory.createSearchHistory
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * androidContext() fails if the Koin application was started without an Android context.
 */
internal val scopedRepositoryDefinition: Function2<Scope, ParametersHolder, SearchHistoryRepository> =
    { scope, _ ->
        SearchHistoryRepository.createSearchHistory(
            context = scope.androidContext(),
        )
    }
