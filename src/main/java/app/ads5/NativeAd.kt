/*
 * An ad content type with no members beyond AdContent.
 */
package app.ads5

interface NativeAd : AdContent
