/*
 * Supplies a Koin module whose eager AgeVerificationManager singleton is an
 * AgeVerificationInteractor over DealService, also added to the clearables-qualified SuspendAction
 * set.
 */
package app.di3

import app.ageverification.AgeVerificationInteractor
import app.ageverification.AgeVerificationManager
import app.di4.getSet
import app.common.SuspendAction
import app.qualifiers.clearables
import app.remote.DealService
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.emptyParametersHolder

open class DealsModules {

    fun module(): List<Module> = listOf(
        org.koin.dsl.module {
            val qualifier: Qualifier = clearables
            // createdAtStart builds this when Koin starts, so adding to the set does not wait for
            // a first lookup.
            single<AgeVerificationManager>(createdAtStart = true) {
                emptyParametersHolder()
                val interactor = AgeVerificationInteractor(get<DealService>())
                // also registers the instance in the set bound to the qualifier
                getSet<SuspendAction>(qualifier).add(interactor)
                interactor
            }
        }
    )
}
