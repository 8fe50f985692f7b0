/*
 * Empty holder class for animation ids; it declares no constants.
 */
package ir.tapsell.tapselldevelopersdk;

public final class AnimIds {
}
