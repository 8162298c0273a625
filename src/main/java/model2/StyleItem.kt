/*
 * A value group that also carries a style link label.
 */
package model2

interface StyleItem : ValueGroup {
    val styleLink: ValueLabel
}
