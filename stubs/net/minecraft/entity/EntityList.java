// Stand-in for Minecraft Forge 1.8
package net.minecraft.entity;

public class EntityList {

    public static String func_75621_b(Entity entity) {
        return entity.getClass() == Entity.class ? entity.name : null;
    }
}
