/*
 * Hands a trade reply to the open CardBinderScreen, and drops it when any other screen, or none,
 * is showing.
 */
package com.example.poketcg.client;

import com.example.poketcg.TradeNetwork;

import net.minecraft.client.Minecraft;

public final class TradeClient {
    public static void receive(TradeNetwork.Reply reply) {
        if (Minecraft.m_91087_().f_91080_ instanceof CardBinderScreen s) {
            s.receiveTrade(reply);
        }
    }
}
