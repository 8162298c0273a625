package reflection

import kotlin.reflect.KClass

/** The class's fully qualified name, used as the id of a back stack entry. */
fun KClass<*>.classId(): String = java.name
