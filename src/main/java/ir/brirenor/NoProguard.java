package ir.brirenor;

/**
 * Marker interface for classes that are kept from obfuscation.
 */
public interface NoProguard {

}
