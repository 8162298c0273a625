package app.graphql.model

/** A type named outright (not a list): what an inline fragment's "on" names and what [GraphqlType.named] gives. */
interface TypeCondition : GraphqlType
