// Stand-in for Brigadier's CommandDispatcher: runs a command with one optional string argument, a
// word or a phrase in double quotes; throws on an unknown command or a malformed argument.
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
            String text = words[1];
            boolean quoted = text.matches("\"[^\"]*\"");
            node = quoted || text.matches("[^ \"]+") ? node.children.stream().findFirst().orElse(null) : null;
            if (node != null) {
                arguments.put(node.name, quoted ? text.substring(1, text.length() - 1) : text);
            }
        }
        if (node == null || node.command == null) {
            throw new IllegalArgumentException("Unknown or incomplete command: " + input);
        }
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
