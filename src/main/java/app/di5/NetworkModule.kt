/*
 * Registers the networking graph with Koin by hand. For each type it builds a BeanDefinition in
 * the root scope, wraps it in an instance factory and indexes it under its type and optional
 * qualifier. For singletons, it also queues the entry for start-up creation when the module asks
 * for that. Most entries are singletons, so the OkHttp client, cache, interceptors, Retrofit
 * builder, Moshi and the Ktor client are each made once and shared. The error-detection function,
 * SessionHeaderInterceptor and ProfileUpdateListener are factories rebuilt per lookup, and only
 * string qualifiers tell the four Interceptor bindings apart. The file-level suppression lets this
 * code reach Koin's internal members directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.di5

import app.account3.StoreSyncSource
import app.auth.rx.AuthorizedRequester
import app.flyer2.FlyerInfoDataSource
import app.network.AuthorizedCaller
import app.network.BaseUrlProvider
import app.network.RequestFilter
import app.network.ServiceFactory
import auth.TokenParser
import com.caltano.tsmc.data.identity.IdentityRepository2
// import httpclient.HttpClient
import identity.data.IdentityNetworkDataSource
import identity.data.ProfileUpdateListener
import identity.data.rx.IdentityApi
import com.squareup.moshi.Moshi
import org.koin.core.definition.Kind
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import io.ktor.client.HttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import app.client.SessionHeaderInterceptor
import store.repository.ChainConfigService
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.core.registry.ScopeRegistry
import versioncheck.VersionChecker

/**
 * As a Function1<Module, Unit>, the object can be passed wherever Koin accepts a Module.() -> Unit
 * declaration, so it adds its definitions to whichever module runs it.
 */
