/*
 * Drives the stub client through stdin with the temporary folder set as user.dir, then checks the
 * last line that ChatLog recorded and the dump files written under chatdumps. Each test feeds
 * plain chat lines and /chatdownload commands, then reads back the dump whose file name starts
 * with a given prefix.
 */
package net.ixdetor;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInClient;

public class ChatDownloadTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void downloadsAllChat() throws Exception {
        assertTrue(run("typed once\n/nosuchcommand\n/chatdownload\n").startsWith("Saved "));
        String dump = dump("all-");
        assertTrue(dump.contains("\nAll chat\n"));
        // split gives two parts only when the text occurs once and not at the very end, so each
        // typed line must appear exactly once in the dump.
        assertEquals(2, dump.split("typed once").length);
        assertEquals(2, dump.split("nosuchcommand").length);
    }

    @Test
    public void downloadsOnePlayersLinesInEveryForm() throws Exception {
        // Six lines name Mira in different forms, but the dump below must count only 4 messages.
        run("<Mira> a\nmira: b\nMIRA» c\nMira d\nMiranda: e\nto Mira: f\n/chatdownload Mira\n");
        String dump = dump("Mira-");
        assertTrue(dump.contains("\nFiltered for: Mira\nMessages: 4\n"));
    }

    @Test
    public void tellsWhyNothingIsWritten() throws Exception {
        assertEquals("No matching chat found for 'Nobody7'.", run("/chatdownload Nobody7\n"));
        // When nothing matches, no chatdumps folder may be created.
        assertFalse(new File(dir.getRoot(), "chatdumps").exists());
        // A plain file named chatdumps takes the folder's place, so writing fails and the failure
        // text becomes the last chat line.
        dir.newFile("chatdumps");
        assertTrue(run("/chatdownload\n").startsWith("Failed to write chat file: "));
    }

    @Test
    public void namesTheFileAfterTheFilter() throws Exception {
        // The dots and space in the filter become underscores in the file name ("a.b c" gives
        // a_b_c-), and a blank quoted filter " " is treated as no filter, giving an all- file.
        run("a.b c: hi\n/chatdownload \"a.b c\"\n/chatdownload \" \"\n");
        assertTrue(dump("a_b_c-").contains("Filtered for: a.b c"));
        assertTrue(dump("all-").contains("All chat"));
    }

    // Runs the start on the input and returns the last line the chat HUD showed.
    private String run(String input) throws Exception {
        System.setIn(new ByteArrayInputStream(input.getBytes(UTF_8)));
        // The chatdumps folder is expected under user.dir, so this must be set before main runs.
        System.setProperty("user.dir", dir.getRoot().getPath());
        StandInClient.main(null);
        List<ChatLog.Entry> chat = ChatLog.getAll();
        return chat.get(chat.size() - 1).line();
    }

    private String dump(String prefix) throws Exception {
        // Takes the first file whose name starts with the prefix; the rest of the name is not
        // checked.
        File[] files = new File(dir.getRoot(), "chatdumps").listFiles((d, name) -> name.startsWith(prefix));
        return Files.readString(files[0].toPath());
    }
}
