/*
 * Builds four filled vector icons with Compose's ImageVector.Builder, each drawn in one red color,
 * and hands them out through static getters on a singleton object. Each getClaimingN getter first
 * checks its own nullable cache field and returns the stored icon if one exists; otherwise it
 * builds the vector, stores it in that field, and returns it, so later calls reuse the same
 * instance. The getters share no state and can be called in any order. getClaimingIcon builds
 * nothing and returns ClaimableCtaIcon as it is.
 */
package app.icons4

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Holds no constructor state; the only mutable state is the four cache fields, each written only
 * by its matching getter.
 */
object CtaClaimingIcons {
    // Each icon is built on first access and cached afterwards.
    private var cachedClaiming2: ImageVector? = null
    /**
     * Stays null until getClaiming3 finishes building, and is assigned only after build() returns,
     * so a build that throws leaves it null and the next call tries again.
     */
    private var cachedClaiming3: ImageVector? = null
    /**
     * Filled the same way by getClaiming4; nothing in this object ever resets it to null, so the
     * first built icon is kept for the object's lifetime.
     */
    private var cachedClaiming4: ImageVector? = null
    /**
     * Filled the same way by getClaiming5; like the other cache fields it is a plain var with no
     * locking around the check and the assignment.
     */
    private var cachedClaiming5: ImageVector? = null

    @JvmStatic
    fun getClaimingIcon(): ImageVector {
        // No cache field is involved here; whatever ClaimableCtaIcon holds is returned on every
        // call.
        return ClaimableCtaIcon
    }
    
