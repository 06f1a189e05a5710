package com.example.poketcg;

import java.util.Random;

/** Gym Challenge packs: 6 cards, Normal 100/100. */
public final class Pulls_gchallange {
    public static int[] generate(Random r) {
        return ExpansionPulls.pack("gchallange", r, 6, 6, 100, 0, 0);
    }
}
