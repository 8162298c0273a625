/*
 * Koin definition that creates a MerchandizedCategoryInfoRepository from its Factory and takes no
 * dependencies from the scope.
 */
package app.di5

import app.product2.MerchandizedCategoryInfoRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val defaultConfigDefinition: Function2<Scope, ParametersHolder, MerchandizedCategoryInfoRepository> =
    { _, _ ->
        MerchandizedCategoryInfoRepository.Factory.create()
    }
