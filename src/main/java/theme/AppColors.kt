/*
 * Defines the app's colour contract: an implementation supplies only the abstract tokens, and
 * every other property and function is a getter that returns one of those tokens. Because the
 * getters read the tokens on each access, changing one token's value recolours every slot mapped
 * to it. No alias holds a colour of its own. createAppColors builds the light palette as an
 * AppColorsData, and LocalAppColors falls back to that palette.
 */
package theme

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

/** The app's colour tokens (AppColorsData holds them); the members with getters name the token that each screen slot takes. */
@Stable
interface AppColors {
    /**
     * These 23 abstract tokens are the only values an implementation must provide. An
     * implementation can still override any alias below, which would detach that slot from its
     * token.
     */
    val fillCTAConfirm: Color
    val fillCTAFailed: Color
    val fillCTAInactive: Color
    val fillCTALoading: Color
    val fillCTAPrimary: Color
    val fillCTASecondary: Color
    val fillSurfaceBrand: Color
    val fillSurfaceHigh: Color
    val fillSurfaceLow: Color
    val fillSurfaceMid: Color
    val fillSurfaceTabLayout: Color
    val textAccent: Color
    val textCTAConfirm: Color
    val textCTAFailed: Color
    val textCTAInactive: Color
    val textCTAPrimary: Color
    val textCTALoading: Color
    val textCTASecondary: Color
    val textLink: Color
    val textPrimary: Color
    val textSecondary: Color
    val decorationAccent: Color
    val decorationStroke: Color

    /**
     * Several slots share one token. For example, surface, card, cardBackground and itemBackground
     * all return fillSurfaceHigh, which createAppColors sets to white, so within one palette those
     * slots always match.
     */
    val surface: Color get() = fillSurfaceHigh
    val onSurface: Color get() = textPrimary
    val stroke: Color get() = decorationStroke
    val headerBackground: Color get() = fillSurfaceLow
    val titleColor: Color get() = textPrimary
    val onBackgroundStatic: Color get() = textPrimary
    val primary: Color get() = fillCTAPrimary
    val onPrimary: Color get() = textCTAPrimary
    val disabledBackground: Color get() = fillCTAInactive
    val disabledContent: Color get() = textCTAInactive
    val accent: Color get() = textAccent
    /** The product tags' backgrounds: new and featured. */
    val newTag: Color get() = fillCTASecondary
    val featuredTag: Color get() = textAccent
    val error: Color get() = fillCTAFailed
    val onError: Color get() = textCTAFailed
    val background: Color get() = fillSurfaceLow
    val indicator: Color get() = decorationAccent
    val bodyPrimary: Color get() = textPrimary
    val primaryText: Color get() = textPrimary
    val secondaryText: Color get() = textSecondary
    val disabledText: Color get() = textCTAInactive
    val iconPrimary: Color get() = textPrimary
    val divider: Color get() = decorationStroke
    val alert: Color get() = fillCTAFailed
    val card: Color get() = fillSurfaceHigh
    val details: Color get() = fillSurfaceLow
    val muted: Color get() = fillCTAInactive
    val text: Color get() = textPrimary
    val primaryVariant: Color get() = fillCTASecondary
    val inactive: Color get() = fillCTAInactive
    val itemBackground: Color get() = fillSurfaceHigh
    val itemContent: Color get() = textPrimary
    val listBackground: Color get() = fillSurfaceLow
    val switchCheckedTrack: Color get() = fillCTASecondary
    val switchCheckedThumb: Color get() = fillCTAPrimary
    val switchUnchecked: Color get() = fillCTAInactive
    // The reward cards' buttons and cards (rewardcard): add, added and locked (too few points).
    val buttonBackground: Color get() = fillCTAPrimary
    val buttonContent: Color get() = textCTAPrimary
    /**
     * The added and locked states take the confirm and inactive fills. Locked and disabled buttons
     * both use fillCTAInactive, so they are drawn alike.
     */
    val buttonAddedBackground: Color get() = fillCTAConfirm
    val buttonLockedBackground: Color get() = fillCTAInactive
    val buttonDisabledBackground: Color get() = fillCTAInactive
    val buttonDisabledContent: Color get() = textCTAInactive
    val cardBackground: Color get() = fillSurfaceHigh
    /**
     * The card's container and content use the confirm pair, so a card takes the same fill as
     * buttonAddedBackground.
     */
    val cardContainer: Color get() = fillCTAConfirm
    val cardContent: Color get() = textCTAConfirm
    val cardDisabledContainer: Color get() = fillCTAInactive
    val cardDisabledContent: Color get() = textCTAInactive
    val disabled: Color get() = fillCTAInactive
    val onDisabled: Color get() = textCTAInactive

    // The palette roles that app.theme2's framework and product colours read.
    fun gray200(): Color = fillSurfaceMid
    /**
     * Each grey role maps to one token: gray200 to the mid surface, gray300 to the stroke, gray400
     * to the inactive fill, gray500 to secondary text and gray700 to primary text.
     */
    fun gray300(): Color = decorationStroke
    fun gray400(): Color = fillCTAInactive
    fun gray500(): Color = textSecondary
    fun gray700(): Color = textPrimary
    fun tint(): Color = decorationAccent
    /**
     * The primary() function and the primary property both return fillCTAPrimary, as do
     * surface()/surface and background()/background. Kotlin lets a function and a property share a
     * name, and callers pick one by the parentheses.
     */
    fun primary(): Color = fillCTAPrimary
    fun success(): Color = fillCTAConfirm
    fun highlight(): Color = textAccent
    fun cardBorder(): Color = decorationStroke
    fun icon(): Color = textPrimary
    fun textColor(): Color = textPrimary
    fun textColor2(): Color = textSecondary
    fun buttonTextColor(): Color = textCTAPrimary
    fun background(): Color = fillSurfaceLow
    fun surface(): Color = fillSurfaceHigh
}

/** The light palette: dark text on white and light grey surfaces, green calls to action. */
fun createAppColors(): AppColors = AppColorsData(
    fillCTAConfirm = Color(0xFF04803C),
    fillCTAFailed = Color(0xFFCE3E00),
    fillCTAInactive = Color(0xFFDCDCDC),
    fillCTALoading = Color(0xFFCE3E00),
    fillCTAPrimary = Color(0xFF04803C),
    fillCTASecondary = Color.White,
    fillSurfaceBrand = Color(0xFF04803C),
    fillSurfaceHigh = Color.White,
    fillSurfaceLow = Color(0xFFEFEFEF),
    fillSurfaceMid = Color(0xFFEEEEEE),
    fillSurfaceTabLayout = Color.White,
    textAccent = Color(0xFFDB4200),
    textCTAConfirm = Color.White,
    textCTAFailed = Color.White,
    textCTAInactive = Color(0xFF4F4F4F),
    textCTAPrimary = Color.White,
    textCTALoading = Color.White,
    textCTASecondary = Color(0xFF04803C),
    textCTASecondaryInactive = Color(0xFF787878),
    textLink = Color(0xFF04803C),
    textPrimary = Color(0xFF232323),
    textSecondary = Color(0xFF585858),
    decorationAccent = Color(0xFF04803C),
    decorationAccentSecondary = Color(0xFF578D75),
    decorationStroke = Color(0xFFD2D2D2),
)
