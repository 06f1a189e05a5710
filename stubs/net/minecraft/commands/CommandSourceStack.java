// Stand-in for Minecraft's net.minecraft.commands.CommandSourceStack (not the real class): a player running a command, with their permission level.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Collection;
import java.util.function.Supplier;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack implements SharedSuggestionProvider {
    private final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) { this.player = player; }

    public MinecraftServer m_81377_() { return player.f_8924_; }
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException(Component.m_237113_("A player is required to run this command here"));
        return player;
    }
    public boolean m_6761_(int level) { return player.permissionLevel >= level; }
    @Override public Collection<String> m_5982_() { return player.f_8924_.m_6846_().m_11314_().stream().map(p -> p.m_36316_().getName()).toList(); }

    /** Tells the source; when broadcast, other operators see it too, as "[name: message]". */
    public void m_288197_(Supplier<Component> message, boolean broadcast) {
        Component text = message.get();
        player.m_213846_(text);
        // Operators here are players at permission level 2 or more, and no game rule is read,
        // unlike Minecraft, which checks the operator list and the sendCommandFeedback rule.
        if (broadcast) for (ServerPlayer op : player.f_8924_.m_6846_().m_11314_())
            if (op != player && op.permissionLevel >= 2)
                op.m_213846_(Component.m_237113_("[" + player.m_36316_().getName() + ": " + text.getString() + "]").m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC));
    }
    public void m_81352_(Component message) { player.m_213846_(message.m_6881_().m_130940_(ChatFormatting.RED)); }
}
