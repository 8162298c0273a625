/*
 * Marks a keyword-bearing titled item as a product, adding no members.
 */
package app.sponsored

interface KeywordProduct: KeywordItem
