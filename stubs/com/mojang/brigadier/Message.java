// Stand-in for Brigadier's com.mojang.brigadier.Message (not the real library): a piece of text, e.g. an error message.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
