/*
 * Marks a Node whose items are nullable AdAwareProduct values.
 */
package app.serializers

import app.container.Node

interface ProductCollection : Node<AdAwareProduct?>
