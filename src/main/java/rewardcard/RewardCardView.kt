/*
 * Renders reward cards in Jetpack Compose, either as one horizontally scrolling row or as a
 * vertical list of two-card rows. Both layouts pass each StatefulReward to ComposeToRewardCard.
 * That function turns the reward's state and availability into an icon, a button label and button
 * colors, and builds the points text and image URL. It then hands these plain values to
 * RewardCardView, which draws the card. Click callbacks travel back up to the caller with the
 * reward itself as the argument.
 */
package rewardcard

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.image.resolveImageDef
import app.rewards.RewardWallet
import sysnify.com.luckyrelationshop.R
import theme.AppTheme

@Composable
fun RewardCardHorizontalView(
    modifier: Modifier = Modifier,
    itemModifier: Modifier = Modifier,
    rewards: List<RewardWallet.StatefulReward> = emptyList(),
    imageDensity: String,
    deviceClass: String,
    onClick: (RewardWallet.StatefulReward) -> Unit,
    onLongClick: ((RewardWallet.StatefulReward) -> Unit)? = null,
) {
    // The remembered list state keeps the row's scroll position across recompositions.
    val listState = rememberLazyListState()
    // BoxWithConstraints is used only to read maxWidth. The caller's modifier goes to the LazyRow,
    // not to this box.
    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        // Each card takes a little less than half of the available width.
        val cardWidth = maxWidth * 0.45f
        // At a 400dp width each card is 180dp wide, so about two cards and a part of a third are
        // visible at once.
        LazyRow(
            modifier = modifier.background(AppTheme.colors.background).fillMaxWidth(),
            state = listState,
        ) {
            // No key is given, so items are tracked by their position in the list.
            items(rewards) { reward ->
                reward.ComposeToRewardCard(
                    itemModifier.width(cardWidth),
                    deviceClass,
                    imageDensity,
                    onClick,
                    onLongClick,
                )
            }
        }
    }
}

@Composable
fun RewardCardGridView(
    modifier: Modifier = Modifier,
    itemModifier: Modifier = Modifier,
    rewards: List<RewardWallet.StatefulReward> = emptyList(),
    deviceClass: String,
    imageDensity: String,
    onClick: (RewardWallet.StatefulReward) -> Unit,
    onLongClick: ((RewardWallet.StatefulReward) -> Unit)? = null,
    content: LazyListScope.() -> Unit = {},
    footer: LazyListScope.() -> Unit = {},
) {
    // The remembered state keeps the scroll position of the whole list, including the content and
    // footer items.
    val listState = rememberLazyListState()
    // Rewards are paired into rows of two. For example, five rewards give [a,b], [c,d], [e]. Every
    // row has at least one element, so row[0] is always present, while a second element may be
    // missing.
    val rows = rewards.chunked(2)
    // Each key joins the two reward ids with a space. A one-card row gets an empty second part, so
    // an id of 7 gives "7 ".
    val rowKeys = rows.map { row ->
        "${row[0].reward.rewardId} ${row.getOrNull(1)?.reward?.rewardId ?: ""}"
    }
    LazyColumn(
        modifier = modifier.background(AppTheme.colors.background).fillMaxWidth(),
        state = listState,
    ) {
        // Caller items are emitted first and footer items last, so they scroll together with the
        // reward rows in the same list.
        content()
        rows.forEachIndexed { index, row ->
            item {
                // Within each item, key() ties the pair's composition to the reward ids. If the
                // ids at a position change, remembered state inside that pair is dropped rather
                // than reused.
                key(rowKeys[index]) {
                    HorizontalRewardPair(
                        itemModifier,
                        row[0],
                        row.getOrNull(1),
                        imageDensity,
                        deviceClass,
                        onClick,
                        onLongClick,
                    )
                }
            }
        }
        footer()
    }
}

@Composable
fun RewardWallet.StatefulReward.ComposeToRewardCard(
    modifier: Modifier = Modifier,
    deviceClass: String,
    imageDensity: String,
    onClick: (RewardWallet.StatefulReward) -> Unit,
    onLongClick: ((RewardWallet.StatefulReward) -> Unit)? = null,
) {
    // Resources are read directly because plural strings here go through getQuantityString and not
    // stringResource.
    val resources = LocalContext.current.resources
    val displayName = reward.title
    val description = reward.subtitle
    // The "Detail" image definition is resolved for the given density and device class. A null
    // result becomes an empty URL.
    val imageUrl = reward.resolveImageDef("Detail", imageDensity, deviceClass)?.url ?: ""
    // State -1 shows the error drawable and state 1 shows the loading spinner. Every other state
    // shows no icon.
    val icon: Painter? = when (state) {
        -1 -> painterResource(R.drawable.swiftly_offers_cta_error)
        1 -> painterResource(R.drawable.swiftly_theme_ic_loading_spinner)
        else -> null
    }
    val buttonText = when (state) {
        -1 -> stringResource(R.string.tsmc_rewards_retry_add)
        // An empty label makes RewardCardView leave out the button, so a card in state 1 shows the
        // spinner instead.
        1 -> ""
        2 -> stringResource(R.string.tsmc_rewards_reward_added)
        else -> when (isAvailable) {
            true -> stringResource(R.string.tsmc_rewards_add_reward)
            // remainingPoints both selects the plural form and fills the format argument. For
            // example, 1 gives the singular wording.
            false -> resources.getQuantityString(
                R.plurals.tsmc_rewards_add_reward_points_away_format,
                remainingPoints,
                remainingPoints
            )
        }
    }
    // The added colors apply only to state 2, and the locked colors only to an unavailable reward
    // in state 0. All other cases use the standard button colors.
    val colors = if (state == 2) {
        ButtonDefaults.buttonColors(
            AppTheme.colors.buttonAddedBackground,
            AppTheme.colors.buttonContent,
            AppTheme.colors.buttonDisabledBackground,
            AppTheme.colors.buttonDisabledContent,
        )
    } else if (state == 0 && !isAvailable) {
        ButtonDefaults.buttonColors(
            AppTheme.colors.buttonLockedBackground,
            AppTheme.colors.textPrimary,
            AppTheme.colors.buttonDisabledBackground,
            AppTheme.colors.buttonDisabledContent,
        )
    } else {
        ButtonDefaults.buttonColors(
            AppTheme.colors.buttonBackground,
            AppTheme.colors.buttonContent,
            AppTheme.colors.buttonDisabledBackground,
            AppTheme.colors.buttonDisabledContent,
        )
    }
    // pointCost selects the plural form, and its string form is the value placed into the text.
    val pointsText = resources.getQuantityString(
        R.plurals.tsmc_rewards_points,
        reward.pointCost,
        reward.pointCost.toString()
    )
    RewardCardView(
        modifier = modifier,
        onClick = { onClick(this) },
        onLongClick = {
            if (isAvailable) {
                onLongClick?.invoke(this)
            }
        },
        displayName = displayName,
        description = description,
        buttonText = buttonText,
        pointsText = pointsText,
        imageUrl = imageUrl,
        icon = icon,
        colors = colors,
    )
}

