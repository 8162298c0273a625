/*
 * Gathers the row color, text style and checkbox colors the list rows share. Two of them pass
 * through to app.list.viewmodel helpers, and the text style is a copy of a given style.
 */
package listitem

import androidx.compose.material.CheckboxColors
import androidx.compose.material.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import app.list.viewmodel.contentLayerBackground
import app.list.viewmodel.listItemCheckboxColors
import offers.model.Offer

/** The list rows' defaults, as the write-in rows have them (app.list.viewmodel). */
object ListItemDefaults {
    @Composable
    fun backgroundColor(listItem: Offer): Color = listItem.contentLayerBackground()

    /**
     * copy keeps every other field of base and replaces only the color and font size. This one is
     * not composable and can be called anywhere.
     */
    fun textStyle(base: TextStyle, color: Color, size: TextUnit): TextStyle = base.copy(color = color, fontSize = size)

    @Composable
    fun checkboxColors(defaults: CheckboxDefaults): CheckboxColors = defaults.listItemCheckboxColors()
}
