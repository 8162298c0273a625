/*
 * A collection ad whose items may each link to another ad.
 */
package app.ads5

interface ItemContainer : AdCollection<AdItem>
