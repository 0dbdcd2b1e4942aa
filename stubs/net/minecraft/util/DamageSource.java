// Stand-in for Minecraft Forge 1.8
package net.minecraft.util;

import net.minecraft.entity.Entity;

public class DamageSource {

    private final String type;
    private final Entity source;

    /**
     * Minecraft's DamageSource constructor takes only the type; this stub also stores an entity
     * for every source.
     */
    public DamageSource(String type, Entity source) {
        this.type = type;
        this.source = source;
    }

    public Entity func_76364_f() {
        return source;
    }

    public String func_76355_l() {
        return type;
    }
}
