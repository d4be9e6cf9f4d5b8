// Minecraft stand-in.
package net.minecraft.server;

import net.minecraft.command.Commands;
import net.minecraft.world.server.ServerWorld;

public class MinecraftServer {
    /**
     * One world only; Minecraft keeps one per dimension.
     */
    public final ServerWorld world = new ServerWorld();
    private final Commands commands = new Commands();

    public Commands func_195571_aL() { return commands; }
}
