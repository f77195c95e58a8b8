package mega.inventarios;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Empties tabped for the current MainActivity.dbprofile only; rows of other profiles stay.
     */
    public void resetPed() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("tabped", "dbprofile=?", new String[]{String.valueOf(MainActivity.dbprofile)});
        db.close();
    }

    /**
     * Records a picked quantity for an article and lot at a destination in tabmov. adicao decides
     * whether an existing line's quantity is increased or overwritten. dtalt is set to the
     * device's current date as year-month-day.
     */
    public void insertlinhaPik(HashMap<String, String> queryValues,String adicao) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        String data = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        values.put("artigo", queryValues.get("artigo"));
        values.put("descricao", queryValues.get("descricao"));
        values.put("lote", queryValues.get("lote"));
        values.put("validade", queryValues.get("validade"));
        values.put("origem", queryValues.get("origem"));
        values.put("destino", queryValues.get("destino"));
        values.put("tipo", queryValues.get("tipo"));
        values.put("estado", queryValues.get("estado"));
        values.put("operador", queryValues.get("operador"));
        values.put("dtalt", data);
        values.put("referencia", queryValues.get("referencia"));
        values.put("dbprofile", queryValues.get("dbprofile"));


        // The lookup and the delete filter on MainActivity.dbprofile, while the row written takes
        // dbprofile from queryValues. The two have to agree, or the next call will not find this
        // line.
        String selectQuery = "select quantidade from tabmov where artigo=? and lote=? and tipo='P' and destino=? and dbprofile=? ";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(queryValues.get("artigo")),
                String.valueOf(queryValues.get("lote")), String.valueOf(queryValues.get("destino")),
                String.valueOf(MainActivity.dbprofile)});
        Log.e("Query",selectQuery);

        // Merging or replacing happens only when exactly one 'P' line exists. With none, or with
        // several, the new line is inserted with its own quantity.
        if (cursor.getCount() == 1) {
            // Modes 0, 2 and 3 add to the existing quantity; any other mode replaces it
            if (adicao == "0" || adicao == "2" || adicao == "3") {
                String qntant="";
                cursor.moveToFirst();
                // With exactly one row the loop runs once, leaving that row's quantity in qntant.
                while (cursor.isAfterLast() == false) {
                    qntant = cursor.getString(cursor.getColumnIndex("quantidade"));
                    cursor.moveToNext();
                }
                // Both quantities must parse as floats. A blank or non-numeric value throws
                // NumberFormatException, and a missing quantidade key throws NullPointerException,
                // before anything is deleted. Example: stored "4" plus incoming "2.5" is written
                // as "6.5", while "10" plus "3" is written as "13.0".
                float val = Float.parseFloat(qntant.toString().trim());
                float s1 = Float.parseFloat(queryValues.get("quantidade").toString().trim());
                String v= String.valueOf(val+s1);
                Log.e("Qnt",v);
                values.put("quantidade", v);
                // The delete is not limited to tipo 'P', so every tabmov line for this destino,
                // artigo and lote in the profile is removed before the merged line is written, not
                // only the line found above.
                db.delete("tabmov",
                        "destino=? and artigo=? and lote=? and dbprofile=?",
                        new String[]{String.valueOf(queryValues.get("destino")), String.valueOf(queryValues.get("artigo")),
                                String.valueOf(queryValues.get("lote")), String.valueOf(MainActivity.dbprofile)});
                db.insert("tabmov", null, values);
            } else {
                // The incoming quantity overwrites the stored one. This is also done by delete
                // then insert, so the row takes the new descricao, estado, operador and referencia
                // too.
                Log.e("Reset",queryValues.get("quantidade"));
                values.put("quantidade",queryValues.get("quantidade"));
                db.delete("tabmov",
                        "destino=? and artigo=? and lote=? and dbprofile=?",
                        new String[]{String.valueOf(queryValues.get("destino")), String.valueOf(queryValues.get("artigo")),
                                String.valueOf(queryValues.get("lote")), String.valueOf(MainActivity.dbprofile)});
                db.insert("tabmov", null, values);
            }
        } else {
            values.put("quantidade", queryValues.get("quantidade"));
            db.insert("tabmov", null, values);
        }
        db.close();
    }
    /**
     * Changes the quantity, lot and expiry of one tabmov line by id. The update applies only if
     * destino, tipo, origem and the current profile also match. A mismatch leaves the row
     * untouched, and no error is raised because the update count is not checked.
     */
    public void alteralinhaPik(HashMap<String, String> queryValues,String pidlin) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("quantidade", queryValues.get("quantidade"));
        values.put("lote", queryValues.get("lote"));
        values.put("validade", queryValues.get("validade"));

        db.update("tabmov",values,"id=? and destino=? and tipo=? and origem=? and dbprofile=?",
                new String[]{String.valueOf(pidlin), String.valueOf(queryValues.get("destino")),
                        String.valueOf(queryValues.get("tipo")), String.valueOf(queryValues.get("origem")),
                        String.valueOf(MainActivity.dbprofile)});
        db.close();
    }
    /**
     * Works like alteralinhaPik, but the quantity is left as it is and only lote and validade
     * change.
     */
    public void alteralinhaPikLot(HashMap<String, String> queryValues,String pidlin) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("lote", queryValues.get("lote"));
        values.put("validade", queryValues.get("validade"));

        db.update("tabmov",values,"id=? and destino=? and tipo=? and origem=? and dbprofile=?",
                new String[]{String.valueOf(pidlin), String.valueOf(queryValues.get("destino")),
                        String.valueOf(queryValues.get("tipo")), String.valueOf(queryValues.get("origem")),
                        String.valueOf(MainActivity.dbprofile)});
        db.close();
    }

    /**
     * Writes movement lines to tabmov and keeps the per-location stock in tabstk in step. tipo
     * selects the flow. A transfer updates both locations, "E" updates the destino stock and "S"
     * updates the origem stock. The tipo stored on the lines comes from queryValues, not from the
     * tipo argument.
     */
    public void insertlinhaMov(HashMap<String, String> queryValues,String tipo,String xx) {
        SQLiteDatabase db = this.getWritableDatabase();
        String data = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        ContentValues values = new ContentValues();
        ContentValues valuesstk = new ContentValues();
        String qntant="";
        String qnt="";
        if (tipo == "M") {

            // A transfer writes an incoming line at the destination and an outgoing line at the origin
            values.put("artigo", queryValues.get("artigo"));
            values.put("descricao", queryValues.get("descricao"));
            values.put("lote", queryValues.get("lote"));
            values.put("validade", queryValues.get("validade"));
            values.put("origem", "Movimenta");
            values.put("destino", queryValues.get("destino"));
            values.put("quantidade", queryValues.get("quantidade"));
            values.put("tipo", queryValues.get("tipo"));
            values.put("estado", queryValues.get("estado"));
            values.put("operador", queryValues.get("operador"));
            values.put("picking", queryValues.get("picking"));
            values.put("dtalt", data);
            values.put("dbprofile", queryValues.get("dbprofile"));
            db.insert("tabmov", null, values);

            // The same ContentValues is reused, and every key is put again, so the origin line
            // holds only what these puts set. The quantity gets a leading minus, so "5" becomes
            // "-5" and the two lines cancel out in a sum.
            values.put("artigo", queryValues.get("artigo"));
            values.put("descricao", queryValues.get("descricao"));
            values.put("lote", queryValues.get("lote"));
            values.put("validade", queryValues.get("validade"));
            values.put("origem", "Movimenta");
            values.put("destino", queryValues.get("origem"));
            values.put("quantidade", "-"+queryValues.get("quantidade"));
            values.put("tipo", queryValues.get("tipo"));
            values.put("estado", queryValues.get("estado"));
            values.put("operador", queryValues.get("operador"));
            values.put("picking", queryValues.get("picking"));
            values.put("dtalt", data);
            values.put("dbprofile", queryValues.get("dbprofile"));
            db.insert("tabmov", null, values);

            // Stock rows in tabstk are keyed by artigo, lote, local and dbprofile. The origin is
            // debited first. If exactly one row exists, the quantity is subtracted from it, so 20
            // minus 5 is stored as "15.0". Otherwise a new row starts at the negated quantity.
            String selectQuery = "select quantidade from tabstk where artigo=? and lote=? and local=? and dbprofile=? ";

            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(queryValues.get("artigo")),
                    String.valueOf(queryValues.get("lote")), String.valueOf(queryValues.get("origem")),
                    String.valueOf(MainActivity.dbprofile)});
            Log.e("Query",selectQuery);
            valuesstk = new ContentValues();

            if (cursor.getCount() == 1) {
                cursor.moveToFirst();
                while (cursor.isAfterLast() == false) {
                    qntant = cursor.getString(cursor.getColumnIndex("quantidade"));
                    cursor.moveToNext();
                }
                float qntA = Float.parseFloat(qntant.toString().trim());
                float qntN = Float.parseFloat(queryValues.get("quantidade").toString().trim());
                qnt = String.valueOf(qntA - qntN);
                valuesstk.put("quantidade", qnt);

                db.update("tabstk", valuesstk, "artigo=? and lote=? and local=? and dbprofile=?",
                        new String[]{String.valueOf(queryValues.get("artigo")), String.valueOf(queryValues.get("lote")),
                                String.valueOf(queryValues.get("origem")), String.valueOf(MainActivity.dbprofile)});

            } else {
                valuesstk.put("artigo", queryValues.get("artigo"));
                valuesstk.put("descricao", queryValues.get("descricao"));
                valuesstk.put("lote", queryValues.get("lote"));
                valuesstk.put("validade", queryValues.get("validade"));
                valuesstk.put("quantidade", "-"+queryValues.get("quantidade"));
                valuesstk.put("local", queryValues.get("origem"));
                valuesstk.put("estado", queryValues.get("estado"));
                valuesstk.put("dtalt", data);
                valuesstk.put("dbprofile", queryValues.get("dbprofile"));

                db.insert("tabstk", null, valuesstk);
            }

            // The destination is then credited the same way: one existing row is increased,
            // otherwise a row is created with the positive quantity. An update needs exactly one
            // matching row; several matching rows lead to another insert.
            selectQuery = "select quantidade from tabstk where artigo=? and lote=? and local=? and dbprofile=? ";

            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(queryValues.get("artigo")),
                    String.valueOf(queryValues.get("lote")), String.valueOf(queryValues.get("destino")),
                    String.valueOf(MainActivity.dbprofile)});
            Log.e("Query",selectQuery);
            valuesstk = new ContentValues();

            if (cursor.getCount() == 1) {
                cursor.moveToFirst();
                while (cursor.isAfterLast() == false) {
                    qntant = cursor.getString(cursor.getColumnIndex("quantidade"));
                    cursor.moveToNext();
                }
                float qntA = Float.parseFloat(qntant.toString().trim());
                float qntN = Float.parseFloat(queryValues.get("quantidade").toString().trim());
                qnt = String.valueOf(qntA + qntN);
                valuesstk.put("quantidade", qnt);

                db.update("tabstk", valuesstk, "artigo=? and lote=? and local=? and dbprofile=?",
                        new String[]{String.valueOf(queryValues.get("artigo")), String.valueOf(queryValues.get("lote")),
                                String.valueOf(queryValues.get("destino")), String.valueOf(MainActivity.dbprofile)});
            } else {
                valuesstk.put("artigo", queryValues.get("artigo"));
                valuesstk.put("descricao", queryValues.get("descricao"));
                valuesstk.put("lote", queryValues.get("lote"));
                valuesstk.put("validade", queryValues.get("validade"));
                valuesstk.put("quantidade", queryValues.get("quantidade"));
                valuesstk.put("local", queryValues.get("destino"));
                valuesstk.put("estado", queryValues.get("estado"));
                valuesstk.put("dtalt", data);
                valuesstk.put("dbprofile", queryValues.get("dbprofile"));

                db.insert("tabstk", null, valuesstk);
            }
        }  else {
            values.put("artigo", queryValues.get("artigo"));
            values.put("descricao", queryValues.get("descricao"));
            values.put("lote", queryValues.get("lote"));
            values.put("validade", queryValues.get("validade"));
            values.put("origem", queryValues.get("origem"));
            values.put("destino", queryValues.get("destino"));
            values.put("quantidade", queryValues.get("quantidade"));
            values.put("tipo", queryValues.get("tipo"));
            values.put("estado", queryValues.get("estado"));
            values.put("operador", queryValues.get("operador"));
            values.put("picking", queryValues.get("picking"));
            values.put("dtalt", data);
            values.put("dbprofile", queryValues.get("dbprofile"));
            db.insert("tabmov", null, values);

            // Only "E" and "S" change tabstk; any other tipo leaves just the movement line.
            if (tipo == "E") {

                String selectQuery = "select quantidade from tabstk where artigo=? and lote=? and local=? and dbprofile=? ";

                Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(queryValues.get("artigo")),
                        String.valueOf(queryValues.get("lote")), String.valueOf(queryValues.get("destino")),
                        String.valueOf(MainActivity.dbprofile)});
                Log.e("Query",selectQuery);
                if (cursor.getCount() == 1) {
                    cursor.moveToFirst();
                    while (cursor.isAfterLast() == false) {
                        qntant = cursor.getString(cursor.getColumnIndex("quantidade"));
                        cursor.moveToNext();
                    }
                    float qntA = Float.parseFloat(qntant.toString().trim());
                    float qntN = Float.parseFloat(queryValues.get("quantidade").toString().trim());
                    qnt = String.valueOf(qntA + qntN);
                    valuesstk.put("quantidade", qnt);

                    db.update("tabstk", valuesstk, "artigo=? and lote=? and local=? and dbprofile=?",
                            new String[]{String.valueOf(queryValues.get("artigo")), String.valueOf(queryValues.get("lote")),
                                    String.valueOf(queryValues.get("destino")), String.valueOf(MainActivity.dbprofile)});
                } else {
                    valuesstk.put("artigo", queryValues.get("artigo"));
                    valuesstk.put("descricao", queryValues.get("descricao"));
                    valuesstk.put("lote", queryValues.get("lote"));
                    valuesstk.put("validade", queryValues.get("validade"));
                    valuesstk.put("quantidade", queryValues.get("quantidade"));
                    valuesstk.put("local", queryValues.get("destino"));
                    valuesstk.put("estado", queryValues.get("estado"));
                    valuesstk.put("dtalt", data);
                    valuesstk.put("dbprofile", queryValues.get("dbprofile"));

                    db.insert("tabstk", null, valuesstk);
                }
            } else if (tipo == "S") {

                // The given quantity is added to the origem stock, or a new row is created holding
                // that quantity as given.
                String selectQuery = "select quantidade from tabstk where artigo=? and lote=? and local=? and dbprofile=? ";

                Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(queryValues.get("artigo")),
                        String.valueOf(queryValues.get("lote")), String.valueOf(queryValues.get("origem")),
                        String.valueOf(MainActivity.dbprofile)});
                Log.e("Query",selectQuery);
                if (cursor.getCount() == 1) {
                    cursor.moveToFirst();
                    while (cursor.isAfterLast() == false) {
                        qntant = cursor.getString(cursor.getColumnIndex("quantidade"));
                        cursor.moveToNext();
                    }
                    float qntA = Float.parseFloat(qntant.toString().trim());
                    float qntN = Float.parseFloat(queryValues.get("quantidade").toString().trim());
                    qnt = String.valueOf(qntA + qntN);
                    valuesstk.put("quantidade", qnt);

                    db.update("tabstk", valuesstk, "artigo=? and lote=? and local=? and dbprofile=?",
                            new String[]{String.valueOf(queryValues.get("artigo")), String.valueOf(queryValues.get("lote")),
                                    String.valueOf(queryValues.get("origem")), String.valueOf(MainActivity.dbprofile)});
                } else {
                    valuesstk.put("artigo", queryValues.get("artigo"));
                    valuesstk.put("descricao", queryValues.get("descricao"));
                    valuesstk.put("lote", queryValues.get("lote"));
                    valuesstk.put("validade", queryValues.get("validade"));
                    valuesstk.put("quantidade", queryValues.get("quantidade"));
                    valuesstk.put("local", queryValues.get("origem"));
                    valuesstk.put("estado", queryValues.get("estado"));
                    valuesstk.put("dtalt", data);
                    valuesstk.put("dbprofile", queryValues.get("dbprofile"));

                    db.insert("tabstk", null, valuesstk);
                }
            }
        }
        db.close();
    }
    /**
     * Same stock handling as the single-line branch of insertlinhaMov. The movement line also
     * records custo, entidade, documento, taxaiva, desconto, the value totals, datadoc, nif and
     * qntenc. Any tipo other than "E" or "S" writes only the tabmov line.
     */
    public void insertlinhaMovEnt(HashMap<String, String> queryValues, String tipo, String xx) {
        SQLiteDatabase db = this.getWritableDatabase();
        String data = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        ContentValues values = new ContentValues();
        ContentValues valuesstk = new ContentValues();

        values.put("artigo", queryValues.get("artigo"));
        values.put("descricao", queryValues.get("descricao"));
        values.put("lote", queryValues.get("lote"));
        values.put("validade", queryValues.get("validade"));
        values.put("origem", queryValues.get("origem"));
        values.put("destino", queryValues.get("destino"));
        values.put("quantidade", queryValues.get("quantidade"));
        values.put("tipo", queryValues.get("tipo"));
        values.put("estado", queryValues.get("estado"));
        values.put("operador", queryValues.get("operador"));
        values.put("referencia", queryValues.get("referencia"));
        values.put("custo", queryValues.get("custo"));
        values.put("entidade", queryValues.get("entidade"));
        values.put("documento", queryValues.get("documento"));
        values.put("taxaiva", queryValues.get("taxaiva"));
        values.put("desconto", queryValues.get("desconto"));
        values.put("custociva", queryValues.get("custociva"));
        values.put("valbase", queryValues.get("valbase"));
        values.put("valiva", queryValues.get("valiva"));
        values.put("valtotal", queryValues.get("valtotal"));
        values.put("datadoc", queryValues.get("datadoc"));
        values.put("nif", queryValues.get("nif"));
        values.put("qntenc", queryValues.get("qntenc"));
        values.put("dtalt", data);
        values.put("picking", queryValues.get("picking"));
        values.put("dbprofile", queryValues.get("dbprofile"));
        db.insert("tabmov", null, values);

        String qntant="";
        String qnt="";
        // An entry credits the destino stock. With exactly one matching tabstk row its quantity
        // grows, so "8" plus "2" is stored as "10.0". Otherwise a row is created at the incoming
        // quantity.
        if (tipo == "E") {
            String selectQuery = "select quantidade from tabstk where artigo=? and lote=? and local=? and dbprofile=? ";

            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(queryValues.get("artigo")),
                    String.valueOf(queryValues.get("lote")), String.valueOf(queryValues.get("destino")),
                    String.valueOf(MainActivity.dbprofile)});
            Log.e("Query",selectQuery);

            if (cursor.getCount() == 1) {
                cursor.moveToFirst();
                while (cursor.isAfterLast() == false) {
                    qntant = cursor.getString(cursor.getColumnIndex("quantidade"));
                    cursor.moveToNext();
                }
                float qntA = Float.parseFloat(qntant.toString().trim());
                float qntN = Float.parseFloat(queryValues.get("quantidade").toString().trim());
                qnt = String.valueOf(qntA + qntN);
                valuesstk.put("quantidade", qnt);

                db.update("tabstk", valuesstk, "artigo=? and lote=? and local=? and dbprofile=?",
                        new String[]{String.valueOf(queryValues.get("artigo")), String.valueOf(queryValues.get("lote")),
                                String.valueOf(queryValues.get("destino")), String.valueOf(MainActivity.dbprofile)});
            } else {
                valuesstk.put("artigo", queryValues.get("artigo"));
                valuesstk.put("descricao", queryValues.get("descricao"));
                valuesstk.put("lote", queryValues.get("lote"));
                valuesstk.put("validade", queryValues.get("validade"));
                valuesstk.put("quantidade", queryValues.get("quantidade"));
                valuesstk.put("local", queryValues.get("destino"));
                valuesstk.put("estado", queryValues.get("estado"));
                valuesstk.put("dtalt", data);
                valuesstk.put("dbprofile", queryValues.get("dbprofile"));

                db.insert("tabstk", null, valuesstk);
            }
        } else if (tipo == "S") {
            String selectQuery = "select quantidade from tabstk where artigo=? and lote=? and local=? and dbprofile=? ";

            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(queryValues.get("artigo")),
                    String.valueOf(queryValues.get("lote")), String.valueOf(queryValues.get("origem")),
                    String.valueOf(MainActivity.dbprofile)});
            Log.e("Query",selectQuery);
            if (cursor.getCount() == 1) {
                cursor.moveToFirst();
                while (cursor.isAfterLast() == false) {
                    qntant = cursor.getString(cursor.getColumnIndex("quantidade"));
                    cursor.moveToNext();
                }
                float qntA = Float.parseFloat(qntant.toString().trim());
                float qntN = Float.parseFloat(queryValues.get("quantidade").toString().trim());
                qnt = String.valueOf(qntA + qntN);
                valuesstk.put("quantidade", qnt);

                db.update("tabstk", valuesstk, "artigo=? and lote=? and local=? and dbprofile=?",
                        new String[]{String.valueOf(queryValues.get("artigo")), String.valueOf(queryValues.get("lote")),
                                String.valueOf(queryValues.get("origem")), String.valueOf(MainActivity.dbprofile)});
            } else {
                valuesstk.put("artigo", queryValues.get("artigo"));
                valuesstk.put("descricao", queryValues.get("descricao"));
                valuesstk.put("lote", queryValues.get("lote"));
                valuesstk.put("validade", queryValues.get("validade"));
                valuesstk.put("quantidade", queryValues.get("quantidade"));
                valuesstk.put("local", queryValues.get("origem"));
                valuesstk.put("estado", queryValues.get("estado"));
                valuesstk.put("dtalt", data);
                valuesstk.put("dbprofile", queryValues.get("dbprofile"));

                db.insert("tabstk", null, valuesstk);
            }
        }
        db.close();
    }


    public static String myquery;
    /**
     * Runs the static myquery as given, with no bound arguments. It must be assigned before the
     * call and must return a column named quantidade. A value is returned only when the result has
     * exactly one row; zero or several rows give "". Because myquery is static, a value set for
     * one call stays for every later call on any instance.
     */
    public String getstk() {
        String qntant="";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);

        if (cursor.getCount() == 1) {
            cursor.moveToFirst();
            while (cursor.isAfterLast() == false) {
                qntant = cursor.getString(cursor.getColumnIndex("quantidade"));
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return qntant;
    }
}