    /**
     * Returns the 33 by 23 icon, building it at most once per successful build and reusing the
     * cached instance after that.
     */
    @JvmStatic
    fun getClaiming2(): ImageVector {
        // This early return is the cache hit; the builder code below runs only while
        // cachedClaiming2 is still null.
        cachedClaiming2?.let { return it }
        // The viewport matches the default size (33 by 23), so one path unit equals one dp at
        // default size; when shown at 66 by 46 dp, the point (16.6345, 14.4452) lands at (33.269,
        // 28.8904).
        val icon = ImageVector.Builder(
            name = "CTAClaiming2",
            defaultWidth = 33.0.dp,
            defaultHeight = 23.0.dp,
            viewportWidth = 33.0f,
            viewportHeight = 23.0f
        ).apply {
            // Both paths use the same fill with full alpha and stroke = null, so the stroke
            // settings passed here have no visible effect; only the fill and the NonZero fill rule
            // shape the result.
            path(
                fill = SolidColor(Color(0xFFE5281B)),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.NonZero
            ) {
                // moveTo begins a subpath; this path has three, started here and at the two later
                // moveTo calls.
                moveTo(5.8518f, 10.2653f)
                // A cubic Bézier from the current point (5.8518, 10.2653): the first two pairs are
                // control points and the last pair, (9.5072, 9.1169), becomes the new current
                // point.
                curveTo(8.2132f, 10.1002f, 8.3849f, 9.1954f, 9.5072f, 9.1169f)
                curveTo(9.7761f, 9.0981f, 9.9906f, 9.1418f, 10.2818f, 9.2742f)
                // lineTo adds a straight segment from the end of the previous curve to (11.6768,
                // 9.9049).
                lineTo(11.6768f, 9.9049f)
                curveTo(11.9689f, 10.049f, 12.2116f, 10.1613f, 12.406f, 10.2534f)
                lineTo(12.5229f, 10.2453f)
                curveTo(12.7769f, 9.0057f, 13.0944f, 8.3374f, 13.8702f, 7.6723f)
                lineTo(13.8628f, 7.5671f)
                lineTo(11.7894f, 6.6431f)
                curveTo(10.8557f, 6.2267f, 10.7018f, 5.8733f, 10.6266f, 4.7978f)
                // A y of -0.1865 places this control point slightly above the top edge of the
                // viewport at 0; only the control point lies there, the endpoint (5.1349, 0.013)
                // is inside.
                curveTo(10.4263f, 1.9337f, 7.9873f, -0.1865f, 5.1349f, 0.013f)
                curveTo(2.2942f, 0.2116f, 0.1865f, 2.6615f, 0.386f, 5.5139f)
                // This curve ends at the starting point (5.8518, 10.2653), so the first subpath
                // meets itself without a close() call before the next moveTo.
                curveTo(0.5846f, 8.3546f, 3.0111f, 10.464f, 5.8518f, 10.2653f)
                // The second subpath starts here; how it combines with the first one is decided by
                // the NonZero rule and the direction in which each outline is traced.
                moveTo(5.6589f, 7.5064f)
                curveTo(4.373f, 7.5963f, 3.2573f, 6.5936f, 3.1682f, 5.3194f)
                curveTo(3.075f, 3.9867f, 4.0427f, 2.8735f, 5.3286f, 2.7836f)
                curveTo(6.6379f, 2.692f, 7.7628f, 3.6589f, 7.856f, 4.9916f)
                curveTo(7.9451f, 6.2658f, 6.9682f, 7.4149f, 5.6589f, 7.5064f)
                // The third subpath is made of one curve and four straight lines and is closed
                // explicitly below.
                moveTo(26.8167f, 17.5981f)
                curveTo(30.054f, 18.5346f, 32.2041f, 17.8674f, 32.5496f, 15.7523f)
                lineTo(22.004f, 11.0977f)
                lineTo(16.6345f, 14.4452f)
                lineTo(16.6476f, 14.6322f)
                lineTo(26.8167f, 17.5981f)
                // close() ends only the current subpath; when a path is filled, the earlier
                // subpaths are treated as closed as well.
                close()
            }
            // The second path is a separate object with the same fill settings, so overlaps
            // between the two paths do not change winding counts within either path.
            path(
                fill = SolidColor(Color(0xFFE5281B)),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.NonZero
            ) {
                // This path also has three subpaths, started here and at the later moveTo calls.
                moveTo(5.1347f, 22.0928f)
                curveTo(7.9988f, 22.293f, 10.4253f, 20.1837f, 10.6248f, 17.3313f)
                curveTo(10.6951f, 16.3259f, 10.8422f, 15.9016f, 11.7158f, 15.5045f)
                lineTo(32.556f, 6.2599f)
                curveTo(32.2181f, 4.204f, 30.0455f, 3.5235f, 26.8214f, 4.4375f)
                lineTo(16.214f, 7.4549f)
                curveTo(14.6317f, 7.9082f, 13.8646f, 8.6298f, 13.3667f, 10.0399f)
                lineTo(13.0457f, 10.9338f)
                curveTo(12.8113f, 11.5988f, 12.476f, 11.8572f, 11.3721f, 12.3556f)
                lineTo(10.2808f, 12.8432f)
                curveTo(9.9295f, 12.9949f, 9.7618f, 13.0419f, 9.5045f, 13.0239f)
                curveTo(8.4524f, 12.9503f, 8.2122f, 12.0172f, 5.8508f, 11.8521f)
                curveTo(3.0101f, 11.6534f, 0.5828f, 13.7745f, 0.3841f, 16.6152f)
                curveTo(0.1847f, 19.4676f, 2.294f, 21.8941f, 5.1347f, 22.0928f)
                // This subpath spans roughly 15.24 to 17.22 in x and 9.23 to 11.24 in y, which
                // makes it the smallest of the subpaths in this icon.
                moveTo(16.1637f, 11.1988f)
                curveTo(15.6611f, 11.1636f, 15.2353f, 10.6993f, 15.2721f, 10.1732f)
                curveTo(15.3105f, 9.6237f, 15.7959f, 9.2348f, 16.2986f, 9.27f)
                curveTo(16.8363f, 9.3076f, 17.2629f, 9.7602f, 17.2244f, 10.3097f)
                curveTo(17.1868f, 10.8475f, 16.7014f, 11.2364f, 16.1637f, 11.1988f)
                moveTo(5.3285f, 19.3221f)
                curveTo(4.0425f, 19.2322f, 3.0765f, 18.0956f, 3.1664f, 16.8098f)
                curveTo(3.258f, 15.5005f, 4.372f, 14.5211f, 5.6579f, 14.611f)
                curveTo(6.9672f, 14.7026f, 7.9457f, 15.8283f, 7.8542f, 17.1376f)
                curveTo(7.7643f, 18.4234f, 6.6378f, 19.4137f, 5.3285f, 19.3221f)
                // Closes the last subpath of the second path; the icon's contents are final once
                // build() runs.
                close()
            }
        }.build()
        // Storing the icon only after build() succeeds means the cache never holds a half-built
        // vector.
        cachedClaiming2 = icon
        return icon
    }
    
