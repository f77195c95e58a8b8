package mega.inventarios;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper over the local SQLite tables. Most read methods run whatever SQL is in the static
 * myquery, so the caller must set myquery right before each call. The query must also return
 * columns in the positions each method reads by index.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Screen text built by the last list call that found rows. getEncomendasDetails fills it with
     * HTML paragraphs and getAllPendentes with plain padded text. It is only replaced when the
     * query returns rows, so an empty result leaves the previous text in place.
     */
    public static StringBuilder detalhes;
    /**
     * Fixed-width text for the printer, built alongside detalhes under the same rule: it stays
     * unchanged when the query returns no rows.
     */
    public static StringBuilder detalhesprinter;
    /**
     * JSON text built by getEncomendasforSync; it holds a complete document only after that method
     * returns.
     */
    public static String jsonarray;
    /**
     * SQL run by the read methods, except in updatelinhaEnc, where it carries the profile value
     * bound to the last placeholder.
     */
    public static String myquery;

    // Retorna todos os Pendentes Abertos
    public ArrayList<HashMap<String, String>> getAllPendentes() {
        ArrayList<HashMap<String, String>> penList = new ArrayList<HashMap<String, String>>();

        // Column 0 is never read; columns 1 to 9 feed the map, so the query must return at least
        // ten columns.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // Reset only inside the non-empty branch; with no rows both builders keep their last
            // contents.
            detalhes = new StringBuilder();
            detalhesprinter = new StringBuilder();
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("pendoc", cursor.getString(1));
                map.put("pendata", cursor.getString(2));
                map.put("pentot", cursor.getString(3));
                map.put("penpago", cursor.getString(4));
                map.put("penpend", cursor.getString(5));
                map.put("penent", cursor.getString(6));
                map.put("pentent", cursor.getString(7));
                map.put("pentdoc", cursor.getString(8));
                map.put("penndoc", cursor.getString(9));
                penList.add(map);
                detalhes.append(String.format("%-20s", (String) cursor.getString(2))).append("");
                detalhes.append(String.format("%-20s", (String) cursor.getString(1))).append("");
                // Columns 3, 4 and 5 must hold numeric text, because Float.parseFloat throws on
                // anything else, null included. Example: "12.5" under %15.2f becomes 12.50
                // right-aligned in 15 characters.
                detalhes.append(String.format("%15.2f", Float.parseFloat((String) cursor.getString(3)))).append("");
                detalhes.append(String.format("%18.2f", Float.parseFloat((String) cursor.getString(4)))).append("");
                detalhes.append(String.format("%22.2f", Float.parseFloat((String) cursor.getString(5)))).append("\n");
                detalhes.append("\n\n");
                // The printer lines use narrower widths and print columns 3 and 5 as raw strings
                // without parsing; %8s pads but never cuts, so a longer value widens the line.
                detalhesprinter.append(String.format("%-10s", (String) cursor.getString(2))).append(" ");
                detalhesprinter.append(String.format("%-15s", (String) cursor.getString(1))).append("");
                detalhesprinter.append(String.format("%8s", (String) cursor.getString(3))).append("");
                detalhesprinter.append(String.format("%8s", (String) cursor.getString(5))).append("\n");
                detalhesprinter.append("\n\n");

            } while (cursor.moveToNext());

        }
        cursor.close();
        db.close();
        return penList;
    }

    // Retorna os detalhes do primeiro Pendente devolvido pela consulta
    public HashMap<String, String> getPendentesDetails() {

        HashMap<String, String> map = new HashMap<String, String>();
        // Only the first row is read; with no rows the map comes back empty rather than null.
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(myquery, null);

        cursor.moveToFirst();

        // moveToFirst returns false on an empty cursor, so this count check is what keeps
        // getString from running with no current row.
        if (cursor.getCount() > 0) {
            map.put("pendoc", cursor.getString(1));
            map.put("pendata", cursor.getString(2));
            map.put("pentot", cursor.getString(3));
            map.put("penpago", cursor.getString(4));
            map.put("penpend", cursor.getString(5));
        }
        cursor.close();
        db.close();
        return map;
    }

    // Apaga as encomendas do perfil atual na tabela encomendas
    public void resetEnc() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes every order line of the current profile and no rows of any other profile.
        db.delete("tabenc", "dbprofile=?", new String[]{String.valueOf(MainActivity.dbprofile)});

        db.close();

    }

    // Insere nova encomenda
    public void insertEnc(HashMap<String, String> queryValues) {
        SQLiteDatabase db = this.getWritableDatabase();

        // encfil is not set here, unlike in insertlinhaEnc, so rows added by this method get no
        // value for that column from it.
        ContentValues values = new ContentValues();
        values.put("encref", queryValues.get("encref"));
        values.put("encnome", queryValues.get("encnome"));
        values.put("encqnt", queryValues.get("encqnt"));
        values.put("encpciva", queryValues.get("encpciva"));
        values.put("encpsiva", queryValues.get("encpsiva"));
        values.put("encdesc", queryValues.get("encdesc"));
        values.put("enctotal", queryValues.get("enctotal"));
        values.put("encbase", queryValues.get("encbase"));
        values.put("enciva", queryValues.get("enciva"));
        values.put("enctaxiva", queryValues.get("enctaxiva"));
        values.put("enccodiva", queryValues.get("enccodiva"));
        values.put("encnum", queryValues.get("encnum"));
        values.put("encser", queryValues.get("encser"));
        values.put("encclicod", queryValues.get("encclicod"));
        values.put("encclinom", queryValues.get("encclinom"));
        values.put("encdata", queryValues.get("encdata"));
        values.put("enccst", queryValues.get("enccst"));
        values.put("enclin", queryValues.get("enclin"));
        values.put("encestado", queryValues.get("encestado"));
        values.put("enccor", queryValues.get("enccor"));
        values.put("enctam", queryValues.get("enctam"));
        values.put("dbprofile", queryValues.get("dbprofile"));

        // Upsert path keyed on encnum, enclin and dbprofile, without encser. Exactly one match is
        // updated; no match or several matches both lead to an insert.
        if (MainActivity.updatedb == "1") {
            String[] keyArgs = new String[]{String.valueOf(queryValues.get("encnum")), String.valueOf(queryValues.get("enclin")), String.valueOf(queryValues.get("dbprofile"))};
            String selectQuery = "select * from tabenc where encnum=? and enclin=? and dbprofile=? ";
            Cursor cursor = db.rawQuery(selectQuery, keyArgs);
            if (cursor.getCount() == 1) {
                db.update("tabenc", values, "encnum=? and enclin=? and dbprofile=?", keyArgs);
            } else {
                db.insert("tabenc", null, values);
            }
            cursor.close();
        } else
            db.insert("tabenc", null, values);

        db.close(); // Closing database connection

    }

    // Compilar Lista de Encomendas
    public ArrayList<HashMap<String, String>> getAllEncomendas() {
        ArrayList<HashMap<String, String>> penList = new ArrayList<HashMap<String, String>>();

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                // trim() is called on every column, so none of columns 0 to 6 may be null.
                map.put("encnum", cursor.getString(0).trim());
                map.put("encser", cursor.getString(1).trim());
                map.put("encdata", cursor.getString(2).trim());
                map.put("encclinom", cursor.getString(3).trim());
                map.put("encestado", cursor.getString(4).trim());
                map.put("enctotal", cursor.getString(5).trim());
                map.put("encclicod", cursor.getString(6).trim());
                penList.add(map);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return penList;
    }

    // Compilar Detalhes da Encomenda
    public ArrayList<HashMap<String, String>> getEncomendasDetails() {

        ArrayList<HashMap<String, String>> encdList = new ArrayList<HashMap<String, String>>();

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            detalhes = new StringBuilder();
            detalhesprinter = new StringBuilder();
            do {

                HashMap<String, String> map = new HashMap<String, String>();
                // Columns 20 and 21 are skipped and column 23 is the last one read, so the query
                // needs at least 24 columns, none of them null.
                map.put("encnum", cursor.getString(1).trim());
                map.put("encser", cursor.getString(2).trim());
                map.put("encref", cursor.getString(3).trim());
                map.put("encnome", cursor.getString(4).trim());
                map.put("encqnt", cursor.getString(5).trim());
                map.put("encpciva", cursor.getString(6).trim());
                map.put("encpsiva", cursor.getString(7).trim());
                map.put("encdesc", cursor.getString(8).trim());
                map.put("enctotal", cursor.getString(9).trim());
                map.put("encbase", cursor.getString(10).trim());
                map.put("enciva", cursor.getString(11).trim());
                map.put("enctaxiva", cursor.getString(12).trim());
                map.put("enccodiva", cursor.getString(13).trim());
                map.put("encclicod", cursor.getString(14).trim());
                map.put("encclinom", cursor.getString(15).trim());
                map.put("encdata", cursor.getString(16).trim());
                map.put("enccst", cursor.getString(17).trim());
                map.put("enclin", cursor.getString(18).trim());
                map.put("encestado", cursor.getString(19).trim());
                map.put("enccor", cursor.getString(22).trim());
                map.put("enctam", cursor.getString(23).trim());
                String nomeartigo, codartigo, quantidade, valorciva, valor, desconto, totalciva, total, nomeartigoprt, quantidadeprt, valorcivaprt, valorprt, descontoprt, totalcivaprt, totalprt;
                // The screen name is cut to 50 characters and right-padded to 50, matching the
                // %-50s column below.
                if (cursor.getString(4).length() > 50)
                    nomeartigo = cursor.getString(4).substring(0, 50);
                else nomeartigo = cursor.getString(4);
                while (nomeartigo.length() < 50)
                    nomeartigo = nomeartigo + " ";
                codartigo = cursor.getString(3);
                while (codartigo.length() < 50)
                    codartigo = codartigo + " ";
                quantidade = cursor.getString(5);
                // Numbers are left-padded so they line up on the right: "3" becomes six spaces
                // then 3, for a width of 7.
                while (quantidade.length() < 7)
                    quantidade = " " + quantidade;
                valorciva = cursor.getString(6);
                while (valorciva.length() < 17)
                    valorciva = " " + valorciva;
                valor = cursor.getString(7);
                while (valor.length() < 17)
                    valor = " " + valor;
                desconto = cursor.getString(8);
                while (desconto.length() < 10)
                    desconto = " " + desconto;
                totalciva = cursor.getString(10);
                while (totalciva.length() < 15)
                    totalciva = " " + totalciva;
                total = cursor.getString(10);
                while (total.length() < 15)
                    total = " " + total;
                // dados para a impressora
                if (cursor.getString(4).length() > 19)
                    nomeartigoprt = cursor.getString(4).substring(0, 18);
                else nomeartigoprt = cursor.getString(4);
                // The printer name is padded to 18 and then printed under %-19s, so one extra
                // space always follows it.
                while (nomeartigoprt.length() < 18)
                    nomeartigoprt = nomeartigoprt + " ";
                quantidadeprt = cursor.getString(5);
                while (quantidadeprt.length() < 5)
                    quantidadeprt = " " + quantidadeprt;
                // Values longer than 8 characters are cut to their first 7 before use: "1234.5678"
                // becomes "1234.56".
                if (cursor.getString(6).length() > 8)
                    valorcivaprt = cursor.getString(6).substring(0, 7);
                else valorcivaprt = cursor.getString(6);
                while (valorcivaprt.length() < 8)
                    valorcivaprt = " " + valorcivaprt;
                if (cursor.getString(7).length() > 8)
                    valorprt = cursor.getString(7).substring(0, 7);
                else valorprt = cursor.getString(7);
                // %5.2f fixes two decimals with a minimum width of 5: "3.5" becomes " 3.50", and
                // the loop then widens it to 8 as "    3.50".
                valorprt = String.format("%5.2f", Float.parseFloat(valorprt));
                while (valorprt.length() < 8)
                    valorprt = " " + valorprt;
                if (cursor.getString(8).length() > 5)
                    descontoprt = cursor.getString(8).substring(0, 4);
                else descontoprt = cursor.getString(8);
                // The discount keeps one decimal: "10" becomes "10.0", then is padded to " 10.0"
                // for the 5-wide column.
                descontoprt = String.format("%3.1f", Float.parseFloat(descontoprt));
                while (descontoprt.length() < 5)
                    descontoprt = " " + descontoprt;
                if (cursor.getString(10).length() > 8)
                    totalcivaprt = cursor.getString(10).substring(0, 7);
                else totalcivaprt = cursor.getString(10);
                totalcivaprt = String.format("%5.2f", Float.parseFloat(totalcivaprt));
                while (totalcivaprt.length() < 8)
                    totalcivaprt = " " + totalcivaprt;
                if (cursor.getString(10).length() > 8)
                    totalprt = cursor.getString(10).substring(0, 7);
                else totalprt = cursor.getString(10);
                totalprt = String.format("%5.2f", Float.parseFloat(totalprt));
                while (totalprt.length() < 8)
                    totalprt = " " + totalprt;

                // Spaces become &nbsp; because HTML collapses runs of ordinary spaces, which would
                // break the fixed-width alignment on screen.
                detalhes.append("<p>" + String.format("%-50s", (String) nomeartigo).replace(" ", "&nbsp;") + "</p>");
                // The flag chooses which price feeds both outputs: column 6 (valorciva) when it
                // starts with "S", and column 7 (valor) otherwise. In this branch the printer
                // price is column 6 truncated and padded, not reformatted to two decimals.
                if (MainActivity.ivaencomenda.startsWith("S")) {
                    detalhes.append("<p>" + String.format("%-50s", (String) codartigo).replace(" ", "&nbsp;")).append("");
                    detalhes.append(String.format("%-7s", (String) quantidade).replace(" ", "&nbsp;")).append("");
                    // The already padded strings are parsed again here, which works because
                    // Float.parseFloat ignores the leading spaces.
                    detalhes.append(String.format("%15.2f", Float.parseFloat((String) valorciva)).replace(" ", "&nbsp;")).append("");
                    detalhes.append(String.format("%8.1f", Float.parseFloat((String) desconto)).replace(" ", "&nbsp;")).append("");
                    detalhes.append(String.format("%12.2f", Float.parseFloat((String) totalciva)).replace(" ", "&nbsp;")).append("</p>");
                    detalhesprinter.append("\n" + String.format("%-19s", (String) nomeartigoprt)).append("");
                    detalhesprinter.append(String.format("%-5s", (String) quantidadeprt)).append("");
                    detalhesprinter.append(String.format("%8s", (String) valorcivaprt)).append("");
                    detalhesprinter.append(String.format("%5s", (String) descontoprt)).append("");
                    detalhesprinter.append(String.format("%8s", (String) totalcivaprt)).append("\n");
                    detalhesprinter.append("\n\n");

                } else {
                    detalhes.append("<p>" + String.format("%-50s", (String) codartigo).replace(" ", "&nbsp;")).append("");
                    detalhes.append(String.format("%-7s", (String) quantidade).replace(" ", "&nbsp;")).append("");
                    detalhes.append(String.format("%15.2f", Float.parseFloat((String) valor)).replace(" ", "&nbsp;")).append("");
                    detalhes.append(String.format("%8.1f", Float.parseFloat((String) desconto)).replace(" ", "&nbsp;")).append("");
                    detalhes.append(String.format("%12.2f", Float.parseFloat((String) total)).replace(" ", "&nbsp;")).append("</p>");
                    detalhesprinter.append("\n" + String.format("%-19s", (String) nomeartigoprt)).append("");
                    detalhesprinter.append(String.format("%5s", (String) quantidadeprt)).append("");
                    detalhesprinter.append(String.format("%8s", (String) valorprt)).append("");
                    detalhesprinter.append(String.format("%5s", (String) descontoprt)).append("");
                    detalhesprinter.append(String.format("%8s", (String) totalprt)).append("\n");
                    detalhesprinter.append("\n\n");
                }
                encdList.add(map);

            } while (cursor.moveToNext());

        }
        cursor.close();
        db.close();
        return encdList;
    }

    // Tabela de encomendas (tabenc): funções
    // Inserção de uma nova linha na encomenda
    public void insertlinhaEnc(HashMap<String, String> queryValues) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Same columns as insertEnc plus encfil. The line is always inserted, with no check for an
        // existing line.
        ContentValues values = new ContentValues();
        values.put("encref", queryValues.get("encref"));
        values.put("encnome", queryValues.get("encnome"));
        values.put("encqnt", queryValues.get("encqnt"));
        values.put("encpciva", queryValues.get("encpciva"));
        values.put("encpsiva", queryValues.get("encpsiva"));
        values.put("encdesc", queryValues.get("encdesc"));
        values.put("enctotal", queryValues.get("enctotal"));
        values.put("encbase", queryValues.get("encbase"));
        values.put("enciva", queryValues.get("enciva"));
        values.put("enctaxiva", queryValues.get("enctaxiva"));
        values.put("enccodiva", queryValues.get("enccodiva"));
        values.put("encnum", queryValues.get("encnum"));
        values.put("encser", queryValues.get("encser"));
        values.put("encclicod", queryValues.get("encclicod"));
        values.put("encclinom", queryValues.get("encclinom"));
        values.put("encdata", queryValues.get("encdata"));
        values.put("enccst", queryValues.get("enccst"));
        values.put("enclin", queryValues.get("enclin"));
        values.put("encestado", queryValues.get("encestado"));
        values.put("enccor", queryValues.get("enccor"));
        values.put("enctam", queryValues.get("enctam"));
        values.put("encfil", queryValues.get("encfil"));
        values.put("dbprofile", queryValues.get("dbprofile"));

        db.insert("tabenc", null, values);

        db.close(); // Closing database connection
    }

    //Update a linha da encomenda na tabela
    public void updatelinhaEnc(HashMap<String, String> queryValues) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Only quantity, prices, discount and totals change; reference, name and the key columns
        // stay as stored.
        ContentValues values = new ContentValues();
        values.put("encqnt", queryValues.get("encqnt"));
        values.put("encpciva", queryValues.get("encpciva"));
        values.put("encpsiva", queryValues.get("encpsiva"));
        values.put("encdesc", queryValues.get("encdesc"));
        values.put("enctotal", queryValues.get("enctotal"));
        values.put("encbase", queryValues.get("encbase"));
        values.put("enciva", queryValues.get("enciva"));

        String numero = (String) queryValues.get("encnum");
        String serie = (String) queryValues.get("encser");
        String linha = (String) queryValues.get("enclin");

        // o perfil é passado em myquery
        db.update("tabenc", values, "encnum=? and encser=? and enclin=? and dbprofile = ?", new String[]{String.valueOf(numero), String.valueOf(serie), String.valueOf(linha), myquery});
        db.close(); // Closing database connection
    }

    //Delete linha encomenda
    public void deletelinhaEnc(String dbprofile, String pid, String pidlin) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The line is matched by number, line and profile; encser is not part of the match.
        db.delete("tabenc", "encnum=? and enclin=? and dbprofile=?", new String[]{String.valueOf(pid), String.valueOf(pidlin), String.valueOf(dbprofile)});
        db.close(); // Closing database connection
    }

    // Compilar Lista de Encomendas para Envio Sync com todo o Detalhe
    public ArrayList<HashMap<String, String>> getEncomendasforSync() {
        ArrayList<HashMap<String, String>> encSync = new ArrayList<HashMap<String, String>>();

        SQLiteDatabase db = this.getWritableDatabase();
        // Reads up to column 31, so the query must return at least 32 columns, with no nulls among
        // those read.
        Cursor cursor = db.rawQuery(myquery, null);
        // inicia string json Array
        jsonarray = null;
        // The array is built by hand: opening text, each object followed by a comma, the last
        // comma dropped, then "]}". With no rows the result is {"encomendas":[]}.
        jsonarray = "{\"encomendas\":[";
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {

                JSONObject obj_new = new JSONObject();
                try {
                    // coloca cada dado num objeto json
                    obj_new.put("encnum", cursor.getString(1).trim());
                    obj_new.put("encser", cursor.getString(2).trim());
                    obj_new.put("encref", cursor.getString(3).trim());
                    // Quotes, apostrophes, backticks and acute accents in the name become "." and
                    // "POKER" becomes "PO_ER". The map below applies the same replacements, so
                    // both outputs agree.
                    obj_new.put("encnome", cursor.getString(4).trim().replace('"', '.').replace("'", ".").replace("`", ".").replace("\u00b4", ".").replace("POKER", "PO_ER"));
                    obj_new.put("encqnt", cursor.getString(5).trim());
                    obj_new.put("encpciva", cursor.getString(6).trim());
                    obj_new.put("encpsiva", cursor.getString(7).trim());
                    obj_new.put("encdesc", cursor.getString(8).trim());
                    obj_new.put("enctotal", cursor.getString(9).trim());
                    obj_new.put("encbase", cursor.getString(10).trim());
                    obj_new.put("enciva", cursor.getString(11).trim());
                    obj_new.put("enctaxiva", cursor.getString(12).trim());
                    obj_new.put("enccodiva", cursor.getString(13).trim());
                    obj_new.put("encclicod", cursor.getString(14).trim());
                    obj_new.put("encclinom", cursor.getString(15).trim());
                    obj_new.put("encdata", cursor.getString(16).trim());
                    obj_new.put("enccst", cursor.getString(17).trim());
                    obj_new.put("enclin", cursor.getString(18).trim());
                    obj_new.put("encestado", cursor.getString(19).trim());
                    obj_new.put("morada", cursor.getString(27).trim());
                    obj_new.put("localidade", cursor.getString(28).trim());
                    obj_new.put("postaldcr", cursor.getString(28).trim());
                    obj_new.put("codpostal", cursor.getString(29).trim());
                    obj_new.put("nif", cursor.getString(31).trim());


                } catch (JSONException e) {
                    // On a JSONException the object is still appended, with the fields put before
                    // the failure.
                    e.printStackTrace();
                }
                // junta cada objeto mais uma vírgula dentro do array
                jsonarray += obj_new.toString() + ",";
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("encnum", cursor.getString(1).trim());
                map.put("encser", cursor.getString(2).trim());
                map.put("encref", cursor.getString(3).trim());
                map.put("encnome", cursor.getString(4).trim().replace('"', '.').replace("'", ".").replace("`", ".").replace("\u00b4", ".").replace("POKER", "PO_ER"));
                map.put("encqnt", cursor.getString(5).trim());
                map.put("encpciva", cursor.getString(6).trim());
                map.put("encpsiva", cursor.getString(7).trim());
                map.put("encdesc", cursor.getString(8).trim());
                map.put("enctotal", cursor.getString(9).trim());
                map.put("encbase", cursor.getString(10).trim());
                map.put("enciva", cursor.getString(11).trim());
                map.put("enctaxiva", cursor.getString(12).trim());
                map.put("enccodiva", cursor.getString(13).trim());
                map.put("encclicod", cursor.getString(14).trim());
                map.put("encclinom", cursor.getString(15).trim());
                map.put("encdata", cursor.getString(16).trim());
                map.put("enccst", cursor.getString(17).trim());
                map.put("enclin", cursor.getString(18).trim());
                map.put("encestado", cursor.getString(19).trim());
                map.put("morada", cursor.getString(27).trim());
                map.put("localidade", cursor.getString(28).trim());
                map.put("postaldcr", cursor.getString(28).trim());
                map.put("codpostal", cursor.getString(29).trim());
                map.put("nif", cursor.getString(31).trim());

                encSync.add(map);

            } while (cursor.moveToNext());

        }
        cursor.close();
        db.close();
        // finaliza a string Json tirando a última vírgula do array
        if (jsonarray.endsWith(",")) {
            jsonarray = jsonarray.substring(0, jsonarray.length() - 1);
        }
        // e fecha o array de nome encomendas[ ]
        jsonarray += "]}";
        return encSync;
    }

    //Criar Cursor Encomendas a enviar
    public Cursor getCurEncomendasforSync() {
        // Returns an open cursor over myquery; the caller owns it and must close it.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);
        return cursor;
    }

    //Criar Cursor CLientes Moradas de Entrega
    public Cursor getMoradasCli() {
        // Same contract as getCurEncomendasforSync: an open cursor over myquery that the caller
        // must close.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);
        return cursor;
    }

    //Criar Cursor Artigos por Cor e Tamanho
    public Cursor getArtigosCorTam() {
        // Same contract: an open cursor over myquery that the caller must close.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);
        return cursor;
    }

    //Criar Cursor Movimentos de Inventário a enviar
    public Cursor getCurMovforSync() {
        // Same contract: an open cursor over myquery that the caller must close.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);
        return cursor;
    }

    //Criar Cursor Picking
    public Cursor getCurPiking() {
        // Same contract: an open cursor over myquery that the caller must close.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);
        return cursor;
    }

    // Compilar Lista de Linhas de Pedidos Pendentes
    public ArrayList<HashMap<String, String>> getLinhasPedidos() {
        ArrayList<HashMap<String, String>> pedList = new ArrayList<HashMap<String, String>>();

        // Columns 7 and 8 are not read. Because trim() runs on columns 1 to 6 and 9, none of those
        // may be null.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("documento", cursor.getString(1).trim());
                map.put("artigo", cursor.getString(2).trim());
                map.put("descricao", cursor.getString(3).trim());
                map.put("origem", cursor.getString(4).trim());
                map.put("qnt", cursor.getString(5).trim());
                map.put("lote", cursor.getString(6).trim());
                map.put("estado", cursor.getString(9).trim());
                pedList.add(map);


            } while (cursor.moveToNext());

        }
        cursor.close();
        db.close();
        return pedList;
    }


}
