/*
 * Builds the /poketcg command tree. Players get help, a paged set listing, their own trade points
 * and an optional trade branch. An admin branch, gated at operator level 2, holds settings, item
 * giving and point editing. register wires each literal and argument node to the private handlers
 * below, which print lines through say and report bad input as command syntax errors built by
 * error. Balances are read and changed through TradeData, while prices and duplicate values come
 * from ServerSettings, so the numbers shown follow the loaded server config.
 */
package com.example.poketcg;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.Arrays;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class PokeTcgCommands {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The bare root and help both print the player help. The sets page argument is bounded at
        // parse time to 1 through the set count divided by 7, rounded up, so 15 sets give (15 + 6)
        // / 7 = 3 pages.
        var root = Commands.m_82127_("poketcg")
                .executes(c -> help(c.getSource(), false))
                .then(Commands.m_82127_("help").executes(c -> help(c.getSource(), false)))
                .then(Commands.m_82127_("sets").executes(c -> sets(c.getSource(), 1))
                        .then(Commands.m_82129_("page", IntegerArgumentType.integer(1, (CardSets.IDS.length + 6) / 7))
                                .executes(c -> sets(c.getSource(), IntegerArgumentType.getInteger(c, "page")))))
                .then(Commands.m_82127_("points").executes(c -> {
                    // The points subcommand takes no player argument; it reads only the caller's
                    // own balance, looked up by their UUID.
                    ServerPlayer p = c.getSource().m_81375_();
                    say(c.getSource(), "Your trade points: " + TradeData.get(p).balance(p.m_20148_()));
                    return 1;
                }));
        // The trade branch exists only if a poketcgtrade command is already on the dispatcher when
        // this runs, so that command must be registered first. trade then redirects into that
        // command's subtree instead of duplicating it.
        var legacy = dispatcher.getRoot().getChild("poketcgtrade");
        if (legacy != null) root.then(Commands.m_82127_("trade").redirect(legacy));

        // Everything under admin carries the same level-2 check that the player help uses to
        // decide whether to show the admin hint.
        var admin = Commands.m_82127_("admin").requires(s -> s.m_6761_(2))
                .executes(c -> help(c.getSource(), true))
                .then(Commands.m_82127_("help").executes(c -> help(c.getSource(), true)))
                .then(Commands.m_82127_("settings").executes(c -> {
                    // Rounds the chance to hundredths of a percent: 0.12345 becomes 1234.5, rounds
                    // to 1235, then divides to 12.35%.
                    say(c.getSource(), "Mob drops: " + Math.round(ServerSettings.dropChance() * 10000) / 100.0
                            + "% | Base packs: " + ServerSettings.basePacks() + " | Per Looting level: "
                            + ServerSettings.lootingBonus());
                    say(c.getSource(), "Eligible sets: " + String.join(", ", ServerSettings.dropSets()));
                    // Lists tiers 1 to 6 in order, matching the six configured duplicate values.
                    say(c.getSource(), "Duplicate values (Common through Secret Rare): " + IntStream.rangeClosed(1, 6)
                            .mapToObj(tier -> Integer.toString(ServerSettings.cardValue(tier)))
                            .collect(Collectors.joining(", ")));
                    say(c.getSource(), "Booster prices appear in /poketcg sets. Edit world/serverconfig/poketcg-server.toml "
                            + "with the world stopped to change settings.");
                    return 1;
                }));
        var give = Commands.m_82127_("give");
        // Builds one give branch per kind, each with a player argument. binder takes a color word
        // suggested from the dye names; every other kind takes a set word suggested from the set
        // IDs. Suggestions do not restrict what is typed, so give checks the word again.
        for (String kind : new String[]{"pack", "bundle", "binder", "card"}) {
            var product = Commands.m_82129_(kind.equals("binder") ? "color" : "set", StringArgumentType.word())
                    .suggests((c, b) -> SharedSuggestionProvider.m_82970_(kind.equals("binder")
                            ? Arrays.stream(DyeColor.values()).map(DyeColor::m_41065_).toList()
                            : Arrays.asList(CardSets.IDS), b));
            // Only card adds a number argument, bounded at parse time by the total across all
            // sets; the range within the chosen set is checked later in give. Binders cap count at
            // 16, every other kind at 256.
            if (kind.equals("card")) product.then(Commands.m_82129_("number", IntegerArgumentType.integer(1, CardSets.TOTAL))
                    .executes(c -> give(c, kind, 1))
                    .then(Commands.m_82129_("count", IntegerArgumentType.integer(1, 256))
                            .executes(c -> give(c, kind, IntegerArgumentType.getInteger(c, "count")))));
            else product.executes(c -> give(c, kind, 1))
                    .then(Commands.m_82129_("count", IntegerArgumentType.integer(1, kind.equals("binder") ? 16 : 256))
                            .executes(c -> give(c, kind, IntegerArgumentType.getInteger(c, "count"))));
            give.then(Commands.m_82127_(kind).then(Commands.m_82129_("player", EntityArgument.m_91466_()).then(product)));
        }
        admin.then(give);
        var points = Commands.m_82127_("points");
        points.then(Commands.m_82127_("get").then(Commands.m_82129_("player", EntityArgument.m_91466_())
                .executes(c -> points(c, "get"))));
        // add and remove need an amount of at least 1, while set allows 0; all three are capped at
        // the wallet maximum.
        for (String op : new String[]{"add", "remove", "set"}) {
            points.then(Commands.m_82127_(op).then(Commands.m_82129_("player", EntityArgument.m_91466_())
                    .then(Commands.m_82129_("amount", IntegerArgumentType.integer(op.equals("set") ? 0 : 1, TradeWallet.MAX_BALANCE))
                            .executes(c -> points(c, op)))));
        }
        admin.then(points);
        root.then(admin);
        dispatcher.register(root);
    }

    private static void say(CommandSourceStack source, String text) {
        source.m_288197_(() -> Component.m_237113_(text), false);
    }

    private static CommandSyntaxException error(String text) {
        return new SimpleCommandExceptionType(Component.m_237113_(text)).create();
    }

    /**
     * The admin flag only picks which text to print; permission for the admin listing is enforced
     * by the node requirement, not here.
     */
    private static int help(CommandSourceStack source, boolean admin) {
        if (admin) {
            say(source, "PokeTCG admin (operator level 2):");
            say(source, "/poketcg admin give pack|bundle <player> <set> [count]");
            say(source, "/poketcg admin give binder <player> <color> [count]");
            say(source, "/poketcg admin give card <player> <set> <number> [count]");
            say(source, "/poketcg admin points get <player>");
            say(source, "/poketcg admin points add|remove|set <player> <amount>");
            say(source, "/poketcg admin settings");
        } else {
            say(source, "PokeTCG: /poketcg help | /poketcg sets [page] | /poketcg points");
            say(source, "/poketcg trade request <player> | /poketcg trade accept | /poketcg trade cancel");
            say(source, "Trades require both players within 8 blocks with menus closed. Invitations last 30 seconds.");
            if (source.m_6761_(2)) say(source, "Operators: /poketcg admin help");
        }
        return 1;
    }

    /**
     * Prints up to seven sets per page, starting at index (page - 1) * 7, so page 3 of 15 sets
     * shows only index 14.
     */
    private static int sets(CommandSourceStack source, int page) {
        say(source, "Card sets - page " + page + "/" + ((CardSets.IDS.length + 6) / 7));
        for (int i = (page - 1) * 7; i < Math.min(page * 7, CardSets.IDS.length); i++) {
            String set = CardSets.IDS[i];
            say(source, set + " - " + CardSets.name(set) + " | " + CardSets.size(set)
                    + " cards | Pack: " + ServerSettings.packPrice(set) + " points");
        }
        return 1;
    }

    private static int give(CommandContext<CommandSourceStack> context, String kind, int count)
            throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.m_91474_(context, "player");
        boolean binder = kind.equals("binder");
        Item item;
        // The item is resolved before anything is given, so bad input throws first. An unmatched
        // dye name or an unknown set (size 0) fails, and for cards a number that slot rejects with
        // a negative value fails with that set's real range.
        if (binder) {
            String color = StringArgumentType.getString(context, "color");
            Optional<DyeColor> dye = Arrays.stream(DyeColor.values()).filter(c -> c.m_41065_().equals(color)).findFirst();
            if (dye.isEmpty()) throw error("Unknown binder color. Use Tab for the 16 dye colors.");
            item = ModItems.BINDERS.get(dye.get()).get();
        } else {
            String set = StringArgumentType.getString(context, "set");
            if (CardSets.size(set) == 0) throw error("Unknown card set. Use /poketcg sets or Tab.");
            if (kind.equals("card")) {
                int number = IntegerArgumentType.getInteger(context, "number");
                if (CardSets.slot(set, number) < 0) {
                    throw error("Card number must be 1 through " + CardSets.size(set) + " for this set.");
                }
                item = ModItems.card(set, number);
            } else {
                item = (kind.equals("bundle") ? ModItems.BUNDLES : ModItems.PACKS).get(set).get();
            }
        }
        // Hands out the count in stacks of at most item.m_41459_() each, so 100 with a limit of 64
        // becomes 64 and then 36. Each stack is passed to the player's inventory through
        // m_150079_.
        for (int remaining = count; remaining > 0; ) {
            int batch = Math.min(remaining, item.m_41459_());
            player.m_150109_().m_150079_(new ItemStack(item, batch));
            remaining -= batch;
        }
        context.getSource().m_288197_(() -> Component.m_237113_("Gave " + count + " x "
                + item.m_41466_().getString() + " to " + player.m_36316_().getName()
                + ". Items that do not fit drop at the player."), true);
        // Returns the item count, so the command result equals the number given.
        return count;
    }

    private static int points(CommandContext<CommandSourceStack> context, String operation)
            throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.m_91474_(context, "player");
        TradeData data = TradeData.get(player);
        UUID id = player.m_20148_();
        // The old balance is read first so the feedback can show it; get skips the change and
        // reports only the current balance.
        int before = data.balance(id);
        if (!operation.equals("get")) {
            int amount = IntegerArgumentType.getInteger(context, "amount");
            // Each wallet operation returns false and changes nothing when it fails, and the
            // thrown error stops execution before any feedback is sent.
            boolean ok = switch (operation) {
                case "add" -> data.credit(id, amount);
                case "remove" -> data.debit(id, amount);
                case "set" -> data.setBalance(id, amount);
                default -> false;
            };
            if (!ok) throw error("Points were not changed: insufficient balance or maximum balance exceeded (2000000000).");
        }
        int after = data.balance(id);
        // Changes are sent with the boolean set to true and plain lookups with it set to false.
        context.getSource().m_288197_(() -> Component.m_237113_(player.m_36316_().getName()
                + " trade points: " + after + (operation.equals("get") ? "" : " (was " + before + ")")),
                !operation.equals("get"));
        return 1;
    }
}
