/*
 * Turns a SQLDelight query into a flow that re-emits the query on each change its listener
 * reports, and maps such a flow to result lists.
 */
package sqldelight

import com.squareup.sqldelight.Query
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun <T : Any> Flow<Query<T>>.mapToList(context: CoroutineContext = Dispatchers.Default) = object : Flow<List<T>> {
    override suspend fun collect(collector: FlowCollector<List<T>>) {
        this@mapToList.collect(object : FlowCollector<Query<T>> {
            // The query runs on context, but collector.emit sits outside withContext and stays on
            // the collector's own context.
            override suspend fun emit(value: Query<T>) = withContext(context) { value.executeAsList() }.let { collector.emit(it) }
        })
    }
}

fun <T : Any> Query<T>.asFlow() = flow<Query<T>> {
    // Conflated, so changes that arrive during a slow emit collapse into one more emission.
    val channel = Channel<Unit>(Channel.CONFLATED)
    channel.trySend(Unit)

    val listener = object : Query.Listener {
        override fun queryResultsChanged() {
            channel.trySend(Unit)
        }
    }

    this@asFlow.addListener(listener)
    try {
        for (item in channel) {
            emit(this@asFlow)
        }
    } finally {
        this@asFlow.removeListener(listener)
    }
}
