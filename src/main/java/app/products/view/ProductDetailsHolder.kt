/*
 * Fills a product description row with the product's description and notices. Each section,
 * together with its title or border, is shown only when it has content, and is hidden when the
 * product is null.
 */
package app.products.view

import androidx.recyclerview.widget.RecyclerView
import app.products.databinding.ProductDescriptionBinding
import model2.Product
import util.ViewUtils

class ProductDetailsHolder(binding: ProductDescriptionBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bindProduct(product: Product?) {
        // The binding is rebuilt from itemView on every call instead of keeping the one passed to
        // the constructor.
        val binding = ProductDescriptionBinding.bind(itemView)
        if (product?.description.isNullOrEmpty()) {
            ViewUtils.hide(binding.swiftlyProductsDetailsSub,
                binding.swiftlyProductsDetailsTitle,
                binding.swiftlyProductsDetailsBorder)
        } else {
            ViewUtils.show(binding.swiftlyProductsDetailsSub,
                binding.swiftlyProductsDetailsTitle,
                binding.swiftlyProductsDetailsBorder)
            binding.swiftlyProductsDetailsSub.text = product?.description
        }

        // True when the product is null, when notices is null, or when the list is empty.
        if (product?.notices?.isEmpty() != false) {
            ViewUtils.hide(binding.swiftlyProductsNotices,
                binding.swiftlyProductsNoticesBorder)
        } else {
            ViewUtils.show(binding.swiftlyProductsNotices,
                binding.swiftlyProductsNoticesBorder)
            // Notices are shown by their urls, one per line: two notices with urls a and b give
            // the text "a", a line break, then "b".
            binding.swiftlyProductsNotices.text =
                product?.notices?.map { it.url }?.joinToString(separator = "\n") ?: ""
        }
    }
}
