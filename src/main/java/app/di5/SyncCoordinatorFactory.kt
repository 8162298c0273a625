/*
 * Builds OffersDataSource with the createOffersRepository extension, filling all six arguments
 * from the scope by the types inferred from its parameters.
 */
package app.di5

import offers3.OffersDataSource
import offers2.createOffersRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SyncCoordinatorFactory : (Scope, ParametersHolder) -> OffersDataSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OffersDataSource {
        return OffersDataSource.createOffersRepository(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(),
            scope.get())
    }
}
