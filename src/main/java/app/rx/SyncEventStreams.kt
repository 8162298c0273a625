package app.rx

import app.data.SessionInfo
import app.data.SyncEvent
import app.data.chainId
import app.data.trackAttempt
import app.data.trackFailure
import app.data.trackSuccess
import app.data.userId
import io.reactivex.Observer
import io.reactivex.b_2
import io.reactivex.n_2

/**
 * Returns the receiver together with started, failed and succeeded SyncEvents sent to dest. Each
 * event is tracked before dest receives it.
 */
fun b_2.toSyncEventStream(
    dest: Observer<SyncEvent>,
    syncType: Int,
    contextualData: Map<String, Any>
): b_2 = this
    .m {
        val event = SyncEvent.createStarted(syncType, contextualData)
        trackAttempt(event)
        dest.onNext(event)
    }
    .k { throwable ->
        val event = SyncEvent.createFailed(syncType, throwable, contextualData)
        trackFailure(event, throwable)
        dest.onNext(event)
    }
    .j {
        emitEndEvent(syncType, contextualData, dest)
    }

private fun emitEndEvent(
    syncType: Int,
    contextualData: Map<String, Any>,
    dest: Observer<in SyncEvent>
) {
    val event = SyncEvent.createSucceeded(syncType, contextualData)

    trackSuccess(event)

    dest.onNext(event)
}

/**
 * With no sync types given, every event is dropped.
 */
fun n_2<SyncEvent>.filterSyncTypes(vararg expectedSyncTypes: Int): n_2<SyncEvent> {
    return filter { expectedSyncTypes.contains(it.syncType) }
}

/**
 * Keeps only pairs whose event chain id equals the session's.
 */
fun n_2<Pair<SessionInfo, SyncEvent>>.filterByChainId(): n_2<Pair<SessionInfo, SyncEvent>> =
    filter { it.first.chainId == it.second.chainId("") }

/**
 * Keeps only pairs whose event user id equals the session's.
 */
fun n_2<Pair<SessionInfo, SyncEvent>>.filterByUserId(): n_2<Pair<SessionInfo, SyncEvent>> =
    filter { it.first.userId == it.second.userId("") }

fun <T> n_2<Pair<T, SyncEvent>>.filterFinishedPairs() = filter { it.second.finished }
fun <T> n_2<Pair<T, SyncEvent>>.filterSuccessfulPairs() = filter { it.second.successful }

fun n_2<SyncEvent>.filterFinishedEvents(): n_2<SyncEvent> = filter { it.finished }
fun n_2<SyncEvent>.filterSuccessfulEvents(): n_2<SyncEvent> = filter { it.successful }
