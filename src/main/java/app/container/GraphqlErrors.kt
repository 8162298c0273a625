package app.container

// The GraphQL error types stand once, in app.graphql.model; these names lead there.
typealias GraphqlError = app.graphql.model.GraphqlError
typealias GraphqlLocation = app.graphql.model.GraphqlLocation
typealias Location = app.graphql.model.GraphqlLocation
typealias GraphqlException = app.graphql.model.GraphqlErrorException
typealias ErrorFactory = app.graphql.model.GraphqlException.ExceptionFactory
