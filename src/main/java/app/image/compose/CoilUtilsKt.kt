/*
 * Turns a model into a request, maps one value to a scale, and builds a state transform and a
 * state listener from optional filters and callbacks, plus helpers over packed Long sizes. The
 * transform and the listener branch on the same state types, so a new state subtype falls to their
 * else branches unless both handle it.
 */
package app.image.compose

import androidx.compose.ui.platform.g0_2
import k1.d_2
import app.image.compose.b_2
import q0.m_2
import q0.o_2
import q2.q_2
import u1.f_2
import v5.g_2
import v5.j_2
import w5.h_2

internal val zeroSize = q2.b_2.b.c(0, 0)

internal fun requestOf(model: Any?, composer: m_2, changed: Int): g_2 {
    if (o_2.F()) {
        o_2.Q(1151830858, changed, -1, "coil.compose.requestOf (Utils.kt:21)")
    }
    // A model that is already g_2 is returned as it is; any other model, null included, goes into
    // a new builder created from a value the composer supplies.
    return when (model) {
        is g_2 -> model
        else -> g_2.a_2(composer.K(g0_2.g())).d(model).a()
    }
}

@get:JvmName(name = "scaleOf")
internal val f_2.scaleOf: h_2
    get() = when (this) {
        // Only these two values give FIT; every other value gives FILL.
        f_2.a.d(), f_2.a.e() -> h_2.FIT
        else -> h_2.FILL
    }

/**
 * Falls back to the default transform when no filter is given.
 */
internal fun colorFilterTransform(
    successFilter: d_2?,
    errorFilter: d_2?,
    nullRequestFilter: d_2?
): (b_2.c_2) -> b_2.c_2 = when {
    // A b_3 state gets nullRequestFilter when state.d().c() is j_2 and errorFilter otherwise; a
    // null filter returns the state unchanged.
    successFilter != null || errorFilter != null || nullRequestFilter != null -> { state ->
        when (state) {
            is b_2.c_2.c_3 -> when (successFilter) {
                null -> state
                else -> state.b(successFilter)
            }
            is b_2.c_2.b_3 -> when (state.d().c()) {
                is j_2 -> when (nullRequestFilter) {
                    null -> state
                    else -> b_2.c_2.b_3.c(state, nullRequestFilter, null, 2, null)
                }
                else -> when (errorFilter) {
                    null -> state
                    else -> b_2.c_2.b_3.c(state, errorFilter, null, 2, null)
                }
            }
            else -> state
        }
    }
    else -> b_2.U.a()
}

/**
 * Returns null when no callback is given.
 */
internal fun stateListener(
    onSuccess: ((b_2.c_2.c_3) -> Unit)?,
    onLoading: ((b_2.c_2.d_2) -> Unit)?,
    onError: ((b_2.c_2.b_3) -> Unit)?
): ((b_2.c_2) -> Unit)? = when {
    // Each state type reaches only its own callback; a missing callback or any other state type
    // does nothing.
    onSuccess != null || onLoading != null || onError != null -> { state ->
        if (state is b_2.c_2.c_3) {
            onSuccess?.invoke(state)
        } else if (state is b_2.c_2.d_2) {
            onLoading?.invoke(state)
        } else if (state is b_2.c_2.b_3) {
            onError?.invoke(state)
        }
    }
    else -> null
}

internal fun Long.ceilSize() = q_2.a(
    i00.a_2.c(g1.l_2.j(this)),
    i00.a_2.c(g1.l_2.g(this))
)

/**
 * Passes fraction and two Floats read from the packed size to m00.m_2.k; lerpHeight does the same
 * with the other pair.
 */
internal fun lerpWidth(size: Long, fraction: Float) =
    m00.m_2.k(fraction, q2.b_2.o(size).toFloat(), q2.b_2.m(size).toFloat())

internal fun lerpHeight(size: Long, fraction: Float) =
    m00.m_2.k(fraction, q2.b_2.p(size).toFloat(), q2.b_2.n(size).toFloat())
