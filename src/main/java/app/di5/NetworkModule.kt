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
import httpclient.HttpClient
import identity.data.IdentityNetworkDataSource
import identity.data.ProfileUpdateListener
import identity.data.rx.IdentityApi
import json.MoshiBuilder
import l40.d_2
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import app.client.SessionHeaderInterceptor
import store.repository.ChainConfigService

/**
 * Binds the networking types into module. Every entry follows the same steps: build a definition
 * from the class, an optional qualifier, a provider object and a kind, wrap it, pass it to
 * module.f, then call l40.e_2. Singleton-kind entries are wrapped with o40.e_2 and also go to
 * module.h when module.e() is true. Factory-kind entries are wrapped with o40.a_2 and skip that
 * step. If you change an entry's kind, change its wrapper and the module.h step with it.
 */
object NetworkModule : Function1<q40.a_2, Unit> {
   override fun invoke(module: q40.a_2) {
      // ServiceFactory
      val scopeRegistry = t40.c_2.e
      // Shared by every Singleton entry below. The three Factory entries use factoryKind instead.
      val singletonKind: d_2 = d_2.Singleton
      val serviceFactoryDefinition = l40.a_2(
         scopeRegistry.a(), ServiceFactory::class, null, RetrofitServiceProvider, singletonKind, emptyList()
      )
      // The o40.e_2 wrapper goes with singletonKind. Each Singleton entry below repeats this
      // wrapper and the guarded module.h call.
      val serviceFactoryInstance = o40.e_2(serviceFactoryDefinition)
      module.f(serviceFactoryInstance)
      if (module.e()) {
         module.h(serviceFactoryInstance)
      }
      l40.e_2(module, serviceFactoryInstance)

      // IdentityNetworkDataSource
      val identityNetworkDataSourceDefinition = l40.a_2(
         scopeRegistry.a(), IdentityNetworkDataSource::class, null, RepositoryProvider, singletonKind, emptyList()
      )
      val identityNetworkDataSourceInstance = o40.e_2(identityNetworkDataSourceDefinition)
      module.f(identityNetworkDataSourceInstance)
      if (module.e()) {
         module.h(identityNetworkDataSourceInstance)
      }
      l40.e_2(module, identityNetworkDataSourceInstance)

      // IdentityApi
      val identityApiDefinition = l40.a_2(
         scopeRegistry.a(), IdentityApi::class, null, IdentityRepositoryProvider, singletonKind, emptyList()
      )
      val identityApiInstance = o40.e_2(identityApiDefinition)
      module.f(identityApiInstance)
      if (module.e()) {
         module.h(identityApiInstance)
      }
      l40.e_2(module, identityApiInstance)

      // IdentityRepository2
      val identityRepositoryDefinition = l40.a_2(
         scopeRegistry.a(), IdentityRepository2::class, null, IdentityManagerProvider, singletonKind, emptyList()
      )
      val identityRepositoryInstance = o40.e_2(identityRepositoryDefinition)
      module.f(identityRepositoryInstance)
      if (module.e()) {
         module.h(identityRepositoryInstance)
      }
      l40.e_2(module, identityRepositoryInstance)

      // TokenParser
      val tokenParserDefinition = l40.a_2(
         scopeRegistry.a(), TokenParser::class, null, SessionTokensProvider, singletonKind, emptyList()
      )
      val tokenParserInstance = o40.e_2(tokenParserDefinition)
      module.f(tokenParserInstance)
      if (module.e()) {
         module.h(tokenParserInstance)
      }
      l40.e_2(module, tokenParserInstance)

      // AuthorizedCaller
      val authorizedCallerDefinition = l40.a_2(
         scopeRegistry.a(), AuthorizedCaller::class, null, AnalyticsProvider, singletonKind, emptyList()
      )
      val authorizedCallerInstance = o40.e_2(authorizedCallerDefinition)
      module.f(authorizedCallerInstance)
      if (module.e()) {
         module.h(authorizedCallerInstance)
      }
      l40.e_2(module, authorizedCallerInstance)

      // AuthorizedRequester
      val authorizedRequesterDefinition = l40.a_2(
         scopeRegistry.a(), AuthorizedRequester::class, null, ProfileRepositoryProvider, singletonKind, emptyList()
      )
      val authorizedRequesterInstance = o40.e_2(authorizedRequesterDefinition)
      module.f(authorizedRequesterInstance)
      if (module.e()) {
         module.h(authorizedRequesterInstance)
      }
      l40.e_2(module, authorizedRequesterInstance)

      // BaseUrlProvider
      val baseUrlProviderDefinition = l40.a_2(
         scopeRegistry.a(), BaseUrlProvider::class, null, DeviceIdentityProvider, singletonKind, emptyList()
      )
      val baseUrlProviderInstance = o40.e_2(baseUrlProviderDefinition)
      module.f(baseUrlProviderInstance)
      if (module.e()) {
         module.h(baseUrlProviderInstance)
      }
      l40.e_2(module, baseUrlProviderInstance)

      // Function1
      val errorDetectionQualifier = s40.c_2("network error detection function")
      // Only the error detection function, SessionHeaderInterceptor and ProfileUpdateListener use
      // this kind. Every other entry in this file is Singleton.
      val factoryKind: d_2 = d_2.Factory
      val errorDetectionDefinition = l40.a_2(
         scopeRegistry.a(), Function1::class, errorDetectionQualifier, ErrorHandlerProvider, factoryKind, emptyList()
      )
      // Factory-kind entries use o40.a_2 and have no module.e()/module.h step, unlike the
      // Singleton entries around them.
      val errorDetectionInstance = o40.a_2(errorDetectionDefinition)
      module.f(errorDetectionInstance)
      l40.e_2(module, errorDetectionInstance)

      // OkHttpClient
      val okHttpClientDefinition = l40.a_2(
         scopeRegistry.a(), OkHttpClient::class, null, HttpClientFactory, singletonKind, emptyList()
      )
      val okHttpClientInstance = o40.e_2(okHttpClientDefinition)
      module.f(okHttpClientInstance)
      if (module.e()) {
         module.h(okHttpClientInstance)
      }
      l40.e_2(module, okHttpClientInstance)

      // Interceptor
      val loggingInterceptorQualifier = s40.c_2("okhttp logging interceptor")
      val loggingInterceptorDefinition = l40.a_2(
         scopeRegistry.a(), Interceptor::class, loggingInterceptorQualifier, InterceptorFactory, singletonKind, emptyList()
      )
      val loggingInterceptorInstance = o40.e_2(loggingInterceptorDefinition)
      module.f(loggingInterceptorInstance)
      if (module.e()) {
         module.h(loggingInterceptorInstance)
      }
      l40.e_2(module, loggingInterceptorInstance)

      // Cache
      val cacheDefinition = l40.a_2(
         scopeRegistry.a(), Cache::class, null, CacheFactory, singletonKind, emptyList()
      )
      val cacheInstance = o40.e_2(cacheDefinition)
      module.f(cacheInstance)
      if (module.e()) {
         module.h(cacheInstance)
      }
      l40.e_2(module, cacheInstance)

      // ChainConfigStore
      val chainConfigStoreDefinition = l40.a_2(
         scopeRegistry.a(), ChainConfigService.ChainConfigStore::class, null, ChainConfigDataSourceFactory, singletonKind, emptyList()
      )
      val chainConfigStoreInstance = o40.e_2(chainConfigStoreDefinition)
      module.f(chainConfigStoreInstance)
      if (module.e()) {
         module.h(chainConfigStoreInstance)
      }
      l40.e_2(module, chainConfigStoreInstance)

      // StoreSyncSource
      val storeSyncSourceDefinition = l40.a_2(
         scopeRegistry.a(), StoreSyncSource::class, null, ChainSourceFactory, singletonKind, emptyList()
      )
      val storeSyncSourceInstance = o40.e_2(storeSyncSourceDefinition)
      module.f(storeSyncSourceInstance)
      if (module.e()) {
         module.h(storeSyncSourceInstance)
      }
      l40.e_2(module, storeSyncSourceInstance)

      // Retrofit.Builder
      val retrofitBuilderDefinition = l40.a_2(
         scopeRegistry.a(), Retrofit.Builder::class, null, RetrofitBuilderFactory, singletonKind, emptyList()
      )
      val retrofitBuilderInstance = o40.e_2(retrofitBuilderDefinition)
      module.f(retrofitBuilderInstance)
      if (module.e()) {
         module.h(retrofitBuilderInstance)
      }
      l40.e_2(module, retrofitBuilderInstance)

      // Converter.Factory
      val converterFactoryDefinition = l40.a_2(
         scopeRegistry.a(), Converter.Factory::class, null, ConverterFactoryFactory, singletonKind, emptyList()
      )
      val converterFactoryInstance = o40.e_2(converterFactoryDefinition)
      module.f(converterFactoryInstance)
      if (module.e()) {
         module.h(converterFactoryInstance)
      }
      l40.e_2(module, converterFactoryInstance)

      // RequestFilter
      val requestFilterDefinition = l40.a_2(
         scopeRegistry.a(), RequestFilter::class, null, ContextBinding, singletonKind, emptyList()
      )
      val requestFilterInstance = o40.e_2(requestFilterDefinition)
      module.f(requestFilterInstance)
      if (module.e()) {
         module.h(requestFilterInstance)
      }
      l40.e_2(module, requestFilterInstance)

      // MoshiBuilder
      val moshiBuilderDefinition = l40.a_2(
         scopeRegistry.a(), MoshiBuilder::class, null, MoshiBuilderProvider, singletonKind, emptyList()
      )
      val moshiBuilderInstance = o40.e_2(moshiBuilderDefinition)
      module.f(moshiBuilderInstance)
      if (module.e()) {
         module.h(moshiBuilderInstance)
      }
      l40.e_2(module, moshiBuilderInstance)

      // FlyerInfoDataSource
      val flyerInfoDataSourceDefinition = l40.a_2(
         scopeRegistry.a(), FlyerInfoDataSource::class, null, NetworkClientProvider, singletonKind, emptyList()
      )
      val flyerInfoDataSourceInstance = o40.e_2(flyerInfoDataSourceDefinition)
      module.f(flyerInfoDataSourceInstance)
      if (module.e()) {
         module.h(flyerInfoDataSourceInstance)
      }
      l40.e_2(module, flyerInfoDataSourceInstance)

      // HttpClient
      val httpClientDefinition = l40.a_2(
         scopeRegistry.a(), HttpClient::class, null, HttpClientProvider, singletonKind, emptyList()
      )
      val httpClientInstance = o40.e_2(httpClientDefinition)
      module.f(httpClientInstance)
      if (module.e()) {
         module.h(httpClientInstance)
      }
      l40.e_2(module, httpClientInstance)

      // SessionHeaderInterceptor
      val sessionHeaderInterceptorDefinition = l40.a_2(
         scopeRegistry.a(), SessionHeaderInterceptor::class, null, HeaderInterceptorLookup, factoryKind, emptyList()
      )
      val sessionHeaderInterceptorInstance = o40.a_2(sessionHeaderInterceptorDefinition)
      module.f(sessionHeaderInterceptorInstance)
      l40.e_2(module, sessionHeaderInterceptorInstance)

      // Interceptor
      val headerInterceptorQualifier = s40.c_2("header interceptor")
      val headerInterceptorDefinition = l40.a_2(
         scopeRegistry.a(), Interceptor::class, headerInterceptorQualifier, HeaderInterceptorFactory, singletonKind, emptyList()
      )
      val headerInterceptorInstance = o40.e_2(headerInterceptorDefinition)
      module.f(headerInterceptorInstance)
      if (module.e()) {
         module.h(headerInterceptorInstance)
      }
      l40.e_2(module, headerInterceptorInstance)

      // Interceptor
      val adContextInterceptorQualifier = s40.c_2("ad context override interceptor")
      val adContextInterceptorDefinition = l40.a_2(
         scopeRegistry.a(), Interceptor::class, adContextInterceptorQualifier, TokenInterceptorProvider, singletonKind, emptyList()
      )
      val adContextInterceptorInstance = o40.e_2(adContextInterceptorDefinition)
      module.f(adContextInterceptorInstance)
      if (module.e()) {
         module.h(adContextInterceptorInstance)
      }
      l40.e_2(module, adContextInterceptorInstance)

      // Interceptor
      val networkStatusInterceptorQualifier = s40.c_2("network status interceptor")
      val networkStatusInterceptorDefinition = l40.a_2(
         scopeRegistry.a(), Interceptor::class, networkStatusInterceptorQualifier, RetryInterceptorProvider, singletonKind, emptyList()
      )
      val networkStatusInterceptorInstance = o40.e_2(networkStatusInterceptorDefinition)
      module.f(networkStatusInterceptorInstance)
      if (module.e()) {
         module.h(networkStatusInterceptorInstance)
      }
      l40.e_2(module, networkStatusInterceptorInstance)

      // ProfileUpdateListener
      val profileUpdateListenerDefinition = l40.a_2(
         scopeRegistry.a(), ProfileUpdateListener::class, null, CacheProvider, factoryKind, emptyList()
      )
      val profileUpdateListenerInstance = o40.a_2(profileUpdateListenerDefinition)
      module.f(profileUpdateListenerInstance)
      l40.e_2(module, profileUpdateListenerInstance)
   }
}
