/*
 * Shows list toasts through ComposeToast. showAddedToast and showDeletedToast each build a
 * two-line styled message, the quoted item name in bold above a localized action text, and pad the
 * toast vertically by the navigation bar height plus 16 dp before handing it to showToast. The bar
 * height comes from the platform dimension resource, converted from pixels to dp, and falls back
 * to zero.
 */
package app.toast

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.widget.Toast
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.list.ListColors
import app.list.R
import toasts.CommonToasts.ToastData

object ToastHelper {
    /**
     * Divides a pixel count by the density scale, so the result is in dp: at 420 dpi the scale is
     * 420 / 160 = 2.625, and 126 px becomes 48.
     */
    private fun dpToPx(
        px: Float,
        context: Context,
    ): Float {
        val density = context.resources.displayMetrics.densityDpi
        return px / (density.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }

    private fun navigationBarHeight(context: Context): Dp {
        val resources = context.resources
        // getIdentifier returns 0 when the platform has no such dimension; getDimensionPixelSize
        // then throws NotFoundException, which is caught as 0 dp.
        val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")

        val height =
            try {
                dpToPx(resources.getDimensionPixelSize(id).toFloat(), context).dp
            } catch (e: Resources.NotFoundException) {
                0.dp
            }

        // A missing id yields 0 dp whatever the lookup above produced.
        return if (id <= 0) 0.dp else height
    }

    fun showToast(
        context: Context,
        toastData: ToastData,
        duration: Int = Toast.LENGTH_LONG,
    ) {
        // A new ComposeToast is built for every call, and createView runs before show so the
        // Compose view is the one displayed.
        ComposeToast(context).apply {
            createView(
                toastData = toastData,
                duration = duration,
            )
            show()
        }
    }

    fun showAddedToast(
        context: Context,
        name: String,
    ) {
        val action = context.getString(R.string.swiftly_list_added_to_list)
        // Both lines use the added-toast colour; only the quoted name is bold, and the newline
        // puts the action text on its own line.
        val itemNameStyle =
            AnnotatedString.Builder()
                .apply {
                    append(
                        AnnotatedString(
                            text = "\"$name\"",
                            spanStyle =
                                SpanStyle(
                                    color =
                                        Color(
                                            context.resources.getColor(ListColors.addedToastText),
                                        ),
                                    fontWeight = FontWeight.Bold,
                                ),
                        ),
                    )
                    append("\n")
                    append(
                        AnnotatedString(
                            text = action,
                            spanStyle =
                                SpanStyle(
                                    color = Color(context.resources.getColor(ListColors.addedToastText)),
                                ),
                        ),
                    )
                }.toAnnotatedString()

        // The vertical padding keeps the toast clear of the navigation bar: a 48 dp bar gives 64
        // dp at top and bottom.
        val padding =
            PaddingValues(
                vertical = navigationBarHeight(context) + 16.dp,
            )

        showToast(
            context,
            ToastData(
                message = itemNameStyle,
                toastPadding = padding,
            ),
        )
    }

    /**
     * Same layout as showAddedToast, with the deleted-from-list text and the deleted-toast colour.
     */
    fun showDeletedToast(
        context: Context,
        name: String,
    ) {
        val action = context.getString(R.string.swiftly_list_deleted_from_list)
        val itemNameStyle =
            AnnotatedString.Builder()
                .apply {
                    append(
                        AnnotatedString(
                            text = "\"$name\"",
                            spanStyle =
                                SpanStyle(
                                    color = Color(context.resources.getColor(ListColors.deletedToastText)),
                                    fontWeight = FontWeight.Bold,
                                ),
                        ),
                    )
                    append("\n")
                    append(
                        AnnotatedString(
                            text = action,
                            spanStyle =
                                SpanStyle(
                                    color = Color(context.resources.getColor(ListColors.deletedToastText)),
                                ),
                        ),
                    )
                }.toAnnotatedString()

        val padding =
            PaddingValues(
                vertical = navigationBarHeight(context) + 16.dp,
            )

        showToast(
            context,
            ToastData(
                message = itemNameStyle,
                toastPadding = padding,
            ),
        )
    }
}
