// Stand-in for Minecraft Forge 1.8
package net.minecraftforge.fml.common.event;

import java.io.File;

public class FMLPreInitializationEvent {

    private final File config;

    public FMLPreInitializationEvent(File config) {
        this.config = config;
    }

    /**
     * Returns the given file unchanged.
     */
    public File getSuggestedConfigurationFile() {
        return config;
    }
}
