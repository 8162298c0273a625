// Koin's single registrations are written out here, which needs Koin's published internal module API.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.account

import app.auth.AuthorizedResultWrapper
import app.shopper.storage.ZalteVoLocalDataSource
import app.shopper.storage.ZalteVoRemoteDataSource
import app.shopper.storage.ZalteVoRemoteService
import app.shopper.storage.ZalteVoAuthorizedRequester
import io.ktor.client.HttpClient
import session.IdSource
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.KoinDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Its modules list holds one Koin module that CoreModuleDef.defineModule fills; a subclass that
 * overrides modules can append to this list, as ZalteVoModule does, and supply definitions that
 * these resolve.
 */
open class BaseModule {

    object CoreModuleDef {

        /**
         * Both gets pass no qualifier, so they resolve the unqualified definitions of those types;
         * the parameters holder is not read.
         */
        object ManagerFactory {
            /**
             * Needs the AuthorizedResultWrapper defined in this module, which is the
             * ZalteVoRequester below.
             */
            fun create(s: Scope, p: ParametersHolder): ZalteVoRemoteService =
                ZalteVoRemoteDataSource(
                    s.get<HttpClient>(HttpClient::class, null, null),
                    s.get<AuthorizedResultWrapper>(AuthorizedResultWrapper::class, null, null)
                )
        }

        /**
         * IdSource and ZalteVoLocalDataSource are resolved unqualified from the scope, and the
         * parameters are not read.
         */
        object StoreServiceFactory {
            /**
             * Needs a ZalteVoLocalDataSource, which ZalteVoModule adds to modules.
             */
            fun create(s: Scope, p: ParametersHolder): AuthorizedResultWrapper =
                ZalteVoAuthorizedRequester(
                    s.get<IdSource>(IdSource::class, null, null),
                    s.get<ZalteVoLocalDataSource>(ZalteVoLocalDataSource::class, null, null)
                )
        }

        /**
         * This writes out what two single declarations do. Each type gets a BeanDefinition, then a
         * SingleInstanceFactory that keeps the first instance it builds, then an index entry by
         * primary type. Eager preparation happens only if the module is created at start. When
         * lazy, both are resolved by type on demand, so registering the wrapper first does not
         * make it exist first.
         */
        fun defineModule(module: Module) {
            val storeServiceFactory = { s: Scope, p: ParametersHolder -> StoreServiceFactory.create(s, p) }
            val scopeRegistry = ScopeRegistry
            val singleton = Kind.Singleton
            // The empty secondary type list means the instance is found only as
            // AuthorizedResultWrapper, not by its concrete class.
            val storeServiceDefinition = BeanDefinition(
                scopeRegistry.rootScopeQualifier, AuthorizedResultWrapper::class, null, storeServiceFactory,
                singleton, emptyList()
            )
            val storeServiceInstanceFactory = SingleInstanceFactory(storeServiceDefinition)
            module.indexPrimaryType(storeServiceInstanceFactory)
            // Unlike the store in ZalteVoModule, prepareForCreationAtStart is called here only when
            // the module is created at start.
            if (module._createdAtStart) {
                module.prepareForCreationAtStart(storeServiceInstanceFactory)
            }
            // The KoinDefinition is built and dropped; registration already happened through
            // indexPrimaryType.
            KoinDefinition(module, storeServiceInstanceFactory)
            val managerFactory = { s: Scope, p: ParametersHolder -> ManagerFactory.create(s, p) }
            val managerDefinition = BeanDefinition(
                scopeRegistry.rootScopeQualifier, ZalteVoRemoteService::class, null, managerFactory,
                singleton, emptyList()
            )
            val managerInstanceFactory = SingleInstanceFactory(managerDefinition)
            module.indexPrimaryType(managerInstanceFactory)
            // modules passes false to module, so _createdAtStart is false, both checks skip
            // preparation, and each instance is built on its first get.
            if (module._createdAtStart) {
                module.prepareForCreationAtStart(managerInstanceFactory)
            }
            KoinDefinition(module, managerInstanceFactory)
        }
    }

    open val modules: List<Module>
        get() = listOf(module(false, CoreModuleDef::defineModule))

}
