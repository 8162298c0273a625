/*
 * Builds a PushTagger backed by Airship that applies tags on the given scheduler.
 */
package app.pushtags

import io.reactivex.Scheduler

fun PushTagger.Companion.createPushTagger(scheduler: Scheduler): PushTagger {
    return AirshipPushTagger(scheduler)
}
