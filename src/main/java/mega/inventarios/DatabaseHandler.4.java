package mega.inventarios;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.HashMap;

/**
 * SQLite helper for the saved connection profiles in table "login" and the per-profile data
 * tables. Many methods run whatever is in the static myquery, so callers must set it just before
 * calling.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    public static String CREATE_LOGIN_TABLE;
    /**
     * Shared static state. The read methods run it as a full SQL statement, while updateUser and
     * updateData use it as the dbprofile value to match. The same field therefore holds two kinds
     * of content, depending on which method is called next.
     */
    public static String myquery;

    /**
     * Copies the database file byte for byte to "combackup/stockdb_up" on external storage,
     * replacing any earlier copy. Nothing happens when external storage is not writable, and any
     * exception ends the copy with no notice to the caller.
     */
    private void exportDB() {
        try {
            File sd = Environment.getExternalStorageDirectory();
            File data = Environment.getDataDirectory();
            if (sd.canWrite()) {
                String PATH_BACKUP = Environment.getExternalStorageDirectory() + "/combackup/";
                File f_dir = new File(PATH_BACKUP);
                if (!f_dir.exists()) {
                    f_dir.mkdir();
                }
                // Resolved against the data directory; repeated slashes collapse into one.
                String currentDBPath = "//data//com.example.stockapp//databases//stockdb";
                String backupDBPath = "stockdb_up";
                File currentDB = new File(data, currentDBPath);
                File backupDB = new File(f_dir, backupDBPath);
                FileChannel src = new FileInputStream(currentDB).getChannel();
                FileChannel dst = new FileOutputStream(backupDB).getChannel();
                dst.transferFrom(src, 0, src.size());
                src.close();
                dst.close();
            }
        } catch (Exception e) {
        }
    }

    public void addUser(String dbserver, String dbuser, String dbpass, String dbdatabase, String dbutilizador, String dbvendedor, String dbempresa, String dbconnector, String dbstrPrinter, String dboffline, String dbprofile, String dbserie, String ivaempresa, String ivaencomenda, String ivadash, String ivaana, String dbprice, String dbkey, String ftphost, String ftpuser, String ftppass, String ftpdir, String dbport, String dbcortam, String dblogistica, String dbserver2, String loja, String dbcodenc, String dbcodorc, String emailnot, String autosync, String ftphost2, String backup, String emailuser, String emailpass) {
        SQLiteDatabase db = getWritableDatabase();
        // Every existing profile is flagged as not last used ("1"); the new one gets "0"
        ContentValues values1 = new ContentValues();
        values1.put("dblastused", "1");
        String myquery1 = "0";
        db.update("login", values1, "dblastused = ?", new String[]{myquery1});
        // Needed because "dblastused = ?" never matches NULL, so rows with no flag would otherwise
        // keep an unset state.
        db.update("login", values1, "dblastused IS NULL", null);
        ContentValues values = new ContentValues();
        values.put("dbserver", dbserver);
        values.put("dbuser", dbuser);
        values.put("dbpass", dbpass);
        values.put("dbdatabase", dbdatabase);
        values.put("dbutilizador", dbutilizador);
        values.put("dbvendedor", dbvendedor);
        values.put("dbempresa", dbempresa);
        values.put("dbconnector", dbconnector);
        values.put("dbstrPrinter", dbstrPrinter);
        values.put("dboffline", dboffline);
        values.put("dbprofile", dbprofile);
        values.put("dataact", "1900-01-01 01:00:00");
        values.put("dbserie", dbserie);
        values.put("dblastused", "0");
        values.put("dbempiva", ivaempresa);
        values.put("dbempenciva", ivaencomenda);
        values.put("dbempdashiva", ivadash);
        values.put("dbempanaiva", ivaana);
        values.put("dbempprice", dbprice);
        values.put("dbempkey", dbkey);
        values.put("ftphost", ftphost);
        values.put("ftpuser", ftpuser);
        values.put("ftppass", ftppass);
        values.put("ftpdir", ftpdir);
        values.put("dbport", dbport);
        values.put("dbcortam", dbcortam);
        values.put("dblogistica", dblogistica);
        values.put("dbserver2", dbserver2);
        values.put("loja", loja);
        values.put("dbcodenc", dbcodenc);
        values.put("dbcodorc", dbcodorc);
        values.put("emailnot", emailnot);
        values.put("autosync", autosync);
        values.put("ftphost2", ftphost2);
        values.put("backup", backup);
        values.put("emailuser", emailuser);
        values.put("emailpass", emailpass);
        db.insert("login", null, values);
        db.close();
    }

    /**
     * Rewrites the profile whose dbprofile equals myquery, so a profile can be renamed by passing
     * the new name here. dataact is left untouched, which keeps the last sync date.
     */
    public void updateUser(String dbserver, String dbuser, String dbpass, String dbdatabase, String dbutilizador, String dbvendedor, String dbempresa, String dbconnector, String dbstrPrinter, String dboffline, String dbprofile, String dbserie, String ivaempresa, String ivaencomenda, String ivadash, String ivaana, String dbprice, String dbkey, String ftphost, String ftpuser, String ftppass, String ftpdir, String dbport, String dbcortam, String dblogistica, String dbserver2, String loja, String dbcodenc, String dbcodorc, String emailnot, String autosync, String ftphost2, String backup, String emailuser, String emailpass) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values1 = new ContentValues();
        values1.put("dblastused", "1");
        String myquery1 = "0";
        // All profiles, including the one being edited, are first set to "1". The edited row gets
        // "0" back only if myquery matches it; otherwise no profile is left marked last used.
        db.update("login", values1, "dblastused = ?", new String[]{myquery1});
        db.update("login", values1, "dblastused IS NULL", null);
        ContentValues values = new ContentValues();
        values.put("dbserver", dbserver);
        values.put("dbuser", dbuser);
        values.put("dbpass", dbpass);
        values.put("dbdatabase", dbdatabase);
        values.put("dbutilizador", dbutilizador);
        values.put("dbvendedor", dbvendedor);
        values.put("dbempresa", dbempresa);
        values.put("dbconnector", dbconnector);
        values.put("dbstrPrinter", dbstrPrinter);
        values.put("dboffline", dboffline);
        values.put("dbprofile", dbprofile);
        values.put("dbserie", dbserie);
        values.put("dblastused", "0");
        values.put("dbempiva", ivaempresa);
        values.put("dbempenciva", ivaencomenda);
        values.put("dbempdashiva", ivadash);
        values.put("dbempanaiva", ivaana);
        values.put("dbempprice", dbprice);
        values.put("dbempkey", dbkey);
        values.put("ftphost", ftphost);
        values.put("ftpuser", ftpuser);
        values.put("ftppass", ftppass);
        values.put("ftpdir", ftpdir);
        values.put("dbport", dbport);
        values.put("dbcortam", dbcortam);
        values.put("dblogistica", dblogistica);
        values.put("dbserver2", dbserver2);
        values.put("loja", loja);
        values.put("dbcodenc", dbcodenc);
        values.put("dbcodorc", dbcodorc);
        values.put("emailnot", emailnot);
        values.put("autosync", autosync);
        values.put("ftphost2", ftphost2);
        values.put("backup", backup);
        values.put("emailuser", emailuser);
        values.put("emailpass", emailpass);
        db.update("login", values, "dbprofile = ?", new String[]{myquery});
        db.close();
    }

    public void lastused(String profile) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values1 = new ContentValues();
        values1.put("dblastused", "1");
        String myquery1 = "0";
        db.update("login", values1, "dblastused = ?", new String[]{myquery1});
        db.update("login", values1, "dblastused IS NULL", null);
        // LIKE compares ASCII letters case-insensitively and treats % and _ in the name as
        // wildcards, so more than one row can become "0".
        db.execSQL("update login set dblastused='0' where dbprofile LIKE ?", new Object[]{profile});
        db.close();
    }

    public void updateUserLog(String dbnotify, String dblogging) {
        SQLiteDatabase db = getWritableDatabase();
        // Has no WHERE clause, so these two flags are set on every profile at once.
        db.execSQL("update login set dbnotify=?,dblogging=?", new Object[]{dbnotify, dblogging});
        db.close();
    }

    public void updateVersao(String ver, String utilizador, String dbprofile) {
        SQLiteDatabase db = getWritableDatabase();
        Log.e("Versão Data:", ver);
        Log.e("Versão User:", utilizador);
        Log.e("Versão Profile:", dbprofile);
        db.execSQL("update tabace set lastver=? where utilizador LIKE ? and pprofile LIKE ?", new Object[]{ver, utilizador, dbprofile});
        db.close();
    }

    public void updateData(String dataact) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("dataact", dataact);
        // Keyed on myquery, as in updateUser; when no profile matches, nothing is changed.
        db.update("login", values, "dbprofile = ?", new String[]{myquery});
        db.close();
    }

    public void deleteUser(String dbprofile) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("login", "dbprofile = ?", new String[]{dbprofile});
        db.close();
    }

    /**
     * Clears rows that belong to no profile from nine data tables; the login table is not touched.
     */
    public void deleteEmptyProfile(String dbprofile) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("tabpag", "dbprofile IS NULL", null);
        db.delete("tabfam", "dbprofile IS NULL", null);
        db.delete("tabcli", "dbprofile IS NULL", null);
        db.delete("tabart", "dbprofile IS NULL", null);
        db.delete("tabcba", "dbprofile IS NULL", null);
        db.delete("tabfor", "dbprofile IS NULL", null);
        db.delete("tabpen", "dbprofile IS NULL", null);
        db.delete("tabenc", "dbprofile IS NULL", null);
        db.delete("tabcdx", "dbprofile IS NULL", null);
        db.close();
    }

    /**
     * Expects myquery to select login columns in table order, with id at index 0, as laid out in
     * dropLoginTable. Only the first row is read, and an empty map is returned when there are no
     * rows. Some keys differ from the column names: "dbprice" holds dbempprice, "dbkey" holds
     * dbempkey, and "dbautosync" holds autosync.
     */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            user.put("dbserver", cursor.getString(1));
            user.put("dbuser", cursor.getString(2));
            user.put("dbpass", cursor.getString(3));
            user.put("dbdatabase", cursor.getString(4));
            user.put("dbutilizador", cursor.getString(5));
            user.put("dbvendedor", cursor.getString(6));
            user.put("dbempresa", cursor.getString(7));
            user.put("dbconnector", cursor.getString(8));
            user.put("dbstrPrinter", cursor.getString(9));
            user.put("dboffline", cursor.getString(10));
            user.put("dbprofile", cursor.getString(11));
            user.put("dataact", cursor.getString(12));
            user.put("dbserie", cursor.getString(13));
            user.put("dblastused", cursor.getString(14));
            user.put("dbempiva", cursor.getString(15));
            user.put("dbempenciva", cursor.getString(16));
            user.put("dbempdashiva", cursor.getString(17));
            user.put("dbempanaiva", cursor.getString(18));
            user.put("dbprice", cursor.getString(19));
            user.put("dbkey", cursor.getString(20));
            user.put("ftphost", cursor.getString(21));
            user.put("ftpuser", cursor.getString(22));
            user.put("ftppass", cursor.getString(23));
            user.put("ftpdir", cursor.getString(24));
            user.put("dbport", cursor.getString(25));
            user.put("dbcortam", cursor.getString(26));
            // Indexes 29 and 30 rely on dbnotify and dblogging being declared between dbserver2
            // and loja.
            user.put("dblogistica", cursor.getString(27));
            user.put("dbserver2", cursor.getString(28));
            user.put("dbnotify", cursor.getString(29));
            user.put("dblogging", cursor.getString(30));
            user.put("loja", cursor.getString(31));
            user.put("dbcodenc", cursor.getString(32));
            user.put("dbcodorc", cursor.getString(33));
            user.put("emailnot", cursor.getString(34));
            user.put("dbautosync", cursor.getString(35));
            user.put("ftphost2", cursor.getString(36));
            user.put("backup", cursor.getString(37));
            user.put("emailuser", cursor.getString(38));
            user.put("emailpass", cursor.getString(39));
        }
        cursor.close();
        db.close();
        return user;
    }

    /**
     * Returns the number of rows produced by myquery, whatever table that query reads.
     */
    public int getRowCount() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);
        int rowCount = cursor.getCount();
        cursor.close();
        db.close();
        return rowCount;
    }

    public int getrowCount() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);
        int row = cursor.getCount();
        cursor.close();
        db.close();
        return row;
    }

    /**
     * Returns the first column of the first row under key "conta"; an empty map means the query
     * produced no rows.
     */
    public HashMap<String, String> databasestatus() {
        HashMap<String, String> conta = new HashMap<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            conta.put("conta", cursor.getString(0));
        }
        cursor.close();
        db.close();
        return conta;
    }

    public HashMap<String, String> getAllEnc9() {
        HashMap<String, String> enc = new HashMap<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            enc.put("conta", cursor.getString(0));
        }
        cursor.close();
        db.close();
        return enc;
    }

    public HashMap<String, String> max() {
        HashMap<String, String> cdx = new HashMap<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            cdx.put("conta", cursor.getString(0));
            Log.d("Max", cursor.getString(0));
        }
        cursor.close();
        db.close();
        return cdx;
    }

    /**
     * Deletes every saved profile. The column order here is what the fixed indexes in
     * getUserDetails rely on, so any new column must go at the end or those indexes must move. The
     * dataact default matches the value addUser writes.
     */
    public void dropLoginTable() {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS login");
        CREATE_LOGIN_TABLE = "CREATE TABLE login(" + "id INTEGER PRIMARY KEY,dbserver TEXT,dbuser TEXT,dbpass TEXT,dbdatabase TEXT,dbutilizador TEXT,dbvendedor TEXT,dbempresa TEXT,dbconnector TEXT,dbstrPrinter TEXT," + "dboffline TEXT DEFAULT '0',dbprofile TEXT,dataact TEXT DEFAULT '1900-01-01 01:00:00',dbserie TEXT,dblastused TEXT DEFAULT '0'," + "dbempiva TEXT DEFAULT '0',dbempenciva TEXT DEFAULT '0',dbempdashiva TEXT DEFAULT 'S',dbempanaiva TEXT DEFAULT 'S',dbempprice TEXT DEFAULT '0',dbempkey TEXT DEFAULT '0'," + "ftphost TEXT DEFAULT '',ftpuser TEXT DEFAULT '',ftppass TEXT DEFAULT '',ftpdir TEXT DEFAULT '',dbport TEXT DEFAULT ''," + "dbcortam TEXT DEFAULT 'N',dblogistica TEXT DEFAULT 'N',dbserver2 TEXT DEFAULT 'N',dbnotify TEXT DEFAULT 'S',dblogging TEXT DEFAULT 'N'," + "loja TEXT DEFAULT '0',dbcodenc TEXT DEFAULT '',dbcodorc TEXT DEFAULT ''," + "emailnot TEXT DEFAULT '',autosync TEXT DEFAULT 'S',ftphost2 TEXT DEFAULT '',backup TEXT DEFAULT 'S'," + "emailuser TEXT DEFAULT '',emailpass TEXT DEFAULT '')";
        db.execSQL(CREATE_LOGIN_TABLE);
        db.close();
    }
}
