/*
 * Draws a loyalty wallet card in Jetpack Compose, along with a standalone barcode image.
 * ComposeToLoyaltyCardView turns a nullable RewardWallet and a coupon count into localized strings
 * and a flag, then passes them to LoyaltyCardView. LoyaltyCardView builds a barcode from the
 * description, lays the card out with WalletCardDetails inside WalletCardContainer, and may cover
 * it with a spinner or a retry button. Both barcode paths keep the bitmap in remembered state and
 * create it inside a DisposableEffect keyed on the payload. On disposal they clear that state and
 * recycle the old bitmap one second later on GlobalScope.
 */
package rewards

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import barcode.createBarcodeBitmap
import app.ui.compose.SwiftlyBlurView
import app.divider.AppRetryButton
import androidx.compose.runtime.currentComposer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.rewards.BarcodeSymbology
import app.rewards.RewardWallet
import app.rewards.allIssuedRewards
import app.rewards.formatExpiryDate
import app.rewards.summaryPoints
import sysnify.com.luckyrelationshop.R
import theme.AppTheme
import app.android.dpToPx
import app.defaults.firstLazy
import app.defaults.thirdLazy
import app.defaults.WalletCardContainer
import app.defaults.WalletCardCountAndIcon
import app.defaults.WalletCardDetails

/**
 * Draws nothing when barcodePayload is empty or while no usable bitmap exists. Width is the full
 * screen width in pixels. Height is given in dp and multiplied by density, so height 55 at density
 * 2.75 gives (151.25).toInt() = 151 px.
 */
@Composable
fun ComposeBarcode(
    modifier: Modifier = Modifier,
    barcodePayload: String,
    height: Int
) {
    // The bitmap lives in observable state, so the assignment inside the effect triggers a
    // recomposition that shows the image.
    val barcodeBitmap = remember { mutableStateOf<Bitmap?>(null) }
    val context = LocalContext.current
    val density = LocalDensity.current.density
    val screenWidthPx = context.dpToPx(LocalConfiguration.current.screenWidthDp)
    if (barcodePayload.isNotEmpty()) {
        // Keyed on the payload, so a new payload first disposes the old effect (clearing and
        // scheduling the old bitmap for recycling) and then builds a fresh bitmap. An empty
        // payload removes the effect from composition, which also disposes it.
        DisposableEffect(barcodePayload) {
            barcodeBitmap.value = context.createBarcodeBitmap(
                data = barcodePayload,
                barcodeSymbology = BarcodeSymbology.defaultSymbology(),
                width = screenWidthPx,
                height = (height * density).toInt(),
                isDp = false
            )
            // Captures the state holder rather than the bitmap, so onDispose recycles whatever
            // bitmap the state holds at disposal time.
            val bitmapToRecycle = barcodeBitmap

            onDispose {
                val b = bitmapToRecycle.value
                // Clearing the state before recycling means the next recomposition stops handing
                // this bitmap to Image.
                bitmapToRecycle.value = null
                // The coroutine is not tied to the composable's lifecycle, so recycling still
                // happens about one second after disposal even if the card has left the screen.
                GlobalScope.launch {
                    // Recycle the old bitmap only after a short delay
                    delay(1000)
                    b?.recycle()
                }
            }
        }
        val bitmap = barcodeBitmap.value
        // Skips drawing if the held bitmap has already been recycled, since a recycled bitmap
        // cannot be drawn.
        if (bitmap != null && !bitmap.isRecycled) {
            Image(
                bitmap = bitmap.asImageBitmap(),
                contentDescription = "Barcode",
                modifier = modifier
            )
        }
    }
}

/**
 * Maps a [RewardWallet] to the texts shown by [LoyaltyCardView].
 */
