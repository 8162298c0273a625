/*
 * Combines an ad's identity, design width and design height into one ad type.
 */
package ads2

interface Ad: AdIdentity, SizedAd, MeasuredAd
