/*
 * Declares KxsPriceModelContract as a ValueGroup subtype that adds no members.
 */
package kxs

import model2.ValueGroup

interface KxsPriceModelContract : ValueGroup
