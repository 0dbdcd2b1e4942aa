/*
 * Shows text in game chat by sending it to CentralStore.player.
 */
package Utils;

import Store.CentralStore;

import net.minecraft.util.ChatComponentText;

public class ChatHandler {

    public static void sendChat(String text) {
        CentralStore.player.func_145747_a(new ChatComponentText(text));
    }
}
