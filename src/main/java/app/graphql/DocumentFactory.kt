/*
 * Builds executable GraphQL documents: Document.toQuery renders a Selection and its fragments as
 * query text, which is then stored with the selection's name and the variables.
 */
package app.graphql

import app.container.Document
import app.container.Fragment
import app.container.Selection

/**
 * Turns this [Selection] object into a [Document] with given [fragments]
 */
public fun Selection.toDocument(
    fragments: List<Fragment> = listOf(),
    variables: Map<String, Any?>? = null,
): Document = Document.newDocument(
    name = name,
    query = Document.toQuery(
        selection = this,
        fragments = fragments,
    ),
    variables = variables,
)

/**
 * Every document made here is an ExecutableDocument.
 */
public fun Document.Factory.newDocument(
    name: String,
    query: String,
    variables: Map<String, Any?>?,
): Document = ExecutableDocument(
    name = name,
    query = query,
    variables = variables,
)
