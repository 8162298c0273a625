package app.modules2

import ageverification.AgeVerificationDetailsContract
import ageverification.AgeVerificationDetailsViewModel
import ageverification.AgeVerificationDetailsViewModel2
import ageverification.AgeVerificationErrorContract
import ageverification.AgeVerificationLandingContract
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
     * A getter, so every read builds new Module instances; subclasses append to this list rather
     * than replacing it.
     */
    open val modules: List<Module> get() = listOf(
        module {
            // Factories return a new view model per resolution, so callers never share one.
            factory<AgeVerificationDetailsContract> {
                AgeVerificationDetailsViewModel(
                    ageVerificationService = get<DealService>(),
                    ageVerificationGateway = get<AgeVerificationGateway>(),
                    coroutineScope = get(Qualifiers.viewModelDispatcher),
                    analyticsConfig = get<AnalyticsConfig>()
                )
            }
            factory<AgeVerificationLandingContract> {
                AgeVerificationLandingViewModel(
                    coroutineScope = get(Qualifiers.viewModelDispatcher),
                    analyticsConfig = get<AnalyticsConfig>(),
                    ageVerificationService = get<DealService>()
                )
            }
            factory<AgeVerificationErrorContract> {
                AgeVerificationDetailsViewModel2(
                    coroutineScope = get(Qualifiers.viewModelDispatcher),
                    analyticsConfig = get<AnalyticsConfig>()
                )
            }
            factory<AgeVerificationCarouselContract> {
                AgeVerificationCarouselViewModel(
                    coroutineScope = get(Qualifiers.viewModelDispatcher),
                    analyticsConfig = get<AnalyticsConfig>()
                )
            }

            // The only single here: all consumers share one controller, looked up by its concrete
            // class.
            single {
                AgeVerificationNavigationController(
                    coroutineScope = get(Qualifiers.uiDispatcher)
                )
            }

            // Bound under this qualifier, so an unqualified NavigationHost lookup does not match
            // this definition.
            factory<NavigationHost>(qualifier = Qualifiers.httpClientKxsJson) {
                AgeRestrictionNavigationController(
                    ageVerificationGateway = get(),
                    weakSignUpNavController = { get(Qualifiers.signUpNavigationController) },
                    coroutineScope = get(Qualifiers.uiDispatcher)
                )
            }
        }
    )
}
