/*
 * Koin declarations for the rebates stack: a remote data source built on each lookup, sitting over
 * a singleton repository that wraps a singleton rebates client.
 */
package app.di.core

import app.rebates.DefaultRebatesInteractor
import app.rebates.RemoteDataSource
import app.rebates.RepositoryImpl
import app.rebates.TokenSource
import app.rebates.UserRemoteSource
import app.rebates.UserRepository
import rebates.data.RebatesRemoteDataSource
import session.SessionManager
import cashback.IdentityAccountSource
import org.koin.core.module.Module

internal val CoreModuleDefinition: Module.() -> Unit = {
  factory<RemoteDataSource> {
    // Each lookup builds a new interactor; swiftlyIdentityDataSource and decoder are resolved from
    // their parameter types.
    DefaultRebatesInteractor(
      rebatesRepository = get<UserRepository>(),
      usStateProvider = get<TokenSource>(),
      sessionEnvDataSource = get<SessionManager>(),
      cashbackRepository = get<IdentityAccountSource>(),
      swiftlyIdentityDataSource = get(),
      decoder = get(),
    )
  }
  // The rebates service's client, the repository's remote source.
  single<UserRemoteSource> { RebatesRemoteDataSource(get(), get(), get(), get()) }
  single<UserRepository> {
    // Shares the one client bound as UserRemoteSource.
    RepositoryImpl(
      remoteDataSource = get<UserRemoteSource>(),
    )
  }
}
