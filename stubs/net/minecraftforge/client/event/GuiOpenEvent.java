// Stand-in for Minecraft Forge 1.8
package net.minecraftforge.client.event;

public class GuiOpenEvent {

    public final Object gui;

    /**
     * Forge keeps this field non-final so handlers can replace the screen.
     */
    public GuiOpenEvent(Object gui) {
        this.gui = gui;
    }
}
