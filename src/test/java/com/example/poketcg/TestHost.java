package com.example.poketcg;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Starts the mod on the stand-in host as the start does: a fresh world, the local operator Dev. */
abstract class TestHost {
    Path dir;
    MinecraftServer server;
    ServerPlayer dev;

    @BeforeEach void start() throws Exception {
        dir = Files.createTempDirectory("poketcg");
        ModLoader.load(dir, true);
        server = new MinecraftServer(dir);
        dev = server.login("Dev", 4, true);
    }

    @AfterEach void stop() { if (server != null) server.stop(); }

    /** Stops the server and starts a new one on the same world. */
    void restart() {
        server.stop();
        server = new MinecraftServer(dir);
        dev = server.login("Dev", 4, true);
    }

    static Minecraft mc() { return Minecraft.m_91087_(); }

    /** What the open screen draws. */
    static List<String> draw() {
        GuiGraphics g = new GuiGraphics();
        mc().f_91080_.m_88315_(g, 0, 0, 0);
        return g.texts;
    }

    /** Every message Dev received, as text. */
    List<String> chat() { return dev.messages.stream().map(m -> m.getString()).toList(); }

    ItemStack hold(ItemStack stack) {
        dev.m_150109_().m_6836_(dev.m_150109_().f_35977_, stack);
        dev.syncClient();
        return stack;
    }
}
