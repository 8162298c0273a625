package app.defaults

import androidx.compose.foundation.layout.i_2
import androidx.compose.foundation.layout.r_2
import androidx.compose.foundation.layout.u_2
import androidx.compose.foundation.layout.z_2
import androidx.compose.ui.platform.v0_2

import e1.k_2
import e1.l_2

import h0.g_2

import h1.e0_2
import h1.v_2

import kotlinx.coroutines.CoroutineScope

import l0.t2_2

import q0.f3_2
import q0.j0_2
import q0.j_2
import q0.m1_2
import q0.m_2
import q0.n2_2
import q0.n3_2
import q0.o_2
import q0.s3_2

import q2.h_2

import u1.x_2

import w.d0_2
import w.n_2

/**
 * Draws three stacked cards, back, middle and front, with the content on the front card. Bit i of
 * flags means parameter i takes its default. Bit 0 of changed is set only when this function is
 * restarted. Parameter i owns the 3 bits starting at bit 3i+1 of changed.
 */
fun WalletCardContainer(
	modifier: androidx.compose.ui.e_2?,
	liftSpec: v_2?,
	tiltSpec: v_2?,
	depthSpec: v_2?,
	faceUp: Boolean,
	content: ((m_2, Int) -> Unit)?,
	composer: m_2,
	changed: Int,
	flags: Int
) {
	var dirty = changed
	val comp = composer.j(1552929547)
	var modifierCopy = modifier
	var liftCopy = liftSpec
	var tiltCopy = tiltSpec
	var depthCopy = depthSpec
	var faceUpCopy = faceUp
	var contentLambda = content
	// The modifier slot holds 4 when comp.R reports the argument and 2 otherwise. A defaulted
	// argument always gets 2 and is never passed to comp.R.
	if (changed and 0xe == 0) {
		dirty = changed or (if (flags and 1 == 0) {
			if (comp.R(modifier)) 4 else 2
		} else 2)
	}
	if (changed and 0x70 == 0) {
		dirty = dirty or (if (flags and 2 == 0) {
			if (comp.R(liftSpec)) 32 else 16
		} else 16)
	}
	if (changed and 0x380 == 0) {
		dirty = dirty or (if (flags and 4 == 0) {
			if (comp.R(tiltSpec)) 256 else 128
		} else 128)
	}
	if (changed and 0x1c00 == 0) {
		dirty = dirty or (if (flags and 8 == 0) {
			if (comp.R(depthSpec)) 2048 else 1024
		} else 1024)
	}
	// A defaulted faceUp or content gets 6 in its slot and skips the comparison entirely.
	val faceUpDefault = flags and 0x10
	if (faceUpDefault != 0) {
		dirty = dirty or 0x6000
	} else if (0xe000 and changed == 0) {
		dirty = dirty or (if (comp.a(faceUp)) 16384 else 8192)
	}
	val contentDefault = flags and 0x20
	if (contentDefault != 0) {
		dirty = dirty or 0x30000
	} else if (0x70000 and changed == 0) {
		dirty = dirty or (if (comp.R(content)) 131072 else 65536)
	}
	// The mask keeps bit 0 and the outer two bits of each slot. 74898 is 2+16+128+1024+8192+65536,
	// so the body can be skipped only when every slot reads 2 or 6 and bit 0 is clear.
	if ((0x5b6db and dirty) == 74898 && comp.k()) {
		comp.J()
	} else {
		comp.E()
		// On this path the copies keep the values passed in, which a restart has already resolved.
		// Only the defaulted slots are cleared here.
		if (changed and 1 != 0 && !comp.M()) {
			comp.J()
			if (flags and 1 != 0) dirty = dirty and 0xe.inv()
			if (flags and 2 != 0) dirty = dirty and 0x70.inv()
			if (flags and 4 != 0) dirty = dirty and 0x380.inv()
			if (flags and 8 != 0) dirty = dirty and 0x1c00.inv()
		} else {
			if (flags and 1 != 0) {
				// A default is computed from the theme on this pass, so its slot is cleared. A
				// caller's older value is then never compared against it.
				modifierCopy = u_2.i(androidx.compose.ui.e_2.a_5, comp.K(WalletTheme.dimensions()).padding(comp, 0))
				dirty = dirty and 0xe.inv()
			}
			if (flags and 2 != 0) {
				// Each default gradient runs from offset (0, -600) to (infinity, infinity). The
				// three differ only in the theme colours they use.
				liftCopy = v_2.a_2.b(v_2.b, comp.K(WalletTheme.colors()).frontCardColors(comp, 0), g1.g_2.a(0.0F, -600.0F),
					g1.g_2.a(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), 0, 8, null)
				dirty = dirty and 0x70.inv()
			}
			if (flags and 4 != 0) {
				tiltCopy = v_2.a_2.b(v_2.b, comp.K(WalletTheme.colors()).middleCardColors(comp, 0), g1.g_2.a(0.0F, -600.0F),
					g1.g_2.a(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), 0, 8, null)
				dirty = dirty and 0x380.inv()
			}
			if (flags and 8 != 0) {
				depthCopy = v_2.a_2.b(v_2.b, comp.K(WalletTheme.colors()).backCardColors(comp, 0), g1.g_2.a(0.0F, -600.0F),
					g1.g_2.a(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), 0, 8, null)
				dirty = dirty and 0x1c00.inv()
			}
			if (faceUpDefault != 0) {
				faceUpCopy = false
			}
			if (contentDefault != 0) {
				contentLambda = ComposableSingletons.getLambda1()
			}
		}
		comp.u()
		if (o_2.F()) {
			o_2.Q(1552929547, dirty, -1,
				"com.acme.feature.loyalty.ui.compose.AcmeWalletCardContainer (AcmeLoyaltyWalletViews.kt:226)")
		}
		// Each z/B/r/Q block stores one value by its position in the call. Reordering, adding or
		// removing a block shifts which stored value each variable receives on recomposition.
		comp.z(-492369756)
		var rememberedLift = comp.B()
		if (rememberedLift == m_2.a.a()) {
			rememberedLift = f3_2.i(0.0F, null, 2, null)
			comp.r(rememberedLift)
		}
		comp.Q()
		val liftState = rememberedLift as m1_2<Float>
		comp.z(-492369756)
		var rememberedTilt = comp.B()
		if (rememberedTilt == m_2.a.a()) {
			rememberedTilt = f3_2.i(0.0F, null, 2, null)
			comp.r(rememberedTilt)
		}
		comp.Q()
		val tiltState = rememberedTilt as m1_2<Float>
		comp.z(-492369756)
		var rememberedDepth = comp.B()
		if (rememberedDepth == m_2.a.a()) {
			rememberedDepth = f3_2.i(0.0F, null, 2, null)
			comp.r(rememberedDepth)
		}
		comp.Q()
		val depthState = rememberedDepth as m1_2<Float>
		comp.z(-492369756)
		var rememberedFace = comp.B()
		if (rememberedFace == m_2.a.a()) {
			rememberedFace = f3_2.i(0.0F, null, 2, null)
			comp.r(rememberedFace)
		}
		comp.Q()
		val faceState = rememberedFace as m1_2<Float>
		comp.z(-492369756)
		// Each Animatable is seeded from its state only on first composition. Later writes to that
		// state never reseed it.
		var rememberedLiftAnim = comp.B()
		if (rememberedLiftAnim == m_2.a.a()) {
			rememberedLiftAnim = w.b_2.b(getTiltAngle(liftState), 0.0F, 2, null)
			comp.r(rememberedLiftAnim)
		}
		comp.Q()
		val liftAnim = rememberedLiftAnim as w.a_2<Float, n_2>
		comp.z(-492369756)
		var rememberedTiltAnim = comp.B()
		if (rememberedTiltAnim == m_2.a.a()) {
			rememberedTiltAnim = w.b_2.b(getLiftAmount(tiltState), 0.0F, 2, null)
			comp.r(rememberedTiltAnim)
		}
		comp.Q()
		val tiltAnim = rememberedTiltAnim as w.a_2<Float, n_2>
		comp.z(-492369756)
		var rememberedDepthAnim = comp.B()
		if (rememberedDepthAnim == m_2.a.a()) {
			val created = w.b_2.b(getDepthOffset(depthState), 0.0F, 2, null)
			comp.r(created)
			rememberedDepthAnim = created
		}
		comp.Q()
		val depthAnim = rememberedDepthAnim as w.a_2<Float, n_2>
		comp.z(-492369756)
		var rememberedShadowAnim = comp.B()
		if (rememberedShadowAnim == m_2.a.a()) {
			rememberedShadowAnim = w.b_2.b(getShadowAmount(faceState), 0.0F, 2, null)
			comp.r(rememberedShadowAnim)
		}
		comp.Q()
		val shadowAnim = rememberedShadowAnim as w.a_2<Float, n_2>
		comp.z(-492369756)
		var rememberedRevealed = comp.B()
		if (rememberedRevealed == m_2.a.a()) {
			val flipState = f3_2.i(false, null, 2, null)
			comp.r(flipState)
			rememberedRevealed = flipState
		}
		comp.Q()
		val revealed = rememberedRevealed as m1_2<Boolean>
		// faceUp and the revealed flag are the effect keys. A change to either cancels the running
		// effect and starts it again.
		val b1 = faceUpCopy
		val b2 = isFaceUpState(revealed)
		// Shakes the cards after a tap while face up, then turns them to their resting angle.
		val effect: suspend CoroutineScope.() -> Unit = {
			if (isFaceUpState(revealed) && b1) {
				// Each of these frames writes the depthAnim value into tiltState.
				depthAnim.animateTo(1.0F, w.k_2.k(200, 0, d0_2.b(), 2, null)) { setLiftAmountState(tiltState, this.m()) }
				depthAnim.animateTo(-1.0F, w.k_2.k(200, 0, d0_2.b(), 2, null)) { setLiftAmountState(tiltState, this.m()) }
				// Five 200 ms steps through 1, -1, 1, -1, 0 give a 1000 ms shake. The shake always
				// ends at 0.
				depthAnim.animateTo(1.0F, w.k_2.k(200, 0, d0_2.b(), 2, null)) { setLiftAmountState(tiltState, this.m()) }
				depthAnim.animateTo(-1.0F, w.k_2.k(200, 0, d0_2.b(), 2, null)) { setLiftAmountState(tiltState, this.m()) }
				depthAnim.animateTo(0.0F, w.k_2.k(200, 0, d0_2.b(), 2, null)) { setLiftAmountState(tiltState, this.m()) }
			}
			setFaceUpState(revealed, false)
			if (b1) {
				// Each of these frames writes the shadowAnim value into liftState. The turn goes
				// to 7 when face up and back to 0 otherwise, over 1000 ms.
				shadowAnim.animateTo(7.0F, w.k_2.k(1000, 0, d0_2.b(), 2, null)) { setTiltAngleState(liftState, this.m()) }
			} else {
				shadowAnim.animateTo(0.0F, w.k_2.k(1000, 0, d0_2.b(), 2, null)) { setTiltAngleState(liftState, this.m()) }
			}
		}
		// Shifting right by 12 moves faceUp's slot (bits 13-15) into slot 0 for the first key.
		j0_2.d(b1, b2, effect, comp, dirty shr 12 and 0xe or 0x200)
		// The card area fills the width, with its width 1.4596 times its height.
		val e3 = androidx.compose.foundation.c_2.d(androidx.compose.foundation.layout.e_2.b(z_2.g(androidx.compose.ui.e_2.a_5,
			1.0F), 1.4596F, false, 2, null), e0_2.b.h(), null, 2, null)
		comp.z(1157296644)
		val revealedChanged = comp.R(revealed)
		var rememberedClick = comp.B()
		// The click lambda is rebuilt only when comp.R reports the revealed state object. Every
		// tap only sets revealed to true.
		if (revealedChanged || rememberedClick == m_2.a.a()) {
			rememberedClick = { setFaceUpState(revealed, true) }
			comp.r(rememberedClick)
		}
		comp.Q()
		val backGradient = depthCopy
		val dirtyCopy = dirty
		val middleGradient = tiltCopy
		val frontGradient = liftCopy
		val cardModifier = modifierCopy
		val cardContent = contentLambda
		// The Box passes no modifier to its children; each card sizes itself inside it.
		b0.d_2.a(androidx.compose.foundation.e_2.e(e3, false, null, null, rememberedClick as () -> Unit, 7, null), c1.b_2.a.e(),
			false, y0.c_2.b(comp, -107423903, true, { _: b0.e_2, inner: m_2, innerChanged: Int ->
				if (innerChanged and 0x51 == 16 && inner.k()) {
					inner.J()
				} else {
					if (o_2.F()) {
						o_2.Q(-107423903, innerChanged, -1,
							"com.acme.feature.loyalty.ui.compose.AcmeWalletCardContainer.<anonymous> (AcmeLoyaltyWalletViews.kt:326)")
					}
					// The back card turns by shadow plus depth and the middle card by the negation
					// of that sum. With shadow 7 and depth 1, back gets 8 and middle gets -8,
					// while the front stays at 0. An explicit null gradient throws here. Shifting
					// right by 9 moves depthSpec's slot into slot 0, and flags 16 defaults the
					// content.
					WalletCardContainerRotated(backGradient!!, shadowAnim.m() + depthAnim.m(),
						depthAnim.m(), shadowAnim.m(), null, inner, dirtyCopy shr 9 and 0xe,
						16)
					// Shifting right by 6 moves tiltSpec's slot into slot 0.
					WalletCardContainerRotated(middleGradient!!, -shadowAnim.m() + -depthAnim.m(),
						-depthAnim.m(), -shadowAnim.m(), null, inner, dirtyCopy shr 6 and 0xe,
						16)
					// The front card always passes 0 for rotation, elevation and radius.
					WalletCardContainerRotated(frontGradient!!, 0.0F, 0.0F, 0.0F, y0.c_2.b(inner, 1363168835, true, { front: m_2, frontChanged: Int ->
						if (frontChanged and 0xb == 2 && front.k()) {
							front.J()
						} else {
							if (o_2.F()) {
								o_2.Q(1363168835, frontChanged, -1,
									"com.acme.feature.loyalty.ui.compose.AcmeWalletCardContainer.<anonymous>.<anonymous> (AcmeLoyaltyWalletViews.kt:346)")
							}
							val boxModifier = cardModifier
							val body = cardContent
							val bodyChanged = dirtyCopy
							val modifierBits = bodyChanged and 0xe
							front.z(733328855)
							val alignment = c1.b_2.a.o()
							val policyBits = modifierBits shr 3
							val measurePolicy = androidx.compose.foundation.layout.h_2.h(alignment, false, front, (policyBits and 0x70) or (policyBits and 0xe))
							front.z(-1323940314)
							val density = front.K(v0_2.e())
							val layoutDirection = front.K(v0_2.j())
							val viewConfiguration = front.K(v0_2.n())
							val node = w1.g_2.v
							val factory = node.a()
							val materialized = x_2.a(boxModifier)
							val layoutBits = (modifierBits shl 3 and 0x70) shl 9 and 0x1c00 or 6
							if (front.l() !is q0.f_2) {
								j_2.c()
							}
							front.G()
							if (front.f()) {
								front.v(factory)
							} else {
								front.q()
							}
							front.H()
							val updater = s3_2.a(front)
							s3_2.b(updater, measurePolicy, node.e())
							s3_2.b(updater, density, node.c())
							s3_2.b(updater, layoutDirection, node.d())
							s3_2.b(updater, viewConfiguration, node.h())
							front.c()
							materialized.invoke(n2_2.a(n2_2.b(front)), front, layoutBits shr 3 and 0x70)
							front.z(2058660585)
							front.z(-2137368960)
							// Content gets its own slot, bits 16-18 shifted down to slot 0. A null
							// content without flag 0x20 throws NullPointerException.
							if ((layoutBits shr 9 and 0xe and 0xb) == 2 && front.k()) {
								front.J()
							} else {
								if (((modifierBits shr 6 and 0x70 or 6) and 0x51) == 16 && front.k()) {
									front.J()
								} else {
									body!!.invoke(front, bodyChanged shr 15 and 0xe)
								}
							}
							front.Q()
							front.Q()
							front.t()
							front.Q()
							front.Q()
							if (o_2.F()) {
								o_2.P()
							}
						}
					}) as (m_2, Int) -> Unit, inner, dirtyCopy shr 3 and 0xe or 0x6db0, 0)
					if (o_2.F()) {
						o_2.P()
					}
				}
			}) as (b0.e_2, m_2, Int) -> Unit, comp, 3120, 4)
		if (o_2.F()) {
			o_2.P()
		}
	}
	// The restart passes the resolved copies with bit 0 set, so the defaults are not recomputed
	// from the theme.
	val scope = comp.m()
	if (scope != null) {
		scope.a { next, _ ->
			WalletCardContainer(modifierCopy, liftCopy, tiltCopy, depthCopy, faceUpCopy, contentLambda, next, changed or 1, flags)
		}
	}
}

