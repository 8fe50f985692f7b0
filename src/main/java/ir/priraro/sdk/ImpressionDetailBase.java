/*
 * A base class with no members; as shown, it adds nothing.
 */
package ir.priraro.sdk;

class ImpressionDetailBase {
}