@Composable
fun ComposeToLoyaltyCardView(
    wallet: RewardWallet?,
    modifier: Modifier = Modifier,
    couponsCount: Int,
    onClick: () -> Unit,
    showBadge: Boolean = false,
    showRetry: Boolean = false,
    onRetryClick: () -> Unit,
    isFaceUp: Boolean = true
) {
    // With a null wallet, every value below falls back: empty expiry and subtitle, zero rewards,
    // zero points, an empty merchant name inside the name template, and an empty description.
    val context = LocalContext.current
    val resources = context.resources
    val mask = resources.getString(R.string.tsmc_reward_date_format)
    
    // --- Data Extraction ---
    val expiresMs = wallet?.formatExpiryDate(mask).orEmpty()
    val summaries = wallet?.summaryPoints
    val firstExpiring = summaries?.firstOrNull()
    // Only the first summary entry is used. Its points value both chooses the plural form and
    // fills the number, so 1 point uses the locale's singular form where one exists.
    val pointsExpiringText = firstExpiring?.let {
        resources.getQuantityString(R.plurals.tsmc_rewards_expiring_points, it.points, it.points)
    }.orEmpty()

    // Only the size of allIssuedRewards counts here; it feeds both the label and the hasRewards
    // flag.
    val rewardsCount = wallet?.allIssuedRewards?.size ?: 0
    val rewardsLabel = resources.getString(R.string.tsmc_rewards_rewards, rewardsCount)
    val couponsLabel = resources.getString(R.string.tsmc_rewards_coupons, couponsCount)
    
    val points = wallet?.points?.availablePoints ?: 0
    val nameText = resources.getString(R.string.tsmc_reward_name_template, wallet?.merchant?.name ?: "")
    // LoyaltyCardView also uses this description as the barcode payload, so an empty description
    // means the card shows no barcode.
    val descriptionText = wallet?.merchant?.description.orEmpty()

    // hasRewards is true when either count is positive. For example, 0 rewards and 3 coupons gives
    // true.
    LoyaltyCardView(
        title = nameText,
        subtitle = pointsExpiringText,
        expiry = expiresMs,
        description = descriptionText,
        points = points,
        couponsText = couponsLabel,
        rewardsText = rewardsLabel,
        hasRewards = rewardsCount > 0 || couponsCount > 0,
        onClick = onClick,
        onRetryClick = onRetryClick,
        isFaceUp = isFaceUp,
        showBadge = showBadge,
        showRetry = showRetry
    )
}

/**
 * When isFaceUp is false, the points number is drawn in a transparent color, both labels are
 * blank, and the rewards row is left out; the title, barcode and coupons row still show. showBadge
 * takes priority over showRetry.
 */
