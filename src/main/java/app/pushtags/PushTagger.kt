package app.pushtags

import io.reactivex.Completable

/**
 * Describes object that can push a tag to our message broker for push notifications.
 */
interface PushTagger {
    fun addTag(tag: String?): Completable

    /**
     * An empty companion lets factory extensions like createPushTagger hang off PushTagger.
     */
    companion object
}
