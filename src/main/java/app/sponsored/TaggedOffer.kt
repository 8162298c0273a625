/*
 * Marks a tagged titled item as an offer, adding no members.
 */
package app.sponsored

interface TaggedOffer : TaggedItem
