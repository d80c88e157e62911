package io.quarkus.runtime.configuration;

import io.quarkus.runtime.configuration.ConfigurationRuntimeConfig.BuildTimeMismatchAtRuntime;
import io.smallrye.config.ConfigValue;
import io.smallrye.config.SmallRyeConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.microprofile.config.ConfigProvider;
import org.jboss.logging.Logger;

/**
 * Compares the values that build-time properties had when the application was built with the
 * configuration that it runs with.
 */
public class ConfigRecorder {

    private static final Logger log = Logger.getLogger(ConfigRecorder.class);

    private final ConfigurationRuntimeConfig configurationConfig;

    public ConfigRecorder(ConfigurationRuntimeConfig configurationConfig) {
        this.configurationConfig = configurationConfig;
    }

    /**
     * A property was changed when it has a value now that differs from the recorded one and comes
     * from a source that ranks above the recorded source. Under {@code warn} all changes are logged
     * in one warning; under {@code fail} they end the start.
     */
    public void handleConfigChange(Map<String, ConfigValue> buildTimeValues) {
        // unwrap throws if the active configuration is not a SmallRyeConfig.
        SmallRyeConfig config = ConfigProvider.getConfig().unwrap(SmallRyeConfig.class);
        List<String> changes = new ArrayList<>();
        for (Map.Entry<String, ConfigValue> entry : buildTimeValues.entrySet()) {
            ConfigValue recorded = entry.getValue();
            ConfigValue current = config.getConfigValue(entry.getKey());
            // An unset or equal value is never a change. A source with an equal or lower ordinal
            // is also ignored: with a recorded ordinal of 400 and a current one of 250, a
            // different value goes unreported.
            if (current.getValue() != null && !current.getValue().equals(recorded.getValue())
                    && current.getConfigSourceOrdinal() > recorded.getConfigSourceOrdinal()) {
                changes.add("  - " + entry.getKey() + " is set to '" + current.getValue()
                        + "' but was '" + recorded.getValue() + "' at build time");
            }
        }
        // Nothing found: no log entry and no exception.
        if (changes.isEmpty()) {
            return;
        }
        // Each line reads like "  - quarkus.package.runner-suffix is set to '-custom' but was
        // '-runner' at build time".
        String message = "Build-time properties were changed after the application was built:\n"
                + String.join("\n", changes);
        // Under fail the method throws before logging, so nothing is logged.
        if (configurationConfig.buildTimeMismatchAtRuntime == BuildTimeMismatchAtRuntime.fail) {
            throw new IllegalStateException(message);
        }
        log.warn(message);
    }
}
