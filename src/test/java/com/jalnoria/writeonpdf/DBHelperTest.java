/*
 * Checks DBHelper's row operations against a Robolectric application context. rows flattens a
 * table's cursor into one string per row. The test inserts, updates and deletes rows keyed by
 * path, and compares the table contents after each step.
 */
package com.jalnoria.writeonpdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.jalnoria.writeonpdf.ui.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {
    private final DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());

    private List<String> rows(String table) {
        List<String> rows = new ArrayList<>();
        // try-with-resources closes the cursor. Columns 0 to 3 are joined with spaces, so a row
        // reads as name, path, size, date in the order insertDATA takes them.
        try (Cursor cursor = db.getAllRecords(table)) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(0) + " " + cursor.getString(1) + " " + cursor.getString(2)
                        + " " + cursor.getString(3));
            }
        }
        return rows;
    }

    @Test
    public void insertUpdateAndDeleteWorkByPath() {
        assertTrue(db.insertDATA("PDFTable", "a.pdf", "/s/a.pdf", "1.0", "2024-01-01"));
        assertTrue(db.insertDATA("PDFTable", "b.pdf", "/s/b.pdf", "2.0", "2024-01-02"));
        // The duplicate insert succeeds, so nothing makes the path unique. The later delete by
        // that path therefore reports 2 rows, and a second delete reports 0.
        assertTrue(db.insertDATA("PDFTable", "b.pdf", "/s/b.pdf", "2.0", "2024-01-02"));
        assertTrue(db.insertDATA("TXTTableTemp", "c.txt", "/s/c.txt", "3.0", "2024-01-03"));

        assertTrue(db.updateDATA("PDFTable", "z.pdf", "/s/z.pdf", "1.0", "2024-01-01", "/s/a.pdf"));
        assertEquals(Arrays.asList("z.pdf /s/z.pdf 1.0 2024-01-01", "b.pdf /s/b.pdf 2.0 2024-01-02",
                "b.pdf /s/b.pdf 2.0 2024-01-02"), rows("PDFTable"));

        assertEquals(Integer.valueOf(2), db.deleteRecord("PDFTable", "/s/b.pdf"));
        assertEquals(Integer.valueOf(0), db.deleteRecord("PDFTable", "/s/b.pdf"));
        assertEquals(Arrays.asList("z.pdf /s/z.pdf 1.0 2024-01-01"), rows("PDFTable"));
        assertEquals(Integer.valueOf(1), db.deleteAllRecords("PDFTable"));
        assertEquals(Arrays.asList(), rows("PDFTable"));
        // Clearing PDFTable leaves the row in TXTTableTemp untouched, which shows that each call
        // acts only on the table it names.
        assertEquals(Arrays.asList("c.txt /s/c.txt 3.0 2024-01-03"), rows("TXTTableTemp"));
    }
}
