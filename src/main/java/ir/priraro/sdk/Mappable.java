package ir.priraro.sdk;

/**
 * Marks the models that Gson maps to and from JSON; their field names are the JSON keys.
 */
interface Mappable {
}
