package com.example.poketcg;

import java.util.Random;

/** Unbroken Bonds packs: 5 or 6 cards, Normal 96/97 / God 1/97. */
public final class Pulls_ubounds {
    public static int[] generate(Random r) {
        return ExpansionPulls.pack("ubounds", r, 5, 6, 96, 0, 1);
    }
}
