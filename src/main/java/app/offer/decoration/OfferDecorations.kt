/*
 * Maps an offer decorator's type string to a background color resource and a label, then applies
 * both to a TextView. The two lookup functions match the same eight type strings, so a type
 * missing from one should be added to the other too. applyDecoration runs both lookups, sets the
 * background and fills in the use count only for the multi-use label.
 */
package app.offer.decoration

import android.content.Context
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import app.offers4.OfferDecorator

/**
 * A null decorator or an unlisted type gets the transparent system color, so the badge background
 * does not show.
 */
fun decorationColor(decorator: OfferDecorator?) = when (decorator?.type) {
    "Expiring" -> DecorationColors.EXPIRING
    "Redeemed" -> DecorationColors.REDEEMED
    "Exclusive" -> DecorationColors.EXCLUSIVE
    "Featured" -> DecorationColors.FEATURED
    "New" -> DecorationColors.NEW
    "Expired" -> DecorationColors.EXPIRED
    "AppOnly" -> DecorationColors.APP_ONLY
    "MultipleRedemptionsAllowed" -> DecorationColors.MULTIPLE_REDEMPTIONS_ALLOWED
    else -> android.R.color.transparent
}

/**
 * A null decorator or an unlisted type yields an empty string, which leaves the TextView blank.
 */
fun Context.decorationText(decorator: OfferDecorator?) = when (decorator?.type) {
    "Expiring" -> getString(DecorationStrings.EXPIRES_SOON)
    "Redeemed" -> getString(DecorationStrings.REDEEMED)
    "Exclusive" -> getString(DecorationStrings.EXCLUSIVE)
    "Featured" -> getString(DecorationStrings.FEATURED)
    "New" -> getString(DecorationStrings.NEW)
    "Expired" -> getString(DecorationStrings.EXPIRED)
    "AppOnly" -> getString(DecorationStrings.APP_ONLY)
    "MultipleRedemptionsAllowed" -> getString(DecorationStrings.MULTIUSE_FORMAT)
    else -> ""
}

fun TextView.applyDecoration(decorator: OfferDecorator?, uses: Int) {
    // The color is a resource id, which getDrawable below resolves against the view's theme.
    val color = decorationColor(decorator)
    var decorationText = context.decorationText(decorator)

    ViewCompat.setBackground(
            this, ResourcesCompat.getDrawable(resources, color, context.theme)
    )

    // The type is checked a second time here because only the multi-use label is a format string.
    val isMultiuse = decorator?.type == "MultipleRedemptionsAllowed"

    // The multi-use text is a format string taking the number of uses
    decorationText = when (isMultiuse) {
        // String.format uses the default locale and inserts uses, so with uses = 3 the count shows
        // as 3.
        true -> String.format(decorationText, uses)
        false -> decorationText
    }

    text = decorationText
    // invalidate asks for a redraw after both the background and the text have changed.
    invalidate()
}