/**
 * One card at 90% of the parent's width and height, inset by the theme spacing and turned by
 * rotation. It is filled with the gradient. Bit i of flags defaults parameter i; only content has
 * a fallback value.
 */
fun WalletCardContainerRotated(
	gradient: v_2,
	rotation: Float,
	elevation: Float,
	radius: Float,
	content: ((m_2, Int) -> Unit)?,
	composer: m_2,
	changed: Int,
	flags: Int
) {
	var dirty = changed
	val comp = composer.j(-1596433383)
	if (flags and 1 != 0) {
		dirty = changed or 6
	} else if (changed and 0xe == 0) {
		dirty = (if (comp.R(gradient)) 4 else 2) or changed
	}
	if (flags and 2 != 0) {
		dirty = dirty or 0x30
	} else if (changed and 0x70 == 0) {
		dirty = dirty or (if (comp.b(rotation)) 32 else 16)
	}
	if (flags and 4 != 0) {
		dirty = dirty or 0x180
	} else if (changed and 0x380 == 0) {
		dirty = dirty or (if (comp.b(elevation)) 256 else 128)
	}
	if (flags and 8 != 0) {
		dirty = dirty or 0xc00
	} else if (changed and 0x1c00 == 0) {
		dirty = dirty or (if (comp.b(radius)) 2048 else 1024)
	}
	val contentDefault = flags and 0x10
	var contentLambda = content
	if (contentDefault != 0) {
		dirty = dirty or 0x6000
	} else if (0xe000 and changed == 0) {
		dirty = dirty or (if (comp.R(content)) 16384 else 8192)
	}
	// 9362 is 2+16+128+1024+8192, so every one of the five slots must read 2 or 6 for the body to
	// be skipped.
	if ((0xb6db and dirty) == 9362 && comp.k()) {
		comp.J()
	} else {
		if (contentDefault != 0) {
			contentLambda = ComposableSingletons.getLambda2()
		}
		if (o_2.F()) {
			o_2.Q(-1596433383, dirty, -1,
				"com.acme.feature.loyalty.ui.compose.RotatedCard (AcmeLoyaltyWalletViews.kt:355)")
		}
		// Sizing and padding come before the rotation and the two dp values, so the card turns
		// within its already reduced bounds.
		val modifier = l_2.b(r_2.b(k_2.a(u_2.i(z_2.c(z_2.g(androidx.compose.ui.e_2.a_5, 0.9F), 0.9F),
			comp.K(WalletTheme.dimensions()).spacing(comp, 0)), rotation), h_2.z(elevation), h_2.z(radius)), comp.K(WalletTheme.dimensions()).elevation(comp, 0),
			g_2.c(comp.K(WalletTheme.dimensions()).spacing(comp, 0)), false, 0L, 0L, 28, null)
		val shape = g_2.c(comp.K(WalletTheme.dimensions()).spacing(comp, 0))
		// The surface elevation is fixed at 8 and ignores the elevation argument.
		val surfaceElevation = h_2.z(8.0F)
		val contentCopy = contentLambda
		val dirtyCopy = dirty
		l0.o_2.a(modifier, shape, 0L, 0L, null, surfaceElevation, y0.c_2.b(comp, -1986414660, true, { inner: m_2, innerChanged: Int ->
			if (innerChanged and 0xb == 2 && inner.k()) {
				inner.J()
			} else {
				if (o_2.F()) {
					o_2.Q(-1986414660, innerChanged, -1,
						"com.acme.feature.loyalty.ui.compose.RotatedCard.<anonymous> (AcmeLoyaltyWalletViews.kt:373)")
				}
				val background = androidx.compose.foundation.c_2.b(z_2.f(androidx.compose.ui.e_2.a_5,
					0.0F, 1, null), gradient, null, 0.0F, 6, null)
				val body = contentCopy
				val bodyChanged = dirtyCopy
				inner.z(733328855)
				val measurePolicy = androidx.compose.foundation.layout.h_2.h(c1.b_2.a.o(), false, inner, 0)
				inner.z(-1323940314)
				val density = inner.K(v0_2.e())
				val layoutDirection = inner.K(v0_2.j())
				val viewConfiguration = inner.K(v0_2.n())
				val node = w1.g_2.v
				val factory = node.a()
				val materialized = x_2.a(background)
				if (inner.l() !is q0.f_2) {
					j_2.c()
				}
				inner.G()
				if (inner.f()) {
					inner.v(factory)
				} else {
					inner.q()
				}
				inner.H()
				val updater = s3_2.a(inner)
				s3_2.b(updater, measurePolicy, node.e())
				s3_2.b(updater, density, node.c())
				s3_2.b(updater, layoutDirection, node.d())
				s3_2.b(updater, viewConfiguration, node.h())
				inner.c()
				materialized.invoke(n2_2.a(n2_2.b(inner)), inner, 0)
				inner.z(2058660585)
				inner.z(-2137368960)
				val boxScope = i_2.a
				// Shifting right by 12 moves content's slot (bits 13-15) into slot 0.
				body!!.invoke(inner, bodyChanged shr 12 and 0xe)
				inner.Q()
				inner.Q()
				inner.t()
				inner.Q()
				inner.Q()
				if (o_2.F()) {
					o_2.P()
				}
			}
		}) as (m_2, Int) -> Unit, comp, 1769472, 28)
		if (o_2.F()) {
			o_2.P()
		}
	}
	val scope = comp.m()
	if (scope != null) {
		// The restart captures the resolved content, so the default lambda is not fetched again.
		val d = contentLambda
		scope.a { next, _ ->
			WalletCardContainerRotated(gradient, rotation, elevation, radius, d, next, changed or 1, flags)
		}
	}
}

