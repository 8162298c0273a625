/*
 * Supplies screen, label, ad screen name, locale and parent node values for a taxonomy fragment.
 * The screen name is read from a string resource in onAttach, and label and ad screen name reuse
 * it. Reading any of the three before attach throws, because the lateinit field is still unset.
 */
package app.products.view

import android.content.Context
import model2.getBaseTaxonomyId
import model2.getProductRootNodeId
import sysnify.com.luckyrelationshop.R
import taxonomy.Taxonomy
import taxonomy.TaxonomyNode
import taxonomy.ui.TaxonomyBaseFragment

abstract class BaseScreenFragment : TaxonomyBaseFragment() {
    private lateinit var _screenName: String
    protected open val fallbackName: String? = null

    override val screenName: String
        get() = _screenName

    override fun getAdScreenName(): String = screenName
    override val label: String
        get() = screenName
    override val locale: String
        get() = Taxonomy.getBaseTaxonomyId()
    override val parentId: String
        get() = fallbackName ?: TaxonomyNode.getProductRootNodeId()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        _screenName = context.getString(R.string.taxonomy_fragment_screen_name)
    }
}
