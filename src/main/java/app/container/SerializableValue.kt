/*
 * Marks a type as Printable without adding any members of its own.
 */
package app.container

interface SerializableValue : Printable
