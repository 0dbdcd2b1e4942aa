// Stand-in for Minecraft Forge 1.8
package net.minecraft.entity.player;

import net.minecraft.entity.Entity;

/**
 * Minecraft's EntityPlayer is abstract; this one is built from a name alone.
 */
public class EntityPlayer extends Entity {

    public EntityPlayer(String name) {
        super(name);
    }
}
