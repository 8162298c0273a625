package app.image2

/**
 * Root of the displayable objects that the JSON polymorphic module decodes by type name.
 */
interface ItemSummary
