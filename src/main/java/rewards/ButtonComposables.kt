package rewards

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.divider.HeaderWithParagraphView
import sysnify.com.luckyrelationshop.R
import theme.SwiftlyTheme

/**
 * The signed-out rewards screen's fixed contents (RewardsScreenAnonymousContent): each step's image
 * and text, and the sign-up and sign-in labels. The source form of RewardsSingletons' lambdas.
 */
object ButtonComposables {
    val stepOneIcon: @Composable () -> Unit = { StepImage(R.drawable.rewards_anonymous_1) }
    val stepOneDescription: @Composable () -> Unit = {
        StepText(R.string.tsmc_reward_anonymous_header_1, R.string.tsmc_reward_anonymous_description_1)
    }
    val stepTwoIcon: @Composable () -> Unit = { StepImage(R.drawable.rewards_anonymous_2) }
    val stepTwoDescription: @Composable () -> Unit = {
        StepText(R.string.tsmc_reward_anonymous_header_2, R.string.tsmc_reward_anonymous_description_2)
    }
    val stepThreeIcon: @Composable () -> Unit = { StepImage(R.drawable.rewards_anonymous_3) }
    val stepThreeDescription: @Composable () -> Unit = {
        StepText(R.string.tsmc_reward_anonymous_header_3, R.string.tsmc_reward_anonymous_description_3)
    }
    val signUpLabel: @Composable RowScope.() -> Unit = { Text(text = stringResource(R.string.tsmc_rewards_sign_up)) }
    val signInLabel: @Composable RowScope.() -> Unit = {
        Text(color = SwiftlyTheme.colors.bodyText, text = stringResource(R.string.tsmc_rewards_sign_in))
    }
}

/** A step's image across the full available width. */
@Composable
private fun StepImage(image: Int) {
    Image(
        painterResource(image),
        contentDescription = "",
        modifier = Modifier.fillMaxWidth(),
        contentScale = ContentScale.FillWidth,
        alignment = Alignment.Center,
    )
}

/** A step's header, inset 8dp from the start, and its paragraph 8dp below it. */
@Composable
private fun StepText(header: Int, paragraph: Int) {
    HeaderWithParagraphView(
        header = stringResource(header),
        modifier = Modifier.fillMaxSize().padding(start = 8.dp),
        paragraphModifier = Modifier.fillMaxSize().padding(top = 8.dp),
        paragraph = stringResource(paragraph),
    )
}
