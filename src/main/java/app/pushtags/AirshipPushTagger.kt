package app.pushtags

import com.urbanairship.UAirship
import io.reactivex.Completable
import io.reactivex.Scheduler

/**
 * This is a [PushTagger] implementation that sends push tags to Airship.
 */
internal class AirshipPushTagger(private val scheduler: Scheduler) : PushTagger {
    override fun addTag(tag: String?): Completable {
        // This is deferred, so nothing is sent until subscription, and the tag is then applied on
        // the given scheduler.
        return Completable.fromAction { tag?.let { applyTag(it) } }.subscribeOn(scheduler)
    }

    private fun applyTag(tag: String) {
        UAirship.shared().channel.editTags().addTag(tag).apply()
    }
}
