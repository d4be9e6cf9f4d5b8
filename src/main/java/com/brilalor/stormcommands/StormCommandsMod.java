/*
 * Registers permission-level-2 commands that find, remove, teleport, re-stage and spawn storm
 * entities from two mods, told apart by registry namespace. The event handler builds one command
 * tree per storm root plus two clear roots, and each executes callback passes the source, a group
 * key and a nearest-or-all flag to a helper. Remove, teleport, phase and nativeCommand all get
 * their targets from find, so they select entities the same way. The "witherstorm" group delegates
 * to that mod's own commands, while "witherstormthatgrows" stages are changed by swapping entity
 * types.
 */
package com.brilalor.stormcommands;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod("stormcommands")
@Mod.EventBusSubscriber(modid = "stormcommands", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class StormCommandsMod {
    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        // The boolean picks the stage range and extra subcommands: true allows stages 0 to 100
        // plus explode and revive, false allows stages 1 to 7.
        registerStorm(event, "witherstorm", true);
        registerStorm(event, "witherstormthatgrows", false);
        // Both roots register identical trees, and the group key "both" lets their kill actions
        // match storms from either namespace.
        for (String name : new String[]{"clearstorms", "clearstroms"}) {
            event.getDispatcher().register(Commands.func_197057_a(name)
                .requires(s -> s.func_197034_c(2))
                .then(Commands.func_197057_a("nearest").executes(c -> remove(c.getSource(), "both", false)))
                .then(Commands.func_197057_a("all").executes(c -> remove(c.getSource(), "both", true))));
        }
    }

    /**
     * Builds spawn, phase, kill and teleport under root, each with nearest and all branches, and
     * passes root on as the group key that later picks the entity namespace.
     */
    private static void registerStorm(RegisterCommandsEvent event, String root, boolean cwsm) {
        LiteralArgumentBuilder<CommandSource> cmd = Commands.func_197057_a(root)
            .requires(s -> s.func_197034_c(2))
            .then(Commands.func_197057_a("spawn").executes(c -> spawn(c.getSource(), root)))
            .then(Commands.func_197057_a("phase")
                .then(Commands.func_197057_a("nearest").then(Commands.func_197056_a("stage", IntegerArgumentType.integer(cwsm ? 0 : 1, cwsm ? 100 : 7))
                    .executes(c -> phase(c.getSource(), root, false, IntegerArgumentType.getInteger(c, "stage")))))
                .then(Commands.func_197057_a("all").then(Commands.func_197056_a("stage", IntegerArgumentType.integer(cwsm ? 0 : 1, cwsm ? 100 : 7))
                    .executes(c -> phase(c.getSource(), root, true, IntegerArgumentType.getInteger(c, "stage"))))))
            .then(Commands.func_197057_a("kill")
                .then(Commands.func_197057_a("nearest").executes(c -> remove(c.getSource(), root, false)))
                .then(Commands.func_197057_a("all").executes(c -> remove(c.getSource(), root, true))))
            .then(Commands.func_197057_a("teleport")
                .then(Commands.func_197057_a("nearest").executes(c -> teleport(c.getSource(), root, false)))
                .then(Commands.func_197057_a("all").executes(c -> teleport(c.getSource(), root, true))));
        // Explode and revive exist only for the native group, so the unused stage argument is
        // passed as 0.
        if (cwsm) {
            cmd.then(Commands.func_197057_a("explode")
                .then(Commands.func_197057_a("nearest").executes(c -> nativeCommand(c.getSource(), root, "explode", false, 0)))
                .then(Commands.func_197057_a("all").executes(c -> nativeCommand(c.getSource(), root, "explode", true, 0))));
            cmd.then(Commands.func_197057_a("revive")
                .then(Commands.func_197057_a("nearest").executes(c -> nativeCommand(c.getSource(), root, "revive", false, 0)))
                .then(Commands.func_197057_a("all").executes(c -> nativeCommand(c.getSource(), root, "revive", true, 0))));
        }
        event.getDispatcher().register(cmd);
    }

    /**
     * Matches by the entity type's registry id. A path containing wither_storm or witherstorm is
     * required first, then the namespace must fit the group: "witherstormmod:wither_storm" matches
     * "witherstorm" and "both", but not "witherstormthatgrows". Types without a registry key never
     * match.
     */
    private static boolean isStorm(Entity entity, String group) {
        ResourceLocation id = ForgeRegistries.ENTITIES.getKey(entity.func_200600_R());
        if (id == null) return false;
        String path = id.func_110623_a().toLowerCase();
        if (!path.contains("wither_storm") && !path.contains("witherstorm")) return false;
        String ns = id.func_110624_b();
        return (group.equals("both") && (ns.equals("witherstorm") || ns.equals("witherstormmod")))
            || (group.equals("witherstorm") && ns.equals("witherstormmod"))
            || (group.equals("witherstormthatgrows") && ns.equals("witherstorm"));
    }

    /**
     * Scans every entity in the source's world, keeps living matches, and sorts them by squared
     * distance from the source position, nearest first.
     */
    private static List<Entity> find(CommandSource source, String group, boolean all) throws CommandSyntaxException {
        Vector3d origin = source.func_197036_d();
        List<Entity> matches = new ArrayList<>();
        for (Entity e : source.func_197023_e().func_241136_z_()) {
            if (e.func_70089_S() && isStorm(e, group)) matches.add(e);
        }
        matches.sort(Comparator.comparingDouble(e -> e.func_70092_e(origin.field_72450_a, origin.field_72448_b, origin.field_72449_c)));
        // For nearest mode only the closest entry is kept; an empty or single-entry list is
        // returned unchanged, so callers simply report zero when nothing matches.
        if (!all && matches.size() > 1) return new ArrayList<>(matches.subList(0, 1));
        return matches;
    }

    /**
     * The returned count becomes the command result, so 0 means no storm was found.
     */
    private static int remove(CommandSource source, String group, boolean all) throws CommandSyntaxException {
        List<Entity> targets = find(source, group, all);
        targets.forEach(Entity::func_70106_y);
        source.func_197030_a(new StringTextComponent("Removed " + targets.size() + " storm(s)."), true);
        return targets.size();
    }

    /**
     * Each target is moved to the source's position, so with all several storms end up stacked at
     * one point.
     */
    private static int teleport(CommandSource source, String group, boolean all) throws CommandSyntaxException {
        List<Entity> targets = find(source, group, all);
        for (Entity e : targets) {
            Vector3d pos = source.func_197036_d();
            e.func_70634_a(pos.field_72450_a, pos.field_72448_b, pos.field_72449_c);
        }
        source.func_197030_a(new StringTextComponent("Teleported " + targets.size() + " storm(s)."), true);
        return targets.size();
    }

    private static int phase(CommandSource source, String group, boolean all, int stage) throws CommandSyntaxException {
        // Any group other than "witherstormthatgrows" is handed to the native command path, which
        // accepts it only for "witherstorm".
        if (!group.equals("witherstormthatgrows")) return nativeCommand(source, group, "phase", all, stage);
        if (stage < 1 || stage > 7) {
            source.func_197021_a(new StringTextComponent("V3 stages must be between 1 and 7."));
            return 0;
        }
        // Indexed by stage, so index 0 is never read after the range check; stage 5 selects
        // "mainwitherstorm".
        String[] names = {"", "witherstormstageone", "witherstormstagetwo", "witherstormstagethree", "witherstormstagefour", "mainwitherstorm", "grownwitherstorm", "finalwitherstorm"};
        EntityType<?> replacement = null;
        for (EntityType<?> type : ForgeRegistries.ENTITIES.getValues()) {
            ResourceLocation id = ForgeRegistries.ENTITIES.getKey(type);
            // Underscores are stripped before comparing, so a registry path like
            // "main_wither_storm" matches "mainwitherstorm"; the first match in registry iteration
            // order wins.
            if (id != null && id.func_110624_b().equals("witherstorm") && id.func_110623_a().replace("_", "").equals(names[stage])) { replacement = type; break; }
        }
        if (replacement == null) {
            source.func_197021_a(new StringTextComponent("Stage " + stage + " entity not found in Witherstorm V3 registry."));
            return 0;
        }
        int changed = 0;
        for (Entity old : find(source, group, all)) {
            // A storm already of the target type counts as changed without being replaced.
            if (old.func_200600_R() == replacement) { changed++; continue; }
            Entity fresh = replacement.func_200721_a(source.func_197023_e());
            if (fresh == null) continue;
            fresh.func_70012_b(old.func_226277_ct_(), old.func_226278_cu_(), old.func_226281_cx_(), old.field_70177_z, old.field_70125_A);
            // The old entity is removed only after the new one is added, so a failed add leaves
            // the original storm in place and uncounted.
            if (source.func_197023_e().func_217376_c(fresh)) { old.func_70106_y(); changed++; }
        }
        source.func_197030_a(new StringTextComponent("Changed " + changed + " storm(s) to growth stage " + stage + "."), true);
        return changed;
    }

    /**
     * Builds a text command per target and dispatches it with the caller's source, counting only
     * targets whose command returns a positive result.
     */
    private static int nativeCommand(CommandSource source, String group, String action, boolean all, int stage) throws CommandSyntaxException {
        if (!group.equals("witherstorm")) {
            source.func_197021_a(new StringTextComponent("This action is not available for Witherstorm V3."));
            return 0;
        }
        int succeeded = 0;
        for (Entity target : find(source, group, all)) {
            // For phase on a storm with UUID u at stage 42 this produces "witherstormmod phase set
            // u 42"; for explode it produces "witherstormmod explode u".
            String nativeText = "witherstormmod " + (action.equals("phase") ? "phase set " : action + " ") + target.func_110124_au();
            if (action.equals("phase")) nativeText += " " + stage;
            // A syntax error is reported for that target alone and the loop moves on to the
            // remaining storms.
            try {
                int result = source.func_197028_i().func_195571_aL().func_197054_a().execute(nativeText, source);
                if (result > 0) succeeded++;
            } catch (CommandSyntaxException ex) {
                source.func_197021_a(new StringTextComponent("Native " + action + " failed: " + ex.getRawMessage().getString()));
            }
        }
        source.func_197030_a(new StringTextComponent("Native " + action + " succeeded for " + succeeded + " storm(s)."), true);
        return succeeded;
    }

    private static int spawn(CommandSource source, String group) {
        // Group "witherstorm" spawns from namespace "witherstormmod"; any other group uses
        // namespace "witherstorm".
        String namespace = group.equals("witherstorm") ? "witherstormmod" : "witherstorm";
        EntityType<?> selected = null;
        for (EntityType<?> type : ForgeRegistries.ENTITIES.getValues()) {
            ResourceLocation id = ForgeRegistries.ENTITIES.getKey(type);
            if (id == null || !namespace.equals(id.func_110624_b())) continue;
            String path = id.func_110623_a().toLowerCase();
            // Accepts both the underscored and plain spellings of the base storm and stage-one
            // names; the first registry entry that matches is used.
            if (path.equals("wither_storm") || path.equals("witherstorm") || path.equals("wither_storm_stage_one") || path.equals("witherstormstageone")) {
                selected = type; break;
            }
        }
        if (selected == null) {
            source.func_197021_a(new StringTextComponent("No verified spawn entity found for " + group));
            return 0;
        }
        ServerWorld world = source.func_197023_e();
        Entity entity = selected.func_200721_a(world);
        if (entity == null) {
            source.func_197021_a(new StringTextComponent("Could not create the storm entity."));
            return 0;
        }
        Vector3d pos = source.func_197036_d();
        entity.func_70012_b(pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, 0f, 0f);
        // The entity is placed at the source position with zero yaw and pitch before being added,
        // and a refused add is reported as a failure with result 0.
        if (!world.func_217376_c(entity)) {
            source.func_197021_a(new StringTextComponent("Could not spawn the storm entity."));
            return 0;
        }
        source.func_197030_a(new StringTextComponent("Spawned " + group + " storm."), true);
        return 1;
    }
}
