package app.image3

import app.container.FieldValue

/** The GraphQL `__typename` field, whose name the image JSON carries as its class discriminator. */
internal fun FieldValue.Factory.typeField(): FieldValue = FieldValue.scalarSelection("__typename")
