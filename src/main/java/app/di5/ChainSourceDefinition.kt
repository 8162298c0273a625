package app.di5

import app.product2.ChainCategoryService
import model2.ScaledEligibility
import io.reactivex.Single
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ChainSourceDefinition: Scope.(ParametersHolder) -> ChainCategoryService = {
    object : ChainCategoryService {
        /**
         * Ignores chainId and language, including a null language, and always answers with a Single
         * over an empty list.
         */
        override fun fetchChainCategories(chainId: String, language: String?): Single<List<ScaledEligibility>> {
            return Single.just(emptyList())
        }
    }
}
