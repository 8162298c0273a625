/*
 * Turns a Completable sync operation into SyncEvent values and filters streams of them.
 * toSyncEventStream reports subscription, error and completion as started, failed and succeeded
 * events, tracking each one before sending it to dest. The other extensions narrow streams by sync
 * type, matching chain or user id, or finished or successful state.
 */
package app.rx

import app.data.SessionInfo
import app.data.SyncEvent
import app.data.chainId
import app.data.trackAttempt
import app.data.trackFailure
import app.data.trackSuccess
import app.data.userId
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Observer

fun Completable.toSyncEventStream(
    dest: Observer<SyncEvent>,
    syncType: Int,
    contextualData: Map<String, Any>
): Completable = this
    .doOnSubscribe {
        // The started event is built and sent when the Completable is subscribed, so observers get
        // it before any failed or succeeded event.
        val event = SyncEvent.createStarted(syncType, contextualData)
        event.trackAttempt()
        dest.onNext(event)
    }
    .doOnError { throwable ->
        val event = SyncEvent.createFailed(syncType, throwable, contextualData)
        // doOnError only observes the error, so the Completable still fails downstream after the
        // failed event is sent.
        event.trackFailure(throwable)
        dest.onNext(event)
    }
    .doOnComplete {
        emitEndEvent(syncType, contextualData, dest)
    }

private fun emitEndEvent(
    syncType: Int,
    contextualData: Map<String, Any>,
    dest: Observer<in SyncEvent>
) {
    val event = SyncEvent.createSucceeded(syncType, contextualData)

    event.trackSuccess()

    dest.onNext(event)
}

fun Observable<SyncEvent>.filterSyncTypes(vararg expectedSyncTypes: Int): Observable<SyncEvent> {
    // With no sync types passed, nothing matches and the result is an empty stream.
    return filter { expectedSyncTypes.contains(it.syncType) }
}

fun Observable<Pair<SessionInfo, SyncEvent>>.filterByChainId(): Observable<Pair<SessionInfo, SyncEvent>> =
    filter { it.first.chainId == it.second.chainId("") }

fun Observable<Pair<SessionInfo, SyncEvent>>.filterByUserId(): Observable<Pair<SessionInfo, SyncEvent>> =
    filter { it.first.userId == it.second.userId("") }

fun <T> Observable<Pair<T, SyncEvent>>.filterFinishedPairs() = filter { it.second.isFinished }
fun <T> Observable<Pair<T, SyncEvent>>.filterSuccessfulPairs() = filter { it.second.isSuccess }

fun Observable<SyncEvent>.filterFinishedEvents(): Observable<SyncEvent> = filter { it.isFinished }
fun Observable<SyncEvent>.filterSuccessfulEvents(): Observable<SyncEvent> = filter { it.isSuccess }
