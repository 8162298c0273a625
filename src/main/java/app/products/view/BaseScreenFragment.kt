package app.products.view

import android.content.Context
import model2.getBaseTaxonomyId
import model2.getProductRootNodeId
import taxonomy.Taxonomy
import taxonomy.TaxonomyNode
import taxonomy.ui.TaxonomyBaseFragment

abstract class BaseScreenFragment : TaxonomyBaseFragment() {
    /**
     * Assigned in onAttach. Reading screenName or getScreenLabel before that throws.
     */
    private lateinit var _screenName: String
    protected open val fallbackName: String? = null

    override val screenName: String
        get() = _screenName

    override fun getScreenLabel(): String = screenName
    override val locale: String
        get() = getBaseTaxonomyId(Taxonomy.HOLDER)
    /**
     * A non-null fallbackName replaces the product root node id as the parent.
     */
    override val parentId: String
        get() = fallbackName ?: getProductRootNodeId(TaxonomyNode.HOLDER)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        _screenName = context.getString(R.string.taxonomy_fragment_screen_name)
    }
}
