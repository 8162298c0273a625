/*
 * Builds one Koin module that wires ad tracking, analytics logging, session defaults, an ad cache,
 * an ad provider and the ads facade, with Koin resolving each get() by type from the same graph.
 * Singles are created once, lazily, on first resolution. Tenant values are read inside lambdas, so
 * each call reads appConfiguration.tenantConfiguration again rather than using a value fixed when
 * the single is created.
 */
package ads.koin

import analytics.AnalyticsClient
import app.ads.AdProvider
import app.ads.AdRequestParameters
import app.ads.AdSessionFactory
import app.ads.AdStore
import app.ads.AdsRepository
import app.ads.AnalyticsEventRouter
import app.ads.ContentContextHeaderFactory
import app.ads.createAdCache
import app.ads.createAdProvider
import config2.AppConfiguration
import app.facade.AdsFacade
import app.qualifiers.Qualifiers
import com.caltano.platform.framework.ads.data.SwiftlyAnalyticsEventLogger
import org.koin.core.module.Module
import org.koin.dsl.module
import session.Session
import session.SessionDefaults
import session.defaultSession
import tracking.TrackingEventListener
import kotlin.time.Duration.Companion.minutes

/**
 * Provides the common Koin [Module]s for ads.
 *
 * @param carrierInfoFactory Optional factory to create Ad specific carrier information. It has a default value.
 */
public open class CommonAdsDataKoinModuleProvider(
    public val carrierInfoFactory: () -> AdSessionFactory = DefaultCarrierInfoFactory
) {
    /**
     * Creates the ads [Module]s.
     *
     * @return list holding the ads [Module]
     */
    public open fun createModules(): List<Module> = listOf(
        module {
            single<TrackingEventListener> { AnalyticsEventRouter(get()) }
            single {
                val appConfiguration = get<AppConfiguration>()
                // Creating this single also registers the logger with AnalyticsClient, so the
                // registration happens only when it is first resolved, and only once for each Koin
                // instance.
                SwiftlyAnalyticsEventLogger(get(Qualifiers.secondaryBackgroundDispatcherQualifier)) {
                    appConfiguration.tenantConfiguration.tenantId
                }.also {
                    AnalyticsClient.addLogger(it)
                }
            }
            single<ContentContextHeaderFactory> { ContentContextHeaderFactory.create(get(), carrierInfoFactory) }
            single<SessionDefaults> { SessionDefaults.defaultSession() }
            // As a factory that returns the SessionDefaults single, every Session request yields
            // that same shared instance.
            factory<Session> { get<SessionDefaults>() }
            single<AdStore> { createAdCache(ttl = 0.minutes) }
            single<AdProvider> {
                val appConfiguration = get<AppConfiguration>()
                // The four untyped get() calls are resolved by the parameter types of
                // createAdProvider.
                createAdProvider(
                    get(),
                    get(),
                    get(),
                    get(),
                    { appConfiguration.tenantConfiguration.adContextOverride },
                    {
                        AdRequestParameters.create(
                            appConfiguration.tenantConfiguration.networkId,
                            appConfiguration.tenantConfiguration.siteId
                        )
                    }
                )
            }
            single<AdsFacade> { AdsRepository(get(), get()) }
        }
    )

    /**
     * A stateless object serves as the constructor default, and each invoke delegates to
     * AdSessionFactory.createSession.
     */
    private object DefaultCarrierInfoFactory : () -> AdSessionFactory {
        override fun invoke(): AdSessionFactory = AdSessionFactory.createSession()
    }
}
