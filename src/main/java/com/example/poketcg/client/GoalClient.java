/*
 * Passes a goal reply to receiveGoals when f_91080_ of m_91087_() is a CardBinderScreen; otherwise
 * the reply is ignored.
 */
package com.example.poketcg.client;

import com.example.poketcg.GoalNetwork;

import net.minecraft.client.Minecraft;

public final class GoalClient {
    public static void receive(GoalNetwork.Reply reply) {
        if (Minecraft.m_91087_().f_91080_ instanceof CardBinderScreen screen) {
            screen.receiveGoals(reply);
        }
    }
}
