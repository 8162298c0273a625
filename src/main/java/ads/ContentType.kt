package ads

/** A lazy list item's content type: items of one type reuse each other's compositions. */
internal fun contentTypeOf(type: Any): Any = type
