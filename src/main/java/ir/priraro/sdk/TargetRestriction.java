/*
 * A Mappable model with no fields; AdRequest's field of this type stays null until set.
 */
package ir.priraro.sdk;

class TargetRestriction implements Mappable {
}
