package mega.inventarios;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Each call opens its own connection, puts its SQL in the shared static
 * SqlConnectionClass.sqlquery, and leaves a status message in z. Because of this shared state, an
 * instance should not be used from two threads at once.
 */
public class SqlHandler {

    SqlConnectionClass connectionClass;
    PreparedStatement ps;
    ResultSet rs;
    String z ;
    DecimalFormat df = new DecimalFormat("###,##0.00");

    /**
     * Searches articles by description, reference or barcode, with SQL chosen by the prefix of
     * MainActivity.dbconnector. It returns one map per row, and an empty list when the connection
     * fails or the query throws.
     */
    public ArrayList<HashMap<String, Object>> getAllArtigosFamListbyname(String pidart ) {

        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, Object>> Array = new ArrayList<HashMap<String, Object>>();

        try
        {
            if (con == null)
            {
                z = "Erro ao ligar ao SQL server";
            }

            else {
                // values bound to the query placeholders, in order
                String[] params = new String[0];

                // query depends on the database type of the connector
                if(MainActivity.dbconnector.startsWith("3bc.pt")||MainActivity.dbconnector.startsWith("3bcmysql")){
                    SqlConnectionClass.sqlquery = "select a.ART_REF,ROUND(a.ART_VEN,2) AS ART_VEN,ROUND(ART_VEN,2) AS ART_SIVA,a.ART_DCR,a.ART_FAM,a.ART_QNT,a.FAM_DCR,b.ART_CBA from(SELECT art.ART_REF,ROUND(ART_VEN,2) AS ART_VEN,ART_DCR,ART_FAM,ART_QNT,FAM_DCR FROM art,fam where ART_FAM=FAM_COD AND (ART_DCR LIKE ? OR art.ART_REF LIKE ? OR ART_CBP LIKE ?)) as a left join (select art_cba,art_ref from cba where art_cba=?)  as b on a.art_ref=b.art_ref order by ART_DCR";
                    // Every value is wrapped in % for LIKE, so the term matches anywhere in the
                    // description, reference or CBP column.
                    params = new String[]{"%" + pidart + "%", "%" + pidart + "%", "%" + pidart + "%", "%" + pidart + "%"};
                } else if (MainActivity.dbconnector.startsWith("3bcsql")) {
                    SqlConnectionClass.sqlquery = "select a.ART_REF,a.ART_VEN,a.ART_SIVA,a.ART_DCR,a.ART_FAM,a.ART_QNT,a.FAM_DCR,b.ART_CBA from(SELECT art.ART_REF,ROUND(ART_VEN,2) AS ART_VEN,ROUND(ART_VEN,2) AS ART_SIVA,ART_DCR,ART_FAM,ART_QNT,FAM_DCR FROM art,fam where ART_FAM=FAM_COD AND (ART_DCR LIKE  ? OR art.ART_REF LIKE ? OR ART_CBP LIKE ?)) as a left join (select art_cba,art_ref from cba where art_cba= ?)  as b on a.art_ref=b.art_ref order by ART_DCR";
                    params = new String[]{"%" + pidart + "%", "%" + pidart + "%", "%" + pidart + "%", "%" + pidart + "%"};
                } else if (MainActivity.dbconnector.startsWith("sage")) {
                    SqlConnectionClass.sqlquery = "select Item.ItemID AS ART_REF,Round(ItemSellingPrices.TaxIncludedPrice,2) AS ART_VEN, ROUND(ItemSellingPrices.UnitPrice,3) AS ART_SIVA,ItemNames.Description AS ART_DCR,Item.FamilyID AS ART_FAM,Item.AvailableQty AS ART_QNT,Family.FullPath AS FAM_DCR,Barcode AS ART_CBA  from\tItem with (noLock) INNER JOIN  ItemSellingPrices with (noLock) ON Item.ItemID = ItemSellingPrices.ItemID AND ItemSellingPrices.SizeID=0 AND ItemSellingPrices.PriceLineID='1'  INNER JOIN Family  with (noLock) ON Item.FamilyID = Family.FamilyID  INNER JOIN ItemNames with (noLock) ON Item.ItemID = ItemNames.ItemID \twhere (ItemNames.Description LIKE  ? or Item.Barcode = Substring( ?,1,7) or Item.Barcode LIKE  ? or Item.ItemID LIKE  ? or Item.ItemID=(Select ItemID as ART_REF3 from POSIdentity where PosItemID=?))  order by ItemNames.Description";
                    // Only the description and item id get % wildcards. The barcode checks and the
                    // POSIdentity lookup use the raw term.
                    params = new String[]{"%" + pidart + "%", pidart, pidart, "%" + pidart + "%", pidart};
                } else if (MainActivity.dbconnector.startsWith("phc")) {
                    SqlConnectionClass.sqlquery = "select st.ref AS ART_REF, " +
                            " CASE WHEN iva"+MainActivity.dbprice+"incl=1 THEN CAST(Round(st.epv"+MainActivity.dbprice+",3) AS DECIMAL(15,3)) ELSE CAST(Round(st.epv"+MainActivity.dbprice+"*(1+(taxasiva.taxa/100)),3) AS DECIMAL(15,3)) END AS ART_VEN, " +
                            "\tCASE WHEN iva"+MainActivity.dbprice+"incl=1 THEN CAST(Round(st.epv"+MainActivity.dbprice+"/(1+(taxasiva.taxa/100)),3) AS DECIMAL(15,3)) ELSE CAST(Round(st.epv"+MainActivity.dbprice+",3) AS DECIMAL(15,3)) END AS ART_SIVA, " +
                            " st.design AS ART_DCR, " +
                            "\tCASE WHEN st.familia='' THEN '0' ELSE st.familia END AS ART_FAM, " +
                            " CASE WHEN st.faminome='' THEN 'SEM FAMILIA' ELSE st.faminome END AS FAM_DCR, " +
                            "\tCAST(ROUND(st.stock,2) AS DECIMAL(15,2)) AS ART_QNT, " +
                            "\tst.codigo AS ART_CBA from " +
                            "\tst where (st.ref LIKE  ? or st.codigo LIKE  ? or st.design LIKE  ?)  order by st.design";
                    // st.codigo is bound without wildcards, so the barcode only matches when it
                    // equals the term exactly.
                    params = new String[]{"%" + pidart + "%", pidart, "%" + pidart + "%"};
                }

                Log.e("Query",SqlConnectionClass.sqlquery);
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                // JDBC parameter indexes start at 1. params must list one value per ? in the
                // chosen query, in textual order.
                for (int i = 0; i < params.length; i++) {
                    ps.setString(i + 1, params[i]);
                }
                rs = ps.executeQuery();

                while (rs.next()) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("artcod", rs.getString("ART_REF"));
                    map.put("pidart", rs.getString("ART_REF"));
                    map.put("artdcr", rs.getString("ART_DCR"));
                    // The price goes through float and DecimalFormat "###,##0.00", e.g. 1234.5
                    // becomes "1,234.50", with separators taken from the default locale. A null
                    // price throws. The catch then keeps the rows already added and sets the error
                    // status.
                    map.put("artven",String.valueOf(df.format(Float.parseFloat(rs.getString("ART_VEN")))));
                    map.put("artqnt", rs.getString("ART_QNT"));
                    map.put("artsiva", String.valueOf(df.format(Float.parseFloat(rs.getString("ART_SIVA")))));
                    // article photo stored on external storage, named after the article reference
                    String path = Environment.getExternalStorageDirectory()+"/comfotos/" + rs.getString("ART_REF").trim() + ".jpg";
                    // decodeFile returns null when the file is missing or cannot be decoded, so
                    // ART_FOTO may hold null.
                    Bitmap image = BitmapFactory.decodeFile(path);
                    map.put("ART_FOTO", image);
                    Array.add(map);

                }
                rs.close();
                ps.close();
                con.close();
                z = "Dados Atualizados";
            }

        } catch(Exception e){
            z="Não foram devolvidos resultados";
        }

