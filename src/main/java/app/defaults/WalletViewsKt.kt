package app.defaults

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

import kotlinx.coroutines.CoroutineScope

/**
 * Draws three stacked cards, back, middle and front, with the content on the front card. The wallet
 * theme is the loyalty locals (firstLazy colours, secondLazy dimensions, thirdLazy typography).
 */
@Composable
fun WalletCardContainer(
	modifier: Modifier = Modifier.padding(secondLazy.current.paddingMedium()),
	// Each default gradient runs from offset (0, -600) to (infinity, infinity). The
	// three differ only in the theme colours they use.
	background: Brush = Brush.linearGradient(firstLazy.current.rewardsWalletCardGradientTop(currentComposer, 0), Offset(0.0F, -600.0F),
		Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)),
	contentPrimaryShadow: Brush = Brush.linearGradient(firstLazy.current.rewardsWalletCardGradientMiddle(currentComposer, 0), Offset(0.0F, -600.0F),
		Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)),
	contentSecondaryShadow: Brush = Brush.linearGradient(firstLazy.current.rewardsWalletCardGradientBottom(currentComposer, 0), Offset(0.0F, -600.0F),
		Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)),
	hasRewards: Boolean = false,
	content: @Composable () -> Unit = {}
) {
	// Each remember stores one value by its position in the call. Reordering, adding or
	// removing one shifts which stored value each variable receives on recomposition.
	val liftState = remember { mutableStateOf(0.0F) }
	val tiltState = remember { mutableStateOf(0.0F) }
	val depthState = remember { mutableStateOf(0.0F) }
	val faceState = remember { mutableStateOf(0.0F) }
	// Each Animatable is seeded from its state only on first composition. Later writes to that
	// state never reseed it.
	val liftAnim: Animatable<Float, AnimationVector1D> = remember { Animatable(getTiltAngle(liftState)) }
	val tiltAnim: Animatable<Float, AnimationVector1D> = remember { Animatable(getLiftAmount(tiltState)) }
	val depthAnim: Animatable<Float, AnimationVector1D> = remember { Animatable(getDepthOffset(depthState)) }
	val shadowAnim: Animatable<Float, AnimationVector1D> = remember { Animatable(getShadowAmount(faceState)) }
	val revealed = remember { mutableStateOf(false) }
	// faceUp and the revealed flag are the effect keys. A change to either cancels the running
	// effect and starts it again.
	val b1 = hasRewards
	val b2 = isFaceUpState(revealed)
	// Shakes the cards after a tap while face up, then turns them to their resting angle.
	val effect: suspend CoroutineScope.() -> Unit = {
		if (isFaceUpState(revealed) && b1) {
			// Each of these frames writes the depthAnim value into tiltState.
			depthAnim.animateTo(1.0F, tween(200, easing = LinearEasing)) { setLiftAmountState(tiltState, this.value) }
			depthAnim.animateTo(-1.0F, tween(200, easing = LinearEasing)) { setLiftAmountState(tiltState, this.value) }
			// Five 200 ms steps through 1, -1, 1, -1, 0 give a 1000 ms shake. The shake always
			// ends at 0.
			depthAnim.animateTo(1.0F, tween(200, easing = LinearEasing)) { setLiftAmountState(tiltState, this.value) }
			depthAnim.animateTo(-1.0F, tween(200, easing = LinearEasing)) { setLiftAmountState(tiltState, this.value) }
			depthAnim.animateTo(0.0F, tween(200, easing = LinearEasing)) { setLiftAmountState(tiltState, this.value) }
		}
		setFaceUpState(revealed, false)
		if (b1) {
			// Each of these frames writes the shadowAnim value into liftState. The turn goes
			// to 7 when face up and back to 0 otherwise, over 1000 ms.
			shadowAnim.animateTo(7.0F, tween(1000, easing = LinearEasing)) { setTiltAngleState(liftState, this.value) }
		} else {
			shadowAnim.animateTo(0.0F, tween(1000, easing = LinearEasing)) { setTiltAngleState(liftState, this.value) }
		}
	}
	LaunchedEffect(b1, b2, effect)
	// The card area fills the width, with its width 1.4596 times its height.
	val e3 = Modifier.fillMaxWidth(1.0F).aspectRatio(1.4596F).background(Color.Transparent)
	// The click lambda is rebuilt only when the revealed state object changes. Every
	// tap only sets revealed to true.
	val rememberedClick = remember(revealed) { { setFaceUpState(revealed, true) } }
	// The Box passes no modifier to its children; each card sizes itself inside it.
	Box(e3.clickable(onClick = rememberedClick), contentAlignment = Alignment.Center) {
		// The back card turns by shadow plus depth and the middle card by the negation
		// of that sum. With shadow 7 and depth 1, back gets 8 and middle gets -8,
		// while the front stays at 0.
		WalletCardContainerRotated(contentSecondaryShadow, shadowAnim.value + depthAnim.value,
			depthAnim.value, shadowAnim.value)
		WalletCardContainerRotated(contentPrimaryShadow, -shadowAnim.value + -depthAnim.value,
			-depthAnim.value, -shadowAnim.value)
		// The front card always passes 0 for rotation, elevation and radius.
		WalletCardContainerRotated(background, 0.0F, 0.0F, 0.0F) {
			Box(modifier) {
				content()
			}
		}
	}
}

