package io.quarkus.runtime.configuration;

/**
 * Runtime settings of the configuration itself.
 */
public class ConfigurationRuntimeConfig {

    /**
     * What to do when a build-time property has another value at run time: property
     * {@code quarkus.configuration.build-time-mismatch-at-runtime}.
     */
    public BuildTimeMismatchAtRuntime buildTimeMismatchAtRuntime = BuildTimeMismatchAtRuntime.warn;

    /**
     * Only fail stops the start; warn stays in force while the property is absent.
     */
    public enum BuildTimeMismatchAtRuntime {
        /** Log a warning and go on. */
        warn,
        /** Fail the start. */
        fail
    }
}
