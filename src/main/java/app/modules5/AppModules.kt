/*
 * Collects the Koin module values declared in app.di5 into one list, which getModules returns.
 */
package app.modules5

import app.di5.*
import org.koin.core.module.Module

/** The app.di5 module values (app.di5.AppModulesKt), each wrapping one of app.di5's module objects, for app.di5.appModules. */
class AppModules {
    /**
     * Builds a fresh list on each call, holding one entry per value named here.
     */
    fun getModules(): List<Module> = listOf(
        paymentsViewModel, offersRepository, offersCache, accountViewModel, offersViewModel, transactionsService, transactionsViewModel,
        paymentsConfig, networkDetector, offersState, paymentsService, coreServices, offersServiceDetectors,
        offersServiceBackoff, accountService, accountRepository, transactionsRepository, offersApi, paymentsApi, accountModule,
        offersModule, paymentsModule, transactionsModule, coreModule, offersStateDefinition, paymentsServiceDefinition,
        offersRetryDefinition, coreConfig, transactionsConfig, offersDetector, paymentsDetector, accountConfig,
        transactionsDetector, offersCoreModule, offersWrapper, paymentsWrapper, offersServiceWrapper, transactionsWrapper,
        offersBackoffDefinition,
        transactionsApi,
    )
}