private fun setTiltAngleState(state: m1_2<Float>, value: Float) {
	state.value = value
}

private fun setLiftAmountState(state: m1_2<Float>, value: Float) {
	state.value = value
}

private fun setFaceUpState(state: m1_2<Boolean>, value: Boolean) {
	state.value = value
}

/**
 * A clickable row of text, a spacer of theme spacing and an icon. Flag bit 1 defaults style and
 * bit 4 (0x10) defaults onClick. There is no skip check, so the body runs on every recomposition.
 */
fun WalletCardCountAndIcon(
	text: String,
	style: c2.i0_2?,
	iconPainter: k1.d_2,
	iconContentDescription: String,
	onClick: (() -> Unit)?,
	composer: m_2,
	changed: Int,
	flags: Int
) {
	val comp = composer.j(-1862351275)
	val textStyle: c2.i0_2?
	val dirty: Int
	if (flags and 2 != 0) {
		textStyle = c2.i0_2.e(comp.K(WalletTheme.typography()).countAndIcon(comp, 0), comp.K(WalletTheme.colors()).countAndIconColor(comp, 0), 0L, null, null, null, null, null, 0L,
			null, null, null, 0L, null, null, null, null, 0L, null, 262142, null)
		// The theme default replaces style, so its slot (0x70) is cleared before the slot is
		// passed down to the text.
		dirty = changed and 0x70.inv()
	} else {
		textStyle = style
		dirty = changed
	}
	// The defaulted handler is never null. An explicit null onClick without flag 0x10 throws on
	// the first tap.
	val click = if (flags and 0x10 != 0) NoOpAction else onClick
	if (o_2.F()) {
		o_2.Q(-1862351275, dirty, -1,
			"com.acme.feature.loyalty.ui.compose.AcmeWalletCardCountAndIcon (AcmeLoyaltyWalletViews.kt:63)")
	}
	val baseModifier = androidx.compose.ui.e_2.a_5
	comp.z(1157296644)
	val clickChanged = comp.R(click)
	var rememberedClick = comp.B()
	if (clickChanged || rememberedClick == m_2.a.a()) {
		rememberedClick = { click!!.invoke() }
		comp.r(rememberedClick)
	}
	comp.Q()
	val rowModifier = androidx.compose.foundation.e_2.e(baseModifier, false, null, null, rememberedClick as () -> Unit, 7, null)
	val verticalAlignment = c1.b_2.a.i()
	comp.z(693286680)
	val measurePolicy = androidx.compose.foundation.layout.x_2.a(androidx.compose.foundation.layout.d_2.a.g(), verticalAlignment, comp, 48)
	comp.z(-1323940314)
	val density = comp.K(v0_2.e())
	val layoutDirection = comp.K(v0_2.j())
	val viewConfiguration = comp.K(v0_2.n())
	val node = w1.g_2.v
	val factory = node.a()
	val materialized = x_2.a(rowModifier)
	if (comp.l() !is q0.f_2) {
		j_2.c()
	}
	comp.G()
	if (comp.f()) {
		comp.v(factory)
	} else {
		comp.q()
	}
	comp.H()
	val updater = s3_2.a(comp)
	s3_2.b(updater, measurePolicy, node.e())
	s3_2.b(updater, density, node.c())
	s3_2.b(updater, layoutDirection, node.d())
	s3_2.b(updater, viewConfiguration, node.h())
	comp.c()
	materialized.invoke(n2_2.a(n2_2.b(comp)), comp, 0)
	comp.z(2058660585)
	comp.z(-678309503)
	// Shifting left by 12 moves the style slot (bits 4-6) to bits 16-18, the text's style slot.
	t2_2.e(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, textStyle, comp, dirty and 0xe,
		dirty shl 12 and 0x70000, 32766)
	b0.z_2.a(z_2.z(baseModifier, comp.K(WalletTheme.dimensions()).spacing(comp, 0)), comp, 0)
	// Shifting right by 6 and masking 0x70 moves iconContentDescription's slot (bits 10-12) into
	// the icon's second slot.
	x.v_2.a(iconPainter, iconContentDescription, null, null, null, 0.0F, null, comp, dirty shr 6 and 0x70 or 8, 124)
	comp.Q()
	comp.Q()
	comp.t()
	comp.Q()
	comp.Q()
	if (o_2.F()) {
		o_2.P()
	}
	val scope = comp.m()
	if (scope != null) {
		scope.a { next, _ ->
			WalletCardCountAndIcon(text, textStyle, iconPainter, iconContentDescription, click, next, changed or 1, flags)
		}
	}
}

