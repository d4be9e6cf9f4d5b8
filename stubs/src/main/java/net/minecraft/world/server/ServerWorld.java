// Minecraft stand-in.
package net.minecraft.world.server;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.entity.Entity;

public class ServerWorld {
    /**
     * Removed entities stay listed here; Minecraft drops them during ticks.
     */
    private final List<Entity> entities = new ArrayList<>();

    public Iterable<Entity> func_241136_z_() { return entities; }

    public boolean func_217376_c(Entity entity) { return entities.add(entity); }
}
