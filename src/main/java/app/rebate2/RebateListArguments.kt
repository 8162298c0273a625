/*
 * Arguments that choose which of three list types the rebate model works with.
 */
package app.rebate2

import mvi.ModelArgs

data class RebateListArguments(
    val listType: ListType
) : ModelArgs {
    sealed class ListType {
        object DefaultListType : ListType()
        object CategoryListType : ListType()
        object SavedListType : ListType()
    }
}
