// Stand-in for Minecraft Forge 1.8
package net.minecraftforge.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Mod {

    String modid();

    String version();

    String acceptedMinecraftVersions();

    /**
     * Not runtime-retained here, unlike Forge's.
     */
    @interface Instance {
    }

    @interface EventHandler {
    }
}
