// Minecraft stand-in.
package net.minecraft.entity;

import net.minecraft.world.server.ServerWorld;

public class EntityType<T extends Entity> {
    @SuppressWarnings("unchecked")
    public T func_200721_a(ServerWorld world) { return (T) new Entity(this); }
}
