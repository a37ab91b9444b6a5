/*
 * Registers a client-side "chatdownload" command that saves captured chat lines to a text file,
 * either all of them or only those attributed to one player name. Both command branches call
 * export, which takes a snapshot from ChatLog.getAll and narrows it with isFrom when a non-blank
 * name is given. It then hands the result to ChatLog.write and reports back to the command source.
 * The command returns 0 when nothing matches and 1 once a write has been attempted, including when
 * that write threw.
 */
package net.ixdetor;

import com.mojang.brigadier.arguments.StringArgumentType;

import java.nio.file.Path;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;

public class ChatDownloadClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {

        // The optional argument uses StringArgumentType.string(), so a name containing spaces must
        // be quoted; the bare command passes a null player, which means export everything.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registry) -> {
            dispatcher.register(
                    ClientCommandManager.literal("chatdownload")
                            .executes(ctx -> export(ctx.getSource(), null))
                            .then(
                                    ClientCommandManager.argument("player", StringArgumentType.string())
                                            .executes(ctx -> {
                                                String player = StringArgumentType.getString(ctx, "player");
                                                return export(ctx.getSource(), player);
                                            })
                            )
            );
        });
    }

    private int export(FabricClientCommandSource src, String player) {
        List<ChatLog.Entry> all = ChatLog.getAll();
        // A blank argument counts as no filter.
        boolean isFiltered = player != null && !player.isBlank();

        // The unfiltered branch reuses the whole snapshot, so the "Saved X of Y" counts come out
        // equal.
        List<ChatLog.Entry> filtered = isFiltered
                ? all.stream().filter(e -> isFrom(e.line(), player)).toList()
                : all;

        if (filtered.isEmpty()) {
            src.sendFeedback(class_2561.method_43470(
                    "No matching chat found" +
                            (isFiltered ? " for '" + player + "'" : "") + "."
            ));
            return 0;
        }

        try {
            // Passing null for unfiltered exports makes ChatLog.write name the file with "all".
            Path file = ChatLog.write(filtered, isFiltered ? player : null, isFiltered);

            src.sendFeedback(class_2561.method_43470(
                    "Saved " + filtered.size() + " of " + all.size() +
                            " messages to: " + file.toAbsolutePath()
            ));
        } catch (Exception e) {
            // ChatLog.write wraps its IO failures in RuntimeException, which ends up in this
            // handler.
            src.sendError(class_2561.method_43470("Failed to write chat file: " + e.getMessage()));
        }

        return 1;
    }

    /**
     * Case-insensitive prefix match against several chat layouts: for player "steve", the lines
     * "Steve: hi", "<Steve> hi", "steve» hi" and "Steve joined" all match, but "Steve2: hi" does
     * not.
     */
    private boolean isFrom(String line, String player) {
        String l = line.trim().toLowerCase(Locale.ROOT);
        String p = player.trim().toLowerCase(Locale.ROOT);

        if (p.isEmpty() || l.isEmpty()) {
            return false;
        }

        return l.startsWith(p + ":")
                || l.startsWith("<" + p + ">")
                || l.startsWith(p + "»")
                || l.startsWith(p + " ");
    }
}
