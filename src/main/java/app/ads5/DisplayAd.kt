/*
 * Ad content whose linked children can be dissociated into placements.
 */
package app.ads5

interface DisplayAd : AdContent