        return Array;

    }

    /**
     * Returns the stock of one article per store or warehouse as maps with "pid" (store id),
     * "loja" ("id - description") and "qnt".
     */
    public ArrayList<HashMap<String, String>> getStocksLoja(String pid){

        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, String>> Array = new ArrayList<HashMap<String, String>>();

        try
        {
            if (con == null)
            {
                z = "Erro ao ligar ao SQL server";
            }

            else {
                // values bound to the query placeholders, in order
                String[] params = new String[0];

                if(MainActivity.dbconnector.startsWith("3bc.pt")||MainActivity.dbconnector.startsWith("3bcmysql")) {
                    SqlConnectionClass.sqlquery = "select ART_REF,ART_QNT,CONCAT(CAST(ART_LOJ AS CHAR)) AS LOJAID,CONCAT(CAST(ART_LOJ AS CHAR),' - ',SUBSTR(loj.LOJ_DCR,1,20)) AS  ART_LOJ from exs,loj WHERE ART_LOJ=LOJ_COD AND ART_REF = ? order by ART_LOJ";
                    params = new String[]{pid};
                } else if (MainActivity.dbconnector.startsWith("3bcsql")) {
                    // Store ids are cut to their first two characters in both LOJAID and the
                    // label.
                    SqlConnectionClass.sqlquery = "select ART_REF,ROUND(ART_QNT,1) AS ART_QNT,SUBSTRING(CAST(ART_LOJ AS CHAR),1,2) AS LOJAID,SUBSTRING(CAST(ART_LOJ AS CHAR),1,2)+' - '+SUBSTRING(loj.LOJ_DCR,1,20) AS  ART_LOJ from exs,loj WHERE ART_LOJ=LOJ_COD AND ART_REF = ? order by ART_LOJ DESC";
                    params = new String[]{pid};
                } else if (MainActivity.dbconnector.startsWith("sage")) {
                    // AvailableQty is summed per warehouse, so each warehouse gives one row.
                    SqlConnectionClass.sqlquery = "select Stock.ItemID AS ART_REF,Stock.WarehouseID AS LOJAID,ROUND(Sum(AvailableQty),1) AS ART_QNT,SUBSTRING(CAST(Stock.WareHouseID AS CHAR),1,2)+' - '+SUBSTRING(Warehouse.Description,1,20) AS  ART_LOJ from Stock,Warehouse WHERE Stock.WareHouseID=WareHouse.WareHouseID AND Stock.ItemID = ? GROUP BY Stock.ItemID,Stock.WarehouseID,Warehouse.Description order by Stock.WareHouseID";
                    params = new String[]{pid};
                } else if (MainActivity.dbconnector.startsWith("phc")) {
                    SqlConnectionClass.sqlquery = "select ref AS ART_REF,SUBSTRING(CAST(armazem AS CHAR),1,3) as LOJAID,CAST(ROUND(Sum(stock),1) AS DECIMAL(10,2)) AS ART_QNT,SUBSTRING(CAST(armazem AS CHAR),1,3)+' - '+SUBSTRING(nome,1,20) AS  ART_LOJ from sa,sz where sa.armazem=sz.no AND ref = ? GROUP BY ref,armazem,nome order by armazem";
                    params = new String[]{pid};
                }

                Log.e("Query",SqlConnectionClass.sqlquery);
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                for (int i = 0; i < params.length; i++) {
                    ps.setString(i + 1, params[i]);
                }
                rs = ps.executeQuery();

                while (rs.next()) {

                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("pid", rs.getString("LOJAID"));
                    map.put("loja", rs.getString("ART_LOJ"));
                    map.put("qnt", rs.getString("ART_QNT"));
                    Array.add(map);
                }

                rs.close();
                ps.close();
                z = "Dados Atualizados";
            }
        } catch(Exception e){
            z = "Não foram devolvidos resultados";
        }
        return Array;
    }

    /**
     * Records a stock movement and returns "OK" on success or the status message otherwise. The
     * three date strings use the device's default time zone.
     */
    public String InsereLinhasMovSQL(String referencia,String descricao,
                                     String lote,String validade,String origem,
                                     String destino,String quantidade,String tipo,
                                     String operador,String pikid){

        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();

        try
        {
            if (con == null)
            {
                z = "Erro ao ligar ao SQL server";
            }

            else{
                DatabaseHandler.myquery=MainActivity.dbprofile;

                SimpleDateFormat datas = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String datahora=datas.format(new Date());

                SimpleDateFormat datas1 = new SimpleDateFormat("yyyy-MM-dd");
                String data=datas1.format(new Date());

                // values bound to the query placeholders, in order
                String[] params = new String[0];

                if(MainActivity.dbconnector.startsWith("3bc.pt")||MainActivity.dbconnector.startsWith("3bcmysql")) {
                    SqlConnectionClass.sqlquery="XXX";
                }
                else if (MainActivity.dbconnector.startsWith("3bcsql")) {
                    // a picking id starting with "0" records only the movement, otherwise also a picking line
                    if (pikid.toString().trim().startsWith("0")){
                        // The article is looked up by reference or by barcode. If it is not found,
                        // the raw reference and 'ARTIGO INEXISTENTE' are stored, so the movement
                        // is still written.
                        SqlConnectionClass.sqlquery= "DECLARE @artigo CHAR(15) ; " +
                                "DECLARE @descricao CHAR(60);  " +
                                "SELECT @artigo= ART_REF, @descricao= ART_DCR FROM ART WHERE ART_REF=? OR ART_REF=(SELECT ART_REF FROM CBA WHERE ART_CBA=?);  " +
                                "IF (@artigo is null) begin  set @artigo = ?  end; if (@descricao is null) begin  set @descricao = 'ARTIGO INEXISTENTE'  end;  " +
                                "INSERT INTO ArmazemMov(Artigo,Descricao,Lote,Validade,Origem,Destino,Quantidade,Tipo,Estado,operador,dtalt,Chave)  VALUES(" +
                                "@artigo,@descricao,?,?,?,?,?," +
                                "?,9,?,?,newid());  SET @artigo='*'; SET @descricao='*'; ";
                        params = new String[]{referencia, referencia, referencia,
                                lote, validade, origem, destino, quantidade, tipo, operador, datahora};
                    } else{
                        // String.format with "%6s" left-pads the picking id to six characters,
                        // e.g. "42" becomes "    42", and leaves longer ids unchanged. The SQL
                        // then appends up to four characters of a line number to form LIN_CHV.
                        String pikchv=String.format("%6s",pikid);
                        SqlConnectionClass.sqlquery= "DECLARE @artigo CHAR(15) ; " +
                                "DECLARE @descricao CHAR(60);  " +
                                "SELECT @artigo= ART_REF, @descricao= ART_DCR FROM ART WHERE ART_REF=? OR ART_REF=(SELECT ART_REF FROM CBA WHERE ART_CBA=?);  " +
                                "IF (@artigo is null) begin  set @artigo = ?  end; if (@descricao is null) begin  set @descricao = 'ARTIGO INEXISTENTE'  end;  " +
                                "INSERT INTO ficpdt(LIN_DCR,LIN_FUN,LIN_DAD,LIN_QNT, ART_REF, LIN_TAL, LIN_REQ, LIN_QN2, LIN_DAT, LIN_DMO, LIN_NUM, LIN_CHV, ESTADO, LIN_LIN) " +
                                "\tVALUES(@descricao,?,?,?, @artigo," +
                                "?,?, ?, ?, ?, ?, " +
                                "?+SUBSTRING(CAST((select COALESCE(max(lin_lin)+1,1) from ficpdt where lin_num='1') AS CHAR),1,4), '9', " +
                                "(select COALESCE(max(lin_lin)+1,1) from ficpdt where lin_num=?));  " +
                                "INSERT INTO ArmazemMov(Artigo,Descricao,Lote,Validade,Origem,Destino,Quantidade,Tipo,Estado,operador,dtalt,Chave)  VALUES(" +
                                "@artigo,@descricao,?,?,?,?,?," +
                                "?,9,?,?,newid());  SET @artigo='*'; SET @descricao='*'; ";
                        // There are 22 values, one per placeholder in order: three references for
                        // the lookup and fallback, then LIN_FUN, LIN_DAD, LIN_QNT, LIN_TAL,
                        // LIN_REQ, LIN_QN2, LIN_DAT, LIN_DMO, LIN_NUM, the LIN_CHV prefix and the
                        // lin_num filter for LIN_LIN, then the eight ArmazemMov values. Adding a
                        // placeholder means inserting its value at the same position.
                        params = new String[]{referencia, referencia, referencia,
                                MainActivity.dbvendedor.trim(), pikid, quantidade,
                                referencia, lote, quantidade, data, data, pikid,
                                pikchv, pikid,
                                lote, validade, origem, destino, quantidade, tipo, operador, datahora};
                    }
                } else if (MainActivity.dbconnector.startsWith("sage")) {
                    SqlConnectionClass.sqlquery="XXX";
                } else if (MainActivity.dbconnector.startsWith("phc")) {
                    SqlConnectionClass.sqlquery="XXX";
                }

                Log.e("Query",SqlConnectionClass.sqlquery);

                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                for (int i = 0; i < params.length; i++) {
                    ps.setString(i + 1, params[i]);
                }
                // The affected-row count is not checked, so "OK" also comes back when no row
                // matched.
                ps.executeUpdate();
                ps.close();

                con.close();

                z="OK";

            }

        }
        catch (Exception ex){
            System.out.println(ex);
            z="Não foram devolvidos resultados";
        }
        return z;
    }

    /**
     * Adds one line to picking num for article ref with quantity qnt. It returns "OK" or the
     * status message.
     */
    public String InsereLinhasPickingSQL(String num, String ref, String qnt, String id, String aaa){
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();

        try
        {
            if (con == null)
            {
                z = "Erro ao ligar ao SQL server";
            }

            else{

                SimpleDateFormat data = new SimpleDateFormat("yyyy-MM-dd");
                DatabaseHandler.myquery=MainActivity.dbprofile;
                String pikdata=data.format(new Date());

                // values bound to the query placeholders, in order
                String[] params = new String[0];

                if(MainActivity.dbconnector.startsWith("3bc.pt")||MainActivity.dbconnector.startsWith("3bcmysql")) {
                    // INSERT ... SELECT with aggregates and no GROUP BY always yields exactly one
                    // row, even when ficpdt is empty. COALESCE then starts both LIN_CHV and
                    // LIN_LIN at 1. Here LIN_LIN counts across the whole table, not per picking
                    // number.
                    SqlConnectionClass.sqlquery = "INSERT INTO ficpdt(LIN_DCR,LIN_FUN,LIN_DAD,LIN_QNT, ART_REF, LIN_REQ, LIN_QN2, LIN_DAT, LIN_DMO, LIN_NUM, LIN_CHV, ESTADO, LIN_LIN) " +
                            "\tSELECT (select art.art_dcr from art where art.art_ref=? limit 1) ,?,?,?, ?," +
                            "?, ?, ?, ?, ?, " +
                            "COALESCE(max(lin_chv)+1,1), '9',COALESCE(max(lin_lin)+1,1) from ficpdt ";
                    params = new String[]{ref, MainActivity.dbvendedor.trim(), num, qnt, ref,
                            ref, qnt, pikdata, pikdata, num};

                } else if (MainActivity.dbconnector.startsWith("3bcsql")) {
                    // LIN_CHV is the next value across all of ficpdt. LIN_LIN is the next line
                    // number within this picking number (lin_num). The description is the first
                    // match by reference or barcode, cut to 59 characters, and it is null when
                    // nothing matches.
                    SqlConnectionClass.sqlquery = "INSERT INTO ficpdt(LIN_DCR,LIN_FUN,LIN_DAD,LIN_QNT, ART_REF, LIN_REQ, LIN_QN2, LIN_DAT, LIN_DMO, LIN_NUM, LIN_CHV, ESTADO, LIN_LIN, LIN_LOJ, LIN_ALT) " +
                            "\tVALUES((select top 1 substring(art.art_dcr,1,59) from art left join cba on  art.art_ref=cba.art_ref where art.art_ref=? or cba.art_cba=?) ,?,?,?, ?," +
                            "?, ?, ?, ?, ?, " +
                            "(select COALESCE(max(lin_chv)+1,1) from ficpdt), '9',(select COALESCE(max(lin_lin)+1,1) from ficpdt where lin_num=?),?,0 )";
                    // There are 13 values: reference and barcode for the description lookup, ten
                    // column values, the picking number for the LIN_LIN count, and the trimmed
                    // store for LIN_LOJ.
                    params = new String[]{ref, ref, MainActivity.dbvendedor.trim(), num, qnt, ref,
                            ref, qnt, pikdata, pikdata, num,
                            num, MainActivity.loja.trim()};
                } else if (MainActivity.dbconnector.startsWith("sage")) {
                    SqlConnectionClass.sqlquery = "XXX";
                } else if (MainActivity.dbconnector.startsWith("phc")) {
                    SqlConnectionClass.sqlquery = "XXX";
                }

                Log.e("Query",SqlConnectionClass.sqlquery);

                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                for (int i = 0; i < params.length; i++) {
                    ps.setString(i + 1, params[i]);
                }
                ps.executeUpdate();
                ps.close();

                con.close();

                z="OK";

            }

        }
        catch (Exception ex){
            System.out.println(ex);
            z="Não foram devolvidos resultados";
        }
        return z;
    }

    /**
     * Sets the sale price of ref, both on the article and on the price row with prc_loj 0 and
     * prc_lin 0. estado is set to 9 on both rows. prc is bound as text, so the database does the
     * numeric conversion.
     */
    public String AlteraPVPSQL(String ref,String prc){

        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();

        try
        {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {

                SimpleDateFormat data = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String datahora=data.format(new Date());

                // values bound to the query placeholders, in order
                String[] params = new String[0];

                if(MainActivity.dbconnector.startsWith("3bc.pt")||MainActivity.dbconnector.startsWith("3bcmysql")) {
                    // Both UPDATE statements are sent as a single prepared statement. Their five
                    // values run in this order: price, timestamp, ref for art, then price and ref
                    // for prc.
                    SqlConnectionClass.sqlquery = "UPDATE art SET art_ven=?,estado=9,dtalt=? WHERE art_ref=?;" +
                                                  "  UPDATE prc SET prc_prc=?,estado=9 WHERE art_ref=? and prc_loj=0 and prc_lin=0;";
                    params = new String[]{prc, datahora, ref, prc, ref};
                } else if (MainActivity.dbconnector.startsWith("3bcsql")) {
                    SqlConnectionClass.sqlquery = "UPDATE art SET ART_VEN=?,estado=9,dtalt=? WHERE art_ref=?;" +
                                                  "  UPDATE prc SET prc_prc=?,estado=9 WHERE art_ref=? and prc_loj=0 and prc_lin=0; ";
                    params = new String[]{prc, datahora, ref, prc, ref};
                } else if (MainActivity.dbconnector.startsWith("sage")) {
                    SqlConnectionClass.sqlquery = "update Item set ItemID=ItemID where ItemID=?";
                    params = new String[]{ref};
                } else if (MainActivity.dbconnector.startsWith("phc")) {
                    SqlConnectionClass.sqlquery = "XXX";
                }

                Log.e("Query",SqlConnectionClass.sqlquery);
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                for (int i = 0; i < params.length; i++) {
                    ps.setString(i + 1, params[i]);
                }
                ps.executeUpdate();
                ps.close();
                con.close();

                z = "OK";
            }
        } catch (Exception ex) {
            System.out.println(ex);
            z = "Não foram devolvidos resultados";
        }
        return z;
    }
}
