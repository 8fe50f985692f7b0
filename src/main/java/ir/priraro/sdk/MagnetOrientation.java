/*
 * Declares no constants, so a MagnetOrientation variable holds only null.
 */
package ir.priraro.sdk;

enum MagnetOrientation {
}
