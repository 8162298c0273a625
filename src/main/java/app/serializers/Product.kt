/*
 * Declares a product as a Node whose type argument is a nullable ProductAdSource.
 */
package app.serializers

import app.container.Node

public interface Product : Node<ProductAdSource?>
