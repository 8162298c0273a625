package routing

import android.content.Intent
import android.os.Handler
import android.os.Looper

/**
 * Follows the link of an intent once the main thread is done with what it is doing (the graph
 * being set, a recreation), unless the user navigates first: [cancelPending] drops the link that
 * waits. At most one link waits; a newer one replaces it.
 */
class DeepLinkHandler(private val handler: Handler = Handler(Looper.getMainLooper())) {

    private var pending: Runnable? = null

    /** Posts [follow] when [intent] carries a link; an intent without one leaves nothing pending. */
    fun handle(intent: Intent, follow: () -> Unit) {
        if (intent.data == null) return
        cancelPending()
        val next = Runnable {
            pending = null
            follow()
        }
        pending = next
        handler.post(next)
    }

    fun cancelPending() {
        pending?.let(handler::removeCallbacks)
        pending = null
    }
}
