/*
 * Wraps each ad body in a composable lambda instance once, when the object initialises, so callers
 * share those instances rather than creating new ones per composition.
 */
package app.ads.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ads5.ResolvedAd

// Composable lambdas of the ad utilities, created once and shared.
public object ComposableSingletons {
    @JvmField
    public var lambda1: Function3<ResolvedAd, Composer, Int, Unit> =
        composableLambdaInstance(1668799490, false, AdUtilsLambda1) as Function3<ResolvedAd, Composer, Int, Unit>

    @JvmField
    public var lambda2: Function3<ResolvedAd, Composer, Int, Unit> =
        composableLambdaInstance(-696260115, false, AdUtilsLambda2) as Function3<ResolvedAd, Composer, Int, Unit>

    /**
     * Only lambda1 has a getter here; lambda2 is read directly through its public field.
     */
    public fun getLambda1(): Function3<ResolvedAd, Composer, Int, Unit> {
        return lambda1
    }
}
