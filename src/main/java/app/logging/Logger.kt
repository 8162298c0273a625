/*
 * Lets app code refer to logging.Logger from the app.logging package.
 */
package app.logging

typealias Logger = logging.Logger
