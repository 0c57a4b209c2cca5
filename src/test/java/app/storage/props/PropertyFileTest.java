/*
 * Tests that PropertyFile writes each put to the file at its path, so a second instance on the
 * same path reads the values back. It also checks that missing keys, a missing file and values
 * that are not numbers give 0 or empty text.
 */
package app.storage.props;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

public class PropertyFileTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void valuesPutInOneInstanceAreReadFromTheFileByAnother() {
        // TemporaryFolder deletes its root after each test, so every test starts with no file.
        String path = new File(folder.getRoot(), "game.properties").getPath();
        // Nothing is saved explicitly, so the reader finding the values shows that each put writes
        // through to the file.
        PropertyFile writer = new PropertyFile(path);
        writer.put("level", "12");
        writer.put("name", "idiom");
        writer.put("word", "x");

        PropertyFile reader = new PropertyFile(path);
        assertEquals(12, reader.loadInt("level"));
        assertEquals("idiom", reader.loadString("name"));
        assertEquals(0, reader.loadInt("missing"));
        assertEquals("", reader.loadString("missing"));
        // a value that is no number reads as 0, from the file and then from the cache
        assertEquals(0, reader.loadInt("word"));
        assertEquals(0, reader.loadInt("word"));
    }

    @Test
    public void missingFileGivesDefaults() {
        PropertyFile file = new PropertyFile(new File(folder.getRoot(), "none").getPath());
        assertEquals(0, file.loadInt("level"));
        assertEquals("", file.loadString("name"));
    }
}
