/*
 * Typed readings of a single remote config value.
 */
package app.remoteconfig;

public interface ConfigValue {
    int asInt();

    long asLong();

    double asDouble();

    String asString();

    boolean asBoolean();
}
