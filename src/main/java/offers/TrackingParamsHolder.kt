package offers

import app.container.Node

/**
 * A Node<Any?> that also exposes string tracking parameters.
 */
interface TrackingParamsHolder : Node<Any?> {
  val trackingParams: Map<String, String>
}
