// Stand-in for Brigadier's com.mojang.brigadier.exceptions.SimpleCommandExceptionType (not the real library): makes exceptions with a fixed Message.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class SimpleCommandExceptionType {
    private final Message message;

    public SimpleCommandExceptionType(Message message) {
        this.message = message;
    }

    public CommandSyntaxException create() {
        return new CommandSyntaxException(message);
    }
}
