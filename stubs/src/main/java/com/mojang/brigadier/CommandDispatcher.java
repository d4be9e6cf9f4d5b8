// Brigadier stand-in.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(LiteralArgumentBuilder<S> command) { root.then(command); }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        for (String word : input.trim().split(" +")) {
            if (node != null) node = node.child(word, source, arguments);
        }
        // Brigadier's message is Unknown command followed by the parse position; this stub appends
        // the whole input instead.
        if (node == null || node.getCommand() == null) throw new CommandSyntaxException(() -> "Unknown command: " + input);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
