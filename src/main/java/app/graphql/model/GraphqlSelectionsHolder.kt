package app.graphql.model

/**
 * Object that can hold [GraphqlDirectedSelection]s
 *
 * @see GraphqlArgumentsHolder
 */
interface GraphqlSelectionsHolder {
    /**
     * @property selections the selections that this object holds
     */
    val selectionSet: List<GraphqlDirectedSelection>?
}
