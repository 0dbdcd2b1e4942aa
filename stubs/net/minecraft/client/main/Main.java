// Stand-in for Minecraft Forge 1.8
package net.minecraft.client.main;

import ZenroRex.ChatInit;

import java.io.File;
import java.util.Scanner;

import net.minecraft.client.gui.GuiMainMenu;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.DamageSource;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

/**
 * Unlike Minecraft's client Main, which parses launch options and starts the game, this stub only
 * runs the mod's init hooks and replays standard input lines through play.
 */
public class Main {

    public static void main(String[] args) throws Exception {
        File config = new File(args.length > 0 ? args[0] : "config/" + ChatInit.MODID + ".cfg");
        ChatInit.instance.preInit(new FMLPreInitializationEvent(config));
        ChatInit.instance.init(new FMLInitializationEvent());
        ChatInit.instance.postInit(new FMLPostInitializationEvent());
        EntityPlayer player = new EntityPlayer("Player");
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            play(player, in.nextLine());
        }
        System.exit(0);
    }

    public static void play(EntityPlayer player, String line) throws Exception {
        if (line.equals("join")) {
            MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(player));
        } else if (line.startsWith("/")) {
            ClientCommandHandler.instance.executeCommand(player, line);
        } else if (line.startsWith("die")) {
            String killer = line.substring(3).trim();
            MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player, killer.isEmpty() ? new DamageSource("fall", null) : killer.startsWith("player ") ? new DamageSource("player", new EntityPlayer(killer.substring(7))) : new DamageSource("mob", new Entity(killer))));
        } else if (line.equals("menu")) {
            MinecraftForge.EVENT_BUS.post(new GuiOpenEvent(new GuiMainMenu()));
        }
    }
}
