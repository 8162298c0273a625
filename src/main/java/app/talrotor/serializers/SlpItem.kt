/*
 * Common supertype for entries in the cached items list; it adds no members beyond TitledItem.
 */
package app.talrotor.serializers

import app.sponsored.TitledItem

interface SlpItem : TitledItem
