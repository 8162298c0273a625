// Stand-in for the New Relic Android agent's Trace (the agent is not served by any registry): one traced
// method call, named, with its start time.
package com.newrelic.agent.android.tracing

class Trace(val displayName: String = "", val entryTimestamp: Long = System.currentTimeMillis())
