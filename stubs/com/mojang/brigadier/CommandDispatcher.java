// Stand-in for Brigadier's com.mojang.brigadier.CommandDispatcher (not the real library): holds the command tree, runs lines and lists completions.
// Input lines are given without the leading '/'. getCompletionSuggestions(String, S) is a simplified form: it takes the
// partial line and the source directly and suggests only for the last (partial) word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new LiteralCommandNode<>("", null, s -> true, null);

    /** Adds the literal to the root; a root child of the same name gets the new children merged into it. */
    @SuppressWarnings("unchecked")
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return (LiteralCommandNode<S>) root.getChild(node.getName());
    }

    public CommandNode<S> getRoot() {
        return root;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> args = new LinkedHashMap<>();
        CommandNode<S> node = walk(new StringReader(input), source, args);
        if (node.getCommand() == null) throw unknown();
        return node.getCommand().run(new CommandContext<>(source, args));
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(String partialInput, S source) {
        int split = partialInput.lastIndexOf(' ');
        String done = split < 0 ? "" : partialInput.substring(0, split);
        String last = partialInput.substring(split + 1);
        Map<String, Object> args = new LinkedHashMap<>();
        CommandNode<S> node;
        try {
            node = walk(new StringReader(done), source, args);
        } catch (CommandSyntaxException e) {
            return CompletableFuture.completedFuture(Suggestions.empty());
        }
        if (split >= 0 && node == root) return CompletableFuture.completedFuture(Suggestions.empty());
        CommandContext<S> context = new CommandContext<>(source, args);
        Set<String> texts = new LinkedHashSet<>();
        for (CommandNode<S> child : usableChildren(node, source)) {
            try {
                for (Suggestion s : child.listSuggestions(context, new SuggestionsBuilder(last)).join().getList()) {
                    texts.add(s.getText());
                }
            } catch (CommandSyntaxException | RuntimeException ignored) {
                // A failing provider just contributes nothing.
            }
        }
        List<Suggestion> list = new ArrayList<>();
        for (String text : texts) list.add(new Suggestion(text));
        return CompletableFuture.completedFuture(new Suggestions(list));
    }

    /** Matches the whole reader word by word from the root and returns the last matched node. */
    private CommandNode<S> walk(StringReader reader, S source, Map<String, Object> args) throws CommandSyntaxException {
        CommandNode<S> node = root;
        while (reader.canRead()) {
            if (node != root && reader.read() != ' ') throw unknown();
            if (!reader.canRead() || reader.peek() == ' ') throw unknown();
            node = matchChild(node, reader, source, args);
        }
        return node;
    }

    private CommandNode<S> matchChild(CommandNode<S> node, StringReader reader, S source, Map<String, Object> args)
            throws CommandSyntaxException {
        int start = reader.getCursor();
        CommandSyntaxException argumentError = null;
        for (CommandNode<S> child : usableChildren(node, source)) {
            try {
                if (child.parse(reader, args)) return child;
            } catch (CommandSyntaxException e) {
                if (argumentError == null) argumentError = e;
            }
            reader.setCursor(start);
        }
        throw argumentError != null ? argumentError : unknown();
    }

    /** Children of the node (or of its redirect target) whose requirement passes, literals first. */
    private List<CommandNode<S>> usableChildren(CommandNode<S> node, S source) {
        CommandNode<S> from = node.getRedirect() != null ? node.getRedirect() : node;
        List<CommandNode<S>> result = new ArrayList<>();
        for (CommandNode<S> c : from.getChildren()) if (c instanceof LiteralCommandNode && c.canUse(source)) result.add(c);
        for (CommandNode<S> c : from.getChildren()) if (!(c instanceof LiteralCommandNode) && c.canUse(source)) result.add(c);
        return result;
    }

    private static CommandSyntaxException unknown() {
        return new CommandSyntaxException(() -> "Unknown or incomplete command, see below for error");
    }
}
