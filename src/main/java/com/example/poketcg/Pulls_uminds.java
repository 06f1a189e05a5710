package com.example.poketcg;

import java.util.Random;

/** Unified Minds packs: 5 cards, Normal 96/97 / God 1/97. */
public final class Pulls_uminds {
    public static int[] generate(Random r) {
        return ExpansionPulls.pack("uminds", r, 5, 5, 96, 0, 1);
    }
}
