package com.example.poketcg;

import java.util.Random;

/** Paldean Flames packs: 5 cards, Normal 96/100 / Semi-god 3/100 / God 1/100. */
public final class Pulls_pflames {
    public static int[] generate(Random r) {
        return ExpansionPulls.pack("pflames", r, 5, 5, 96, 3, 1);
    }
}
