@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.di2

import config2.AppConfiguration
import config2.createEnvironmentData
import org.koin.core.module.Module as ModuleBuilder
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition as Registration
import org.koin.dsl.module
import org.koin.core.instance.FactoryInstanceFactory as FactoryProvider
import org.koin.core.instance.SingleInstanceFactory as SingletonProvider
import org.koin.core.registry.ScopeRegistry as InstanceRegistry
import session.DefaultSessionSettings
import session.EnvironmentStore
import session.IdSource
import session.SessionController
import session.SessionDefaults
import session.SessionManager
import session.createSession

class AppModules {
    fun createModules(): List<ModuleBuilder> {
        return listOf(
            module {
                // The one real SessionManager, built from the configured default environment with
                // an empty, mutable properties map.
                val first = BeanDefinition<SessionManager>(
                    InstanceRegistry.rootScopeQualifier,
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
                val firstProvider = SingletonProvider(first)
                indexPrimaryType(firstProvider)
                // Only this definition may be created eagerly; the others are built on lookup.
                if (_createdAtStart) {
                    prepareForCreationAtStart(firstProvider)
                }
                // The Registration result is discarded; building it is kept for its side effects.
                Registration(this, firstProvider)
                // Kind.Factory reruns this lambda on each lookup, but it returns the singleton
                // SessionManager, so every SessionController is that same instance.
                val second = BeanDefinition<SessionController>(
                    InstanceRegistry.rootScopeQualifier,
                    SessionController::class,
                    null,
                    {
                        get(SessionManager::class, null, null)
                    },
                    Kind.Factory,
                    emptyList(),
                )
                val secondProvider = FactoryProvider(second)
                indexPrimaryType(secondProvider)
                Registration(this, secondProvider)
                // IdSource also resolves to the shared SessionManager singleton, so ids and
                // session state come from one object.
                val third = BeanDefinition<IdSource>(
                    InstanceRegistry.rootScopeQualifier,
                    IdSource::class,
                    null,
                    {
                        get(SessionManager::class, null, null)
                    },
                    Kind.Factory,
                    emptyList(),
                )
                val thirdProvider = FactoryProvider(third)
                indexPrimaryType(thirdProvider)
                Registration(this, thirdProvider)
                // EnvironmentStore resolves to the same SessionManager singleton, so environment
                // reads see the session's state.
                val fourth = BeanDefinition<EnvironmentStore>(
                    InstanceRegistry.rootScopeQualifier,
                    EnvironmentStore::class,
                    null,
                    {
                        get(SessionManager::class, null, null)
                    },
                    Kind.Factory,
                    emptyList(),
                )
                val fourthProvider = FactoryProvider(fourth)
                indexPrimaryType(fourthProvider)
                Registration(this, fourthProvider)
                // Resolved from whatever SessionDefaults binding the registry holds, not from
                // SessionManager.
                val fifth = BeanDefinition<DefaultSessionSettings>(
                    InstanceRegistry.rootScopeQualifier,
                    DefaultSessionSettings::class,
                    null,
                    {
                        get(SessionDefaults::class, null, null)
                    },
                    Kind.Factory,
                    emptyList(),
                )
                val fifthProvider = FactoryProvider(fifth)
                indexPrimaryType(fifthProvider)
                Registration(this, fifthProvider)
            },
        )
    }
}
