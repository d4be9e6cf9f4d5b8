// Brigadier stand-in.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

@SuppressWarnings("unchecked")
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
    private Predicate<S> requirement = s -> true;
    private Command<S> command;

    public T then(ArgumentBuilder<S, ?> argument) { arguments.add(argument); return (T) this; }

    public T requires(Predicate<S> requirement) { this.requirement = requirement; return (T) this; }

    public T executes(Command<S> command) { this.command = command; return (T) this; }

    public Command<S> getCommand() { return command; }

    public ArgumentBuilder<S, ?> child(String word, S source, Map<String, Object> parsed) throws CommandSyntaxException {
        for (ArgumentBuilder<S, ?> argument : arguments) {
            // A failing argument throws here at once; Brigadier keeps the error and tries the
            // remaining children.
            if (argument.requirement.test(source) && argument.parse(word, parsed)) return argument;
        }
        return null;
    }

    abstract boolean parse(String word, Map<String, Object> parsed) throws CommandSyntaxException;
}
