/*
 * A catalog node that is also a price item, adding nothing else.
 */
package model2

interface SearchItem : CatalogNode, PriceItem
