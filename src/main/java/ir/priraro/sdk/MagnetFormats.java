/*
 * Declares no constants, so its variables can only hold null.
 */
package ir.priraro.sdk;

enum MagnetFormats {
}
