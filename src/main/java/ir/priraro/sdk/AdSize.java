/*
 * A Mappable model with no fields, so it carries no data.
 */
package ir.priraro.sdk;

class AdSize implements Mappable {
}
