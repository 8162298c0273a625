// Stand-in for the New Relic Android agent's @Instrumented marker (the agent is not served by any registry):
// it only marks a class as instrumented and does nothing at run time.
package com.newrelic.agent.android.instrumentation

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class Instrumented
