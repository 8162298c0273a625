package app.scheduler

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/**
 * The schedulers the app's streams run on.
 */
object AppScheduler {
    fun background(): Scheduler = Schedulers.io()
}
