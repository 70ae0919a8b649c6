/*
 * Checks ColumnFileReader against small files written to a JUnit temporary directory. It tests
 * that readCols and getTokensAt return whole fields, and that process2 returns every row correctly
 * when lines cross its read chunks. It also tests that process2 starts at the requested row,
 * returning strings or doubles depending on the overload, and that getLineCount leaves no
 * descriptor open on the file.
 */
package AlveTia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ColumnFileReaderTest {

    @Test
    void readColsKeepsEveryFieldWhole(@TempDir File dir) throws Exception {
        File file = new File(dir, "cols.txt");
        Files.writeString(file.toPath(), "1.0\t2.0\t3.0\n4.0\t5.0\t6\n");
        // Both lines are expected back as text, with the integer field "6" kept exactly as written
        // rather than reformatted.
        String[][] cols = new ColumnFileReader(file, '\n', '\t').readCols(1, 2, new int[] { 0, 1, 2 });
        assertArrayEquals(new String[] { "1.0", "2.0", "3.0" }, cols[0]);
        assertArrayEquals(new String[] { "4.0", "5.0", "6" }, cols[1]);
    }

    @Test
    void twoColumnGetTokensAtKeepsFirstAndLastField() {
        // No file is given because only the string passed in is split.
        String[] tokens = new ColumnFileReader(null, '\n', '\t').getTokensAt("aa\tbb", '\t', 0, 1);
        assertArrayEquals(new String[] { "aa", "bb" }, tokens);
    }

    @Test
    void byteScanKeepsRowsAroundALineSpanningTheChunk(@TempDir File dir) throws Exception {
        // 15-byte lines: line 6666 spans byte 100000, where the 100000-byte chunks meet
        File file = new File(dir, "big.txt");
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 8000; i++) {
            text.append(String.format("%06d\t%05d\tw\n", i, i));
        }
        Files.writeString(file.toPath(), text);
        // With one column index, each returned row holds a single String.
        String[][] data = new ColumnFileReader(file, '\n', '\t').process2(0, 8000, 1);
        for (int i = 0; i < 8000; i++) {
            // data[i][0] holds column 1, the five-digit field, so a row that is shifted or cut
            // where two chunks meet fails here with its row number.
            assertEquals(String.format("%05d", i), data[i][0], "row " + i);
        }
    }

    @Test
    void rowsStartAtBegin(@TempDir File dir) throws Exception {
        File file = new File(dir, "rows.txt");
        Files.writeString(file.toPath(), "h\tx\na\tb\nc\td\n");
        String[][] pairs = new ColumnFileReader(file, '\n', '\t').process2(1, 3, 0, 1);
        assertArrayEquals(new String[][] { { "a", "b" }, { "c", "d" } }, pairs);

        Files.writeString(file.toPath(), "5.0\t1.5\t8.0\t2.0\n1.0\t2.0\t3.0\t4.0\n");
        double[][] diffs = new ColumnFileReader(file, '\n', '\t').process2(1, 2, 0, 1, 2, 3);
        // The expected values are column 0 minus column 1 and column 2 minus column 3 of each
        // line: 5.0 - 1.5 = 3.5, 8.0 - 2.0 = 6.0, then 1.0 - 2.0 and 3.0 - 4.0 give -1.0 each.
        assertArrayEquals(new double[][] { { 3.5, 6.0 }, { -1.0, -1.0 } }, diffs);
    }

    @Test
    void getLineCountClosesTheFile(@TempDir File dir) throws Exception {
        File file = new File(dir, "count.txt");
        Files.writeString(file.toPath(), "abc\ndef\n");
        assertEquals(2, new ColumnFileReader(file, '\n', '\t').getLineCount());
        // On Linux, /proc/self/fd lists this process's open descriptors as symbolic links to their
        // targets, so no link to the file means getLineCount closed it.
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            assertFalse(fds.anyMatch(fd -> {
                try {
                    return Files.readSymbolicLink(fd).equals(file.toPath());
                } catch (Exception e) {
                    return false;
                }
            }));
        }
    }

}
