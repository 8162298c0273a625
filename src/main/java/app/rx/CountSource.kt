/*
 * Declares a source that reports one integer count asynchronously.
 */
package app.rx

import io.reactivex.Single

interface CountSource {
    fun count(): Single<Int>
}