@Composable
fun HorizontalRewardPair(
    modifier: Modifier = Modifier.padding(8.dp),
    leftReward: RewardWallet.StatefulReward,
    rightReward: RewardWallet.StatefulReward?,
    imageDensity: String,
    deviceClass: String,
    onClick: (RewardWallet.StatefulReward) -> Unit,
    onLongClick: ((RewardWallet.StatefulReward) -> Unit)? = null,
) {
    // The row spans the full width, minus 8dp of padding on each side. SpaceBetween pushes the two
    // cards toward opposite edges.
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // The card width is half the screen width from the configuration, not from the parent's
        // constraints. Integer division applies, so 411dp gives 205dp. The passed modifier comes
        // before the width.
        leftReward.ComposeToRewardCard(
            modifier.composed { Modifier.width((LocalConfiguration.current.screenWidthDp / 2).dp) },
            deviceClass,
            imageDensity,
            onClick,
            onLongClick,
        )
        // With no second reward, the Spacer takes the remaining width, which keeps the single card
        // at the start of the row.
        if (rightReward == null) {
            Spacer(Modifier.fillMaxWidth())
        } else {
            rightReward.ComposeToRewardCard(
                modifier.composed { Modifier.width((LocalConfiguration.current.screenWidthDp / 2).dp) },
                deviceClass,
                imageDensity,
                onClick,
                onLongClick,
            )
        }
    }
}

@Composable
fun RewardCardView(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)? = null,
    displayName: String,
    description: String,
    buttonText: String,
    pointsText: String? = null,
    extraText: String? = null,
    imageUrl: String = "",
    icon: Painter? = null,
    titleStyle: TextStyle = TextStyle(
        color = AppTheme.colors.textPrimary,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
    ),
    subtitleStyle: TextStyle = TextStyle(
        color = AppTheme.colors.textPrimary,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center,
    ),
    pointsStyle: TextStyle = TextStyle(
        color = AppTheme.colors.textAccent,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
    ),
    buttonStyle: TextStyle = TextStyle(
        color = AppTheme.colors.textSecondary,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Start,
    ),
    imageStyle: TextStyle = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
    ),
    colors: ButtonColors = ButtonDefaults.buttonColors(
        AppTheme.colors.buttonBackground,
        AppTheme.colors.buttonContent,
        AppTheme.colors.buttonDisabledBackground,
        AppTheme.colors.buttonDisabledContent,
    ),
    contentColor: Color = Color.White,
    containerColor: Color = AppTheme.colors.cardBackground,
    contentPadding: PaddingValues = PaddingValues(8.dp, 8.dp, 8.dp, 8.dp),
) {
    BoxWithConstraints(
        modifier = modifier.composed {
            Modifier.fillMaxWidth().clickable { onClick() }
        }
    ) {
        // The card width is taken from the incoming constraints. For example, a 205dp maximum
        // gives a 205dp by 410dp card.
        val cardWidth = maxWidth
        // Cards are twice as tall as they are wide.
        val cardHeight = cardWidth * 2
        Surface(
            modifier = Modifier.width(cardWidth).height(cardHeight),
            shape = RoundedCornerShape(8.dp),
            color = containerColor,
            contentColor = contentColor,
            elevation = 4.dp,
        ) {
            Column(
                modifier = Modifier.fillMaxSize().padding(contentPadding),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The icon appears above the title only when one is supplied. ComposeToRewardCard
                // supplies one only for states -1 and 1.
                if (icon != null) {
                    Image(painter = icon, contentDescription = null)
                }
                Text(text = displayName, style = titleStyle)
                Text(text = description, style = subtitleStyle)
                // ComposeToRewardCard always passes pointsText, so this line shows for every
                // reward card it builds.
                if (pointsText != null) {
                    Text(text = pointsText, style = pointsStyle)
                }
                // ComposeToRewardCard never sets extraText. This line appears only when another
                // caller provides it.
                if (extraText != null) {
                    Text(text = extraText, style = buttonStyle)
                }
                // An empty buttonText removes the button entirely rather than showing a blank one.
                if (buttonText.isNotEmpty()) {
                    Button(onClick = { onLongClick?.invoke() }, colors = colors) {
                        Text(text = buttonText, style = imageStyle)
                    }
                }
            }
        }
    }
}
