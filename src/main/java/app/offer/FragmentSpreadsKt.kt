/*
 * Shorthand builders for spreads of the offer and coupon category preview fragments.
 */
package app.offer

import app.graphql.model.Fragment
import app.graphql.model.FragmentSpread

fun FragmentSpread.Factory.offerFragmentSpread() = ofName(Fragment.offerFragmentName())

fun FragmentSpread.Factory.categoryPreviewFragmentSpread() = ofName(Fragment.couponCategoryPreviewFragmentName())
