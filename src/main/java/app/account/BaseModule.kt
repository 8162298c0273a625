package app.account

import app.auth.AuthorizedResultWrapper
import app.shopper.storage.ZalteVoLocalDataSource
import app.shopper.storage.ZalteVoRemoteDataSource
import app.shopper.storage.ZalteVoRemoteService
import app.shopper.storage.ZalteVoRequester
import http.HttpClient
import session.IdSource

open class BaseModule {

    object CoreModuleDef {

        object ManagerFactory {
            /**
             * Needs the AuthorizedResultWrapper defined in this module, which is the
             * ZalteVoRequester below.
             */
            fun create(s: u40.a_2, p: r40.a_2): ZalteVoRemoteService =
                ZalteVoRemoteDataSource(
                    s.e(HttpClient::class, null, null) as HttpClient,
                    s.e(AuthorizedResultWrapper::class, null, null) as AuthorizedResultWrapper
                )
        }

        object StoreServiceFactory {
            /**
             * Needs a ZalteVoLocalDataSource, which ZalteVoModule adds to modules.
             */
            fun create(s: u40.a_2, p: r40.a_2): AuthorizedResultWrapper =
                ZalteVoRequester(
                    s.e(IdSource::class, null, null) as IdSource,
                    s.e(ZalteVoLocalDataSource::class, null, null) as ZalteVoLocalDataSource
                )
        }

        fun defineModule(module: q40.a_2) {
            val storeServiceFactory = { s: u40.a_2, p: r40.a_2 -> StoreServiceFactory.create(s, p) }
            val scopeRegistry = t40.c_2.e
            val singleton = l40.d_2.Singleton
            val storeServiceDefinition = l40.a_2(
                scopeRegistry.a(), AuthorizedResultWrapper::class, null, storeServiceFactory,
                singleton, emptyList()
            )
            val storeServiceInstanceFactory = o40.e_2(storeServiceDefinition)
            module.f(storeServiceInstanceFactory)
            // Unlike the store in ZalteVoModule, h is called here only when module.e() is
            // true.
            if (module.e()) {
                module.h(storeServiceInstanceFactory)
            }
            l40.e_2(module, storeServiceInstanceFactory)
            val managerFactory = { s: u40.a_2, p: r40.a_2 -> ManagerFactory.create(s, p) }
            val managerDefinition = l40.a_2(
                scopeRegistry.a(), ZalteVoRemoteService::class, null, managerFactory,
                singleton, emptyList()
            )
            val managerInstanceFactory = o40.e_2(managerDefinition)
            module.f(managerInstanceFactory)
            if (module.e()) {
                module.h(managerInstanceFactory)
            }
            l40.e_2(module, managerInstanceFactory)
        }
    }

    /**
     * Subclasses append their own modules to this list instead of replacing it.
     */
    open val modules: List<q40.a_2>
        get() = listOf(v40.b_2.b(false, CoreModuleDef::defineModule, 1, null))

}
