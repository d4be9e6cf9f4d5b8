// Minecraft stand-in.
package net.minecraft.util;

public class ResourceLocation {
    private final String namespace;
    private final String path;

    /**
     * An id with no colon throws here; Minecraft assumes the namespace minecraft.
     */
    public ResourceLocation(String id) {
        namespace = id.substring(0, id.indexOf(':'));
        path = id.substring(id.indexOf(':') + 1);
    }

    public String func_110624_b() { return namespace; }

    public String func_110623_a() { return path; }

    public String toString() { return namespace + ":" + path; }
}
