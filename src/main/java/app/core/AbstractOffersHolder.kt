/*
 * An abstract class with no members, constructor parameters or supertype.
 */
package app.core

abstract class AbstractOffersHolder
