// Forge stand-in.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.entity.EntityType;
import net.minecraft.util.ResourceLocation;

public class ForgeRegistries {
    public static final Registry<EntityType<?>> ENTITIES = new Registry<>();

    public static class Registry<V> {
        private final Map<V, ResourceLocation> keys = new LinkedHashMap<>();

        /**
         * Takes a string id, unlike Forge's register(value).
         */
        public void register(String id, V value) { keys.put(value, new ResourceLocation(id)); }

        public ResourceLocation getKey(V value) { return keys.get(value); }

        public Collection<V> getValues() { return keys.keySet(); }
    }
}
