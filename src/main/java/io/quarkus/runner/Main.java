package io.quarkus.runner;

import io.quarkus.deployment.steps.ConfigGenerationBuildStep$checkForBuildTimeConfigChange1532146938;
import io.quarkus.runtime.StartupContext;

/**
 * Starts the application: runs the startup step and reports a failure under the build step that
 * was running.
 */
public class Main {

    /**
     * Only RuntimeException is caught; an Error still escapes main and ends the program through
     * the default handler.
     */
    public static void main(String[] args) {
        StartupContext context = new StartupContext();
        try {
            new ConfigGenerationBuildStep$checkForBuildTimeConfigChange1532146938().deploy(context);
        } catch (RuntimeException e) {
            // The step name is null if no task set it before the failure.
            System.err.println("Failed to start: build step " + context.getCurrentBuildStepName() + " failed: "
                    + e.getMessage());
            // Exit status 1 marks a failed start.
            System.exit(1);
        }
    }
}
