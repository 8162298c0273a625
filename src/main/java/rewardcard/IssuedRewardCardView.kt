/*
 * Renders issued rewards as cards in a two-column lazy list. IssuedRewardCardGridView splits the
 * rewards into pairs and hands each pair to HorizontalIssuedRewardPair, which lays out one or two
 * cards in a Row. ComposeToRewardCard turns each reward into the title, description, image URL,
 * expiry text and colors that RewardCardView needs. A tap passes the tapped IssuedReward back up
 * to the caller's onClick, and expiry strings are read with the file-level isoDateFormatter.
 */
package rewardcard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.ButtonDefaults
import app.image.resolveImageDef
import app.rewards.IssuedReward
import java.time.format.DateTimeFormatter
import sysnify.com.luckyrelationshop.R
import theme.AppTheme

@Composable
fun IssuedReward.ComposeToRewardCard(
    modifier: Modifier = Modifier,
    deviceClass: String,
    imageDensity: String,
    onClick: (IssuedReward) -> Unit,
) {
    val expirationFormat = stringResource(R.string.swiftly_offers_offer_details_expiration_date_time_format)
    // The expiry line is shown only when expiryDateTime is non-null; a value not matching isoDateFormatter
    // makes parse throw DateTimeParseException.
    val expirationDate = expiryDateTime?.let {
        // The pattern comes from a localized string resource, so an invalid pattern there makes
        // ofPattern throw IllegalArgumentException. toFormat yields a java.text.Format, which can
        // format the TemporalAccessor that parse returns.
        val formattedDate = DateTimeFormatter.ofPattern(expirationFormat).toFormat()
            .format(isoDateFormatter.parse(it))
        stringResource(R.string.swiftly_offers_offer_expires_format, formattedDate)
    }
    val title = reward.title
    val description = reward.description

    // Falls back to an empty URL when no "Detail" image definition resolves.
    val imageUrl = reward.resolveImageDef("Detail", imageDensity, deviceClass)?.url ?: ""
    // Every issued card uses the same "reward added" button label.
    val linkStatus = stringResource(R.string.tsmc_rewards_reward_added)
    // The positional arguments are background, content, disabled background and disabled content
    // colors.
    val colors = ButtonDefaults.buttonColors(
        AppTheme.colors.cardContainer,
        AppTheme.colors.cardContent,
        AppTheme.colors.cardDisabledContainer,
        AppTheme.colors.cardDisabledContent,
    )

    RewardCardView(
        modifier = modifier,
        onClick = { onClick(this) },
        displayName = title,
        description = description,
        buttonText = linkStatus,
        extraText = expirationDate,
        imageUrl = imageUrl,
        colors = colors,
    )
}

@Composable
fun HorizontalIssuedRewardPair(
    rewardPair: Pair<IssuedReward, IssuedReward?>,
    onClick: (IssuedReward) -> Unit,
    imageDensity: String,
    deviceClass: String,
    modifier: Modifier = Modifier.padding(4.dp),
) {
    Row(
        modifier = Modifier.fillMaxWidth()
    ) {
        // The first card takes half the row, and composed { modifier } applies the caller's
        // modifier (default 4dp padding) after the width.
        rewardPair.first.ComposeToRewardCard(
            modifier = Modifier
                .fillMaxWidth(0.5f)
                .composed { modifier },
            deviceClass = deviceClass,
            imageDensity = imageDensity,
            onClick = { onClick(rewardPair.first) }
        )
        // The second card fills the remaining width. When it is null the first card stays at half
        // width and the right half is left empty.
        rewardPair.second?.let { second ->
            second.ComposeToRewardCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .composed { modifier },
                deviceClass = deviceClass,
                imageDensity = imageDensity,
                onClick = { onClick(second) }
            )
        }
    }
}

@Composable
fun IssuedRewardCardGridView(
    modifier: Modifier = Modifier,
    itemModifier: Modifier = Modifier,
    rewards: List<IssuedReward> = emptyList(),
    onClick: (IssuedReward) -> Unit,
    imageDensity: String,
    deviceClass: String,
    leading: LazyListScope.() -> Unit = {},
    trailing: LazyListScope.() -> Unit = {}
) {
    // Remembered so the scroll position survives recomposition.
    val listState = rememberLazyListState()
    LazyColumn(
        modifier = modifier
            .background(AppTheme.colors.background)
            .fillMaxWidth(),
        state = listState
    ) {
        // leading and trailing run inside the LazyColumn scope, so their items appear before and
        // after the reward rows.
        leading()

        // Two cards per row
        val rewardPairs = rewards.chunked(2)

        items(rewardPairs) { rewardPair ->
            val pairStart = rewardPair[0]
            // chunked(2) yields chunks of size 1 or 2. For 5 rewards the chunks are [a,b], [c,d]
            // and [e], so the last row gets pairEnd null. An empty list adds no rows.
            val pairEnd = if (rewardPair.size > 1) rewardPair[1] else null

            HorizontalIssuedRewardPair(
                rewardPair = pairStart to pairEnd,
                onClick = onClick,
                imageDensity = imageDensity,
                deviceClass = deviceClass,
                modifier = itemModifier,
            )
        }

        trailing()
    }
}

/**
 * 'Z' is matched as literal text, not as an offset, so the parsed value carries no zone.
 */
private val isoDateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
