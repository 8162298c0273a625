/*
 * Koin factory for the product search reducer. It uses neither the scope nor the parameters and
 * returns ProductSearchContract.createReducer's result.
 */
package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.productdetail.ProductSearchContract

object ErrorConfigFactory {
    fun create(scope: Scope, parameters: ParametersHolder): ProductSearchContract.ProductSearchReducer {
        val config = ProductSearchContract.createReducer()
        return config
    }
}