    /**
     * Follows the same check, build, and store sequence as getClaiming2, but for a 34 by 21 icon
     * named CTAClaiming3.
     */
    @JvmStatic
    fun getClaiming3(): ImageVector {
        // Cache hit for the second variant; on later calls the builder block is skipped entirely.
        cachedClaiming3?.let { return it }
        // Viewport and default size are equal again (34 by 21), so path units map one to one onto
        // dp at default size.
        val icon = ImageVector.Builder(
            name = "CTAClaiming3",
            defaultWidth = 34.0.dp,
            defaultHeight = 21.0.dp,
            viewportWidth = 34.0f,
            viewportHeight = 21.0f
        ).apply {
            // The fill color and settings repeat those of getClaiming2, so all four icons share
            // one color and fill rule.
            path(
                fill = SolidColor(Color(0xFFE5281B)),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.NonZero
            ) {
                moveTo(6.3972f, 10.229f)
                curveTo(8.7414f, 9.8995f, 8.8495f, 8.9849f, 9.9636f, 8.8283f)
                curveTo(10.2305f, 8.7908f, 10.4475f, 8.8195f, 10.7473f, 8.9312f)
                lineTo(12.1829f, 9.4631f)
                curveTo(12.4843f, 9.5865f, 12.7342f, 9.6815f, 12.9346f, 9.7599f)
                lineTo(13.0506f, 9.7436f)
                curveTo(13.2176f, 8.4894f, 13.4877f, 7.8005f, 14.2152f, 7.0829f)
                lineTo(14.2005f, 6.9785f)
                lineTo(12.0677f, 6.2014f)
                curveTo(11.1072f, 5.8511f, 10.929f, 5.5093f, 10.779f, 4.4417f)
                // The control point at y -0.3463 lies above the viewport's top edge; the curve it
                // bends still ends inside, at (4.9669, 0.0516).
                curveTo(10.3794f, 1.5985f, 7.7984f, -0.3463f, 4.9669f, 0.0516f)
                curveTo(2.1469f, 0.4479f, 0.2153f, 3.0389f, 0.6132f, 5.8704f)
                curveTo(1.0095f, 8.6903f, 3.5773f, 10.6253f, 6.3972f, 10.229f)
                moveTo(6.0123f, 7.4902f)
                curveTo(4.7358f, 7.6696f, 3.5529f, 6.7472f, 3.3751f, 5.4823f)
                curveTo(3.1892f, 4.1593f, 4.0769f, 2.9813f, 5.3534f, 2.8019f)
                curveTo(6.6531f, 2.6193f, 7.8427f, 3.5053f, 8.0286f, 4.8282f)
                curveTo(8.2064f, 6.0932f, 7.312f, 7.3076f, 6.0123f, 7.4902f)
                // The third subpath of the first path; it closes explicitly at the close() call
                // below.
                moveTo(27.8226f, 16.0814f)
                curveTo(31.1173f, 16.7899f, 33.2156f, 15.9743f, 33.4127f, 13.8402f)
                lineTo(22.5681f, 9.9326f)
                lineTo(17.4452f, 13.6465f)
                lineTo(17.4713f, 13.8321f)
                lineTo(27.8226f, 16.0814f)
                close()
            }
            // The second path repeats the three-subpath layout of the first, started at each
            // moveTo.
            path(
                fill = SolidColor(Color(0xFFE5281B)),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.NonZero
            ) {
                moveTo(4.9654f, 20.5208f)
                curveTo(7.8085f, 20.9204f, 10.3763f, 18.9854f, 10.7742f, 16.1539f)
                curveTo(10.9145f, 15.1558f, 11.0909f, 14.7429f, 11.99f, 14.4076f)
                lineTo(33.4243f, 6.6393f)
                curveTo(33.2306f, 4.5649f, 31.1108f, 3.7344f, 27.8309f, 4.4213f)
                lineTo(17.0388f, 6.6915f)
                curveTo(15.4288f, 7.0332f, 14.6132f, 7.6996f, 14.018f, 9.0716f)
                lineTo(13.6355f, 9.9409f)
                curveTo(13.3553f, 10.5879f, 13.0028f, 10.8223f, 11.8668f, 11.2425f)
                lineTo(10.7442f, 11.6527f)
                curveTo(10.3831f, 11.7795f, 10.2125f, 11.8147f, 9.9572f, 11.7788f)
                curveTo(8.9128f, 11.6321f, 8.7382f, 10.6844f, 6.3941f, 10.355f)
                // The start point (0.6085, 14.7252) is close to the left edge at x 0; this is the
                // leftmost point the outline reaches here.
                curveTo(3.5742f, 9.9587f, 1.0048f, 11.9052f, 0.6085f, 14.7252f)
                curveTo(0.2105f, 17.5567f, 2.1455f, 20.1245f, 4.9654f, 20.5208f)
                moveTo(16.7275f, 10.4227f)
                curveTo(16.2285f, 10.3526f, 15.8362f, 9.8596f, 15.9096f, 9.3374f)
                curveTo(15.9862f, 8.792f, 16.4976f, 8.4379f, 16.9966f, 8.508f)
                curveTo(17.5303f, 8.583f, 17.9243f, 9.0643f, 17.8476f, 9.6098f)
                curveTo(17.7726f, 10.1436f, 17.2612f, 10.4977f, 16.7275f, 10.4227f)
                moveTo(5.3519f, 17.7704f)
                curveTo(4.0754f, 17.591f, 3.191f, 16.3898f, 3.3704f, 15.1134f)
                curveTo(3.5531f, 13.8137f, 4.7327f, 12.9144f, 6.0092f, 13.0938f)
                curveTo(7.3089f, 13.2764f, 8.2065f, 14.4677f, 8.0239f, 15.7674f)
                curveTo(7.8445f, 17.0438f, 6.6517f, 17.9531f, 5.3519f, 17.7704f)
                close()
            }
        }.build()
        // Cached only after a successful build, as in the other getters.
        cachedClaiming3 = icon
        return icon
    }
    
