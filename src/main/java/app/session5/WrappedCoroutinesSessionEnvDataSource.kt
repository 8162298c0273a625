/*
 * Adapts a suspend- and Flow-based AppDataSource to the Rx-based SessionEnvDataSource interface.
 * Each Single or Completable method wraps one call on `wrapped` in rxSingle or rxCompletable, so
 * the call runs on each subscription rather than when the method is invoked. The two observe
 * methods turn a SharedFlow into an Observable that skips as many items as the flow's replay cache
 * held when the method was called. `string` calls a synchronous getter directly, while fetchString
 * suspends.
 */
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
internal value class WrappedCoroutinesSessionEnvDataSource(
  val wrapped: AppDataSource
) : SessionEnvDataSource {

  override fun currentUser(): Single<SessionInfo> {
    // Nothing runs until subscription, and subscribing twice calls getSession twice.
    return rxSingle {
      wrapped.getSession()
    }
  }

  /**
   * Evaluated on every read, with no caching in this wrapper.
   */
  override val string: String
    get() = wrapped.getChainIdSync()

  override fun currentEnv(): Single<EnvData> =
    rxSingle {
      wrapped.getCurrentEnv()
    }

  override fun setAnonymousMode(anonymous: Boolean): Completable {
    return rxCompletable {
      wrapped.setAnonymousMode(anonymous)
    }
  }

  override suspend fun fetchString(): String {
    return wrapped.getChainId()
  }

  override fun login(authenticationId: String, roles: Set<String>): Completable {
    return rxCompletable {
      wrapped.setAuthentication(authenticationId, roles)
    }
  }

  override fun selectEnv(id: String): Completable {
    // Completes once updateCurrentEnvById returns.
    return rxCompletable {
      wrapped.updateCurrentEnvById(id)
    }
  }

  // Emits only values published after subscription; the replayed cache is skipped.
  override fun observeEnvs(): Observable<EnvData> {
    val flow: SharedFlow<EnvData> = wrapped.observeEnvData()

    // Unconfined runs collection on whichever thread emits. The skip count is read once when this
    // method is called, so a cache of 1 skips one item.
    return flow.asObservable(Dispatchers.Unconfined)
      .skip(flow.replayCache.size.toLong())
  }

  // Emits only values published after subscription; the replayed cache is skipped.
  override fun observeUpdates(): Observable<SessionInfo> {
    val flow: SharedFlow<SessionInfo> = wrapped.observe()

    // Same pattern as observeEnvs: with a replay cache of 2 at call time, the first two items
    // delivered are dropped.
    return flow.asObservable(Dispatchers.Unconfined)
      .skip(flow.replayCache.size.toLong())
  }
}
