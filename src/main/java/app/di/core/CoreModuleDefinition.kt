package app.di.core

import app.rebates.DefaultRebatesInteractor
import app.rebates.RebateInteractor
import app.rebates.RepositoryImpl
import app.rebates.TokenSource
import app.rebates.UserRemoteSource
import app.rebates.UserRepository
import session.SessionManager
import cashback.IdentityAccountSource
import org.koin.core.module.Module

internal val CoreModuleDefinition: Module.() -> Unit = {
  factory<RebateInteractor> {
    DefaultRebatesInteractor(
      userRepository = get<UserRepository>(),
      tokenSource = get<TokenSource>(),
      sessionManager = get<SessionManager>(),
      identityAccountSource = get<IdentityAccountSource>(),
      tokenProvider = get(),
      jwtDecoder = get(),
    )
  }
  single<UserRepository> {
    RepositoryImpl(
      remoteSource = get<UserRemoteSource>(),
    )
  }
}
