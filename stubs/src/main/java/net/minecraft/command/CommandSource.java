// Minecraft stand-in.
package net.minecraft.command;

import java.util.function.Consumer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;

public class CommandSource {
    private final MinecraftServer server;
    private final Vector3d pos;
    private final int level;
    private final Consumer<String> output;

    public CommandSource(MinecraftServer server, Vector3d pos, int level, Consumer<String> output) { this.server = server; this.pos = pos; this.level = level; this.output = output; }

    public boolean func_197034_c(int level) { return this.level >= level; }

    public Vector3d func_197036_d() { return pos; }

    public ServerWorld func_197023_e() { return server.world; }

    public MinecraftServer func_197028_i() { return server; }

    /**
     * allowLogging is ignored here; Minecraft also relays logged messages to operators.
     */
    public void func_197030_a(StringTextComponent message, boolean allowLogging) { output.accept(message.getString()); }

    public void func_197021_a(StringTextComponent message) { output.accept(message.getString()); }
}