object NetworkModule : Function1<Module, Unit> {
   /**
    * This only registers definitions; no builder runs here. Koin resolves dependencies when get is
    * called, so the order of the blocks below does not matter, and a builder may need a type
    * registered further down or in another module.
    */
   override fun invoke(module: Module) {
      // ServiceFactory
      val scopeRegistry = ScopeRegistry
      // Every singleton entry below shares this kind; Kind.Singleton keeps the instance from the
      // first successful lookup and returns it to all later callers.
      val singletonKind: Kind = Kind.Singleton
      // The arguments are scope qualifier, primary type, qualifier, builder, kind and secondary
      // types. With no qualifier and an empty secondary list, only a plain get of ServiceFactory
      // finds this entry.
      val serviceFactoryDefinition = BeanDefinition(
         scopeRegistry.rootScopeQualifier, ServiceFactory::class, null, RetrofitServiceProvider, singletonKind, emptyList()
      )
      // SingleInstanceFactory runs RetrofitServiceProvider on the first get and caches the result.
      // If the builder throws, nothing is cached and the caller sees Koin's
      // InstanceCreationException.
      val serviceFactoryInstance = SingleInstanceFactory(serviceFactoryDefinition)
      // The index key combines primary type, qualifier and scope qualifier, so another unqualified
      // ServiceFactory entry in the root scope would land on this same key.
      module.indexPrimaryType(serviceFactoryInstance)
      // _createdAtStart mirrors the module's createdAtStart flag. When it is true, the singleton
      // is built as Koin starts, so a builder failure shows at startup instead of at first use.
      if (module._createdAtStart) {
         module.prepareForCreationAtStart(serviceFactoryInstance)
      }
      // The returned KoinDefinition is dropped; it only matters for chaining extras such as bound
      // secondary types or close callbacks, and this entry uses none.
      KoinDefinition(module, serviceFactoryInstance)

      // IdentityNetworkDataSource
      val identityNetworkDataSourceDefinition = BeanDefinition(
         scopeRegistry.rootScopeQualifier, IdentityNetworkDataSource::class, null, RepositoryProvider, singletonKind, emptyList()
      )
      // The builder for each type is whichever object is passed in its BeanDefinition; for
      // IdentityNetworkDataSource that is RepositoryProvider, so match builders by that argument
      // rather than by name.
      val identityNetworkDataSourceInstance = SingleInstanceFactory(identityNetworkDataSourceDefinition)
      module.indexPrimaryType(identityNetworkDataSourceInstance)
      if (module._createdAtStart) {
         module.prepareForCreationAtStart(identityNetworkDataSourceInstance)
      }
      KoinDefinition(module, identityNetworkDataSourceInstance)

      // IdentityApi
      val identityApiDefinition = BeanDefinition(
         scopeRegistry.rootScopeQualifier, IdentityApi::class, null, IdentityRepositoryProvider, singletonKind, emptyList()
      )
      // IdentityApi is a singleton built by IdentityRepositoryProvider, so every class that
      // injects it shares one instance for the life of the Koin application.
      val identityApiInstance = SingleInstanceFactory(identityApiDefinition)
      module.indexPrimaryType(identityApiInstance)
      if (module._createdAtStart) {
         module.prepareForCreationAtStart(identityApiInstance)
      }
      KoinDefinition(module, identityApiInstance)

      // IdentityRepository2
      val identityRepositoryDefinition = BeanDefinition(
         scopeRegistry.rootScopeQualifier, IdentityRepository2::class, null, IdentityManagerProvider, singletonKind, emptyList()
      )
      // IdentityRepository2 is keyed by its own class only, so a request for one of its supertypes
      // does not reach it.
      val identityRepositoryInstance = SingleInstanceFactory(identityRepositoryDefinition)
      module.indexPrimaryType(identityRepositoryInstance)
      if (module._createdAtStart) {
         module.prepareForCreationAtStart(identityRepositoryInstance)
      }
      KoinDefinition(module, identityRepositoryInstance)

      // TokenParser
      val tokenParserDefinition = BeanDefinition(
         scopeRegistry.rootScopeQualifier, TokenParser::class, null, SessionTokensProvider, singletonKind, emptyList()
      )
      val tokenParserInstance = SingleInstanceFactory(tokenParserDefinition)
      module.indexPrimaryType(tokenParserInstance)
      if (module._createdAtStart) {
         module.prepareForCreationAtStart(tokenParserInstance)
      }
      KoinDefinition(module, tokenParserInstance)

      // AuthorizedCaller
      val authorizedCallerDefinition = BeanDefinition(
         scopeRegistry.rootScopeQualifier, AuthorizedCaller::class, null, AnalyticsProvider, singletonKind, emptyList()
      )
      val authorizedCallerInstance = SingleInstanceFactory(authorizedCallerDefinition)
      module.indexPrimaryType(authorizedCallerInstance)
      if (module._createdAtStart) {
         module.prepareForCreationAtStart(authorizedCallerInstance)
      }
      KoinDefinition(module, authorizedCallerInstance)

      // AuthorizedRequester
      val authorizedRequesterDefinition = BeanDefinition(
         scopeRegistry.rootScopeQualifier, AuthorizedRequester::class, null, ProfileRepositoryProvider, singletonKind, emptyList()
      )
      val authorizedRequesterInstance = SingleInstanceFactory(authorizedRequesterDefinition)
      module.indexPrimaryType(authorizedRequesterInstance)
      if (module._createdAtStart) {
         module.prepareForCreationAtStart(authorizedRequesterInstance)
      }
      KoinDefinition(module, authorizedRequesterInstance)

      // BaseUrlProvider
      val baseUrlProviderDefinition = BeanDefinition(
         scopeRegistry.rootScopeQualifier, BaseUrlProvider::class, null, DeviceIdentityProvider, singletonKind, emptyList()
      )
      val baseUrlProviderInstance = SingleInstanceFactory(baseUrlProviderDefinition)
      module.indexPrimaryType(baseUrlProviderInstance)
      if (module._createdAtStart) {
         module.prepareForCreationAtStart(baseUrlProviderInstance)
      }
      KoinDefinition(module, baseUrlProviderInstance)

      // Function1
      val errorDetectionQualifier = StringQualifier("network error detection function")
      // This kind is used for entries that must yield a new object per lookup; Kind.Factory runs
      // the builder on every get and keeps nothing.
      val factoryKind: Kind = Kind.Factory
      // Generics are erased, so the key holds plain Function1. The qualifier is the only thing
      // that separates this (Throwable) -> Boolean from any other Function1 binding, and callers
      // must pass exactly this string.
      val errorDetectionDefinition = BeanDefinition<(Throwable) -> Boolean>(
         scopeRegistry.rootScopeQualifier, Function1::class, errorDetectionQualifier, ErrorHandlerProvider, factoryKind, emptyList()
      )
      // FactoryInstanceFactory never caches, so each get calls ErrorHandlerProvider again and may
      // return a distinct function object.
      val errorDetectionInstance = FactoryInstanceFactory(errorDetectionDefinition)
      // prepareForCreationAtStart accepts only a SingleInstanceFactory, which is why factory
      // entries skip the createdAtStart check.
      module.indexPrimaryType(errorDetectionInstance)
      KoinDefinition(module, errorDetectionInstance)

      // OkHttpClient
      val okHttpClientDefinition = BeanDefinition(
         scopeRegistry.rootScopeQualifier, OkHttpClient::class, null, HttpClientFactory::create, singletonKind, emptyList()
      )
      // With one OkHttpClient for the app, its connection pool and dispatcher are shared by every
      // caller that injects it.
      val okHttpClientInstance = SingleInstanceFactory(okHttpClientDefinition)
      module.indexPrimaryType(okHttpClientInstance)
      if (module._createdAtStart) {
         module.prepareForCreationAtStart(okHttpClientInstance)
      }
      KoinDefinition(module, okHttpClientInstance)

      // VersionChecker: the version check over the OkHttpClient above (the session facade's version check and
      // clearable source)
      val versionCheckerDefinition = BeanDefinition(
         scopeRegistry.rootScopeQualifier, VersionChecker::class, null, HttpClientFactory, singletonKind, emptyList()
      )
      // The HttpClientFactory object has two roles: its create function reference builds the
      // OkHttpClient, while the object itself, invoked as a definition, builds VersionChecker.
      val versionCheckerInstance = SingleInstanceFactory(versionCheckerDefinition)
      module.indexPrimaryType(versionCheckerInstance)
      if (module._createdAtStart) {
         module.prepareForCreationAtStart(versionCheckerInstance)
      }
      KoinDefinition(module, versionCheckerInstance)

      // Interceptor
      val loggingInterceptorQualifier = StringQualifier("okhttp logging interceptor")
      // The qualifier lets this entry coexist with the other three Interceptor singletons under
      // distinct keys; a consumer must request Interceptor with this exact qualifier text.
      val loggingInterceptorDefinition = BeanDefinition(
         scopeRegistry.rootScopeQualifier, Interceptor::class, loggingInterceptorQualifier, InterceptorFactory::create, singletonKind, emptyList()
      )
      val loggingInterceptorInstance = SingleInstanceFactory(loggingInterceptorDefinition)
      module.indexPrimaryType(loggingInterceptorInstance)
      if (module._createdAtStart) {
         module.prepareForCreationAtStart(loggingInterceptorInstance)
      }
      KoinDefinition(module, loggingInterceptorInstance)

      // Cache
      val cacheDefinition = BeanDefinition(
         scopeRegistry.rootScopeQualifier, Cache::class, null, CacheFactory::create, singletonKind, emptyList()
      )
      // OkHttp expects only one Cache to be open on a directory at a time; as a singleton, the
      // Cache from CacheFactory.create is the only one this graph makes.
      val cacheInstance = SingleInstanceFactory(cacheDefinition)
      module.indexPrimaryType(cacheInstance)
      if (module._createdAtStart) {
         module.prepareForCreationAtStart(cacheInstance)
      }
      KoinDefinition(module, cacheInstance)

      // ChainConfigStore
      val chainConfigStoreDefinition = BeanDefinition(
         scopeRegistry.rootScopeQualifier, ChainConfigService.ChainConfigStore::class, null, ChainConfigDataSourceFactory::create, singletonKind, emptyList()
      )
      val chainConfigStoreInstance = SingleInstanceFactory(chainConfigStoreDefinition)
      module.indexPrimaryType(chainConfigStoreInstance)
      if (module._createdAtStart) {
         module.prepareForCreationAtStart(chainConfigStoreInstance)
      }
      KoinDefinition(module, chainConfigStoreInstance)

      // StoreSyncSource
      val storeSyncSourceDefinition = BeanDefinition(
         scopeRegistry.rootScopeQualifier, StoreSyncSource::class, null, ChainSourceFactory::create, singletonKind, emptyList()
      )
      val storeSyncSourceInstance = SingleInstanceFactory(storeSyncSourceDefinition)
      module.indexPrimaryType(storeSyncSourceInstance)
      if (module._createdAtStart) {
         module.prepareForCreationAtStart(storeSyncSourceInstance)
      }
      KoinDefinition(module, storeSyncSourceInstance)

      // Retrofit.Builder
      val retrofitBuilderDefinition = BeanDefinition(
         scopeRegistry.rootScopeQualifier, Retrofit.Builder::class, null, RetrofitBuilderFactory::create, singletonKind, emptyList()
      )
      // Retrofit.Builder is mutable, and this singleton hands the same builder to every consumer,
      // so settings one consumer applies are present in builds the next consumer makes.
      val retrofitBuilderInstance = SingleInstanceFactory(retrofitBuilderDefinition)
      module.indexPrimaryType(retrofitBuilderInstance)
      if (module._createdAtStart) {
         module.prepareForCreationAtStart(retrofitBuilderInstance)
      }
      KoinDefinition(module, retrofitBuilderInstance)

      // Converter.Factory
      val converterFactoryDefinition = BeanDefinition(
         scopeRegistry.rootScopeQualifier, Converter.Factory::class, null, ConverterFactoryFactory::create, singletonKind, emptyList()
      )
      // This is the only unqualified Converter.Factory registered here, so it is what a plain get
      // of Converter.Factory returns.
      val converterFactoryInstance = SingleInstanceFactory(converterFactoryDefinition)
      module.indexPrimaryType(converterFactoryInstance)
      if (module._createdAtStart) {
         module.prepareForCreationAtStart(converterFactoryInstance)
      }
      KoinDefinition(module, converterFactoryInstance)

      // RequestFilter
      val requestFilterDefinition = BeanDefinition(
         scopeRegistry.rootScopeQualifier, RequestFilter::class, null, ContextBinding, singletonKind, emptyList()
      )
      val requestFilterInstance = SingleInstanceFactory(requestFilterDefinition)
      module.indexPrimaryType(requestFilterInstance)
      if (module._createdAtStart) {
         module.prepareForCreationAtStart(requestFilterInstance)
      }
      KoinDefinition(module, requestFilterInstance)

      // MoshiBuilder
      // MoshiBuilderProvider's offers, ads and stores adapters wait for their parts (see there).
      val moshiBuilderDefinition = BeanDefinition(
         scopeRegistry.rootScopeQualifier, Moshi::class, null, MoshiBuilderProvider, singletonKind, emptyList()
      )
      // Moshi caches the adapters it creates, so one shared instance means each adapter is built
      // once for all users.
      val moshiBuilderInstance = SingleInstanceFactory(moshiBuilderDefinition)
      module.indexPrimaryType(moshiBuilderInstance)
      if (module._createdAtStart) {
         module.prepareForCreationAtStart(moshiBuilderInstance)
      }
      KoinDefinition(module, moshiBuilderInstance)

      // FlyerInfoDataSource
      val flyerInfoDataSourceDefinition = BeanDefinition(
         scopeRegistry.rootScopeQualifier, FlyerInfoDataSource::class, null, NetworkClientProvider, singletonKind, emptyList()
      )
      val flyerInfoDataSourceInstance = SingleInstanceFactory(flyerInfoDataSourceDefinition)
      module.indexPrimaryType(flyerInfoDataSourceInstance)
      if (module._createdAtStart) {
         module.prepareForCreationAtStart(flyerInfoDataSourceInstance)
      }
      KoinDefinition(module, flyerInfoDataSourceInstance)

      // HttpClient
      val httpClientDefinition = BeanDefinition(
         scopeRegistry.rootScopeQualifier, HttpClient::class, null, HttpClientProvider, singletonKind, emptyList()
      )
      // Per the io.ktor import, HttpClient here is Ktor's client, a separate singleton from the
      // OkHttpClient above; asking for HttpClient never yields the OkHttp client.
      val httpClientInstance = SingleInstanceFactory(httpClientDefinition)
      module.indexPrimaryType(httpClientInstance)
      if (module._createdAtStart) {
         module.prepareForCreationAtStart(httpClientInstance)
      }
      KoinDefinition(module, httpClientInstance)

      // SessionHeaderInterceptor
      val sessionHeaderInterceptorDefinition = BeanDefinition(
         scopeRegistry.rootScopeQualifier, SessionHeaderInterceptor::class, null, HeaderInterceptorLookup, factoryKind, emptyList()
      )
      // This entry is a factory keyed by its own class with no secondary types, so it is rebuilt
      // per lookup and is not reachable as any of the qualified Interceptor singletons.
      val sessionHeaderInterceptorInstance = FactoryInstanceFactory(sessionHeaderInterceptorDefinition)
      module.indexPrimaryType(sessionHeaderInterceptorInstance)
      KoinDefinition(module, sessionHeaderInterceptorInstance)

      // Interceptor
      val headerInterceptorQualifier = StringQualifier("header interceptor")
      // Unlike SessionHeaderInterceptor above, the header interceptor is a singleton, so every
      // client that takes it shares one instance built by HeaderInterceptorFactory.
      val headerInterceptorDefinition = BeanDefinition(
         scopeRegistry.rootScopeQualifier, Interceptor::class, headerInterceptorQualifier, HeaderInterceptorFactory, singletonKind, emptyList()
      )
      val headerInterceptorInstance = SingleInstanceFactory(headerInterceptorDefinition)
      module.indexPrimaryType(headerInterceptorInstance)
      if (module._createdAtStart) {
         module.prepareForCreationAtStart(headerInterceptorInstance)
      }
      KoinDefinition(module, headerInterceptorInstance)

      // Interceptor
      val adContextInterceptorQualifier = StringQualifier("ad context override interceptor")
      // TokenInterceptorProvider builds this entry; callers must match the qualifier text, not the
      // builder name.
      val adContextInterceptorDefinition = BeanDefinition(
         scopeRegistry.rootScopeQualifier, Interceptor::class, adContextInterceptorQualifier, TokenInterceptorProvider, singletonKind, emptyList()
      )
      val adContextInterceptorInstance = SingleInstanceFactory(adContextInterceptorDefinition)
      module.indexPrimaryType(adContextInterceptorInstance)
      if (module._createdAtStart) {
         module.prepareForCreationAtStart(adContextInterceptorInstance)
      }
      KoinDefinition(module, adContextInterceptorInstance)

      // Interceptor
      val networkStatusInterceptorQualifier = StringQualifier("network status interceptor")
      // This is the last of the four Interceptor singletons, built by RetryInterceptorProvider.
      // None of the four is unqualified, so a plain get of Interceptor matches none of them.
      val networkStatusInterceptorDefinition = BeanDefinition(
         scopeRegistry.rootScopeQualifier, Interceptor::class, networkStatusInterceptorQualifier, RetryInterceptorProvider, singletonKind, emptyList()
      )
      val networkStatusInterceptorInstance = SingleInstanceFactory(networkStatusInterceptorDefinition)
      module.indexPrimaryType(networkStatusInterceptorInstance)
      if (module._createdAtStart) {
         module.prepareForCreationAtStart(networkStatusInterceptorInstance)
      }
      KoinDefinition(module, networkStatusInterceptorInstance)

      // ProfileUpdateListener
      val profileUpdateListenerDefinition = BeanDefinition(
         scopeRegistry.rootScopeQualifier, ProfileUpdateListener::class, null, CacheProvider, factoryKind, emptyList()
      )
      // ProfileUpdateListener is a factory built by CacheProvider, so each get returns a new
      // listener rather than a shared one.
      val profileUpdateListenerInstance = FactoryInstanceFactory(profileUpdateListenerDefinition)
      module.indexPrimaryType(profileUpdateListenerInstance)
      KoinDefinition(module, profileUpdateListenerInstance)
   }
}