    /**
     * Builds and caches the 35 by 18 variant; compared with variants 2 and 3 it is wider and
     * shorter.
     */
    @JvmStatic
    fun getClaiming4(): ImageVector {
        // Cache hit for the third built variant.
        cachedClaiming4?.let { return it }
        // The viewport equals the default size of 35 by 18, so scaling the icon scales every
        // coordinate below by the same factor on each axis.
        val icon = ImageVector.Builder(
            name = "CTAClaiming4",
            defaultWidth = 35.0.dp,
            defaultHeight = 18.0.dp,
            viewportWidth = 35.0f,
            viewportHeight = 18.0f
        ).apply {
            path(
                fill = SolidColor(Color(0xFFE5281B)),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.NonZero
            ) {
                moveTo(6.9733f, 10.0829f)
                curveTo(9.2487f, 9.4304f, 9.2285f, 8.5097f, 10.31f, 8.1996f)
                curveTo(10.5691f, 8.1253f, 10.788f, 8.1235f, 11.1003f, 8.1924f)
                lineTo(12.596f, 8.5193f)
                curveTo(12.9116f, 8.5995f, 13.1724f, 8.6588f, 13.3817f, 8.7086f)
                lineTo(13.4944f, 8.6763f)
                curveTo(13.4852f, 7.411f, 13.6567f, 6.6913f, 14.2773f, 5.8794f)
                lineTo(14.2482f, 5.778f)
                lineTo(12.028f, 5.3053f)
                curveTo(11.0281f, 5.0922f, 10.8041f, 4.7785f, 10.5069f, 3.7421f)
                curveTo(9.7155f, 0.9823f, 6.889f, -0.5845f, 4.1404f, 0.2036f)
                // The control point x of -0.1492 lies left of the viewport's edge at 0; the curve
                // it shapes ends inside, at (0.639, 6.5717).
                curveTo(1.4031f, 0.9886f, -0.1492f, 3.8231f, 0.639f, 6.5717f)
                curveTo(1.4239f, 9.3091f, 4.2359f, 10.8678f, 6.9733f, 10.0829f)
                moveTo(6.2109f, 7.4244f)
                curveTo(4.9718f, 7.7797f, 3.6721f, 7.0308f, 3.32f, 5.8029f)
                curveTo(2.9518f, 4.5188f, 3.6668f, 3.2287f, 4.906f, 2.8734f)
                curveTo(6.1676f, 2.5116f, 7.4689f, 3.2235f, 7.8372f, 4.5077f)
                curveTo(8.1892f, 5.7355f, 7.4726f, 7.0626f, 6.2109f, 7.4244f)
                // The third subpath of this path; it ends with the straight edge back to (29.0046,
                // 12.8966) before close().
                moveTo(29.0046f, 12.8966f)
                curveTo(32.3659f, 13.1396f, 34.3303f, 12.0399f, 34.2285f, 9.8991f)
                lineTo(22.9455f, 7.5388f)
                lineTo(18.3893f, 11.9296f)
                lineTo(18.441f, 12.1098f)
                lineTo(29.0046f, 12.8966f)
                close()
            }
            // The second path, again with the same fill and three subpaths.
            path(
                fill = SolidColor(Color(0xFFE5281B)),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.NonZero
            ) {
                moveTo(4.1362f, 17.2174f)
                curveTo(6.896f, 18.0088f, 9.7081f, 16.45f, 10.4962f, 13.7015f)
                curveTo(10.774f, 12.7326f, 11.0062f, 12.3482f, 11.9432f, 12.1414f)
                lineTo(34.25f, 7.4318f)
                curveTo(34.347f, 5.3505f, 32.3633f, 4.2332f, 29.0197f, 4.4569f)
                lineTo(18.0167f, 5.203f)
                curveTo(16.3748f, 5.3173f, 15.4744f, 5.8638f, 14.6941f, 7.1395f)
                lineTo(14.1944f, 7.9471f)
                curveTo(13.8268f, 8.5488f, 13.4451f, 8.7319f, 12.2617f, 8.9899f)
                lineTo(11.0929f, 9.2399f)
                curveTo(10.7177f, 9.3152f, 10.5439f, 9.3264f, 10.296f, 9.2553f)
                curveTo(9.2822f, 8.9646f, 9.2413f, 8.0019f, 6.9658f, 7.3494f)
                curveTo(4.2284f, 6.5645f, 1.4132f, 8.1345f, 0.6282f, 10.8719f)
                // Another control point, (-0.1599, 13.6204), lies just left of x 0; the curve ends
                // back at the subpath's start (4.1362, 17.2174).
                curveTo(-0.1599f, 13.6204f, 1.3988f, 16.4325f, 4.1362f, 17.2174f)
                moveTo(17.1892f, 8.8546f)
                curveTo(16.7048f, 8.7157f, 16.3849f, 8.173f, 16.5302f, 7.666f)
                curveTo(16.6821f, 7.1365f, 17.2377f, 6.8571f, 17.7221f, 6.996f)
                curveTo(18.2402f, 7.1445f, 18.5634f, 7.676f, 18.4115f, 8.2055f)
                curveTo(18.2629f, 8.7237f, 17.7073f, 9.0031f, 17.1892f, 8.8546f)
                moveTo(4.9017f, 14.5476f)
                curveTo(3.6626f, 14.1923f, 2.954f, 12.8797f, 3.3093f, 11.6407f)
                curveTo(3.671f, 10.379f, 4.9643f, 9.6526f, 6.2035f, 10.008f)
                curveTo(7.4651f, 10.3697f, 8.1882f, 11.6743f, 7.8264f, 12.936f)
                curveTo(7.4711f, 14.175f, 6.1634f, 14.9094f, 4.9017f, 14.5476f)
                close()
            }
        }.build()
        // From this point on, getClaiming4 returns this same instance.
        cachedClaiming4 = icon
        return icon
    }
    
