/*
 * Declares Koin definitions for the age verification screens: four view models bound to interface
 * types, one shared navigation controller and one qualified navigation host. Each view model takes
 * the view model dispatcher and AnalyticsConfig from the container, and some also take DealService
 * or AgeVerificationGateway, so those must be registered in a loaded module before any of them is
 * resolved. Subclasses override modules to append their own definitions.
 */
package app.modules2

import ageverification.AgeVerificationDetailsContract
import ageverification.AgeVerificationDetailsViewModel
import ageverification.AgeVerificationDetailsViewModel2
import ageverification.AgeVerificationErrorContract
import ageverification.AgeVerificationLandingViewModel2
import ageverification.AgeVerificationLandingViewModel
import ageverification.navigation.AgeRestrictionNavigationController
import ageverification.navigation.AgeVerificationNavigationController
import app.ageverification.AgeVerificationGateway
import app.carousel.AgeVerificationCarouselContract
import app.carousel.AgeVerificationCarouselViewModel
import app.navigation.NavigationHost
import app.qualifiers.Qualifiers
import app.remote.DealService
import mvi.AnalyticsConfig
import org.koin.core.module.Module
import org.koin.dsl.module

@Suppress("LongMethod")
internal open class CoreModules {
    /**
     * The getter builds a new list and new Module objects on every read, so each access yields
     * fresh module instances.
     */
    open val modules: List<Module> get() = listOf(
        module {
            // Bound to the contract type, so consumers must request AgeVerificationDetailsContract
            // rather than the concrete class; factory returns a new instance on every resolution.
            factory<AgeVerificationDetailsContract> {
                AgeVerificationDetailsViewModel(
                    authenticationInteractor = get<DealService>(),
                    ageVerificationInteractor = get<AgeVerificationGateway>(),
                    singleThreadDispatcher = get(Qualifiers.viewModelDispatcher),
                    viewModelDependencies = get<AnalyticsConfig>()
                )
            }
            factory<AgeVerificationLandingViewModel2> {
                AgeVerificationLandingViewModel(
                    singleThreadDispatcher = get(Qualifiers.viewModelDispatcher),
                    viewModelDependencies = get<AnalyticsConfig>(),
                    authenticationInteractor = get<DealService>()
                )
            }
            factory<AgeVerificationErrorContract> {
                AgeVerificationDetailsViewModel2(
                    singleThreadDispatcher = get(Qualifiers.viewModelDispatcher),
                    viewModelDependencies = get<AnalyticsConfig>()
                )
            }
            factory<AgeVerificationCarouselContract> {
                AgeVerificationCarouselViewModel(
                    singleThreadDispatcher = get(Qualifiers.viewModelDispatcher),
                    viewModelDependencies = get<AnalyticsConfig>()
                )
            }

            // Registered as a single under its concrete type, so every resolution in the same
            // container shares one instance.
            single {
                AgeVerificationNavigationController(
                    coroutineDispatcher = get(Qualifiers.uiDispatcher)
                )
            }

            // This is resolvable only with this qualifier; the sign-up controller is fetched
            // through the lambda, so it is looked up when the controller calls the provider, not
            // when the host is built.
            factory<NavigationHost>(qualifier = Qualifiers.httpClientKxsJson) {
                AgeRestrictionNavigationController(
                    ageVerificationInteractor = get(),
                    signUpNavigationControllerProvider = { get(Qualifiers.signUpNavigationController) },
                    coroutineDispatcher = get(Qualifiers.uiDispatcher)
                )
            }
        }
    )
}
