/*
 * Wraps DetailedPriceViewFactory so that the detailed price view it builds can then be trimmed and
 * restyled. createPriceView hands all construction to the delegate and changes only the returned
 * view. With no display text, the tertiary section is hidden. When entryFactory reports a regular
 * per-unit fixed price for the scenario, the sale and tertiary sections are hidden and the top
 * value is resized from a dimension resource. Product-based views are not supported.
 */
package app.productprice

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.fenlalor.DetailedPriceViewFactory
import app.fenlalor.ScenarioPriceFormatter
import app.fenlalor.ViewClickListener
import app.pricing.PriceViewFactory
import databinding.DetailedPriceBinding
import model2.DisplayTextSource
import model2.PreviewProduct
import model2.ProductTag
import model2.ScenarioEntry
import model2.entryFactory
import model2.isRegularPerUnitFixedPrice
import sysnify.com.luckyrelationshop.R
import sysnify.com.luckyrelationshop.R.id as NavigationIds

class ProductDetailView(private val context: Context,
                        private val selectAStoreHandler: ViewClickListener) : PriceViewFactory {

    private val layoutInflater = LayoutInflater.from(context)
    private val binding = DetailedPriceBinding.inflate(layoutInflater)
    /**
     * The formatter and the store-selection handler go to the delegate, which does all of the
     * layout building.
     */
    private val presenter = DetailedPriceViewFactory(context, ScenarioPriceFormatter(context), selectAStoreHandler = selectAStoreHandler)
    override fun createPriceView(displayTextSource: DisplayTextSource?,
                                 scenarioId: String,
                                 tags: List<ProductTag>,
                                 isDetailed: Boolean): View {
        val detailedPriceView = presenter.createPriceView(displayTextSource, scenarioId, tags, isDetailed)

        // Each lookup uses a safe call, so an id missing from the returned view is skipped instead
        // of failing.
        if ( displayTextSource == null) {
            detailedPriceView.findViewById<LinearLayout>(NavigationIds.swiftly_products_detailed_tertiary_wrapper)?.let {
                it.visibility = View.GONE
            }
        } else {
            if(ScenarioEntry.entryFactory.isRegularPerUnitFixedPrice(scenarioId)) {
                /*
                 * In case of regular per unit fixed price, we only display the regular price.
                 */
                detailedPriceView.findViewById<LinearLayout>(NavigationIds.swiftly_products_detail_sale_wrapper)?.let {
                    it.visibility = View.GONE
                }
                detailedPriceView.findViewById<LinearLayout>(NavigationIds.swiftly_products_detailed_tertiary_wrapper)?.let {
                    it.visibility = View.GONE
                 }

                // getDimension returns pixels, so the unit must be COMPLEX_UNIT_PX or the size
                // would be scaled a second time.
                detailedPriceView.findViewById<TextView>(NavigationIds.swiftly_products_detailed_valueTop)?.let {
                    it.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.resources.getDimension(R.dimen.tsmc_product_detail_regular_price))
                }
            }
        }
        return detailedPriceView
    }

    /**
     * This always returns null, so callers get views only through createPriceView.
     */
    override fun createProductPriceView(product: PreviewProduct, isDetailed: Boolean): View? = null

}