/**
 * Shows the count, title and subtitle text, an optional barcode bar and a column of item rows.
 * changed holds the slots for parameters 0-9, changed1 holds the slots for parameters 10-14 from
 * bit 1, and bit i of changed2 defaults parameter i.
 */
fun WalletCardDetails(
	title: String?,
	titleStyle: c2.i0_2?,
	count: Int,
	countStyle: c2.i0_2?,
	countLabel: String?,
	countLabelStyle: c2.i0_2?,
	subtitle: String?,
	subtitleStyle: c2.i0_2?,
	modifier: androidx.compose.ui.e_2?,
	barcodePainter: k1.d_2?,
	trailingPainter: k1.d_2?,
	leadingPainter: k1.d_2?,
	onClick: (() -> Unit)?,
	items: List<(b0.h_2, m_2, Int) -> Unit>?,
	spacing: Float,
	composer: m_2,
	changed: Int,
	changed1: Int,
	changed2: Int
) {
	var dirty = changed
	var dirtyBase1 = changed1
	val comp = composer.j(877572309)
	val titleDefault = changed2 and 1
	if (titleDefault != 0) {
		dirty = changed or 6
	} else if (changed and 0xe == 0) {
		dirty = (if (comp.R(title)) 4 else 2) or changed
	}
	if (changed and 0x70 == 0) {
		dirty = dirty or (if (changed2 and 2 == 0 && comp.R(titleStyle)) 32 else 16)
	}
	val countDefault = changed2 and 4
	if (countDefault != 0) {
		dirty = dirty or 0x180
	} else if (changed and 0x380 == 0) {
		dirty = dirty or (if (comp.d(count)) 256 else 128)
	}
	if (changed and 0x1c00 == 0) {
		dirty = dirty or (if (changed2 and 8 == 0 && comp.R(countStyle)) 2048 else 1024)
	}
	val countLabelDefault = changed2 and 0x10
	if (countLabelDefault != 0) {
		dirty = dirty or 0x6000
	} else if (changed and 0xe000 == 0) {
		dirty = dirty or (if (comp.R(countLabel)) 16384 else 8192)
	}
	if (changed and 0x70000 == 0) {
		dirty = dirty or (if (changed2 and 0x20 == 0 && comp.R(countLabelStyle)) 131072 else 65536)
	}
	val subtitleDefault = changed2 and 0x40
	if (subtitleDefault != 0) {
		dirty = dirty or 0x180000
	} else if (changed and 0x380000 == 0) {
		dirty = dirty or (if (comp.R(subtitle)) 1048576 else 524288)
	}
	if (changed and 0x1c00000 == 0) {
		dirty = dirty or (if (changed2 and 0x80 == 0 && comp.R(subtitleStyle)) 8388608 else 4194304)
	}
	val modifierDefault = changed2 and 0x100
	if (modifierDefault != 0) {
		dirty = dirty or 0x6000000
	} else if (changed and 0xe000000 == 0) {
		dirty = dirty or (if (comp.R(modifier)) 67108864 else 33554432)
	}
	val barcodeDefault = changed2 and 0x200
	if (barcodeDefault != 0) {
		// barcodePainter is compared only when defaulted. Otherwise slot 9 stays 0 unless the
		// caller supplied it.
		dirty = dirty or 0x10000000
	}
	val trailingDefault = changed2 and 0x400
	if (trailingDefault != 0) {
		dirtyBase1 = changed1 or 2
	}
	val leadingDefault = changed2 and 0x800
	var dirty1 = if (leadingDefault != 0) dirtyBase1 or 0x10 else dirtyBase1
	val onClickDefault = changed2 and 0x1000
	if (onClickDefault != 0) {
		dirty1 = dirty1 or 0x180
	} else if (changed1 and 0x380 == 0) {
		dirty1 = dirty1 or (if (comp.R(onClick)) 256 else 128)
	}
	val itemsDefault = changed2 and 0x2000
	if (itemsDefault != 0) {
		dirty1 = dirty1 or 0x400
	}
	if (changed1 and 0xe000 == 0) {
		dirty1 = dirty1 or (if (changed2 and 0x4000 == 0 && comp.b(spacing)) 16384 else 8192)
	}
	var countCopy = count
	var spacingCopy = spacing
	val titleCopy: String?
	val titleStyleCopy: c2.i0_2?
	val countStyleCopy: c2.i0_2?
	val countLabelCopy: String?
	val countLabelStyleCopy: c2.i0_2?
	val subtitleCopy: String?
	val subtitleStyleCopy: c2.i0_2?
	val modifierCopy: androidx.compose.ui.e_2?
	val barcodeCopy: k1.d_2?
	val trailingCopy: k1.d_2?
	val leadingCopy: k1.d_2?
	val onClickCopy: (() -> Unit)?
	val itemsCopy: List<(b0.h_2, m_2, Int) -> Unit>?
	if ((changed2 and 0x2e00) == 11776 && (0x5b6db6db and dirty) == 306783378 && (0xb6db and dirty1) == 9362 && comp.k()) {
		comp.J()
		titleCopy = title
		titleStyleCopy = titleStyle
		countStyleCopy = countStyle
		countLabelCopy = countLabel
		countLabelStyleCopy = countLabelStyle
		subtitleCopy = subtitle
		subtitleStyleCopy = subtitleStyle
		modifierCopy = modifier
		barcodeCopy = barcodePainter
		trailingCopy = trailingPainter
		leadingCopy = leadingPainter
		onClickCopy = onClick
		itemsCopy = items
	} else {
		comp.E()
		if (changed and 1 != 0 && !comp.M()) {
			comp.J()
			if (changed2 and 2 != 0) dirty = dirty and 0x70.inv()
			if (changed2 and 8 != 0) dirty = dirty and 0x1c00.inv()
			if (changed2 and 0x20 != 0) dirty = dirty and 0x70000.inv()
			if (changed2 and 0x80 != 0) dirty = dirty and 0x1c00000.inv()
			if (itemsDefault != 0) dirty1 = dirty1 and 0x1c00.inv()
			if (changed2 and 0x4000 != 0) dirty1 = dirty1 and 0xe000.inv()
			titleCopy = title
			titleStyleCopy = titleStyle
			countStyleCopy = countStyle
			countLabelCopy = countLabel
			countLabelStyleCopy = countLabelStyle
			subtitleCopy = subtitle
			barcodeCopy = barcodePainter
			trailingCopy = trailingPainter
			leadingCopy = leadingPainter
			onClickCopy = onClick
			itemsCopy = items
			subtitleStyleCopy = subtitleStyle
			modifierCopy = modifier
		} else {
			// A defaulted title is "" rather than null, so the title text is still emitted. A
			// defaulted subtitle is null, so no subtitle text is emitted.
			titleCopy = if (titleDefault != 0) "" else title
			if (changed2 and 2 != 0) {
				titleStyleCopy = c2.i0_2.e(comp.K(WalletTheme.typography()).title(comp, 0), comp.K(WalletTheme.colors()).titleColor(comp, 0), 0L, null, null, null, null,
					null, 0L, null, null, null, 0L, null, null, null, null, 0L, null, 262142, null)
				dirty = dirty and 0x70.inv()
			} else {
				titleStyleCopy = titleStyle
			}
			if (countDefault != 0) {
				countCopy = 0
			}
			if (changed2 and 8 != 0) {
				countStyleCopy = c2.i0_2.e(comp.K(WalletTheme.typography()).count(comp, 0), comp.K(WalletTheme.colors()).countColor(comp, 0), 0L, null, null, null, null,
					null, 0L, null, null, null, 0L, null, null, null, null, 0L, null, 262142, null)
				dirty = dirty and 0x1c00.inv()
			} else {
				countStyleCopy = countStyle
			}
			countLabelCopy = if (countLabelDefault != 0) "" else countLabel
			if (changed2 and 0x20 != 0) {
				countLabelStyleCopy = c2.i0_2.e(comp.K(WalletTheme.typography()).countLabel(comp, 0), comp.K(WalletTheme.colors()).countLabelColor(comp, 0), 0L, null, null, null, null,
					null, 0L, null, null, null, 0L, null, null, null, null, 0L, null, 262142, null)
				dirty = dirty and 0x70000.inv()
			} else {
				countLabelStyleCopy = countLabelStyle
			}
			subtitleCopy = if (subtitleDefault != 0) null else subtitle
			if (changed2 and 0x80 != 0) {
				subtitleStyleCopy = c2.i0_2.e(comp.K(WalletTheme.typography()).subtitle(comp, 0), comp.K(WalletTheme.colors()).subtitleColor(comp, 0), 0L, null, null, null, null,
					null, 0L, null, null, null, 0L, null, null, null, null, 0L, null, 262142, null)
				dirty = dirty and 0x1c00000.inv()
			} else {
				subtitleStyleCopy = subtitleStyle
			}
			modifierCopy = if (modifierDefault != 0) z_2.h(androidx.compose.ui.e_2.a_5, 0.0F, 1, null) else modifier
			barcodeCopy = if (barcodeDefault != 0) null else barcodePainter
			trailingCopy = if (trailingDefault != 0) null else trailingPainter
			leadingCopy = if (leadingDefault != 0) null else leadingPainter
			// The defaulted handler is never null, so the tap lambda below can call it.
			onClickCopy = if (onClickDefault != 0) NoOpCallback else onClick
			if (itemsDefault != 0) {
				// With no items, the items column is empty and has no spacers.
				itemsCopy = emptyList()
				dirty1 = dirty1 and 0x1c00.inv()
			} else {
				itemsCopy = items
			}
			if (changed2 and 0x4000 != 0) {
				spacingCopy = comp.K(WalletTheme.dimensions()).spacing(comp, 0)
				dirty1 = dirty1 and 0xe000.inv()
			}
		}
		comp.u()
		if (o_2.F()) {
			o_2.Q(877572309, dirty, dirty1,
				"com.acme.feature.loyalty.ui.compose.AcmeWalletCardDetails (AcmeLoyaltyWalletViews.kt:91)")
		}
		// revealed starts false, so the first composition targets 0 for the count.
		comp.z(-492369756)
		var rememberedRevealed = comp.B()
		if (rememberedRevealed == m_2.a.a()) {
			rememberedRevealed = f3_2.i(false, null, 2, null)
			comp.r(rememberedRevealed)
		}
		comp.Q()
		val revealed = rememberedRevealed as m1_2<Boolean>
		// The count animates up from zero once the card has been shown.
		val animatedCount = w.c_2.f(if (isRevealedState(revealed)) countCopy else 0, w.k_2.k(1500, 100, null, 4, null), null, comp, 48, 4)
		comp.z(1157296644)
		val revealedChanged = comp.R(revealed)
		var rememberedEffect = comp.B()
		if (revealedChanged || rememberedEffect == m_2.a.a()) {
			val startCounting: suspend CoroutineScope.() -> Unit = { setRevealedState(revealed, true) }
			rememberedEffect = startCounting
			comp.r(rememberedEffect)
		}
		comp.Q()
		val countEffect = rememberedEffect as suspend CoroutineScope.() -> Unit
		val dirtyShifted = dirty shr 6
		// The effect is keyed on the count, and its slot (bits 7-9) is shifted into slot 0. Reruns
		// only set revealed to true again, which changes nothing.
		j0_2.c(countCopy, countEffect, comp, dirtyShifted and 0xe or 0x40)
		comp.z(733328855)
		val plainModifier = androidx.compose.ui.e_2.a_5
		val alignments = c1.b_2.a
		val boxPolicy = androidx.compose.foundation.layout.h_2.h(alignments.o(), false, comp, 0)
		comp.z(-1323940314)
		val boxDensity = comp.K(v0_2.e())
		val boxLayoutDirection = comp.K(v0_2.j())
		val boxViewConfiguration = comp.K(v0_2.n())
		val node = w1.g_2.v
		val boxFactory = node.a()
		val boxMaterialized = x_2.a(plainModifier)
		if (comp.l() !is q0.f_2) {
			j_2.c()
		}
		comp.G()
		if (comp.f()) {
			comp.v(boxFactory)
		} else {
			comp.q()
		}
		comp.H()
		val boxUpdater = s3_2.a(comp)
		s3_2.b(boxUpdater, boxPolicy, node.e())
		s3_2.b(boxUpdater, boxDensity, node.c())
		s3_2.b(boxUpdater, boxLayoutDirection, node.d())
		s3_2.b(boxUpdater, boxViewConfiguration, node.h())
		comp.c()
		boxMaterialized.invoke(n2_2.a(n2_2.b(comp)), comp, 0)
		comp.z(2058660585)
		comp.z(-2137368960)
		// The items column is aligned within the outer Box and overlaps the details column drawn
		// after it.
		val itemsModifier = i_2.a.f(plainModifier, alignments.n())
		val itemsAlignment = alignments.j()
		val itemsArrangement = androidx.compose.foundation.layout.d_2.a.h()
		comp.z(-483455358)
		val itemsPolicy = androidx.compose.foundation.layout.j_2.a(itemsArrangement, itemsAlignment, comp, 54)
		comp.z(-1323940314)
		val itemsDensity = comp.K(v0_2.e())
		val itemsLayoutDirection = comp.K(v0_2.j())
		val itemsViewConfiguration = comp.K(v0_2.n())
		val itemsFactory = node.a()
		val itemsMaterialized = x_2.a(itemsModifier)
		if (comp.l() !is q0.f_2) {
			j_2.c()
		}
		comp.G()
		if (comp.f()) {
			comp.v(itemsFactory)
		} else {
			comp.q()
		}
		comp.H()
		val itemsUpdater = s3_2.a(comp)
		s3_2.b(itemsUpdater, itemsPolicy, node.e())
		s3_2.b(itemsUpdater, itemsDensity, node.c())
		s3_2.b(itemsUpdater, itemsLayoutDirection, node.d())
		s3_2.b(itemsUpdater, itemsViewConfiguration, node.h())
		comp.c()
		itemsMaterialized.invoke(n2_2.a(n2_2.b(comp)), comp, 0)
		comp.z(2058660585)
		comp.z(-1163856341)
		val columnScope = b0.i_2.a
		comp.z(-1051585598)
		// map is used only for its side effects. A spacer of spacingCopy height follows every
		// item, the last one included. An explicit null items without flag 0x2000 throws here.
		itemsCopy!!.map { item ->
			item.invoke(columnScope, comp, 6)
			b0.z_2.a(z_2.i(androidx.compose.ui.e_2.a_5, spacingCopy), comp, 0)
		}
		comp.Q()
		comp.Q()
		comp.Q()
		comp.t()
		comp.Q()
		comp.Q()
		val detailsModifier = z_2.f(plainModifier, 0.0F, 1, null)
		val arrangement = androidx.compose.foundation.layout.d_2.a
		val detailsArrangement = arrangement.e()
		comp.z(-483455358)
		val detailsPolicy = androidx.compose.foundation.layout.j_2.a(detailsArrangement, alignments.k(), comp, 6)
		comp.z(-1323940314)
		val detailsDensity = comp.K(v0_2.e())
		val detailsLayoutDirection = comp.K(v0_2.j())
		val detailsViewConfiguration = comp.K(v0_2.n())
		val detailsFactory = node.a()
		val detailsMaterialized = x_2.a(detailsModifier)
		if (comp.l() !is q0.f_2) {
			j_2.c()
		}
		comp.G()
		if (comp.f()) {
			comp.v(detailsFactory)
		} else {
			comp.q()
		}
		comp.H()
		val detailsUpdater = s3_2.a(comp)
		s3_2.b(detailsUpdater, detailsPolicy, node.e())
		s3_2.b(detailsUpdater, detailsDensity, node.c())
		s3_2.b(detailsUpdater, detailsLayoutDirection, node.d())
		s3_2.b(detailsUpdater, detailsViewConfiguration, node.h())
		comp.c()
		detailsMaterialized.invoke(n2_2.a(n2_2.b(comp)), comp, 0)
		comp.z(2058660585)
		comp.z(-1163856341)
		comp.z(238373782)
		if (titleCopy != null) {
			// The title's own slot is passed as 0. Shifting left by 12 moves titleStyle's slot
			// (bits 4-6) to bits 16-18.
			t2_2.e(titleCopy, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, titleStyleCopy, comp, 0,
				dirty shl 12 and 0x70000, 32766)
		}
		comp.Q()
		val countAlignment = alignments.a()
		comp.z(693286680)
		val countPolicy = androidx.compose.foundation.layout.x_2.a(arrangement.g(), countAlignment, comp, 48)
		comp.z(-1323940314)
		val countDensity = comp.K(v0_2.e())
		val countLayoutDirection = comp.K(v0_2.j())
		val countViewConfiguration = comp.K(v0_2.n())
		val countFactory = node.a()
		val countMaterialized = x_2.a(plainModifier)
		if (comp.l() !is q0.f_2) {
			j_2.c()
		}
		comp.G()
		if (comp.f()) {
			comp.v(countFactory)
		} else {
			comp.q()
		}
		comp.H()
		val countUpdater = s3_2.a(comp)
		s3_2.b(countUpdater, countPolicy, node.e())
		s3_2.b(countUpdater, countDensity, node.c())
		s3_2.b(countUpdater, countLayoutDirection, node.d())
		s3_2.b(countUpdater, countViewConfiguration, node.h())
		comp.c()
		countMaterialized.invoke(n2_2.a(n2_2.b(comp)), comp, 0)
		comp.z(2058660585)
		comp.z(-678309503)
		val rowScope = b0.x_2.a
		// The animated value is converted to text on every frame. Shifting left by 6 moves
		// countStyle's slot (bits 10-12) to bits 16-18.
		t2_2.e(getCountValue(animatedCount).toString(), rowScope.b(plainModifier), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
			countStyleCopy, comp, 0, dirty shl 6 and 0x70000, 32764)
		b0.z_2.a(z_2.z(plainModifier, comp.K(WalletTheme.dimensions()).spacing(comp, 0)), comp, 0)
		// A null label shows as empty text. countLabelStyle's slot already sits at bits 16-18.
		t2_2.e(countLabelCopy ?: "", rowScope.b(plainModifier), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
			countLabelStyleCopy, comp, 0, dirty and 0x70000, 32764)
		comp.Q()
		comp.Q()
		comp.t()
		comp.Q()
		comp.Q()
		comp.z(238374571)
		if (subtitleCopy != null) {
			// Shifting right by 18 moves subtitle's slot (bits 19-21) into slot 0. dirtyShifted
			// moves subtitleStyle's slot (bits 22-24) to bits 16-18.
			t2_2.e(subtitleCopy, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, subtitleStyleCopy, comp,
				dirty shr 18 and 0xe, dirtyShifted and 0x70000, 32766)
		}
		comp.Q()
		// The bar exists only when barcodePainter is non-null, and it is the only clickable part
		// of this function.
		if (barcodeCopy != null) {
			comp.z(1157296644)
			val clickChanged = comp.R(onClickCopy)
			var rememberedClick = comp.B()
			if (clickChanged || rememberedClick == m_2.a.a()) {
				rememberedClick = { onClickCopy!!.invoke() }
				comp.r(rememberedClick)
			}
			comp.Q()
			// modifierCopy applies to the bar alone, before the click handling. An explicit null
			// modifier throws here.
			val barModifier = modifierCopy!!.h(androidx.compose.foundation.e_2.e(plainModifier, false, null, null,
				rememberedClick as () -> Unit, 7, null))
			val barColor = e0_2.b.j()
			val barShape = g_2.c(comp.K(WalletTheme.dimensions()).spacing(comp, 0))
			val barElevation = h_2.z(8.0F)
			val leading = leadingCopy
			val barcode: k1.d_2 = barcodeCopy
			val trailing = trailingCopy
			l0.o_2.a(barModifier, barShape, barColor, 0L, null, barElevation, y0.c_2.b(comp, 1409985441, true, { inner: m_2, innerChanged: Int ->
				if (innerChanged and 0xb == 2 && inner.k()) {
					inner.J()
				} else {
					if (o_2.F()) {
						o_2.Q(1409985441, innerChanged, -1,
							"com.acme.feature.loyalty.ui.compose.AcmeWalletCardDetails.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AcmeLoyaltyWalletViews.kt:180)")
					}
					val barBase = androidx.compose.ui.e_2.a_5
					val barRowModifier = u_2.i(barBase, inner.K(WalletTheme.dimensions()).padding(inner, 0))
					val barArrangement = androidx.compose.foundation.layout.d_2.a.e()
					val barAlignment = c1.b_2.a.i()
					inner.z(693286680)
					val barPolicy = androidx.compose.foundation.layout.x_2.a(barArrangement, barAlignment, inner, 54)
					inner.z(-1323940314)
					val barDensity = inner.K(v0_2.e())
					val barLayoutDirection = inner.K(v0_2.j())
					val barViewConfiguration = inner.K(v0_2.n())
					val barNode = w1.g_2.v
					val barFactory = barNode.a()
					val barMaterialized = x_2.a(barRowModifier)
					if (inner.l() !is q0.f_2) {
						j_2.c()
					}
					inner.G()
					if (inner.f()) {
						inner.v(barFactory)
					} else {
						inner.q()
					}
					inner.H()
					val barUpdater = s3_2.a(inner)
					s3_2.b(barUpdater, barPolicy, barNode.e())
					s3_2.b(barUpdater, barDensity, barNode.c())
					s3_2.b(barUpdater, barLayoutDirection, barNode.d())
					s3_2.b(barUpdater, barViewConfiguration, barNode.h())
					inner.c()
					barMaterialized.invoke(n2_2.a(n2_2.b(inner)), inner, 0)
					inner.z(2058660585)
					inner.z(-678309503)
					val barScope = b0.x_2.a
					inner.z(1131183498)
					if (leading != null) {
						x.v_2.a(leading, "user scan bar leading image",
							b0.v_2.a(barScope,
								androidx.compose.foundation.layout.e_2.b(barBase, 1.0F, false, 2, null), 1.0F,
								false, 2, null), null, u1.f_2.a.e(), 0.0F, null, inner, 24632, 104)
						b0.z_2.a(z_2.z(barBase, inner.K(WalletTheme.dimensions()).spacing(inner, 0)), inner, 0)
					}
					inner.Q()
					// The barcode takes factor 6.0 against 1.0 for each side image. With both side
					// images present, the barcode gets 6 of 8 shares of the row width left after
					// the spacers.
					x.v_2.a(barcode, "user scan bar",
						u_2.i(b0.v_2.a(barScope, barBase, 6.0F, false, 2, null), inner.K(WalletTheme.dimensions()).barcodePadding(inner, 0)), null,
						null, 0.0F, null, inner, 56, 120)
					if (trailing != null) {
						b0.z_2.a(z_2.z(barBase, inner.K(WalletTheme.dimensions()).spacing(inner, 0)), inner, 0)
						x.v_2.a(trailing, "user scan bar trailing image",
							b0.v_2.a(barScope,
								androidx.compose.foundation.layout.e_2.b(barBase, 1.0F, false, 2, null), 1.0F,
								false, 2, null), null, u1.f_2.a.e(), 0.0F, null, inner, 24632, 104)
					}
					inner.Q()
					inner.Q()
					inner.t()
					inner.Q()
					inner.Q()
					if (o_2.F()) {
						o_2.P()
					}
				}
			}) as (m_2, Int) -> Unit, comp, 1769856, 24)
		}
		// These closes pair with the opens of the details column and the outer Box, innermost
		// first. Adding or removing an open above needs a matching change here.
		comp.Q()
		comp.Q()
		comp.t()
		comp.Q()
		comp.Q()
		comp.Q()
		comp.Q()
		comp.t()
		comp.Q()
		comp.Q()
		if (o_2.F()) {
			o_2.P()
		}
	}
	val scope = comp.m()
	if (scope != null) {
		// The restart passes the resolved copies with bit 0 set. changed2 is passed on unchanged.
		scope.a { next, _ ->
			WalletCardDetails(titleCopy, titleStyleCopy, countCopy, countStyleCopy, countLabelCopy, countLabelStyleCopy,
				subtitleCopy, subtitleStyleCopy, modifierCopy, barcodeCopy, trailingCopy, leadingCopy, onClickCopy,
				itemsCopy, spacingCopy, next, changed or 1, changed1, changed2)
		}
	}
}

private fun setRevealedState(state: m1_2<Boolean>, value: Boolean) {
	state.value = value
}

private fun getTiltAngle(state: m1_2<Float>): Float {
	return state.value
}

private fun getLiftAmount(state: m1_2<Float>): Float {
	return state.value
}

private fun getDepthOffset(state: m1_2<Float>): Float {
	return state.value
}

private fun getShadowAmount(state: m1_2<Float>): Float {
	return state.value
}

private fun isFaceUpState(state: m1_2<Boolean>): Boolean {
	return state.value
}

private fun isRevealedState(state: m1_2<Boolean>): Boolean {
	return state.value
}

private fun getCountValue(state: n3_2<Int>): Int {
	return state.value
}
