// Stand-in for the scanner SDK's renderer error callback (not served by any registry): the engine hands one to its overlay renderer,
// which reports nothing through it.
package engine;

public interface ErrorCallback {
}
