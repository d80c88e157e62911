/*
 * Runs the build-time config check the way Main does: each test sets the runner-suffix system
 * property, may set the mismatch mode in the static Config, then deploys the startup step with a
 * fresh StartupContext. A change shows up as an IllegalStateException under fail and as one
 * captured log record under warn.
 */
package io.quarkus.deployment.steps;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.configuration.ConfigRecorder;
import io.quarkus.runtime.configuration.ConfigurationRuntimeConfig.BuildTimeMismatchAtRuntime;
import io.quarkus.runtime.generated.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.eclipse.microprofile.config.ConfigProvider;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ConfigGenerationBuildStepTest {

    private static final String RUNNER_SUFFIX = "quarkus.package.runner-suffix";

    /**
     * The system property and the static mode outlive a test, so both are reset: clearing the
     * property brings back the recorded value, and warn is the default in
     * ConfigurationRuntimeConfig.
     */
    @AfterEach
    void restore() {
        System.clearProperty(RUNNER_SUFFIX);
        Config.ConfigurationRuntimeConfig.buildTimeMismatchAtRuntime = BuildTimeMismatchAtRuntime.warn;
    }

    private static void deploy() {
        new ConfigGenerationBuildStep$checkForBuildTimeConfigChange1532146938().deploy(new StartupContext());
    }

    @Test
    void changedBuildTimePropertyFailsTheStartUnderFail() {
        // System properties rank high in MicroProfile Config, so this value outranks its recorded
        // source and differs from it.
        System.setProperty(RUNNER_SUFFIX, "-custom");
        Config.ConfigurationRuntimeConfig.buildTimeMismatchAtRuntime = BuildTimeMismatchAtRuntime.fail;

        IllegalStateException e = assertThrows(IllegalStateException.class,
                ConfigGenerationBuildStepTest::deploy);

        // Matches the line format built in ConfigRecorder, with '-runner' as the recorded value.
        assertTrue(e.getMessage().contains(RUNNER_SUFFIX + " is set to '-custom' but was '-runner'"), e.getMessage());
    }

    @Test
    void unchangedValuesAndLowerRankedSourcesAreNoChange() {
        Config.ConfigurationRuntimeConfig.buildTimeMismatchAtRuntime = BuildTimeMismatchAtRuntime.fail;
        // The same value as at build time.
        System.setProperty(RUNNER_SUFFIX, "-runner");
        // Another value, from a source ranked below the one it was recorded from.
        assertEquals("jar", ConfigProvider.getConfig().getValue("quarkus.package.type", String.class));

        // Under fail any detected change would throw, so passing shows that neither property
        // counted as changed.
        assertDoesNotThrow(ConfigGenerationBuildStepTest::deploy);
    }

    @Test
    void changedBuildTimePropertyIsLoggedUnderWarn() {
        System.setProperty(RUNNER_SUFFIX, "-custom");
        List<LogRecord> records = new ArrayList<>();
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                records.add(record);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // Listens on the java.util.logging logger named after ConfigRecorder; the finally block
        // detaches the handler even if deploy throws, so it does not collect records in later
        // tests.
        Logger logger = Logger.getLogger(ConfigRecorder.class.getName());
        logger.addHandler(handler);
        try {
            deploy();
        } finally {
            logger.removeHandler(handler);
        }

        // Exactly one record, because ConfigRecorder joins all changes into a single warning.
        assertEquals(1, records.size());
        assertTrue(records.get(0).getMessage().contains(RUNNER_SUFFIX + " is set to '-custom'"));
    }
}
