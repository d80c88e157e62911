/*
 * Holds the fields of a recorded configuration value, filled through setters, and its nested
 * Substitution rebuilds a SmallRyeConfig ConfigValue from them with ConfigValue.builder(). The
 * nested class reads the private fields directly, so the setters are the only way in and
 * deserialize the only way out.
 */
package io.quarkus.runtime.configuration;

import io.quarkus.runtime.ObjectSubstitution;
import io.smallrye.config.ConfigValue;

/**
 * The recorded form of a configuration value: the fields of a {@link ConfigValue}, filled one by
 * one with setters.
 */
public class QuarkusConfigValue {

    private String name;
    private String value;
    private String rawValue;
    private String configSourceName;
    private int configSourcePosition;
    /**
     * Rank of the recorded source; ConfigRecorder reports a runtime value as changed only when its
     * source ordinal is strictly greater than this.
     */
    private int configSourceOrdinal;
    private int lineNumber;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setRawValue(String rawValue) {
        this.rawValue = rawValue;
    }

    public void setConfigSourceName(String configSourceName) {
        this.configSourceName = configSourceName;
    }

    public void setConfigSourcePosition(int configSourcePosition) {
        this.configSourcePosition = configSourcePosition;
    }

    public void setConfigSourceOrdinal(int configSourceOrdinal) {
        this.configSourceOrdinal = configSourceOrdinal;
    }

    public void setLineNumber(int lineNumber) {
        this.lineNumber = lineNumber;
    }

    public static class Substitution implements ObjectSubstitution<ConfigValue, QuarkusConfigValue> {

        @Override
        public ConfigValue deserialize(QuarkusConfigValue recorded) {
            // Fields never set keep Java defaults, null for strings and 0 for ints, so with an
            // unset ordinal of 0 any runtime source ranked above 0 outranks the record.
            return ConfigValue.builder()
                    .withName(recorded.name)
                    .withValue(recorded.value)
                    .withRawValue(recorded.rawValue)
                    .withConfigSourceName(recorded.configSourceName)
                    .withConfigSourcePosition(recorded.configSourcePosition)
                    .withConfigSourceOrdinal(recorded.configSourceOrdinal)
                    .withLineNumber(recorded.lineNumber)
                    .build();
        }
    }
}
