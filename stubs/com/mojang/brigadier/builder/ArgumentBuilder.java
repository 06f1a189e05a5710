// Stand-in for Brigadier's com.mojang.brigadier.builder.ArgumentBuilder (not the real library): shared fluent setup of a node (children, command, requirement, redirect).
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<CommandNode<S>> children = new ArrayList<>();
    Command<S> command;
    Predicate<S> requirement = s -> true;
    CommandNode<S> redirect;

    /** Builds the child now and adds it; later changes to that builder are not seen. */
    public T then(ArgumentBuilder<S, ?> argument) {
        children.add(argument.build());
        return self();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return self();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return self();
    }

    public T redirect(CommandNode<S> target) {
        this.redirect = target;
        return self();
    }

    public abstract CommandNode<S> build();

    <N extends CommandNode<S>> N withChildren(N node) {
        for (CommandNode<S> child : children) node.addChild(child);
        return node;
    }

    @SuppressWarnings("unchecked")
    T self() {
        return (T) this;
    }
}
