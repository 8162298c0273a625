/*
 * Generic marker interface over two type parameters, declaring no members.
 */
package app.composables

interface TypeHolder<E, P>
