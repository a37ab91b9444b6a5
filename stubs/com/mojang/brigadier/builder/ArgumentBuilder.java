// Stand-in for Brigadier's literal and argument builders: a command node and its argument node.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;

public class ArgumentBuilder<S> {

    public final String name;
    public Command<S> command;
    public ArgumentBuilder<S> argument;

    public ArgumentBuilder(String name) {
        this.name = name;
    }

    public ArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        // This keeps one child only, while Brigadier keeps all of them.
        argument = child;
        return this;
    }
}
