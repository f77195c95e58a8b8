package mega.inventarios;
import android.util.Log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Runs purchase-history and supplier-cost lookups against whichever backend
 * MainActivity.dbconnector names. Each call opens its own connection and leaves a status text in
 * z: a connection error, "Dados Atualizados" on success, or "Não foram devolvidos resultados" when
 * any step throws.
 */
public class SqlHandler {
    ResultSet rs;
    String z;
    PreparedStatement ps;
    SqlConnectionClass connectionClass;

    /**
     * Lists purchase lines either for one article or for one entity. Only an exact empty pident
     * selects the article lookup. A null pident counts as an entity filter and is bound as a null
     * parameter. The list is never null. If an exception occurs mid-read, it still holds the rows
     * added before it.
     */
    public ArrayList<HashMap<String, String>> getComprasProduto(String pidart, String pident) {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, String>> Array = new ArrayList<>();
        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";

            } else {
                // Article mode. Every query below must expose FOR_COD and FOR_NOM, because the row
                // mapping reads them only in this mode.
                if ("".equals(pident)) {
                    if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
                        SqlConnectionClass.sqlquery = "SELECT ART_REF,LIN_ENT,ROUND(LIN_QNT,2) AS LIN_QNT,ROUND(LIN_PRC,2) AS LIN_PRC,ROUND(LIN_DSC,2) AS LIN_DSC,ROUND((LIN_TOT),2) AS MEULINTOT,FOR_NOM,FOR_COD,LIN_DAT,LIN_DAD FROM lin,tfo WHERE LIN_MOV='C' AND LIN_ENT=FOR_COD AND ART_REF = ? order by LIN_DAT DESC";
                    } else if (MainActivity.dbconnector.startsWith("3bcsql")) {
                        // Unlike the other backends, price keeps three decimals here.
                        // NUMERIC(10,2) holds at most 99999999.99. A larger value makes the server
                        // raise an error, which ends up in the catch below.
                        SqlConnectionClass.sqlquery = "SELECT ART_REF,LIN_ENT,CAST(ROUND(LIN_QNT,2) AS NUMERIC(10,2)) AS LIN_QNT,CAST(ROUND(LIN_PRC,3) AS NUMERIC(10,3)) AS LIN_PRC,CAST(ROUND(LIN_DSC,2) AS NUMERIC(10,2)) AS LIN_DSC,CAST(ROUND((LIN_TOT),2) AS NUMERIC(10,2)) AS MEULINTOT,FOR_NOM,FOR_COD,LIN_DAT,LIN_DAD FROM lin,tfo WHERE LIN_MOV='C' AND LIN_ENT=FOR_COD AND ART_REF = ? order by LIN_DAT DESC";
                    } else if (MainActivity.dbconnector.startsWith("sage")) {
                        // Style 105 in CONVERT renders the date as dd-mm-yyyy text, so LIN_DAT
                        // arrives as a string here rather than a date value.
                        SqlConnectionClass.sqlquery = "SELECT ItemID AS ART_REF,BuyTransactionDetails.PartyID AS LIN_ENT,CAST(ROUND(Quantity,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(UnitPrice,2) AS DECIMAL(10,2)) AS LIN_PRC," + "CAST(ROUND(CumulativeDiscountPercent1,2) AS DECIMAL(10,2)) AS LIN_DSC," +
                                "CAST(ROUND((TotalAmount),2) AS DECIMAL(10,2)) AS MEULINTOT,RTRIM(Cast(Supplier.SupplierID AS CHAR))+' - '+Cast(Supplier.OrganizationName AS CHAR) AS FOR_NOM,Supplier.SupplierID AS FOR_COD," +
                                "CONVERT(VARCHAR(10),BuyTransactionDetails.CreateDate,105) AS LIN_DAT," +
                                "SUBSTRING(TRANSSERIAL,1,3)+' / '+SUBSTRING(TRANSDOCUMENT ,1,3) +' - '+SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR),1,6) AS LIN_DAD FROM BuyTransactionDetails,Supplier " +
                                "WHERE BuyTransactionDetails.PartyID=Supplier.SupplierID AND ItemID = ? order by BuyTransactionDetails.CreateDate DESC";
                    } else if (MainActivity.dbconnector.startsWith("phc")) {
                        SqlConnectionClass.sqlquery = "SELECT ref AS ART_REF, no AS LIN_ENT, CAST(ROUND(qtt,2) AS DECIMAL(10,2)) AS LIN_QNT, CAST(ROUND(epv,2) AS DECIMAL(10,2)) AS LIN_PRC, " +
                                "CAST(ROUND(desconto,2) AS DECIMAL(10,2)) AS LIN_DSC, CAST(ROUND((etiliquido),2) AS DECIMAL(10,2)) AS MEULINTOT, nome AS FOR_NOM, no AS FOR_COD, " +
                                "CONVERT(VARCHAR(10),fo.data,105) AS LIN_DAT, " +
                                "SUBSTRING(CAST(year(docdata) AS CHAR(4)),1,4)+' / '+SUBSTRING(CAST(fo.docnome AS CHAR(20)) ,1,20) +' - '+SUBSTRING(CAST(fo.adoc AS CHAR(20)),1,20) AS LIN_DAD " +
                                "FROM fn,fo where fn.fostamp=fo.fostamp AND ref = ? order by fo.data DESC";
                    } else if (MainActivity.dbconnector.startsWith("eticadata")) {
                        SqlConnectionClass.sqlquery = "SELECT strCodArtigo as ART_REF,strDescArtigo as LIN_DCR,intCodEntidade as LIN_ENT,CAST(ROUND(fltQuantidade,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(fltPrecoUnitario,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(fltDesconto1,2) AS DECIMAL(10,2)) AS LIN_DSC," +
                                "CAST(ROUND((fltValorLiquido),2) AS DECIMAL(10,2)) AS MEULINTOT,strFCDNome as FOR_NOM,intCodEntidade as FOR_COD," +
                                "dtmData as LIN_DAT," +
                                "SUBSTRING(CAST(Mov_Compra_Lin.strCodExercicio AS CHAR(7)),1,7)+' / '+SUBSTRING(CAST(Mov_Compra_Lin.strAbrevTpDoc AS CHAR(7)) ,1,7) +' - '+SUBSTRING(CAST(Mov_Compra_Lin.intNumero AS CHAR(7)),1,7) AS LIN_DAD " +
                                "FROM Mov_Compra_Lin,Mov_Compra_Cab " +
                                "where Mov_Compra_Lin.strCodSeccao=Mov_Compra_Cab.strCodSeccao and Mov_Compra_Lin.strAbrevTpDoc=Mov_Compra_Cab.strAbrevTpDoc " +
                                "and Mov_Compra_Lin.strCodExercicio=Mov_Compra_Cab.strCodExercicio and Mov_Compra_Lin.intNumero=Mov_Compra_Cab.intNumero and   strCodArtigo=? order by dtmData DESC";

                    }
                } else {
                    // Entity mode. These queries must expose LIN_DCR, which becomes "fornom"
                    // below. They need not expose FOR_COD or FOR_NOM.
                    if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
                        // Lines whose article reference is '*' are left out. The document type
                        // joins on its first two characters only.
                        SqlConnectionClass.sqlquery = "SELECT ART_REF,LIN_DCR,LIN_ENT,ROUND(LIN_QNT,2) AS LIN_QNT,ROUND(LIN_PRC,2) AS LIN_PRC,ROUND(LIN_DSC,2) AS LIN_DSC,ROUND((LIN_TOT),2) AS MEULINTOT,LIN_DAT,LIN_DAD FROM lin,tdc WHERE LIN_MOV='C' and art_ref<>'*' AND LIN_ENT= ? AND SUBSTR(LIN_TDC,1,2)=TDC_COD AND TDC_DAD='DAD' order by LIN_DAT DESC";
                    } else if (MainActivity.dbconnector.startsWith("3bcsql")) {
                        SqlConnectionClass.sqlquery = "SELECT ART_REF,LIN_DCR,LIN_ENT,CAST(ROUND(LIN_QNT,2) AS NUMERIC(10,2)) AS LIN_QNT,CAST(ROUND(LIN_PRC,3) AS NUMERIC(10,3)) AS LIN_PRC,CAST(ROUND(LIN_DSC,2) AS NUMERIC(10,2)) AS LIN_DSC,CAST(ROUND((LIN_TOT),2) AS NUMERIC(10,2)) AS MEULINTOT,LIN_DAT,LIN_DAD FROM lin,tdc WHERE LIN_MOV='C' and art_ref<>'*' AND LIN_ENT= ? AND SUBSTRING(LIN_TDC,1,2)=TDC_COD AND TDC_DAD='DAD' order by LIN_DAT DESC";
                    } else if (MainActivity.dbconnector.startsWith("sage")) {
                        SqlConnectionClass.sqlquery = "SELECT ItemID AS ART_REF,BuyTransactionDetails.Description AS LIN_DCR,BuyTransactionDetails.PartyID AS LIN_ENT,CAST(ROUND(Quantity,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(UnitPrice,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(CumulativeDiscountPercent1,2) AS DECIMAL(10,2)) AS LIN_DSC," +
                                "CAST(ROUND((TotalAmount),2) AS DECIMAL(10,2)) AS MEULINTOT,CONVERT(VARCHAR(10),BuyTransactionDetails.CreateDate,105) AS LIN_DAT," +
                                "SUBSTRING(TRANSSERIAL,1,3)+' / '+SUBSTRING(TRANSDOCUMENT ,1,3) +' - '+SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR),1,6) AS LIN_DAD " +
                                "FROM BuyTransactionDetails WHERE BuyTransactionDetails.PartyID = ? order by BuyTransactionDetails.CreateDate DESC";
                    } else if (MainActivity.dbconnector.startsWith("phc")) {
                        SqlConnectionClass.sqlquery = "SELECT ref AS ART_REF,design AS LIN_DCR,no AS LIN_ENT,CAST(ROUND(qtt,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(epv,2) AS DECIMAL(10,2)) AS LIN_PRC," +
                                "CAST(ROUND(desconto,2) AS DECIMAL(10,2)) AS LIN_DSC,\tCAST(ROUND((etiliquido),2) AS DECIMAL(10,2)) AS MEULINTOT," +
                                "CONVERT(VARCHAR(10),docdata,105) AS LIN_DAT," +
                                "SUBSTRING(CAST(year(docdata) AS CHAR(4)),1,4)+' / '+SUBSTRING(CAST(fo.docnome AS CHAR(20)) ,1,20) +' - '+SUBSTRING(CAST(fo.adoc AS CHAR(20)),1,20) AS LIN_DAD " +
                                "FROM fn,fo WHERE fn.fostamp=fo.fostamp and no = ? order by fo.docdata DESC";
                    } else if (MainActivity.dbconnector.startsWith("eticadata")) {
                        SqlConnectionClass.sqlquery = "SELECT strCodArtigo as ART_REF,strDescArtigo as LIN_DCR,intCodEntidade as LIN_ENT,CAST(ROUND(fltQuantidade,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(fltPrecoUnitario,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(fltDesconto1,2) AS DECIMAL(10,2)) AS LIN_DSC," +
                                "CAST(ROUND((fltValorLiquido),2) AS DECIMAL(10,2)) AS MEULINTOT,strFCDNome as FOR_NOM,intCodEntidade as FOR_COD," +
                                "dtmData as LIN_DAT," +
                                "SUBSTRING(CAST(Mov_Compra_Lin.strCodExercicio AS CHAR(7)),1,7)+' / '+SUBSTRING(CAST(Mov_Compra_Lin.strAbrevTpDoc AS CHAR(7)) ,1,7) +' - '+SUBSTRING(CAST(Mov_Compra_Lin.intNumero AS CHAR(7)),1,7) AS LIN_DAD " +
                                "FROM Mov_Compra_Lin,Mov_Compra_Cab " +
                                "where Mov_Compra_Lin.strCodSeccao=Mov_Compra_Cab.strCodSeccao and Mov_Compra_Lin.strAbrevTpDoc=Mov_Compra_Cab.strAbrevTpDoc " +
                                "and Mov_Compra_Lin.strCodExercicio=Mov_Compra_Cab.strCodExercicio and Mov_Compra_Lin.intNumero=Mov_Compra_Cab.intNumero and intCodEntidade=? order by dtmData DESC";

                    }
                }


                Log.e("Query", SqlConnectionClass.sqlquery);
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                // The query filters by article when no entity is given, otherwise by entity
                ps.setString(1, "".equals(pident) ? pidart : pident);
                rs = ps.executeQuery();
                while (rs.next()) {
                    HashMap<String, String> map = new HashMap<>();
                    // The same map keys carry different columns per mode. In entity mode "pid"
                    // holds the entity and "forcod" holds the article reference.
                    if ("".equals(pident)) {
                        map.put("pid", rs.getString("ART_REF"));
                        map.put("forcod", rs.getString("FOR_COD"));
                        map.put("fornom", rs.getString("FOR_NOM"));
                    } else {
                        map.put("pid", rs.getString("LIN_ENT"));
                        map.put("forcod", rs.getString("ART_REF"));
                        map.put("fornom", rs.getString("LIN_DCR"));
                    }
                    map.put("qnt", rs.getString("LIN_QNT"));
                    map.put("prc", rs.getString("LIN_PRC"));
                    map.put("dsc", rs.getString("LIN_DSC"));
                    map.put("tot", rs.getString("MEULINTOT"));
                    map.put("doc", rs.getString("LIN_DAD"));
                    map.put("data", rs.getString("LIN_DAT"));
                    Array.add(map);
                }


                rs.close();
                ps.close();
                con.close();
                z = "Dados Atualizados";

            }
        } catch (Exception e) {
            // Any SQL or mapping error lands here, including a column missing from the chosen
            // query.
            z = "Não foram devolvidos resultados";
        }
        return Array;
    }

    /**
     * Lists supplier cost conditions for one article, using the same status and connection
     * handling as getComprasProduto.
     */
    public ArrayList<HashMap<String, String>> getCardex(String pid) {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, String>> Array = new ArrayList<>();
        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {
                if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
                    // Rows are sorted by RFO_CSL ascending, so the lowest value comes first, and
                    // ties are broken by newest RFO_DTC.
                    SqlConnectionClass.sqlquery = "SELECT ART_REF,RFO_FOR,RFO_NOM,RFO_DTC,ROUND(RFO_CST,2) AS RFO_CST,ROUND(RFO_DSC,1) AS RFO_DSC,ROUND(RFO_CSL,2) AS RFO_CSL FROM rfo WHERE RFO_ACT=0 AND ART_REF = ? order by RFO_CSL,RFO_DTC DESC";
                } else if (MainActivity.dbconnector.startsWith("3bcsql")) {
                    SqlConnectionClass.sqlquery = "SELECT ART_REF,RFO_FOR,FOR_NOM AS RFO_NOM,RFO_DTC,CAST(ROUND(RFO_CST,3) AS NUMERIC(10,3))  AS RFO_CST,CAST(ROUND(RFO_DSC,2)  AS NUMERIC(10,2)) AS RFO_DSC,CAST(ROUND(RFO_CSL,2)  AS NUMERIC(10,2)) AS RFO_CSL FROM rfo left join tfo on rfo.rfo_for=tfo.for_cod WHERE RFO_ACT=0 AND ART_REF = ? order by RFO_CSL,RFO_DTC DESC";
                } else if (MainActivity.dbconnector.startsWith("sage")) {
                    // Style 112 gives the date as eight digits, year then month then day, so the
                    // text sorts in date order. RFO_CSL is CostPrice times Discount1 over 100: a
                    // cost of 20 with a discount of 10 gives 2.000. The GROUP BY collapses rows
                    // that repeat the same supplier, date, price and discount.
                    SqlConnectionClass.sqlquery = "SELECT ItemID AS ART_REF,ItemSupplier.SupplierID AS RFO_FOR,Supplier.OrganizationName AS RFO_NOM,CONVERT(VARCHAR(10),ItemSupplier.CostPriceDate,112) AS RFO_DTC," +
                            "ROUND(CostPrice,3) AS RFO_CST,ROUND(Discount1,1) AS RFO_DSC,ROUND((CostPrice*Discount1)/100,3) AS RFO_CSL" +
                            " FROM ItemSupplier,Supplier WHERE Supplier.SupplierID=ItemSupplier.SupplierID AND ItemID = ? group by ItemID,ItemSupplier.SupplierID,Supplier.OrganizationName,CostPriceDate,CostPrice,Discount1 order by CostPriceDate DESC,CostPrice DESC";
                } else if (MainActivity.dbconnector.startsWith("phc")) {
                    // The price is rounded to three decimals before the cast to two. The cast
                    // rounds again, so 1.2345 becomes 1.235 and then 1.24, where a direct
                    // two-decimal round would give 1.23.
                    SqlConnectionClass.sqlquery = "SELECT ref AS ART_REF,no AS RFO_FOR,nome AS RFO_NOM,CONVERT(VARCHAR(10),fn.data,112) AS RFO_DTC,CAST(ROUND(epv,3) AS DECIMAL(10,2)) " +
                            "AS RFO_CST,CAST(ROUND(desconto,1) AS DECIMAL(10,2)) AS RFO_DSC,CAST(ROUND((epv*desconto)/100,3) AS DECIMAL(10,2)) AS RFO_CSL" +
                            " FROM fn,fo WHERE fo.fostamp=fn.fostamp AND ref = ? group by ref,no,nome,fn.data,epv,desconto order by fn.data,epv DESC";
                } else if (MainActivity.dbconnector.startsWith("eticadata")) {
                    // Here ART_REF is the supplier's own article code, and the looked-up code is
                    // exposed as ART, so "ref" in the map holds the supplier code.
                    SqlConnectionClass.sqlquery = "SELECT strCodArtigo as ART, intCodFornecedor as RFO_FOR, strNome as RFO_NOM, " +
                            "fltPrecoCusto as RFO_CST, fltDesconto1 as RFO_DSC, dtmData AS RFO_DTC, fltLastPurchasePrice AS RFO_CSL, " +
                            "strCodArtigoFornecedor AS ART_REF, fltLastPurchasePrice  " +
                            "FROM Tbl_Gce_CondicoesCompra,Tbl_Fornecedores where Tbl_Gce_CondicoesCompra.intCodFornecedor=Tbl_Fornecedores.intCodigo and strCodArtigo= ? order by dtmdata desc";

                }
                // Only the SQL text is logged; the bound article value does not appear in it.
                Log.e("Query", SqlConnectionClass.sqlquery);
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                ps.setString(1, pid);
                rs = ps.executeQuery();
                while (rs.next()) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("ref", rs.getString("ART_REF"));
                    map.put("forcod", rs.getString("RFO_FOR"));
                    map.put("fornom", rs.getString("RFO_NOM"));
                    map.put("prc", rs.getString("RFO_CST"));
                    map.put("data", rs.getString("RFO_DTC"));
                    map.put("dsc", rs.getString("RFO_DSC"));
                    map.put("tot", rs.getString("RFO_CSL"));
                    Array.add(map);
                }


                rs.close();
                ps.close();
                con.close();
                z = "Dados Atualizados";

            }
        } catch (Exception e) {
            z = "Não foram devolvidos resultados";
        }
        return Array;
    }

}