@Composable
fun LoyaltyCardView(
    onClick: () -> Unit,
    title: String = "",
    subtitle: String = "",
    expiry: String = "",
    description: String = "",
    points: Int,
    couponsText: String = "",
    rewardsText: String = "",
    showBadge: Boolean = false,
    showRetry: Boolean = false,
    hasRewards: Boolean = false,
    onRetryClick: () -> Unit,
    isFaceUp: Boolean = true
) {
    // Barcode bitmap generated from the card's description
    val rewardBarcodeBitmap = remember { mutableStateOf<Bitmap?>(null) }
    val context = LocalContext.current
    val density = LocalDensity.current
    val screenWidthPx = context.dpToPx(LocalConfiguration.current.screenWidthDp)
    // Same bitmap lifecycle as ComposeBarcode, but with a fixed 55 dp height; at density 3 that is
    // 165 px.
    if (description.isNotEmpty()) {
        DisposableEffect(description) {
            rewardBarcodeBitmap.value = context.createBarcodeBitmap(
                data = description,
                barcodeSymbology = BarcodeSymbology.defaultSymbology(),
                width = screenWidthPx,
                height = (55 * density.density).toInt(),
                isDp = false
            )
            val bitmapToRecycle = rewardBarcodeBitmap

            onDispose {
                val b = bitmapToRecycle.value
                bitmapToRecycle.value = null
                GlobalScope.launch {
                    // Recycle the old bitmap only after a short delay
                    delay(1000)
                    b?.recycle()
                }
            }
        }
    }
    // Both gradient stops are the same surface color, so the card background renders as one flat
    // color whatever the offsets are.
    val mainBackground =
        Brush.linearGradient(
            colors = listOf(AppTheme.colors.surface, AppTheme.colors.surface),
            start = Offset(0f, -600f),
            end = Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
        )

    WalletCardContainer(
        background = mainBackground,
        contentPrimaryShadow = Brush.verticalGradient(
            firstLazy.current.rewardsWalletCardGradientMiddle(currentComposer, 0)
        ),
        contentSecondaryShadow = Brush.verticalGradient(
            firstLazy.current.rewardsWalletCardGradientBottom(currentComposer, 0)
        ),
        hasRewards = hasRewards
    ) {
        Box {
            val titleStyle = AppTheme.typography.title.copy(color = AppTheme.colors.textPrimary)
            val pointsStyle = thirdLazy.current.rewardsWalletCardPoints(currentComposer, 0).copy(
                color = if (isFaceUp) {
                    AppTheme.colors.textPrimary
                } else {
                    // A transparent color keeps the points number in the layout, so the card keeps
                    // its size while the value is hidden.
                    colorResource(R.color.transparent)
                }
            )
            val pointsLabelStyle = AppTheme.typography.body.copy(color = AppTheme.colors.textPrimary)
            // The points label is read from resources and shown in uppercase; it is blank when the
            // card is face down.
            val pointsLabel = if (isFaceUp) {
                LocalContext.current.resources.getString(R.string.tsmc_rewards_points).uppercase()
            } else {
                ""
            }
            // Joined with two spaces, so an empty subtitle and an empty expiry still give a label
            // made of just those two spaces.
            val secondLabel = if (isFaceUp) {
                "$subtitle  $expiry"
            } else {
                ""
            }
            val secondLabelStyle = AppTheme.typography.caption.copy(color = AppTheme.colors.textPrimary)
            // The barcode painter is null until the bitmap has been created. A new BitmapPainter
            // is made on each recomposition from whichever bitmap the state holds at that moment.
            WalletCardDetails(
                title = title,
                titleStyle = titleStyle,
                points = points,
                pointsStyle = pointsStyle,
                firstLabel = pointsLabel,
                firstLabelTextStyle = pointsLabelStyle,
                secondLabel = secondLabel,
                secondLabelTextStyle = secondLabelStyle,
                barcodePainter = rewardBarcodeBitmap.value?.let { BitmapPainter(it.asImageBitmap()) },
                startIcon = rememberVectorPainter(
                    ImageVector.vectorResource(id = R.drawable.swiftly_loyalty_expand)
                ),
                onClick = onClick,
                bottomContent = listOf(
                    {
                        // An empty Text with bottom padding still takes up one line of 14 sp text
                        // plus 12 dp, which pushes the coupons row down.
                        Text(
                            text = "",
                            modifier = Modifier.padding(bottom = 12.dp),
                            color = AppTheme.colors.textSecondary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                        // The coupons row is shown whether the card is face up or face down.
                        WalletCardCountAndIcon(
                            text = couponsText.uppercase(),
                            textStyle = AppTheme.typography.caption.copy(color = AppTheme.colors.textSecondary),
                            icon = rememberVectorPainter(
                                ImageVector.vectorResource(id = R.drawable.tsmc_ic_coupons)
                            ),
                            contentDescription = "reward icon"
                        )
                    },
                    {
                        // The rewards row is shown only when the card is face up.
                        if (isFaceUp) {
                            WalletCardCountAndIcon(
                                text = rewardsText.uppercase(),
                                textStyle = AppTheme.typography.caption.copy(color = AppTheme.colors.textSecondary),
                                icon = rememberVectorPainter(
                                    ImageVector.vectorResource(id = R.drawable.swiftly_loyalty_rewards_star_icon)
                                ),
                                contentDescription = "reward icon"
                            )
                        }
                    }
                )
            )
            // Placed after WalletCardDetails in the Box, so either overlay is drawn on top of the
            // card content; only one of the two is ever shown.
            if (showBadge) {
                SwiftlyBlurView(AppTheme.colors.surface.copy(alpha = 0.95f)) {
                    CircularProgressIndicator()
                }
            } else if (showRetry) {
                SwiftlyBlurView(Color.White.copy(alpha = 0.95f)) {
                    AppRetryButton(
                        onClick = onRetryClick,
                        iconColor = AppTheme.colors.accent,
                        text = stringResource(R.string.tsmc_rewards_retry_add)
                    )
                }
            }
        }
    }
}
