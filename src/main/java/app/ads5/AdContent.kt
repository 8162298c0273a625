/*
 * An ad description that also reports size and count measures.
 */
package app.ads5

interface AdContent : AdDescriptor, Measured
