package io.quarkus.runtime;

/**
 * A part of the application start, run once with the shared {@link StartupContext}.
 */
public interface StartupTask {

    /**
     * No checked exceptions are declared, so failures surface as unchecked ones.
     */
    void deploy(StartupContext context);
}