/**
 * One card at 90% of the parent's width and height, inset by the theme spacing and turned by
 * rotation. It is filled with the gradient.
 */
@Composable
fun WalletCardContainerRotated(
	gradient: Brush,
	rotation: Float,
	elevation: Float,
	radius: Float,
	content: @Composable () -> Unit = {}
) {
	// Sizing and padding come before the rotation and the two dp values, so the card turns
	// within its already reduced bounds.
	val modifier = Modifier.fillMaxWidth(0.9F).fillMaxHeight(0.9F).padding(secondLazy.current.paddingSmall()).rotate(rotation)
		.offset(Dp(elevation), Dp(radius)).shadow(secondLazy.current.paddingXSmall(), RoundedCornerShape(secondLazy.current.paddingSmall()))
	val shape = RoundedCornerShape(secondLazy.current.paddingSmall())
	// The surface elevation is fixed at 8 and ignores the elevation argument.
	val surfaceElevation = Dp(8.0F)
	Surface(modifier, shape, elevation = surfaceElevation) {
		val background = Modifier.fillMaxSize().background(gradient)
		Box(background) {
			content()
		}
	}
}

private fun setTiltAngleState(state: MutableState<Float>, value: Float) {
	state.value = value
}

private fun setLiftAmountState(state: MutableState<Float>, value: Float) {
	state.value = value
}

private fun setFaceUpState(state: MutableState<Boolean>, value: Boolean) {
	state.value = value
}

/**
 * A clickable row of text, a spacer of theme spacing and an icon.
 */
@Composable
fun WalletCardCountAndIcon(
	text: String,
	textStyle: TextStyle = thirdLazy.current.rewardsWalletCardExtraCountAndIcon(currentComposer, 0)
		.copy(color = Color(firstLazy.current.rewardsWalletCardExtraCount(currentComposer, 0).toULong())),
	icon: Painter,
	contentDescription: String,
	onClick: () -> Unit = NoOpAction
) {
	val baseModifier = Modifier
	val rememberedClick = remember(onClick) { { onClick.invoke() } }
	val rowModifier = baseModifier.clickable(onClick = rememberedClick)
	Row(rowModifier, verticalAlignment = Alignment.CenterVertically) {
		Text(text, style = textStyle)
		Spacer(baseModifier.width(secondLazy.current.paddingSmall()))
		Image(icon, contentDescription)
	}
}

/**
 * Shows the count, title and subtitle text, an optional barcode bar and a column of item rows.
 * A defaulted title is "" rather than null, so the title text is still emitted. A defaulted
 * subtitle is null, so no subtitle text is emitted.
 */
