package app.ads.compose

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Velocity

/** What a pager takes of a fling's leftover scroll and velocity: the axes it is told to take, the rest passes on. */
internal object AnalyticsTracker {
    fun consumeOffset(available: Offset, horizontal: Boolean, vertical: Boolean): Offset =
        Offset(if (horizontal) available.x else 0f, if (vertical) available.y else 0f)

    fun consumeVelocity(available: Velocity, horizontal: Boolean, vertical: Boolean): Velocity =
        Velocity(if (horizontal) available.x else 0f, if (vertical) available.y else 0f)
}
