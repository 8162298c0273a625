package com.caltano.tsmc

import android.os.Looper
import androidx.fragment.app.Fragment
import com.caltano.tsmc.main.MainActivity
import org.robolectric.Shadows.shadowOf
import sysnify.com.luckyrelationshop.R
import java.time.Duration

/** Runs the main looper until [done] holds or [timeoutMs] have passed; gives whether it holds. */
fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (!done() && System.currentTimeMillis() < deadline) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
    return done()
}

/** The screen that the main navigation host shows. */
fun MainActivity.shown(): Fragment? =
    supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)?.childFragmentManager?.primaryNavigationFragment
