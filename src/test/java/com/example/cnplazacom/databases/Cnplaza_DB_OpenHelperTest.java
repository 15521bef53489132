/*
 * Runs the database helper against a real SQLite file and checks the picture-send table through
 * its whole life: inserting rows with a print count or a website-post flag, looking them up by
 * picture name, updating both values, counting rows, deleting one picture and wiping the table.
 */
package com.example.cnplazacom.databases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Cnplaza_DB_OpenHelperTest {
    @Test
    public void pictureTransferRecordsAreKeptUpdatedCountedAndReset() {
        Cnplaza_DB_OpenHelper helper = new Cnplaza_DB_OpenHelper(RuntimeEnvironment.getApplication(),
                Cnplaza_DB_OpenHelper.DATABASE_NAME, null, Cnplaza_DB_OpenHelper.DATABASE_VERSION);
        SQLiteDatabase db = helper.getWritableDatabase();
        String table = Cnplaza_DB_OpenHelper.SEND_PICTURE_TABLE;
        helper.InsertDataToDatabaseTable("a.jpg", 2, db);
        helper.InsertDataToDatabaseTableForPostToWebSite("b.jpg", 0, db);
        assertTrue(helper.SelectPictureNameInDatabaseTable("a.jpg", db));
        assertFalse(helper.SelectPictureNameInDatabaseTable("c.jpg", db));
        // a.jpg keeps the print count of 2 it was inserted with.
        assertEquals(2, helper.SelectPictureAddPrintCountInDatabaseTable("a.jpg", db));
        // A row added through the print-count insert reads back 0 for the website-post value.
        assertEquals(0, helper.SelectPicturePostToWebSiteInDatabaseTable("a.jpg", db));
        assertEquals(1, helper.SelectPicturePostToWebSiteInDatabaseTable("b.jpg", db));

        helper.UpDataDatabaseTablePictureAddPrintCount("a.jpg", 5, db);
        helper.UpDataDatabaseTablePicturePostToWebSite("a.jpg", 1, db);
        assertEquals(5, helper.SelectPictureAddPrintCountInDatabaseTable("a.jpg", db));
        assertEquals(1, helper.SelectPicturePostToWebSiteInDatabaseTable("a.jpg", db));
        // Updates change values in place: two inserts still give two rows.
        assertEquals(2, helper.getCount(table, db));

        helper.DeleteDataFromPictureTables("a.jpg", db);
        assertFalse(helper.SelectPictureNameInDatabaseTable("a.jpg", db));
        // Counting a table that does not exist returns 0 instead of throwing.
        assertEquals(0, helper.getCount("NoSuchTable", db));

        helper.deletePictureInfoTableData();
        // deletePictureInfoTableData takes no database argument, so the count uses a database
        // fetched from the helper again.
        assertEquals(0, helper.getCount(table, helper.getWritableDatabase()));
    }
}
