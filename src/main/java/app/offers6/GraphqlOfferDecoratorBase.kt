/*
 * Decorator base type that OfferAdapters decodes by its typename label.
 */
package app.offers6

interface GraphqlOfferDecoratorBase : app.offers4.OfferDecorator
