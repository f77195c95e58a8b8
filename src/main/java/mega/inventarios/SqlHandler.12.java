package mega.inventarios;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every query method opens its own connection and leaves a status text in z. That text is the
 * connection error, "Dados Atualizados" on success, or "Não foram devolvidos resultados" on any
 * exception. ps and rs are overwritten by each call.
 */
public class SqlHandler {
    String z;
    SqlConnectionClass connectionClass;
    PreparedStatement ps;
    ResultSet rs;
    /**
     * Grouping and decimal separators come from the default locale.
     */
    DecimalFormat df = new DecimalFormat("###,##0.00");

    public List<String> getAllFornecedoresList(String pident, String campo) {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        List<String> Array = new ArrayList<String>();
        Array.add("Todos");

        try {

            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {

                // number of LIKE placeholders in the chosen query
                int params = 0;
                if (pident.length() > 0) {
                    if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
                        SqlConnectionClass.sqlquery = "SELECT FOR_COD,FOR_NOM,FOR_CON FROM tfo where (FOR_NOM LIKE ? OR FOR_NCO LIKE ?) ORDER BY FOR_NOM";
                        params = 2;
                    } else if (MainActivity.dbconnector.startsWith("3bcsql")) {
                        SqlConnectionClass.sqlquery = "SELECT FOR_COD,FOR_NOM,FOR_CON FROM tfo where (FOR_NOM LIKE ? OR FOR_NCO LIKE ?) ORDER BY FOR_NOM";
                        params = 2;
                    } else if (MainActivity.dbconnector.startsWith("sage")) {
                        SqlConnectionClass.sqlquery = "SELECT SupplierID AS FOR_COD,OrganizationName As FOR_NOM,FederalTaxID AS FOR_CON FROM Supplier where OrganizationName LIKE ? order by OrganizationName";
                        params = 1;
                    } else if (MainActivity.dbconnector.startsWith("phc")) {
                        SqlConnectionClass.sqlquery = "SELECT no AS FOR_COD,nome As FOR_NOM,ncont AS FOR_CON FROM fl where nome LIKE ? order by nome";
                        params = 1;
                    }
                } else {
                    if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
                        SqlConnectionClass.sqlquery = "SELECT FOR_COD,FOR_NOM,FOR_CON FROM tfo ORDER BY FOR_NOM";
                    } else if (MainActivity.dbconnector.startsWith("3bcsql")) {
                        SqlConnectionClass.sqlquery = "SELECT FOR_COD,FOR_NOM,FOR_CON FROM tfo ORDER BY FOR_NOM";
                    } else if (MainActivity.dbconnector.startsWith("sage")) {
                        SqlConnectionClass.sqlquery = "SELECT SupplierID AS FOR_COD,CONVERT(VARCHAR(50), OrganizationName) As FOR_NOM,FederalTaxID AS FOR_CON FROM Supplier order by OrganizationName";
                    } else if (MainActivity.dbconnector.startsWith("phc")) {
                        SqlConnectionClass.sqlquery = "SELECT no AS FOR_COD,nome As FOR_NOM,ncont AS FOR_CON FROM fl order by nome ";
                    }
                }

                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                // Every placeholder gets the same pattern, so pident "abc" becomes "%abc%" in
                // each. For the 3bc queries this matches the name or FOR_NCO containing it.
                for (int i = 1; i <= params; i++) {
                    ps.setString(i, "%" + pident + "%");
                }
                rs = ps.executeQuery();

                while (rs.next()) {
                    // If a read fails partway, the entries added so far remain in the returned
                    // list.
                    Array.add(rs.getString(campo));
                }
                rs.close();
                ps.close();
                con.close();
                z = "Dados Atualizados";
            }
        } catch (Exception ex) {
            z = "Não foram devolvidos resultados";
        }
        return Array;
    }

    /**
     * Returns one map per supplier with keys codigo, nome and contrib. On a null connection or any
     * exception, the result is an empty or partial list.
     */
    public ArrayList<HashMap<String, String>> getAllFornecedores(String pident) {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, String>> Array = new ArrayList<HashMap<String, String>>();
        try {

            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {

                // number of LIKE placeholders in the chosen query
                int params = 0;
                if (pident.length() > 0) {
                    if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
                        SqlConnectionClass.sqlquery = "SELECT FOR_COD,FOR_NOM,FOR_CON FROM tfo where (FOR_NOM LIKE ? OR FOR_NCO LIKE ?) ORDER BY FOR_NOM";
                        params = 2;
                    } else if (MainActivity.dbconnector.startsWith("3bcsql")) {
                        SqlConnectionClass.sqlquery = "SELECT FOR_COD,FOR_NOM,FOR_CON FROM tfo where (FOR_NOM LIKE ? OR FOR_NCO LIKE ?) ORDER BY FOR_NOM";
                        params = 2;
                    } else if (MainActivity.dbconnector.startsWith("sage")) {
                        SqlConnectionClass.sqlquery = "SELECT SupplierID AS FOR_COD,OrganizationName As FOR_NOM,FederalTaxID AS FOR_CON FROM Supplier where OrganizationName LIKE ? order by OrganizationName";
                        params = 1;
                    } else if (MainActivity.dbconnector.startsWith("phc")) {
                        SqlConnectionClass.sqlquery = "SELECT no AS FOR_COD,nome As FOR_NOM,ncont AS FOR_CON FROM fl where nome LIKE ? order by nome";
                        params = 1;
                    }
                } else {
                    if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
                        SqlConnectionClass.sqlquery = "SELECT FOR_COD,FOR_NOM,FOR_CON FROM tfo ORDER BY FOR_NOM";
                    } else if (MainActivity.dbconnector.startsWith("3bcsql")) {
                        SqlConnectionClass.sqlquery = "SELECT FOR_COD,FOR_NOM,FOR_CON FROM tfo ORDER BY FOR_NOM";
                    } else if (MainActivity.dbconnector.startsWith("sage")) {
                        SqlConnectionClass.sqlquery = "SELECT SupplierID AS FOR_COD,CONVERT(VARCHAR(50), OrganizationName) As FOR_NOM,FederalTaxID AS FOR_CON FROM Supplier order by OrganizationName";
                    } else if (MainActivity.dbconnector.startsWith("phc")) {
                        SqlConnectionClass.sqlquery = "SELECT no AS FOR_COD,nome As FOR_NOM,ncont AS FOR_CON FROM fl order by nome ";
                    }
                }
                // The chosen query text is written to the log before it runs.
                Log.e("Query", SqlConnectionClass.sqlquery);
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                for (int i = 1; i <= params; i++) {
                    ps.setString(i, "%" + pident + "%");
                }
                rs = ps.executeQuery();

                while (rs.next()) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("codigo", rs.getString("FOR_COD"));
                    map.put("nome", rs.getString("FOR_NOM"));
                    map.put("contrib", rs.getString("FOR_CON"));
                    Array.add(map);

                }
                rs.close();
                ps.close();
                con.close();
                z = "Dados Atualizados";
            }
        } catch (Exception ex) {
            z = "Não foram devolvidos resultados";
        }
        return Array;
    }

    /**
     * Returns one map per family with keys pidfam and namefam. The Sage query only keeps rows
     * passing the parentid conditions in its WHERE clause.
     */
    public ArrayList<HashMap<String, String>> getAllFamilias() {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, String>> Array = new ArrayList<HashMap<String, String>>();


        try {

            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {

                if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
                    SqlConnectionClass.sqlquery = "SELECT FAM_COD,FAM_DCR FROM fam order by FAM_DCR";
                } else if (MainActivity.dbconnector.startsWith("3bcsql")) {
                    SqlConnectionClass.sqlquery = "SELECT FAM_COD,FAM_DCR FROM fam order by FAM_DCR";
                } else if (MainActivity.dbconnector.startsWith("sage")) {
                    // Sage families come from Fullpath and are sorted by that path.
                    SqlConnectionClass.sqlquery = "SELECT FamilyID AS FAM_COD,Fullpath AS FAM_DCR FROM family where parentid>'0' and ParentID<>'862' order by FAM_DCR";
                } else if (MainActivity.dbconnector.startsWith("phc")) {
                    SqlConnectionClass.sqlquery = "SELECT ref AS FAM_COD,nome AS FAM_DCR FROM stfami order by FAM_DCR";
                }
                Log.e("Query", SqlConnectionClass.sqlquery);
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                rs = ps.executeQuery();

                while (rs.next()) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("pidfam", rs.getString("FAM_COD"));
                    map.put("namefam", rs.getString("FAM_DCR"));
                    Array.add(map);

                }
                rs.close();
                ps.close();
                con.close();
                z = "Dados Atualizados";
            }
        } catch (Exception ex) {
            z = "Não foram devolvidos resultados";
        }
        return Array;
    }

    /**
     * Produces the same rows and keys as getAllFamilias, but with Object-typed map values.
     */
    public ArrayList<HashMap<String, Object>> getAllFamiliasList() {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, Object>> Array = new ArrayList<HashMap<String, Object>>();


        try {

            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {

                if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
                    SqlConnectionClass.sqlquery = "SELECT FAM_COD,FAM_DCR FROM fam order by FAM_DCR";
                } else if (MainActivity.dbconnector.startsWith("3bcsql")) {
                    SqlConnectionClass.sqlquery = "SELECT FAM_COD,FAM_DCR FROM fam order by FAM_DCR";
                } else if (MainActivity.dbconnector.startsWith("sage")) {
                    SqlConnectionClass.sqlquery = "SELECT FamilyID AS FAM_COD,Fullpath AS FAM_DCR FROM family where parentid>'0' and ParentID<>'862' order by FAM_DCR";
                } else if (MainActivity.dbconnector.startsWith("phc")) {
                    SqlConnectionClass.sqlquery = "SELECT ref AS FAM_COD,nome AS FAM_DCR FROM stfami order by FAM_DCR";
                }
                Log.e("Query", SqlConnectionClass.sqlquery);
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                rs = ps.executeQuery();

                while (rs.next()) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("pidfam", rs.getString("FAM_COD"));
                    map.put("namefam", rs.getString("FAM_DCR"));
                    Array.add(map);

                }
                rs.close();
                ps.close();
                con.close();
                z = "Dados Atualizados";
            }
        } catch (Exception ex) {
            z = "Não foram devolvidos resultados";
        }
        return Array;
    }

    /**
     * The list always starts with "Todas". campo must be FAM_COD or FAM_DCR, the aliases every
     * connector query returns.
     */
    public List<String> getAllFamiliasSpinnerList(String campo) {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        List<String> Array = new ArrayList<String>();
        Array.add("Todas");
        try {

            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {

                if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
                    SqlConnectionClass.sqlquery = "SELECT FAM_COD,FAM_DCR FROM fam order by FAM_DCR";
                } else if (MainActivity.dbconnector.startsWith("3bcsql")) {
                    SqlConnectionClass.sqlquery = "SELECT FAM_COD,FAM_DCR FROM fam order by FAM_DCR";
                } else if (MainActivity.dbconnector.startsWith("sage")) {
                    SqlConnectionClass.sqlquery = "SELECT FamilyID AS FAM_COD,Fullpath AS FAM_DCR FROM family where parentid>'0' and ParentID<>'862' order by FAM_DCR";
                } else if (MainActivity.dbconnector.startsWith("phc")) {
                    SqlConnectionClass.sqlquery = "SELECT ref AS FAM_COD,nome AS FAM_DCR FROM stfami order by FAM_DCR";
                }
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                rs = ps.executeQuery();

                while (rs.next()) {
                    Array.add(rs.getString(campo));
                }
                rs.close();
                ps.close();
                con.close();
                z = "Dados Atualizados";
            }
        } catch (Exception ex) {
            z = "Não foram devolvidos resultados";
        }
        return Array;
    }


    /**
     * Returns one map per article of the given family, including an ART_FOTO bitmap loaded from
     * external storage under comfotos/<reference>.jpg.
     */
    public ArrayList<HashMap<String, Object>> getAllArtigosFamList(String pidfam) {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, Object>> Array = new ArrayList<HashMap<String, Object>>();


        try {

            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {
                if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
                    // For both 3bc queries ART_VEN and ART_SIVA are the same rounded ART_VEN
                    // value, so no tax split is made here.
                    SqlConnectionClass.sqlquery = "SELECT ART_REF,ROUND(ART_VEN,2) AS ART_VEN,  ROUND(ART_VEN,2) AS ART_SIVA, ART_DCR,ART_FAM,  ART_QNT,FAM_DCR FROM art,fam WHERE ART_FAM=FAM_COD and art_sit<2  AND ART_FAM = ? order by ART_DCR";
                } else if (MainActivity.dbconnector.startsWith("3bcsql")) {
                    SqlConnectionClass.sqlquery = "SELECT ART_REF,ROUND(ART_VEN,2) AS ART_VEN,  ROUND(ART_VEN,2) AS ART_SIVA, ART_DCR,ART_FAM,  ART_QNT,FAM_DCR FROM art,fam WHERE ART_FAM=FAM_COD and art_sit<2  AND ART_FAM = ? order by ART_DCR";
                } else if (MainActivity.dbconnector.startsWith("sage")) {
                    SqlConnectionClass.sqlquery = "select Item.ItemID AS ART_REF,  Round(ItemSellingPrices.TaxIncludedPrice,2) AS ART_VEN, ROUND(ItemSellingPrices.UnitPrice,3) AS ART_SIVA, ItemNames.Description AS ART_DCR,Item.FamilyID AS ART_FAM,Item.AvailableQty AS ART_QNT,Family.FullPath AS FAM_DCR,Barcode AS ART_CBA  from Item with (noLock) INNER JOIN  ItemSellingPrices with (noLock) ON Item.ItemID = ItemSellingPrices.ItemID AND ItemSellingPrices.SizeID=0 AND ItemSellingPrices.PriceLineID='1'  INNER JOIN  Family  with (noLock) ON Item.FamilyID = Family.FamilyID  INNER JOIN 	ItemNames with (noLock) ON Item.ItemID = ItemNames.ItemID  where Item.FamilyID LIKE ?  order by ItemNames.Description";
                } else if (MainActivity.dbconnector.startsWith("phc")) {
                    // The PHC price column names are built by appending MainActivity.dbprice to
                    // "epv" and "iva", so dbprice picks which price line is read. When the
                    // matching "incl" flag is 1 the stored price already includes tax; otherwise
                    // tax is added. For example, epv 10 with taxa 23 gives ART_VEN 12.300 and
                    // ART_SIVA 10.000, and a tax-included 12.30 gives ART_SIVA 10.000.
                    SqlConnectionClass.sqlquery = "select st.ref AS ART_REF,  " +
                            "CASE WHEN iva" + MainActivity.dbprice + "incl=1 THEN CAST(Round(st.epv" + MainActivity.dbprice + ",3) AS DECIMAL(15,3)) ELSE CAST(Round(st.epv" + MainActivity.dbprice + "*(1+(taxasiva.taxa/100)),3) AS DECIMAL(15,3)) END AS ART_VEN, " +
                            "	CASE WHEN iva" + MainActivity.dbprice + "incl=1 THEN CAST(Round(st.epv" + MainActivity.dbprice + "/(1+(taxasiva.taxa/100)),3) AS DECIMAL(15,3)) ELSE CAST(Round(st.epv" + MainActivity.dbprice + ",3) AS DECIMAL(15,3)) END AS ART_SIVA,  " +
                            "st.design AS ART_DCR, 	CASE WHEN st.familia='' THEN '0' ELSE st.familia END AS ART_FAM,  CASE WHEN st.faminome='' THEN 'SEM FAMILIA' ELSE st.faminome END AS FAM_DCR,  CAST(ROUND(st.stock,2) AS DECIMAL(15,2)) AS ART_QNT,st.codigo AS ART_CBA  from 	st inner join taxasiva on st.tabiva=taxasiva.codigo where st.familia LIKE ?  order by st.design";
                }
                Log.e("Query", SqlConnectionClass.sqlquery );
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                // Only one placeholder is bound. 3bc compares the family with "=", while Sage and
                // PHC use LIKE with no wildcards added, so any % or _ in pidfam acts as a wildcard
                // there.
                ps.setString(1, pidfam);
                rs = ps.executeQuery();

                while (rs.next()) {
                    HashMap<String, Object> map = new HashMap<String, Object>();

                    // Both artcod and pidart carry the same article reference.
                    map.put("artcod", rs.getString("ART_REF"));
                    map.put("pidart", rs.getString("ART_REF"));
                    map.put("artdcr", rs.getString("ART_DCR"));
                    // A NULL price makes parseFloat throw. The catch below then ends the loop, and
                    // the rows already added are still returned. The format gives two decimals
                    // with locale grouping, e.g. "1234.5" becomes 1,234.50 with English symbols.
                    map.put("artven", String.valueOf(df.format(Float.parseFloat(rs.getString("ART_VEN")))));
                    map.put("artqnt", rs.getString("ART_QNT"));
                    // Sage and PHC return ART_SIVA with three decimals, but it is shown with the
                    // same two-decimal pattern.
                    map.put("artsiva", String.valueOf(df.format(Float.parseFloat(rs.getString("ART_SIVA")))));
                    // The reference is trimmed so padding spaces from the column do not end up in
                    // the file name.
                    String remoteImagePath = Environment.getExternalStorageDirectory() + "/comfotos/" + rs.getString("ART_REF").trim() + ".jpg";
                    // BitmapFactory.decodeFile returns null when the file is absent or cannot be
                    // decoded, so ART_FOTO may hold null.
                    Bitmap image = BitmapFactory.decodeFile(remoteImagePath);
                    map.put("ART_FOTO", image);
                    Array.add(map);

                }
                rs.close();
                ps.close();
                con.close();
                z = "Dados Atualizados";
            }
        } catch (Exception ex) {
            z = "Não foram devolvidos resultados";
        }
        return Array;
    }

}
