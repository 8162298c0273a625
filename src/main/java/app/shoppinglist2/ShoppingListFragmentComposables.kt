/*
 * Hands out one stored composable lambda that draws the price-failed message from string and
 * colour resources, with a click handler that does nothing.
 */
package app.shoppinglist2

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import bridge.listproducts.ui.DefaultFailedPrice
import listproducts.ui.listProductsPriceFailed
import sysnify.com.luckyrelationshop.R

public object ShoppingListFragmentComposables {
	/**
	 * Inline message shown when the price failed to load.
	 */
	private val priceFailedLambda: @Composable () -> Unit = {
		DefaultFailedPrice(
			text = stringResource(id = R.string.swiftly_list_products_bridge_price_failed),
			textStyle = TextStyle.listProductsPriceFailed(
				color = colorResource(id = R.color.swiftly_list_products_bridge_price_failed_text),
			),
			onClick = {},
		)
	}

	/**
	 * Returns the same stored lambda instance on every call rather than creating a new one.
	 */
	public fun getPriceFailedMessage(): @Composable () -> Unit =
		priceFailedLambda
}
