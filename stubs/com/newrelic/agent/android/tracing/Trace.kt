// Stand-in for the New Relic Android agent's Trace (the agent is not served by any registry): a named trace.
package com.newrelic.agent.android.tracing

class Trace(val displayName: String = "")
