/*
 * Sealed base that makes a when over Ok and Failure exhaustive.
 */
package app.state

internal sealed class StateResult()
