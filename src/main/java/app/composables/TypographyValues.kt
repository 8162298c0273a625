/*
 * Holds the nineteen resolved text styles that both builders return, as an immutable value.
 */
package app.composables

import androidx.compose.ui.text.TextStyle

/**
 * A data class, so two instances with equal styles compare equal and can be copied field by field.
 * Only seven properties override FrameworkTypography; the other twelve are declared here alone.
 */
internal data class TypographyValues(
    override val bottomNav: TextStyle,
    override val horizontalCollectionSubtitle: TextStyle,
    override val horizontalCollectionTitle: TextStyle,
    val keyTileLabel: TextStyle,
    val keyTile: TextStyle,
    val labeledImageTitle: TextStyle,
    val pickerItemSelected: TextStyle,
    val pickerItemUnselected: TextStyle,
    val topAppBarClickableText: TextStyle,
    val topAppBarTitle: TextStyle,
    val textTopButtonAndBottomClickableTextContent: TextStyle,
    val ctaMessageTitle: TextStyle,
    val ctaMessageSubtitle: TextStyle,
    val expandableListTitle: TextStyle,
    val tabTitleStyle: TextStyle,
    override val outlinedButton: TextStyle,
    override val tag: TextStyle,
    override val sectionTitle: TextStyle,
    override val sectionText: TextStyle
) : FrameworkTypography