@Composable
fun WalletCardDetails(
	title: String? = "",
	titleStyle: TextStyle = thirdLazy.current.header2()
		.copy(color = Color(firstLazy.current.rewardsWalletCardGreeting(currentComposer, 0).toULong())),
	points: Int = 0,
	pointsStyle: TextStyle = thirdLazy.current.rewardsWalletCardPoints(currentComposer, 0)
		.copy(color = Color(firstLazy.current.rewardsWalletCardPoints(currentComposer, 0).toULong())),
	firstLabel: String? = "",
	firstLabelTextStyle: TextStyle = thirdLazy.current.rewardsWalletCardPointsLabel(currentComposer, 0)
		.copy(color = Color(firstLazy.current.rewardsWalletCardPointsLabel(currentComposer, 0).toULong())),
	secondLabel: String? = null,
	secondLabelTextStyle: TextStyle = thirdLazy.current.rewardsWalletCardPointsInfo(currentComposer, 0)
		.copy(color = Color(firstLazy.current.rewardsWalletCardPointsInfo(currentComposer, 0).toULong())),
	modifier: Modifier = Modifier.fillMaxWidth(),
	barcodePainter: Painter? = null,
	trailingPainter: Painter? = null,
	startIcon: Painter? = null,
	// The defaulted handler is never null, so the tap lambda below can call it.
	onClick: () -> Unit = NoOpCallback,
	// With no items, the items column is empty and has no spacers.
	bottomContent: List<@Composable ColumnScope.() -> Unit> = emptyList(),
	spacing: Dp = secondLazy.current.paddingSmall()
) {
	// revealed starts false, so the first composition targets 0 for the count.
	val revealed = remember { mutableStateOf(false) }
	// The count animates up from zero once the card has been shown.
	val animatedCount = animateIntAsState(if (isRevealedState(revealed)) points else 0, tween(1500, 100))
	val countEffect: suspend CoroutineScope.() -> Unit = remember(revealed) { { setRevealedState(revealed, true) } }
	// The effect is keyed on the count. Reruns only set revealed to true again, which changes
	// nothing.
	LaunchedEffect(points, countEffect)
	val plainModifier = Modifier
	Box {
		// The items column is aligned within the outer Box and overlaps the details column drawn
		// after it.
		Column(plainModifier.align(Alignment.TopEnd), Arrangement.Top, Alignment.End) {
			// map is used only for its side effects. A spacer of spacing height follows every
			// item, the last one included.
			bottomContent.map { item ->
				item(this)
				Spacer(Modifier.height(spacing))
			}
		}
		Column(plainModifier.fillMaxSize(), Arrangement.SpaceBetween, Alignment.Start) {
			if (title != null) {
				Text(title, style = titleStyle)
			}
			Row(verticalAlignment = Alignment.Bottom) {
				// The animated value is converted to text on every frame.
				Text(getCountValue(animatedCount).toString(), plainModifier.alignByBaseline(), style = pointsStyle)
				Spacer(plainModifier.width(secondLazy.current.paddingSmall()))
				// A null label shows as empty text.
				Text(firstLabel ?: "", plainModifier.alignByBaseline(), style = firstLabelTextStyle)
			}
			if (secondLabel != null) {
				Text(secondLabel, style = secondLabelTextStyle)
			}
			// The bar exists only when barcodePainter is non-null, and it is the only clickable part
			// of this function.
			if (barcodePainter != null) {
				val rememberedClick = remember(onClick) { { onClick.invoke() } }
				// modifier applies to the bar alone, before the click handling.
				val barModifier = modifier.then(plainModifier.clickable(onClick = rememberedClick))
				val barColor = Color.Transparent
				val barShape = RoundedCornerShape(secondLazy.current.paddingSmall())
				val barElevation = Dp(8.0F)
				Surface(barModifier, barShape, barColor, elevation = barElevation) {
					val barBase = Modifier
					val barRowModifier = barBase.padding(secondLazy.current.paddingMedium())
					Row(barRowModifier, Arrangement.SpaceBetween, Alignment.CenterVertically) {
						if (startIcon != null) {
							Image(startIcon, "user scan bar leading image",
								barBase.aspectRatio(1.0F).weight(1.0F), contentScale = ContentScale.Fit)
							Spacer(barBase.width(secondLazy.current.paddingSmall()))
						}
						// The barcode takes factor 6.0 against 1.0 for each side image. With both side
						// images present, the barcode gets 6 of 8 shares of the row width left after
						// the spacers.
						Image(barcodePainter, "user scan bar",
							barBase.weight(6.0F).padding(secondLazy.current.paddingXSmall()))
						if (trailingPainter != null) {
							Spacer(barBase.width(secondLazy.current.paddingSmall()))
							Image(trailingPainter, "user scan bar trailing image",
								barBase.aspectRatio(1.0F).weight(1.0F), contentScale = ContentScale.Fit)
						}
					}
				}
			}
		}
	}
}

private fun setRevealedState(state: MutableState<Boolean>, value: Boolean) {
	state.value = value
}

private fun getTiltAngle(state: MutableState<Float>): Float {
	return state.value
}

private fun getLiftAmount(state: MutableState<Float>): Float {
	return state.value
}

private fun getDepthOffset(state: MutableState<Float>): Float {
	return state.value
}

private fun getShadowAmount(state: MutableState<Float>): Float {
	return state.value
}

private fun isFaceUpState(state: MutableState<Boolean>): Boolean {
	return state.value
}

private fun isRevealedState(state: MutableState<Boolean>): Boolean {
	return state.value
}

private fun getCountValue(state: State<Int>): Int {
	return state.value
}
