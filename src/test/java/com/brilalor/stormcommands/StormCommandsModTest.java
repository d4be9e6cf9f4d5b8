/*
 * Runs the mod's commands on the stub server and compares their joined chat output. Each test gets
 * a server from Main.start with the mod loaded and four summoned entities. run then executes lines
 * as a caller at 1 2 3 with the current permission level. The expected outputs show witherstorm
 * commands acting on wither_storm entities and witherstormthatgrows commands acting on the staged
 * ones.
 */
package com.brilalor.stormcommands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.command.CommandSource;
import net.minecraft.entity.Entity;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraftforge.event.RegisterCommandsEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StormCommandsModTest {
    private MinecraftServer server;
    /**
     * Permission level used by the next run, so a test may lower it first; JUnit makes a new
     * instance per test, which resets it to 2.
     */
    private int level = 2;

    @BeforeEach
    void start() throws Exception {
        server = Main.start(StormCommandsMod.class.getName());
        // Squared distances from the caller at 1 2 3 decide every nearest target: 94 and 854 for
        // the storms at x 10 and 30, 29 for the staged storm at x 5, and 14 for the zombie at x 2.
        run("summon witherstormmod:wither_storm 10 0 0", "summon witherstormmod:wither_storm 30 0 0", "summon witherstorm:wither_storm_stage_one 5 0 0", "summon minecraft:zombie 2 0 0");
    }

    // The messages of the commands run at 1 2 3, without uuids, namespaces and ".0".
    private String run(String... commands) throws CommandSyntaxException {
        List<String> messages = new ArrayList<>();
        for (String command : commands) server.func_195571_aL().func_197054_a().execute(command, new CommandSource(server, new Vector3d(1, 2, 3), level, messages::add));
        // Drops a space plus any token with two hyphens (the uuid), any namespace before a word,
        // and each ".0", so "witherstormmod:wither_storm <uuid> 10.0 0.0 0.0" becomes
        // "wither_storm 10 0 0".
        return String.join("\n", messages).replaceAll(" \\S+-\\S+-\\S+|\\w+:(?=\\w)|\\.0", "");
    }

    @Test
    void rootsAreOpOnlyAndStagesBounded() {
        level = 0;
        // At level 0 the roots fail their requirement, so the stub dispatcher finds no child and
        // throws.
        for (String command : new String[]{"clearstroms all", "witherstormthatgrows spawn"}) assertThrows(CommandSyntaxException.class, () -> run(command));
        level = 2;
        for (String command : new String[]{"witherstorm phase all 101", "witherstormthatgrows phase all 0", "witherstormthatgrows phase all 8"}) assertThrows(CommandSyntaxException.class, () -> run(command));
    }

    @Test
    void spawnPutsEachGroupsFirstStageAtTheCaller() throws Exception {
        run("clearstorms all");
        assertEquals("Spawned witherstorm storm.\nSpawned witherstormthatgrows storm.\nzombie 2 0 0\nwither_storm 1 2 3\nwither_storm_stage_one 1 2 3",
            run("witherstorm spawn", "witherstormthatgrows spawn", "entities"));
    }

    @Test
    void killTakesTheNearestOfItsGroupOnly() throws Exception {
        // 94 beats 854 within the group, while the nearer staged storm (29) and the zombie (14)
        // stay.
        assertEquals("Removed 1 storm(s).\nwither_storm 30 0 0\nwither_storm_stage_one 5 0 0\nzombie 2 0 0", run("witherstorm kill nearest", "entities"));
    }

    @Test
    void teleportMovesTheNearestOrAllToTheCaller() throws Exception {
        assertEquals("Teleported 2 storm(s).\nTeleported 1 storm(s).\nwither_storm 1 2 3\nwither_storm 1 2 3\nwither_storm_stage_one 1 2 3\nzombie 2 0 0",
            run("witherstorm teleport all", "witherstormthatgrows teleport nearest", "entities"));
    }

    @Test
    void clearRemovesStormsOfBothGroupsOnly() throws Exception {
        // After nearest takes one storm, all finds two and then none; the zombie, nearest of all,
        // is never counted.
        assertEquals("Removed 1 storm(s).\nRemoved 2 storm(s).\nRemoved 0 storm(s).", run("clearstroms nearest", "clearstorms all", "clearstorms all"));
    }

    @Test
    void nativeActionsRunTheOtherModsCommand() throws Exception {
        assertEquals("Set phase 100 for\nNative phase succeeded for 1 storm(s).\nExploded\nExploded\nNative explode succeeded for 2 storm(s).\nRevived\nNative revive succeeded for 1 storm(s).",
            run("witherstorm phase nearest 100", "witherstorm explode all", "witherstorm revive nearest"));
    }

    @Test
    void nativeActionFailsWithoutTheOtherMod() throws Exception {
        // A bare server lacks the witherstormmod commands, so the native explode fails with the
        // stub's Unknown command text.
        server = new MinecraftServer();
        StormCommandsMod.register(new RegisterCommandsEvent(server.func_195571_aL().func_197054_a()));
        assertEquals("Spawned witherstorm storm.\nNative explode failed: Unknown command: witherstormmod explode\nNative explode succeeded for 0 storm(s).",
            run("witherstorm spawn", "witherstorm explode all"));
    }

    @Test
    void v3PhaseReplacesTargetsInPlaceAndFacing() throws Exception {
        for (Entity e : server.world.func_241136_z_()) e.field_70177_z = 90;
        assertEquals("Changed 1 storm(s) to growth stage 1.\nChanged 1 storm(s) to growth stage 7.\nwither_storm 10 0 0\nwither_storm 30 0 0\nzombie 2 0 0\nfinal_wither_storm 5 0 0",
            run("witherstormthatgrows phase all 1", "witherstormthatgrows phase nearest 7", "entities"));
        // func_241136_z_ also yields removed entities, so the replaced originals are checked too.
        for (Entity e : server.world.func_241136_z_()) assertEquals(90, e.field_70177_z);
    }
}
