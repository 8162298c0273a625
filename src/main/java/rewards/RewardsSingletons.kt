package rewards

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * The casts to Function2 are unchecked, and this one suppression covers all six.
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
     * Button content takes a RowScope receiver, so it is a Function3. A compose lambda is a Function2 first, which a
     * cast to Function3 refuses (Kotlin checks a function type's arity): it is typed as one instead.
     */
    val lambda7: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(
        2045212935,
        false,
        SignUpButtonLambda
    )

    val lambda8: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(
        508301412,
        false,
        SignInButtonLambda
    )
}

/**
 * Runs [content] in the composer that a lambda above is handed, as compiled Compose code calls a composable lambda; of the
 * change flags only the force bit is passed on.
 */
@Suppress("UNCHECKED_CAST")
internal fun Composer.call(changed: Int, content: @Composable () -> Unit) = (content as (Composer, Int) -> Unit)(this, changed and 1)
