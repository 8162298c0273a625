/*
 * Creates copy-on-write lists whose iterators read a snapshot despite concurrent writes, and reads
 * the current thread id.
 */
package concurrency

import com.squareup.sqldelight.Query
import java.util.concurrent.CopyOnWriteArrayList

fun currentThreadId(): Long {
    return Thread.currentThread().id
}

fun createFilterList(): List<Query<*>> {
    return CopyOnWriteArrayList()
}

fun <T> createList(): MutableList<T> {
    return CopyOnWriteArrayList()
}
