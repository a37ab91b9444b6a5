// Stand-in for Brigadier's CommandDispatcher: runs "name", "name word" or "name \"a phrase\"".
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {

    private final Map<String, ArgumentBuilder<S>> commands = new HashMap<>();

    public void register(ArgumentBuilder<S> command) {
        commands.put(command.name, command);
    }

    public int execute(String input, S source) {
        String[] words = input.split(" ", 2);
        ArgumentBuilder<S> node = commands.get(words[0]);
        Map<String, String> arguments = new HashMap<>();
        if (node != null && words.length > 1) {
            node = words[1].matches("[^ \"]+|\"[^\"]*\"") ? node.argument : null;
            if (node != null) {
                arguments.put(node.name, words[1].replace("\"", ""));
            }
        }
        if (node == null || node.command == null) {
            // Brigadier throws CommandSyntaxException here; this stub throws
            // IllegalArgumentException, which StandInClient catches.
            throw new IllegalArgumentException("Unknown or incomplete command: " + input);
        }
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
