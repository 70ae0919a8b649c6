package AlveTia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ColumnFileReaderTest {

    @Test
    void readColsKeepsEveryFieldWhole(@TempDir File dir) throws Exception {
        File file = new File(dir, "cols.txt");
        Files.writeString(file.toPath(), "1.0\t2.0\t3.0\n4.0\t5.0\t6\n");
        String[][] cols = new ColumnFileReader(file, '\n', '\t').readCols(1, 2, new int[] { 0, 1, 2 });
        assertArrayEquals(new String[] { "1.0", "2.0", "3.0" }, cols[0]);
        assertArrayEquals(new String[] { "4.0", "5.0", "6" }, cols[1]);
    }

    @Test
    void twoColumnGetTokensAtKeepsFirstAndLastField() {
        String[] tokens = new ColumnFileReader(null, '\n', '\t').getTokensAt("aa\tbb", '\t', 0, 1);
        assertArrayEquals(new String[] { "aa", "bb" }, tokens);
    }

}
