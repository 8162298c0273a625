/*
 * Wraps a data-layer share sheet policy in its Rx adapter.
 */
package app.rx

fun app.data.ShareSheetPlatformPolicy.asShareSheetPlatformPolicy(): ShareSheetPlatformPolicy =
    ShareSheetPlatformPolicyImpl(this)
