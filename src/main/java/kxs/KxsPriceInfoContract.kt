/*
 * Declares KxsPriceInfoContract as a ProductDetails subtype that adds no members.
 */
package kxs

import model2.ProductDetails

interface KxsPriceInfoContract : ProductDetails
