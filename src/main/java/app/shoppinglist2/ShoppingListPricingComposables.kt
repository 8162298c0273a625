package app.shoppinglist2

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import bridge.listproducts.ui.DefaultIndeterminateState
import bridge.listproducts.ui.DefaultPriceUnavailableText
import listproducts.ui.DefaultPriceIndeterminateState
import listproducts.ui.DefaultPriceUnavailableText as defaultPriceUnavailableText
import sysnify.com.luckyrelationshop.R

/**
 * Each getter returns one stored lambda instance, so the same reference is passed on every
 * recomposition.
 */
public object ShoppingListPricingComposables {
	/** The object itself, under the name the price rows' defaults reach it by. */
	public val instance: ShoppingListPricingComposables get() = this

	private val storeNotSelectedLambda: @Composable () -> Unit = {
		DefaultPriceUnavailableText(
			text = stringResource(R.string.swiftly_list_products_bridge_price_store_not_selected),
		)
	}

	/**
	 * The Int is passed through unchanged to DefaultIndeterminateState.
	 */
	private val indexedPriceLambda: @Composable (Int) -> Unit = {
		DefaultIndeterminateState(it)
	}

	/**
	 * Shown when no store has been selected.
	 */
	public fun getStoreNotSelectedLambda(): @Composable () -> Unit =
		storeNotSelectedLambda

	/**
	 * Indeterminate price state for the given value.
	 */
	public fun getIndexedPriceLambda(): @Composable (Int) -> Unit =
		indexedPriceLambda

	/**
	 * Shows the same store-not-selected string as storeNotSelectedLambda, but calls the
	 * listproducts.ui function instead of AndroidDefaultPrice.
	 */
	private val storeNotSelectedTextLambda: @Composable () -> Unit = {
		defaultPriceUnavailableText(
			unavailableText = stringResource(R.string.swiftly_list_products_bridge_price_store_not_selected),
		)
	}

	private val indexedPriceTextLambda: @Composable (Int) -> Unit = {
		DefaultPriceIndeterminateState(it)
	}

	/**
	 * Shown when no store has been selected.
	 */
	public fun getStoreNotSelectedTextLambda(): @Composable () -> Unit =
		storeNotSelectedTextLambda

	/**
	 * Indeterminate price state for the given value.
	 */
	public fun getIndexedPriceTextLambda(): @Composable (Int) -> Unit =
		indexedPriceTextLambda
}
