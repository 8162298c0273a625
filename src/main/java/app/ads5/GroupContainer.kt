/*
 * A collection ad whose items are media groups of linkable children.
 */
package app.ads5

interface GroupContainer : AdCollection<MediaGroup>
