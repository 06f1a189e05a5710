/*
 * Picks the booster generator that matches a set id and returns the card numbers it draws.
 * BoosterPackItem calls this once per opening and turns each number into a card stack through
 * ModItems.card. Ids are matched as exact, case-sensitive strings.
 */
package com.example.poketcg;

import java.util.Random;

/**
 * Single entry point for booster generation across every set: dispatches the
 * set id to its pull module and returns the generated card numbers.
 */
public final class AllSetPulls {

    /**
     * The Random is passed straight through to the chosen generator, so the caller decides the
     * random source. BoosterPackItem shares one static instance across all packs.
     */
    public static int[] generate(String set, Random r) {
        return switch (set) {
            case "baseset" -> BaseSetPulls.generate(r);
            // Both ids go to the same generator, which is given the id so it can tell the two
            // apart.
            case "mew151", "ascended" -> ExpansionPulls.generate(set, r);
            case "wflare" -> Pulls_wflare.generate(r);
            case "prift" -> Pulls_prift.generate(r);
            case "tforces" -> Pulls_tforces.generate(r);
            case "mevolution" -> Pulls_mevolution.generate(r);
            case "bbolt" -> Pulls_bbolt.generate(r);
            case "jtogether" -> Pulls_jtogether.generate(r);
            case "pfates" -> Pulls_pfates.generate(r);
            case "lorigin" -> Pulls_lorigin.generate(r);
            case "trocket" -> Pulls_trocket.generate(r);
            case "teamup" -> Pulls_teamup.generate(r);
            case "ssparks" -> Pulls_ssparks.generate(r);
            case "rskies" -> Pulls_rskies.generate(r);
            case "pflames" -> Pulls_pflames.generate(r);
            case "hfates" -> Pulls_hfates.generate(r);
            // Ids such as "gchallange" must match this exact spelling, or the default branch
            // throws.
            case "gchallange" -> Pulls_gchallange.generate(r);
            case "eskies" -> Pulls_eskies.generate(r);
            case "drivals" -> Pulls_drivals.generate(r);
            case "czenith" -> Pulls_czenith.generate(r);
            case "bstars" -> Pulls_bstars.generate(r);
            case "aradiance" -> Pulls_aradiance.generate(r);
            case "prismaticevolutions" -> Pulls_prismaticevolutions.generate(r);
            case "paldeanevolved" -> Pulls_paldeanevolved.generate(r);
            case "uminds" -> Pulls_uminds.generate(r);
            case "ubounds" -> Pulls_ubounds.generate(r);
            case "silvertempest" -> Pulls_silvertempest.generate(r);
            // Any unlisted id fails here with the id as the message. A null set throws a
            // NullPointerException from the switch instead.
            default -> throw new IllegalArgumentException(set);
        };
    }
}
