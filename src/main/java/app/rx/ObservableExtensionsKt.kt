package app.rx

import app.data.SessionInfo
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Pairs every emitted item with the value emitted by [source].
 */
fun <T : Any> Observable<T>.enrichWithSource(source: Single<SessionInfo>): Observable<Pair<SessionInfo, T>> =
    flatMapSingle { t -> source.map { it to t } }
