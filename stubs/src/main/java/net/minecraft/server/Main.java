// Minecraft stand-in: the dedicated server's main class. Loads mods as Forge does, runs console lines as commands.
package net.minecraft.server;

import static net.minecraft.command.Commands.func_197056_a;
import static net.minecraft.command.Commands.func_197057_a;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.lang.reflect.Method;
import java.util.Scanner;
import net.minecraft.command.CommandSource;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

public class Main {
    private static final ArgumentType<String> WORD = word -> word;
    private static final ArgumentType<Integer> COORDINATE = IntegerArgumentType.integer(-30000000, 30000000);

    static {
        for (String id : new String[]{"minecraft:zombie", "witherstormmod:wither_storm", "witherstorm:wither_storm_stage_one", "witherstorm:wither_storm_stage_two",
            "witherstorm:wither_storm_stage_three", "witherstorm:wither_storm_stage_four", "witherstorm:main_wither_storm", "witherstorm:grown_wither_storm",
            "witherstorm:final_wither_storm"}) ForgeRegistries.ENTITIES.register(id, new EntityType<>());
    }

    public static MinecraftServer start(String... mods) throws Exception {
        MinecraftServer server = new MinecraftServer();
        CommandDispatcher<CommandSource> dispatcher = server.func_195571_aL().func_197054_a();
        dispatcher.register(func_197057_a("witherstormmod")
            .then(func_197057_a("phase").then(func_197057_a("set").then(func_197056_a("uuid", WORD).then(func_197056_a("phase", IntegerArgumentType.integer(0, 100))
                .executes(c -> found(c, "Set phase " + IntegerArgumentType.getInteger(c, "phase") + " for "))))))
            .then(func_197057_a("explode").then(func_197056_a("uuid", WORD).executes(c -> found(c, "Exploded "))))
            .then(func_197057_a("revive").then(func_197056_a("uuid", WORD).executes(c -> found(c, "Revived ")))));
        // Vanilla summon takes optional decimal or relative coordinates and NBT; here x, y and z
        // are required integers.
        dispatcher.register(func_197057_a("summon").then(func_197056_a("type", WORD).then(func_197056_a("x", COORDINATE)
            .then(func_197056_a("y", COORDINATE).then(func_197056_a("z", COORDINATE).executes(Main::summon))))));
        dispatcher.register(func_197057_a("entities").executes(Main::list));
        for (String name : mods) {
            Class<?> mod = Class.forName(name);
            Mod.EventBusSubscriber subscriber = mod.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber == null || subscriber.bus() != Mod.EventBusSubscriber.Bus.FORGE) continue;
            // Forge finds subscribers by an annotation scan and fires RegisterCommandsEvent on its
            // bus when it builds commands; here only the named classes are checked, and each
            // matching static method is invoked once, right away.
            for (Method method : mod.getMethods()) {
                if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterTypes()[0] == RegisterCommandsEvent.class) method.invoke(null, new RegisterCommandsEvent(dispatcher));
            }
        }
        return server;
    }

    /**
     * Minecraft's Main parses launch options and starts a dedicated server; this one reads stdin
     * and runs each line as a level-4 console command.
     */
    public static void main(String[] args) throws Exception {
        MinecraftServer server = start(args);
        CommandSource console = new CommandSource(server, new Vector3d(0, 0, 0), 4, System.out::println);
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            try {
                server.func_195571_aL().func_197054_a().execute(in.nextLine(), console);
            } catch (CommandSyntaxException e) {
                System.out.println(e.getMessage());
            }
        }
    }

    private static int found(CommandContext<CommandSource> c, String done) throws CommandSyntaxException {
        String uuid = c.getArgument("uuid", String.class);
        CommandSource source = c.getSource();
        for (Entity e : source.func_197023_e().func_241136_z_()) {
            if (e.func_70089_S() && e.func_110124_au().toString().equals(uuid)) { source.func_197030_a(new StringTextComponent(done + uuid), true); return 1; }
        }
        throw new CommandSyntaxException(new StringTextComponent("No entity with uuid " + uuid));
    }

    private static int summon(CommandContext<CommandSource> c) throws CommandSyntaxException {
        String id = c.getArgument("type", String.class);
        CommandSource source = c.getSource();
        for (EntityType<?> type : ForgeRegistries.ENTITIES.getValues()) {
            if (!ForgeRegistries.ENTITIES.getKey(type).toString().equals(id)) continue;
            Entity entity = type.func_200721_a(source.func_197023_e());
            entity.func_70634_a(IntegerArgumentType.getInteger(c, "x"), IntegerArgumentType.getInteger(c, "y"), IntegerArgumentType.getInteger(c, "z"));
            source.func_197023_e().func_217376_c(entity);
            // Vanilla replies Summoned new plus the entity name, not the id and uuid.
            source.func_197030_a(new StringTextComponent("Summoned " + id + " " + entity.func_110124_au()), true);
            return 1;
        }
        throw new CommandSyntaxException(new StringTextComponent("Unknown entity type " + id));
    }

    private static int list(CommandContext<CommandSource> c) {
        for (Entity e : c.getSource().func_197023_e().func_241136_z_()) {
            if (e.func_70089_S()) c.getSource().func_197030_a(new StringTextComponent(ForgeRegistries.ENTITIES.getKey(e.func_200600_R()) + " " + e.func_110124_au()
                + " " + e.func_226277_ct_() + " " + e.func_226278_cu_() + " " + e.func_226281_cx_()), true);
        }
        return 1;
    }
}
