/*
 * An Observable-backed value source that can be cleared when finished.
 */
package app.session5

import io.reactivex.Observable

interface RefreshableSource<T> {
    fun clear()

    fun observe(): Observable<T>
}
