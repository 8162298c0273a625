package cashback.theme

import q0.Composable

/**
 * Default typography; it is invoked after colors and dimensions are already provided.
 */
internal val TypographyContent: @Composable () -> Typography = { createTypography() }
