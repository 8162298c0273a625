/*
 * Adds nothing to BaseViewModel; subclasses still supply createState.
 */
package viewmodel

import app.composables.PagedContent
import app.deeplink.EventListener

abstract class SimpleViewModel<E : Any, P : EventListener<out E>, L: PagedContent<E, P>>: BaseViewModel<E, P, L>() {

}
