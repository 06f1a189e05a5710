// Stand-in for Minecraft's net.minecraft.network.chat.Component (not the real class): literal and translatable text.
package net.minecraft.network.chat;

public interface Component extends com.mojang.brigadier.Message {
    String getString();
    Style m_7383_();
    MutableComponent m_6881_();
    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null); }
    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key); }
}
