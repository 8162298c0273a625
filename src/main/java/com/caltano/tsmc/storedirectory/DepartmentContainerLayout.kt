/*
 * A LinearLayout that inflates its own title and content views and shows a store's departments as
 * one delimited line of names.
 */
package com.caltano.tsmc.storedirectory

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.store2.Department
import sysnify.com.luckyrelationshop.R

class DepartmentContainerLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
  private val titleView: TextView
  private val contentView: TextView

  init {
    LayoutInflater.from(context).inflate(R.layout.tsmc_store_detail_departments_layout, this, true)

    // requireViewById throws if the inflated layout lacks either id.
    titleView = requireViewById<TextView>(R.id.store_detail_departments_title)
    contentView = requireViewById<TextView>(R.id.store_detail_departments_content)
  }

  /**
   * Joins department names in list order with a delimiter read from resources, so two departments
   * give "first<delimiter>second". An empty list leaves the content text empty.
   */
  fun setDepartments(departments: List<Department>) {
    val delimiter = resources.getString(R.string.tsmc_store_detail_departments_delimiter)
    contentView.text = TextUtils.join(delimiter, departments.map { it.name })
  }
}
