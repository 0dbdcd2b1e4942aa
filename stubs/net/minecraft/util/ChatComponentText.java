// Stand-in for Minecraft Forge 1.8
package net.minecraft.util;

public class ChatComponentText {

    private final String text;

    public ChatComponentText(String text) {
        this.text = text;
    }

    /**
     * Returns the bare text, whereas Minecraft's toString wraps it with siblings and style.
     */
    @Override
    public String toString() {
        return text;
    }
}
