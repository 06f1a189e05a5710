/*
 * Passes a history reply to receiveHistory when f_91080_ of m_91087_() is a CardBinderScreen;
 * otherwise the reply is ignored.
 */
package com.example.poketcg.client;

import com.example.poketcg.HistoryNetwork;

import net.minecraft.client.Minecraft;

public final class HistoryClient {
    public static void receive(HistoryNetwork.Reply reply) {
        if (Minecraft.m_91087_().f_91080_ instanceof CardBinderScreen screen) {
            screen.receiveHistory(reply);
        }
    }
}
