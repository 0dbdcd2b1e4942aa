// Stand-in for Minecraft Forge 1.8
package net.minecraftforge.event.entity;

import net.minecraft.entity.Entity;

public class EntityJoinWorldEvent {

    public final Entity entity;

    /**
     * No world argument, unlike Forge.
     */
    public EntityJoinWorldEvent(Entity entity) {
        this.entity = entity;
    }
}
