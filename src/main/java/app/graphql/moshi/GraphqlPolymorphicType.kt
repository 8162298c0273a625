package app.graphql.moshi

/**
 * A GraphQL answer type that is read as one of its subtypes, chosen by the answer's `__typename`
 * (see [addSubtypes]).
 */
interface GraphqlPolymorphicType
