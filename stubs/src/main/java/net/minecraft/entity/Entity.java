// Minecraft stand-in.
package net.minecraft.entity;

import java.util.UUID;

public class Entity {
    public float field_70177_z, field_70125_A;
    private final EntityType<?> type;
    private final UUID uuid = UUID.randomUUID();
    private boolean alive = true;
    private double x, y, z;

    public Entity(EntityType<?> type) { this.type = type; }

    public EntityType<?> func_200600_R() { return type; }

    public UUID func_110124_au() { return uuid; }

    /**
     * Alive until func_70106_y only; Minecraft's living entities also need health above zero.
     */
    public boolean func_70089_S() { return alive; }

    public void func_70106_y() { alive = false; }

    public double func_226277_ct_() { return x; }

    public double func_226278_cu_() { return y; }

    public double func_226281_cx_() { return z; }

    public double func_70092_e(double x, double y, double z) { return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z); }

    public void func_70634_a(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public void func_70012_b(double x, double y, double z, float yaw, float pitch) { func_70634_a(x, y, z); field_70177_z = yaw; field_70125_A = pitch; }
}
