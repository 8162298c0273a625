/*
 * The placement entry type for an ad section's variants.
 */
package ads2

interface AdVariant : PlacementData
