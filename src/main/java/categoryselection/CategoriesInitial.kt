/*
 * Empty argument object used as the categories model's initial arguments.
 */
package categoryselection

import mvi.ModelArgs

object CategoriesInitial : ModelArgs
