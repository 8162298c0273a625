package app.graphql.model

/** Where in the sent document a GraphQL error was found. */
interface GraphqlLocation {
    val line: Int
    val column: Int
}
