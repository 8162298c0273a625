/*
 * Builds one Koin module directly from BeanDefinition, instance factories and indexPrimaryType,
 * with the file-level suppression giving access to these internal members. A single SessionManager
 * is built from the configured default environment. Factories then expose it as SessionController,
 * IdSource and EnvironmentStore, and map DefaultSessionSettings to SessionDefaults. Resolving
 * these needs AppConfiguration and SessionDefaults bound in the Koin graph, and this module does
 * not define them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.di2

import config2.AppConfiguration
import config2.createEnvironmentData
import org.koin.core.module.Module
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.dsl.module
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.registry.ScopeRegistry
import session.DefaultSessionSettings
import session.EnvironmentStore
import session.IdSource
import session.SessionController
import session.SessionDefaults
import session.SessionManager
import session.createSession

class AppModules {
    fun createModules(): List<Module> {
        return listOf(
            module {
                // Singleton built once, reading defaultEnvironment from AppConfiguration and
                // starting with an empty environment map.
                val first = BeanDefinition<SessionManager>(
                    ScopeRegistry.rootScopeQualifier,
                    SessionManager::class,
                    null,
                    {
                        val environment =
                            get<AppConfiguration>(AppConfiguration::class, null, null).defaultEnvironment
                        createSession(
                            defaultEnv = createEnvironmentData(
                                environment.baseUrl,
                                environment.chainId,
                                environment.id,
                                environment.type,
                                environment.analyticsBaseUrl,
                            ),
                            envMap = emptyMap(),
                        )
                    },
                    Kind.Singleton,
                    emptyList(),
                )
                val firstProvider = SingleInstanceFactory(first)
                // Registers the factory under its class key, so that a get of SessionManager finds
                // it.
                indexPrimaryType(firstProvider)
                // When the module is created at start, the singleton is queued to be built when
                // Koin starts rather than on first request.
                if (_createdAtStart) {
                    prepareForCreationAtStart(firstProvider)
                }
                // The KoinDefinition result is discarded; building it is kept for its side effects.
                KoinDefinition(this, firstProvider)
                // Each request looks up SessionManager again, and because that is a singleton,
                // every caller gets the same instance typed as SessionController.
                val second = BeanDefinition<SessionController>(
                    ScopeRegistry.rootScopeQualifier,
                    SessionController::class,
                    null,
                    {
                        get(SessionManager::class, null, null)
                    },
                    Kind.Factory,
                    emptyList(),
                )
                val secondProvider = FactoryInstanceFactory(second)
                indexPrimaryType(secondProvider)
                KoinDefinition(this, secondProvider)
                // Same pattern, exposing the SessionManager singleton as IdSource.
                val third = BeanDefinition<IdSource>(
                    ScopeRegistry.rootScopeQualifier,
                    IdSource::class,
                    null,
                    {
                        get(SessionManager::class, null, null)
                    },
                    Kind.Factory,
                    emptyList(),
                )
                val thirdProvider = FactoryInstanceFactory(third)
                indexPrimaryType(thirdProvider)
                KoinDefinition(this, thirdProvider)
                // Same pattern, exposing the SessionManager singleton as EnvironmentStore.
                val fourth = BeanDefinition<EnvironmentStore>(
                    ScopeRegistry.rootScopeQualifier,
                    EnvironmentStore::class,
                    null,
                    {
                        get(SessionManager::class, null, null)
                    },
                    Kind.Factory,
                    emptyList(),
                )
                val fourthProvider = FactoryInstanceFactory(fourth)
                indexPrimaryType(fourthProvider)
                KoinDefinition(this, fourthProvider)
                // Runs a new lookup of SessionDefaults on every request for
                // DefaultSessionSettings.
                val fifth = BeanDefinition<DefaultSessionSettings>(
                    ScopeRegistry.rootScopeQualifier,
                    DefaultSessionSettings::class,
                    null,
                    {
                        get(SessionDefaults::class, null, null)
                    },
                    Kind.Factory,
                    emptyList(),
                )
                val fifthProvider = FactoryInstanceFactory(fifth)
                indexPrimaryType(fifthProvider)
                KoinDefinition(this, fifthProvider)
            },
        )
    }
}
