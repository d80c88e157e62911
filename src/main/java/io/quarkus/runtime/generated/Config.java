package io.quarkus.runtime.generated;

import io.quarkus.runtime.configuration.ConfigurationRuntimeConfig;
import io.quarkus.runtime.configuration.ConfigurationRuntimeConfig.BuildTimeMismatchAtRuntime;

import org.eclipse.microprofile.config.ConfigProvider;

/**
 * The runtime configuration objects, read from the configuration the program runs with when this
 * class is first used.
 */
public class Config {

    /**
     * This field is public and mutable; tests assign the mode directly and must reset it.
     */
    public static ConfigurationRuntimeConfig ConfigurationRuntimeConfig = new ConfigurationRuntimeConfig();

    static {
        // This block must stay after the field, because static initializers run in source order.
        // It runs once, on first use of the class, so later changes to the property go unseen.
        ConfigProvider.getConfig()
                .getOptionalValue("quarkus.configuration.build-time-mismatch-at-runtime", BuildTimeMismatchAtRuntime.class)
                .ifPresent(mode -> ConfigurationRuntimeConfig.buildTimeMismatchAtRuntime = mode);
    }
}
