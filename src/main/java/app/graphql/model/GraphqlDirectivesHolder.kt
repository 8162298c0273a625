package app.graphql.model

/**
 * Object that can hold [GraphqlDirective]s
 */
interface GraphqlDirectivesHolder {
    /**
     * @property directives directives for this object
     */
    val directives: List<GraphqlDirective>?
}
