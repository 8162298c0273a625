package app.di5

import app.product2.ChainCategoryService
import model2.ScaledEligibility
import io.reactivex.w_2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ChainSourceDefinition: Scope.(ParametersHolder) -> ChainCategoryService = {
    object : ChainCategoryService {
        /**
         * Ignores chainId and language, including a null language, and always answers with w_2.u
         * over an empty list.
         */
        override fun fetchChainCategories(chainId: String, language: String?): w_2<List<ScaledEligibility>> {
            return w_2.u(emptyList())
        }
    }
}