    /**
     * Builds and caches the 35 by 16 variant, the shortest of the four built icons; across
     * variants 2 to 5 the width grows from 33 to 35 and the height shrinks from 23 to 16.
     */
    @JvmStatic
    fun getClaiming5(): ImageVector {
        // Cache hit for the last built variant.
        cachedClaiming5?.let { return it }
        // Default size and viewport are both 35 by 16, so at default size path units and dp map
        // one to one.
        val icon = ImageVector.Builder(
            name = "CTAClaiming5",
            defaultWidth = 35.0.dp,
            defaultHeight = 16.0.dp,
            viewportWidth = 35.0f,
            viewportHeight = 16.0f
        ).apply {
            path(
                fill = SolidColor(Color(0xFFE5281B)),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.NonZero
            ) {
                moveTo(7.149f, 9.9735f)
                curveTo(9.3734f, 9.1639f, 9.2891f, 8.2468f, 10.3462f, 7.862f)
                curveTo(10.5995f, 7.7698f, 10.8177f, 7.7527f, 11.1342f, 7.7997f)
                lineTo(12.649f, 8.0215f)
                curveTo(12.9695f, 8.0795f, 13.2337f, 8.1205f, 13.446f, 8.1555f)
                lineTo(13.5561f, 8.1154f)
                curveTo(13.4587f, 6.8539f, 13.5796f, 6.1239f, 14.142f, 5.2708f)
                lineTo(14.106f, 5.1716f)
                lineTo(11.8582f, 4.8549f)
                curveTo(10.8459f, 4.7121f, 10.6005f, 4.4148f, 10.2318f, 3.4017f)
                curveTo(9.2498f, 0.7037f, 6.3209f, -0.662f, 3.6339f, 0.3159f)
                // The control point x of -0.3927 lies outside the left edge of the viewport; the
                // endpoint (0.5852, 6.9127) is inside.
                curveTo(0.958f, 1.2899f, -0.3927f, 4.2258f, 0.5852f, 6.9127f)
                curveTo(1.5592f, 9.5886f, 4.4731f, 10.9475f, 7.149f, 9.9735f)
                moveTo(6.2031f, 7.3746f)
                curveTo(4.9918f, 7.8155f, 3.643f, 7.1591f, 3.2061f, 5.9588f)
                curveTo(2.7492f, 4.7035f, 3.3725f, 3.3667f, 4.5838f, 2.9258f)
                curveTo(5.8172f, 2.4769f, 7.165f, 3.0962f, 7.6219f, 4.3516f)
                curveTo(8.0588f, 5.5519f, 7.4365f, 6.9257f, 6.2031f, 7.3746f)
                // The third subpath's straight edges end at (29.3229, 11.2435), its own start
                // point, and close() follows.
                moveTo(29.3229f, 11.2435f)
                curveTo(32.693f, 11.2514f, 34.5759f, 10.0174f, 34.325f, 7.889f)
                lineTo(22.9049f, 6.3215f)
                lineTo(18.6661f, 11.0193f)
                lineTo(18.7302f, 11.1955f)
                lineTo(29.3229f, 11.2435f)
                close()
            }
            // The second path follows the same three-subpath layout as in every other variant.
            path(
                fill = SolidColor(Color(0xFFE5281B)),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.NonZero
            ) {
                moveTo(3.6277f, 15.5024f)
                curveTo(6.3256f, 16.4843f, 9.2395f, 15.1255f, 10.2174f, 12.4386f)
                curveTo(10.5622f, 11.4915f, 10.8206f, 11.1243f, 11.7697f, 10.9833f)
                lineTo(34.3508f, 7.8412f)
                curveTo(34.5926f, 5.7718f, 32.6918f, 4.5187f, 29.3407f, 4.5087f)
                lineTo(18.3125f, 4.4854f)
                curveTo(16.6666f, 4.485f, 15.7303f, 4.9673f, 14.8629f, 6.1855f)
                lineTo(14.308f, 6.9563f)
                curveTo(13.8994f, 7.5308f, 13.5059f, 7.6869f, 12.3073f, 7.8617f)
                lineTo(11.1239f, 8.0296f)
                curveTo(10.7444f, 8.0785f, 10.5702f, 8.0775f, 10.3279f, 7.9893f)
                curveTo(9.3368f, 7.6286f, 9.3631f, 6.6654f, 7.1387f, 5.8558f)
                curveTo(4.4628f, 4.8818f, 1.5449f, 6.2516f, 0.5709f, 8.9276f)
                // The control point x of -0.407 lies left of the viewport; the curve closes the
                // first subpath back at (3.6277, 15.5024).
                curveTo(-0.407f, 11.6145f, 0.9517f, 14.5284f, 3.6277f, 15.5024f)
                moveTo(17.2322f, 8.0704f)
                curveTo(16.7587f, 7.898f, 16.4774f, 7.3344f, 16.6578f, 6.8388f)
                curveTo(16.8462f, 6.3212f, 17.42f, 6.0812f, 17.8935f, 6.2535f)
                curveTo(18.4f, 6.4378f, 18.6853f, 6.9906f, 18.4969f, 7.5081f)
                curveTo(18.3125f, 8.0147f, 17.7387f, 8.2548f, 17.2322f, 8.0704f)
                moveTo(4.5776f, 12.8925f)
                curveTo(3.3663f, 12.4516f, 2.7509f, 11.0928f, 3.1918f, 9.8815f)
                curveTo(3.6407f, 8.6482f, 4.9815f, 8.0138f, 6.1928f, 8.4547f)
                curveTo(7.4261f, 8.9036f, 8.0565f, 10.2554f, 7.6076f, 11.4887f)
                curveTo(7.1667f, 12.7f, 5.8109f, 13.3414f, 4.5776f, 12.8925f)
                close()
            }
        }.build()
        // Once stored here, the built icon is returned by every later call to getClaiming5.
        cachedClaiming5 = icon
        return icon
    }
}
