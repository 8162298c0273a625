package app.session5

import app.core2.AppDataSource
import app.core2.EnvData
import app.data.SessionInfo
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle

@Suppress("unused")
@JvmInline
private value class WrappedCoroutinesSessionEnvDataSource(
  val wrapped: AppDataSource
) : SessionEnvDataSource {

  override fun fetchSessionInfo(): Single<SessionInfo> {
    // rxSingle is cold, so getSession runs again on each subscription and not when this method is
    // called.
    return rxSingle {
      wrapped.getSession()
    }
  }

  override val string: String
    get() = wrapped.authenticationId

  override val currentEnv: Single<EnvData>
    get() = rxSingle {
      wrapped.fetchEnvData()
    }

  override fun updateAnonymousMode(anonymous: Boolean): Completable {
    return rxCompletable {
      wrapped.setAnonymousMode(anonymous)
    }
  }

  override suspend fun fetchString(): String {
    return wrapped.fetchAuthenticationId()
  }

  override fun updateAuthenticationId(authenticationId: String, roles: Set<String>): Completable {
    return rxCompletable {
      wrapped.setAuthentication(authenticationId, roles)
    }
  }

  override fun updateCurrentEnvById(id: String): Completable {
    // Completes once fetchEnvDataById returns; the fetched value is discarded.
    return rxCompletable {
      wrapped.fetchEnvDataById(id)
    }
  }

  // Emits only values published after subscription; the replayed cache is skipped.
  override fun observeEnvs(): Observable<EnvData> {
    val flow: SharedFlow<EnvData> = wrapped.envFlow()

    // The replay cache size is read once, when this method runs, not at each subscription.
    return flow.asObservable(Dispatchers.Unconfined)
      .skip(flow.replayCache.size.toLong())
  }

  // Emits only values published after subscription; the replayed cache is skipped.
  override fun observeUpdates(): Observable<SessionInfo> {
    val flow: SharedFlow<SessionInfo> = wrapped.sessionInfoFlow()

    return flow.asObservable(Dispatchers.Unconfined)
      .skip(flow.replayCache.size.toLong())
  }
}
