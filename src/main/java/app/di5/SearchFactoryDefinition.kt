/*
 * Supplies SearchContract.SearchInteractor as the resolved UserSessionRepository through a runtime
 * cast that throws on mismatch.
 */
package app.di5

import app.account3.UserSessionRepository
import org.koin.core.definition.Definition
import app.productdetail.SearchContract

val SearchFactoryDefinition: Definition<SearchContract.SearchInteractor> = {
    get<UserSessionRepository>() as SearchContract.SearchInteractor
}
