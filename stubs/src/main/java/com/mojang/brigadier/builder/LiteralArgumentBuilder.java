// Brigadier stand-in.
package com.mojang.brigadier.builder;

import java.util.Map;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    /**
     * Brigadier's constructor is protected; use literal().
     */
    public LiteralArgumentBuilder(String literal) { this.literal = literal; }

    boolean parse(String word, Map<String, Object> parsed) { return word.equals(literal); }
}
