/*
 * A Mappable model with no fields of its own.
 */
package ir.priraro.sdk;

class StepEvents implements Mappable {
}
