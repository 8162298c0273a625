package rewards

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/**
 * The signed-out rewards screen's fixed contents (RewardsScreenAnonymousContent): each step's image and text, and the
 * sign-up and sign-in labels, under the names the screen gives RewardsSingletons' lambdas.
 */
@Suppress("UNCHECKED_CAST")
object ButtonComposables {
    val stepOneIcon = RewardsSingletons.lambda1 as @Composable () -> Unit
    val stepOneDescription = RewardsSingletons.lambda2 as @Composable () -> Unit
    val stepTwoIcon = RewardsSingletons.lambda3 as @Composable () -> Unit
    val stepTwoDescription = RewardsSingletons.lambda4 as @Composable () -> Unit
    val stepThreeIcon = RewardsSingletons.lambda5 as @Composable () -> Unit
    val stepThreeDescription = RewardsSingletons.lambda6 as @Composable () -> Unit
    val signUpLabel: @Composable RowScope.() -> Unit = { RewardsSingletons.lambda7(this, currentComposer, 0) }
    val signInLabel: @Composable RowScope.() -> Unit = { RewardsSingletons.lambda8(this, currentComposer, 0) }
}
