package rewards

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * The casts to Function2 and Function3 are unchecked, and this one suppression covers all eight.
 */
@Suppress("UNCHECKED_CAST")
object RewardsSingletons {

    /**
     * Each instance is built once, when the object loads. The number is its key, and the matching
     * lambda passes the same key to traceEventStart.
     */
    val lambda1 = composableLambdaInstance(
        1135726548,
        false,
        IconOneLambda
    ) as Function2<Composer, Int, Unit>

    val lambda2 = composableLambdaInstance(
        -290892414,
        false,
        TextOneLambda
    ) as Function2<Composer, Int, Unit>

    val lambda3 = composableLambdaInstance(
        -1592922101,
        false,
        IconTwoLambda
    ) as Function2<Composer, Int, Unit>

    val lambda4 = composableLambdaInstance(
        1815790137,
        false,
        TextTwoLambda
    ) as Function2<Composer, Int, Unit>

    val lambda5 = composableLambdaInstance(
        -39834740,
        false,
        IconThreeLambda
    ) as Function2<Composer, Int, Unit>

    val lambda6 = composableLambdaInstance(
        -926089798,
        false,
        TextThreeLambda
    ) as Function2<Composer, Int, Unit>

    /**
     * Button content takes a RowScope receiver, so it is cast to Function3.
     */
    val lambda7 = composableLambdaInstance(
        2045212935,
        false,
        SignUpButtonLambda
    ) as Function3<RowScope, Composer, Int, Unit>

    val lambda8 = composableLambdaInstance(
        508301412,
        false,
        SignInButtonLambda
    ) as Function3<RowScope, Composer, Int, Unit>
}
