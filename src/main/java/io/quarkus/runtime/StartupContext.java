package io.quarkus.runtime;

/**
 * State shared by the startup tasks: the name of the build step being run, so that a failure can
 * be reported under it.
 */
public class StartupContext {

    /**
     * Null until a task sets it; each set replaces the earlier name.
     */
    private String currentBuildStepName;

    public String getCurrentBuildStepName() {
        return currentBuildStepName;
    }

    public void setCurrentBuildStepName(String currentBuildStepName) {
        this.currentBuildStepName = currentBuildStepName;
    }
}
