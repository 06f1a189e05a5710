// Stand-in for Brigadier's com.mojang.brigadier.exceptions.CommandSyntaxException (not the real library): a command error carrying a Message.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    private final Message message;

    public CommandSyntaxException(Message message) {
        this.message = message;
    }


    @Override
    public String getMessage() {
        return message.getString();
    }
}
