package mega.inventarios;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {
    public static String myquery;
    public static StringBuilder rodape;

    public ArrayList<HashMap<String, String>> getLinhasMov(int Enviar) {
        ArrayList<HashMap<String, String>> pedList = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(myquery, null);
        int linha = 0;
        if (cursor.moveToFirst()) {
            do {
                linha = linha + 1;
                HashMap<String, String> map = new HashMap<String, String>();

                map.put("id", (cursor.getString(0)).trim());
                map.put("movref", (cursor.getString(1)).trim());
                map.put("movdcr", (cursor.getString(2)).trim());
                map.put("movlot", (cursor.getString(3)).trim());
                map.put("movval", (cursor.getString(4)).trim());
                map.put("movori", (cursor.getString(5)).trim());
                map.put("movdes", (cursor.getString(6)).trim());
                map.put("movqnt", (cursor.getString(7)).trim());
                map.put("movtip", (cursor.getString(8)).trim());
                map.put("estado", (cursor.getString(9)).trim());
                // Adding pedido to list
                pedList.add(map);
                if (Enviar == 1) {
                    SqlHandler sqldb = new SqlHandler();
                    sqldb.InsereLinhasPickingSQL((cursor.getString(6)).trim(), (cursor.getString(1)).trim(), cursor.getString(7).trim(), Integer.toString(linha), (cursor.getString(2).replace('\"', '.').replace("\'", ".").replace("`", ".").replace("´", ".")).replace("POKER", "PO_ER").trim());
                    if (sqldb.statusMessage == "OK") {
                        deletedocMovEnv((cursor.getString(6)).trim(), (cursor.getString(1)).trim());
                        HashMap<String, String> map1 = new HashMap<String, String>();
                        map1.put("id", "*");
                        map1.put("movref", "ENVIADO");
                        map1.put("movdcr", "");
                        map1.put("movori", "");
                        map1.put("movqnt", "");
                        map1.put("estado", "");
                        // Adding pedido to list
                        pedList = new ArrayList<HashMap<String, String>>();
                        pedList.add(map1);
                    } else {
                        HashMap<String, String> map1 = new HashMap<String, String>();
                        map1.put("id", "*");
                        map1.put("movref", "Erro. ID existe");
                        map1.put("movdcr", "");
                        map1.put("movori", "");
                        map1.put("movqnt", "");
                        map1.put("estado", "");
                        // Adding pedido to list
                        pedList = new ArrayList<HashMap<String, String>>();
                        pedList.add(map1);
                    }
                }
            } while (cursor.moveToNext());
        } else {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("id", "*");
            map.put("movref", "Sem Linhas");
            map.put("movdcr", "");
            map.put("movori", "");
            map.put("movqnt", "");
            map.put("estado", "");
            // Adding pedido to list
            pedList.add(map);
        }
        cursor.close();
        db.close();
        return pedList;
    }

    public void deletelinhaMov(String dbprofile, String pid, String pidlin) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("tabmov", "destino=? and id=? and dbprofile=?", new String[]{String.valueOf(pid), String.valueOf(pidlin), String.valueOf(dbprofile)});
        db.close(); // Closing database connection
    }

    public void deletedocMov(String dbprofile, String entidade, String linha, String tipo) {
        SQLiteDatabase db = this.getWritableDatabase();
        if (linha.length() > 0)
            db.delete("tabmov", "entidade=? and tipo=? and id=? and dbprofile=?", new String[]{String.valueOf(entidade), String.valueOf(tipo), linha, String.valueOf(dbprofile)});
        else {
            db.delete("tabmov", "entidade=? and tipo=? and dbprofile=?", new String[]{String.valueOf(entidade), String.valueOf(tipo), String.valueOf(dbprofile)});
        }
        db.close(); // Closing database connection
    }

    public void deletedocMovEnv(String pid, String art) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("tabmov", "destino=? and artigo=? and dbprofile=?", new String[]{String.valueOf(pid), String.valueOf(art), String.valueOf(MainActivity.dbprofile)});
        db.close(); // Closing database connection
    }

    public void deletedocMovPik(String dbprofile, String pid) {
        SQLiteDatabase db = this.getWritableDatabase();
        if (pid == "0") {
            db.delete("tabmov", "dbprofile=?", new String[]{String.valueOf(dbprofile)});
        } else {
            db.delete("tabmov", "destino=? and dbprofile=?", new String[]{String.valueOf(pid), String.valueOf(dbprofile)});
        }
        db.close(); // Closing database connection
    }

    public void deleteMovApagado(String dbprofile, String tipo, String origem) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("tabmov", " estado=8 and tipo=? and origem=? and dbprofile=?", new String[]{String.valueOf(tipo), String.valueOf(origem), String.valueOf(dbprofile)});
        db.close(); // Closing database connection
    }

    public void deleteMovTmp(String dbprofile, String tipo, String origem) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("tabmov", " tipo=? and origem=? and dbprofile=?", new String[]{String.valueOf(tipo), String.valueOf(origem), String.valueOf(dbprofile)});
        db.close(); // Closing database connection
    }

    public void resetMov() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("tabmov", "dbprofile=?", new String[]{String.valueOf(MainActivity.dbprofile)});
        db.close(); // Closing database connection
    }

    public void resetStk() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("tabstk", "dbprofile=?", new String[]{String.valueOf(MainActivity.dbprofile)});
        db.close(); // Closing database connection
    }

    public ArrayList<HashMap<String, String>> getLinhasStk(int Enviar) {
        ArrayList<HashMap<String, String>> pedList = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("id", (cursor.getString(0)).trim());
                map.put("stkref", (cursor.getString(1)).trim());
                map.put("stkdcr", (cursor.getString(2)).trim());
                map.put("stklot", (cursor.getString(3)).trim());
                map.put("stkval", (cursor.getString(4)).trim());
                map.put("stkqnt", (cursor.getString(5)).trim());
                map.put("estado", (cursor.getString(6)).trim());
                map.put("stkloc", (cursor.getString(7)).trim());
                pedList.add(map);

            } while (cursor.moveToNext());
        } else {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("id", "*");
            map.put("stkref", "Sem Movimentos");
            map.put("stkdcr", "");
            map.put("stkori", "");
            map.put("stkqnt", "");
            map.put("estado", "");
            pedList.add(map);
        }
        cursor.close();
        db.close();
        return pedList;
    }

    public void updateallMov(String num, String art) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("encestado", "9");

        db.close(); // Closing database connection

    }

    public void updateallEnc(String estado, String numero) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("encestado", estado);

        db.update("tabenc", values, "encnum<? and dbprofile = ?", new String[]{String.valueOf(numero), myquery});

        db.update("tabenc", values, "encnum<? and encestado='5' and dbprofile = ?", new String[]{String.valueOf(numero), myquery});

        db.close(); // Closing database connection

    }

    public void updateEncLin(String estado, String numero, String linha) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("encestado", estado);

        db.update("tabenc", values, "encnum=? and enclin=? and dbprofile = ?", new String[]{String.valueOf(numero), String.valueOf(linha), myquery});

        db.update("tabenc", values, "encnum=? and enclin=? and encestado='5' and dbprofile = ?", new String[]{String.valueOf(numero), String.valueOf(linha), myquery});

        db.close(); // Closing database connection

    }

    public void updateestadoEnc(String estado, String pid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("encestado", estado);
        db.update("tabenc", values, "encnum=? and dbprofile = ?", new String[]{String.valueOf(pid), myquery});
        db.close(); // Closing database connection

    }

    public void updateestadoDocEnt(String estado, String entidade, String tipo, String origem) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("estado", estado);

        db.update("tabmov", values, "entidade=? and tipo=? and origem=? and dbprofile = ?", new String[]{String.valueOf(entidade), String.valueOf(tipo), String.valueOf(origem), myquery});

        db.close(); // Closing database connection
    }

    public void updateestadoMov(String estado, String tipo, String origem) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("estado", estado);

        db.update("tabmov", values, "tipo=? and origem=? and dbprofile = ?", new String[]{String.valueOf(tipo), String.valueOf(origem), myquery});

        db.close(); // Closing database connection
    }

    public HashMap<String, String> getTotalEncomendas() {
        HashMap<String, String> map = new HashMap<String, String>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            map.put("encnum", cursor.getString(0));
            map.put("encser", cursor.getString(1));
            map.put("encdata", cursor.getString(2));
            map.put("encclinom", cursor.getString(3));
            map.put("encestado", cursor.getString(4));
            map.put("encbase", cursor.getString(5));
            map.put("enciva", cursor.getString(6));
            map.put("enctotal", cursor.getString(7));
            map.put("encclicod", cursor.getString(8));
            map.put("encfil", cursor.getString(9));
        }
        cursor.close();
        db.close();
        return map;
    }

    public List<String> getTagEncomenda() {
        String[] columns = new String[]{"sum(enctotal) as Total"};
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.query("tabenc", columns, myquery, null, null, null, null);
        List<String> resultsTag = new ArrayList<String>();
        int iCM = c.getColumnIndex("Total");
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            resultsTag.add("Total Encomenda :  " + c.getString(iCM) + "\u20AC");
        }
        return resultsTag;
    }

    public HashMap<String, String> getTotalRegistos() {
        HashMap<String, String> map = new HashMap<String, String>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            map.put("registos", cursor.getString(0));
        }
        cursor.close();
        db.close();
        return map;
    }

    public ArrayList<HashMap<String, String>> getTotaisPendentes() {
        ArrayList<HashMap<String, String>> penList = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("num", cursor.getString(0));
                map.put("descricao", cursor.getString(1));
                map.put("valor", cursor.getString(2));
                penList.add(map);

            } while (cursor.moveToNext());
        }
        db.close();
        return penList;
    }

    public HashMap<String, String> getTotalPendentes() {
        HashMap<String, String> map = new HashMap<String, String>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            map.put("valor", cursor.getString(0));
        }
        cursor.close();
        db.close();
        return map;
    }

    public List<String> getTagPendentes() {
        String[] columns = new String[]{"sum(penpend) as Total"};
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.query("tabpen", columns, myquery, null, null, null, null);
        List<String> resultsTag = new ArrayList<String>();
        int iCM = c.getColumnIndex("Total");
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            resultsTag.add("Total Pendente :  " + c.getString(iCM) + "\u20AC");
            rodape = new StringBuilder();
            rodape.append("Total em Debito:   ").append(c.getString(iCM)).append("   Euros");
        }
        return resultsTag;

    }

    public List<String> getTagClientes() {
        String[] columns = new String[]{"name"};
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.query("tabcli", columns, myquery, null, null, null, "name");
        List<String> resultsTag = new ArrayList<String>();
        int iCM = c.getColumnIndex("name");
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            resultsTag.add(c.getString(iCM));
        }
        return resultsTag;
    }

    public List<String> getTagCodClientes() {
        String[] columns = new String[]{"pidcli"};
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.query("tabcli", columns, myquery, null, null, null, "name");
        List<String> resultsTag = new ArrayList<String>();
        int iCM = c.getColumnIndex("pidcli");
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            resultsTag.add(c.getString(iCM));
        }
        return resultsTag;
    }

    public List<String> getTagFornecedores() {
        String[] columns = new String[]{"name"};
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.query("tabfor", columns, myquery, null, null, null, "name");
        List<String> resultsTag = new ArrayList<String>();
        int iCM = c.getColumnIndex("name");
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            resultsTag.add(c.getString(iCM));
        }
        return resultsTag;
    }

    public List<String> getTagCodCFornecedores() {
        String[] columns = new String[]{"pidfor"};
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.query("tabfor", columns, myquery, null, null, null, "name");
        List<String> resultsTag = new ArrayList<String>();
        int iCM = c.getColumnIndex("pidfor");
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            resultsTag.add(c.getString(iCM));
        }
        return resultsTag;
    }

    public List<String> getTagArtigos() {
        String[] columns = new String[]{"artdcr"};
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.query("tabart", columns, myquery, null, null, null, "artdcr");
        List<String> resultsTag = new ArrayList<String>();
        int iCM = c.getColumnIndex("artdcr");
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            resultsTag.add(c.getString(iCM));
        }
        return resultsTag;
    }

    public List<String> getTagCodArtigos() {
        String[] columns = new String[]{"pidart"};
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.query("tabart", columns, myquery, null, null, null, "artdcr");
        List<String> resultsTag = new ArrayList<String>();
        int iCM = c.getColumnIndex("pidart");
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            resultsTag.add(c.getString(iCM));
        }
        return resultsTag;
    }

    public List<String> getTagCodFamilias() {
        String[] columns = new String[]{"pidfam"};
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.query("tabfam", columns, myquery, null, null, null, "namefam");
        List<String> resultsTag = new ArrayList<String>();
        int iCM = c.getColumnIndex("pidfam");
        resultsTag.add("0");
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            resultsTag.add(c.getString(iCM));
        }
        return resultsTag;
    }

    public List<String> getTagFamilias() {

        String[] columns = new String[]{"namefam"};
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.query("tabfam", columns, myquery, null, null, null, "namefam");
        List<String> resultsTag = new ArrayList<String>();
        int iCM = c.getColumnIndex("namefam");
        resultsTag.add("Familia");
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            resultsTag.add(c.getString(iCM));
        }
        return resultsTag;
    }

    public List<String> getTagPerfis() {
        String[] columns = new String[]{"dbprofile"};
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.query("login", columns, null, null, null, null, "dblastused");
        List<String> resultsTag = new ArrayList<String>();
        int iCM = c.getColumnIndex("dbprofile");
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            resultsTag.add(c.getString(iCM));
        }
        return resultsTag;
    }


    public List<String> getTagPiking() {
        String[] columns = new String[]{"destino"};
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.query("tabmov", columns, myquery, null, "destino", null, "destino");
        List<String> resultsTag = new ArrayList<String>();
        int iCM = c.getColumnIndex("destino");
        resultsTag.add("");
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            resultsTag.add(c.getString(iCM));
        }
        return resultsTag;
    }


    public Cursor rawQuery(String query, Object object) {
        return null;
    }


    public boolean doesTableExist(SQLiteDatabase db, String tableName) {
        Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{String.valueOf(tableName)});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
            cursor.close();
        }
        return false;
    }

    public ArrayList<Cursor> getData(String Query) {
        //get writable database
        SQLiteDatabase sqlDB = this.getWritableDatabase();
        String[] columns = new String[]{"mesage"};
        //an array list of cursor to save two cursors one has results from the query
        //other cursor stores error message if any errors are triggered
        ArrayList<Cursor> alc = new ArrayList<Cursor>(2);
        MatrixCursor Cursor2 = new MatrixCursor(columns);
        alc.add(null);
        alc.add(null);


        try {
            String maxQuery = Query;
            //execute the query results will be save in Cursor c
            Cursor c = sqlDB.rawQuery(maxQuery, null);


            //add value to cursor2
            Cursor2.addRow(new Object[]{"Success"});

            alc.set(1, Cursor2);
            if (c != null) {


                //c.getCount() of c is number of rows retrieve from query
                if (c.getCount() > 0) {
                    alc.set(0, c);
                    c.moveToFirst();

                    return alc;
                }
            }

        } catch (SQLException sqlEx) {
            Log.d("printing exception", sqlEx.getMessage());
            //if any exceptions are triggered save the error message to cursor an return the arraylist
            Cursor2.addRow(new Object[]{"" + sqlEx.getMessage()});
            alc.set(1, Cursor2);
            return alc;
        } catch (Exception ex) {

            Log.d("printing exception", ex.getMessage());

            //if any exceptions are triggered save the error message to cursor an return the arraylist
            Cursor2.addRow(new Object[]{"" + ex.getMessage()});
            alc.set(1, Cursor2);
            return alc;
        }


        return alc;
    }

}
