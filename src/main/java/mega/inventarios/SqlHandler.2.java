package mega.inventarios;
import android.util.Log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Looks up sales lines on the backend selected by the prefix of MainActivity.dbconnector and
 * returns them as string maps. The outcome message of the last call is left in z.
 */
public class SqlHandler {
    String z;
    PreparedStatement ps;
    ResultSet rs;
    SqlConnectionClass connectionClass;


    /**
     * The mode depends on which ids are empty. With pident empty, it lists one article's sales
     * across customers. With pidart empty, it lists one customer's lines. With both set, it lists
     * one article for one customer. Every mode is filtered by seller with LIKE and sorted newest
     * first.
     */
    public ArrayList<HashMap<String, String>> getVendasProduto(String pidart,String pident,String vendedor) {
        Connection con;

        ArrayList<HashMap<String, String>> Array = new ArrayList<>();
        // Opens a new connection on each call. It is closed only after the rows have been read.
        connectionClass = new SqlConnectionClass();
        con = connectionClass.CONN();
        // the seller filter is only kept when the dashboard is off and the module flag is set
        if ((!MainActivity.pdashboard.equals("0")) || (MainActivity.Modulos.substring(2,3).equals("0"))) {
            // "%" matches every seller in the LIKE clauses, so no seller filter applies.
            // MainActivity.Modulos must be at least 3 characters long, or substring throws here,
            // outside the try block.
            vendedor = "%";
        }
        //Get connected to remote server
        try {
            // With no connection, the method returns an empty list and z carries the error text.
            if (con == null) {
                z = "Erro ao ligar ao SQL server";

            } else {
                // values bound to the '?' placeholders, in order
                String[] params = new String[0];

                // This is a reference comparison. It is true only when the caller passes the same
                // "" instance, such as the literal, so an empty string built at run time takes the
                // customer branch.
                if (pident=="") {

                    // If dbconnector matches none of these prefixes, params stays empty and
                    // sqlquery keeps whatever text the previous call left in it.
                    if ((MainActivity.dbconnector.startsWith("3bc.pt"))||(MainActivity.dbconnector.startsWith("3bcmysql"))) {

                        SqlConnectionClass.sqlquery = "SELECT ART_REF,LIN_ENT,ROUND(LIN_QNT,2) AS LIN_QNT,ROUND(LIN_PRC,2) AS LIN_PRC,ROUND(LIN_DSC,2) AS LIN_DSC,ROUND((LIN_TOT),2) AS MEULINTOT"
                                + ",CLI_NOM,CLI_COD,LIN_DAT,LIN_DAD FROM lin,cli WHERE LIN_MOV='V' AND LIN_ENT=CLI_COD AND ART_REF = ? and CLI_VEN LIKE ? order by LIN_DAT DESC";
                        // Values are bound positionally, so this order must follow the order of
                        // the '?' marks in the query above.
                        params = new String[]{pidart, vendedor};
                    }
                        else if (MainActivity.dbconnector.startsWith("3bcsql")) {

                        // Unlike the other backends, price is kept at 3 decimals here, as
                        // NUMERIC(10,3).
                        SqlConnectionClass.sqlquery = "SELECT ART_REF,LIN_ENT,CAST(ROUND(LIN_QNT,2)  AS NUMERIC(10,2)) AS LIN_QNT,CAST(ROUND(LIN_PRC,3)  AS NUMERIC(10,3)) AS LIN_PRC,CAST(ROUND(LIN_DSC,2) AS NUMERIC(10,2)) AS LIN_DSC,CAST(ROUND((LIN_TOT),2) AS NUMERIC(10,2)) AS MEULINTOT"
                                + ",CLI_NOM,CLI_COD,LIN_DAT,LIN_DAD FROM lin,cli WHERE LIN_MOV='V' AND LIN_ENT=CLI_COD AND ART_REF = ? and CLI_VEN LIKE ?  order by LIN_DAT DESC";
                        params = new String[]{pidart, vendedor};

                    } else if (MainActivity.dbconnector.startsWith("sage")) {

                        // CONVERT style 105 formats the date as dd-mm-yyyy. LIN_DAD joins the
                        // first 3 characters of the serial, the first 3 of the document type and
                        // up to 6 digits of the number, as "<serial> / <doc> - <number>".
                        SqlConnectionClass.sqlquery = "SELECT ItemID AS ART_REF,saleTransactionDetails.PartyID AS LIN_ENT,CAST(ROUND(Quantity,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(UnitPrice,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(CumulativeDiscountPercent1,2) AS "
                                + "DECIMAL(10,2)) AS LIN_DSC,CAST(ROUND((TotalAmount),2) AS DECIMAL(10,2)) AS MEULINTOT,"
                                + "RTRIM(Cast(Customer.CustomerID AS CHAR))+' - '+Cast(Customer.OrganizationName AS CHAR) AS CLI_NOM,Customer.CustomerID AS CLI_COD,CONVERT(VARCHAR(10),saleTransactionDetails.CreateDate,105) AS LIN_DAT,SUBSTRING(TRANSSERIAL,1,3)+' / '+SUBSTRING(TRANSDOCUMENT ,1,3) +' - '+SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR),1,6) AS LIN_DAD FROM saleTransactionDetails,Customer "
                                + "WHERE Customer.SalesmanID LIKE ? and saleTransactionDetails.PartyID=Customer.PartyID AND ItemID = ? "
                                + "order by saleTransactionDetails.CreateDate DESC";
                        // The seller comes first here because this WHERE clause tests SalesmanID
                        // before ItemID.
                        params = new String[]{vendedor, pidart};

                    } else if (MainActivity.dbconnector.startsWith("phc")) {
                        SqlConnectionClass.sqlquery = "SELECT ref AS ART_REF,no AS LIN_ENT,CAST(ROUND(qtt,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(epv,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(desconto,2) AS DECIMAL(10,2)) AS LIN_DSC, "
                                + "CAST(ROUND((etiliquido),2) AS DECIMAL(10,2)) AS MEULINTOT, nome AS CLI_NOM, no AS CLI_COD, "
                                + "CONVERT(VARCHAR(10),fdata,105) AS LIN_DAT, SUBSTRING(CAST(year(fdata) AS CHAR(4)),1,4)+' / '+SUBSTRING(CAST(ft.nmdoc AS CHAR(20)) ,1,20) +' - '+SUBSTRING(CAST(ft.fno AS CHAR(10)),1,10) "
                                + "AS LIN_DAD FROM fi,ft where fi.ftstamp=ft.ftstamp AND ref = ? and ft.Vendedor LIKE ? order by fdata DESC";
                        params = new String[]{pidart, vendedor};
                    } else if ( MainActivity.dbconnector.startsWith("eticadata")){

                        // Lines are joined to their header on section, document type, exercise and
                        // number together, and only rows with bitAnulado=0 are kept. LIN_DAT is
                        // returned unformatted.
                        SqlConnectionClass.sqlquery = "SELECT strCodArtigo as ART_REF,intCodEntidade as LIN_ENT,CAST(ROUND(fltQuantidade,2) AS DECIMAL(10,2)) AS LIN_QNT,"
                                + "CAST(ROUND(fltPrecoUnitario,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(fltDesconto1,2) AS DECIMAL(10,2)) AS LIN_DSC,"
                                + "CAST(ROUND((fltValorLiquido),2) AS DECIMAL(10,2)) AS MEULINTOT,"
                                + "strCVDNome as CLI_NOM,intCodEntidade as CLI_COD,dtmData as LIN_DAT,"
                                + "SUBSTRING(CAST(Mov_Venda_Lin.strCodExercicio AS CHAR(7)),1,7)+' / '+SUBSTRING(CAST(Mov_Venda_Lin.strAbrevTpDoc AS CHAR(7)) ,1,7)"
                                + " +' - '+SUBSTRING(CAST(Mov_Venda_Lin.intNumero AS CHAR(7)),1,7) AS LIN_DAD "
                                + "FROM Mov_Venda_Lin,Mov_Venda_Cab where Mov_Venda_Lin.strCodSeccao=Mov_Venda_Cab.strCodSeccao and Mov_Venda_Lin.strAbrevTpDoc=Mov_Venda_Cab.strAbrevTpDoc "
                                + "and Mov_Venda_Lin.strCodExercicio=Mov_Venda_Cab.strCodExercicio and Mov_Venda_Lin.intNumero=Mov_Venda_Cab.intNumero and strCodArtigo=? "
                                + "and intCodVendedor LIKE ? and bitAnulado=0 order by dtmData DESC";
                        params = new String[]{pidart, vendedor};

                    }
                }
                else {
                    //procura por cliente
                    if (pidart=="") {
                        if ((MainActivity.dbconnector.startsWith("3bc.pt"))||(MainActivity.dbconnector.startsWith("3bcmysql"))) {
                            // Queries in this mode must return LIN_DCR, because the row mapping
                            // reads it in place of CLI_NOM. art_ref<>'*' drops lines whose
                            // reference is '*'. Only document types whose TDC_DAD is 'DAD' are
                            // kept, matched on the first two characters of LIN_TDC.
                            SqlConnectionClass.sqlquery = "SELECT ART_REF,LIN_DCR,LIN_ENT,ROUND(LIN_QNT,2) AS LIN_QNT,ROUND(LIN_PRC,2) AS LIN_PRC,ROUND(LIN_DSC,2) AS LIN_DSC"
                                    + ",ROUND((LIN_TOT),2) AS MEULINTOT,LIN_DAT,LIN_DAD FROM lin,tdc,cli WHERE lin_ent=cli_cod and CLI_VEN LIKE ? and LIN_MOV='V' and art_ref<>'*' AND LIN_ENT= ? AND SUBSTR(LIN_TDC,1,2)=TDC_COD AND TDC_DAD='DAD' order by LIN_DAT DESC";
                            params = new String[]{vendedor, pident};
                        }
                        else if (MainActivity.dbconnector.startsWith("3bcsql")) {

                            SqlConnectionClass.sqlquery = "SELECT ART_REF,LIN_DCR,LIN_ENT,CAST(ROUND(LIN_QNT,2) AS NUMERIC(10,2)) AS LIN_QNT,CAST(ROUND(LIN_PRC,3) AS NUMERIC(10,3)) AS LIN_PRC,CAST(ROUND(LIN_DSC,2) AS NUMERIC(10,2))"
                                    + " AS LIN_DSC,CAST(ROUND((LIN_TOT),2) AS NUMERIC(10,2)) AS MEULINTOT,LIN_DAT,LIN_DAD FROM lin,tdc,cli WHERE lin_ent=cli_cod and CLI_VEN LIKE ? and LIN_MOV='V' and art_ref<>'*' "
                                    + "AND LIN_ENT= ? AND SUBSTRING(LIN_TDC,1,2)=TDC_COD AND TDC_DAD='DAD' order by LIN_DAT DESC";
                            params = new String[]{vendedor, pident};

                        }
                        else if (MainActivity.dbconnector.startsWith("sage")) {
                            SqlConnectionClass.sqlquery = "SELECT ItemID AS ART_REF,saleTransactionDetails.Description AS LIN_DCR,saleTransactionDetails.PartyID AS LIN_ENT,CAST(ROUND(Quantity,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(UnitPrice,2) AS DECIMAL(10,2)) AS LIN_PRC,"
                                    + "CAST(ROUND(CumulativeDiscountPercent1,2) AS DECIMAL(10,2)) AS LIN_DSC,CAST(ROUND((TotalAmount),2) AS DECIMAL(10,2)) AS MEULINTOT,"
                                    + "CONVERT(VARCHAR(10),saleTransactionDetails.CreateDate,105) AS LIN_DAT,SUBSTRING(TRANSSERIAL,1,3)+' / '+SUBSTRING(TRANSDOCUMENT ,1,3) +' - '+SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR),1,6) AS LIN_DAD "
                                    + "FROM saleTransactionDetails WHERE SalesmanID LIKE ? and saleTransactionDetails.PartyID = ? "
                                    + "order by saleTransactionDetails.CreateDate DESC";
                            params = new String[]{vendedor, pident};

                        } else if (MainActivity.dbconnector.startsWith("phc")) {
                            // The phc column no is used as both LIN_ENT and CLI_COD.
                            SqlConnectionClass.sqlquery = "SELECT ref AS ART_REF,design AS LIN_DCR,\tno AS LIN_ENT,CAST(ROUND(qtt,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(epv,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(desconto,2) AS DECIMAL(10,2)) AS LIN_DSC,CAST(ROUND((etiliquido),2) AS DECIMAL(10,2)) AS MEULINTOT,"
                                    + "\tCONVERT(VARCHAR(10),fdata,105) AS LIN_DAT,SUBSTRING(CAST(year(fdata) AS CHAR(4)),1,4)+' / '+SUBSTRING(CAST(ft.nmdoc AS CHAR(20)) ,1,20) +' - '+SUBSTRING(CAST(ft.fno AS CHAR(10)),1,10)"
                                    + " AS LIN_DAD FROM fi,ft WHERE fi.ftstamp=ft.ftstamp and no = ? and ft.Vendedor LIKE ? order by fdata DESC";
                            // The customer is bound first here because no = ? precedes the
                            // Vendedor test.
                            params = new String[]{pident, vendedor};
                        }else if ( MainActivity.dbconnector.startsWith("eticadata")){

                            SqlConnectionClass.sqlquery = "SELECT strCodArtigo as ART_REF,intCodEntidade as LIN_ENT,CAST(ROUND(fltQuantidade,2) AS DECIMAL(10,2)) AS LIN_QNT,"
                                    + "CAST(ROUND(fltPrecoUnitario,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(fltDesconto1,2) AS DECIMAL(10,2)) AS LIN_DSC,"
                                    + "CAST(ROUND((fltValorLiquido),2) AS DECIMAL(10,2)) AS MEULINTOT,"
                                    + "strCVDNome as CLI_NOM,strDescArtigo as LIN_DCR,intCodEntidade as CLI_COD,dtmData as LIN_DAT,"
                                    + "SUBSTRING(CAST(Mov_Venda_Lin.strCodExercicio AS CHAR(7)),1,7)+' / '+SUBSTRING(CAST(Mov_Venda_Lin.strAbrevTpDoc AS CHAR(7)) ,1,7)"
                                    + " +' - '+SUBSTRING(CAST(Mov_Venda_Lin.intNumero AS CHAR(7)),1,7) AS LIN_DAD "
                                    + "FROM Mov_Venda_Lin,Mov_Venda_Cab where Mov_Venda_Lin.strCodSeccao=Mov_Venda_Cab.strCodSeccao and Mov_Venda_Lin.strAbrevTpDoc=Mov_Venda_Cab.strAbrevTpDoc "
                                    + "and Mov_Venda_Lin.strCodExercicio=Mov_Venda_Cab.strCodExercicio and Mov_Venda_Lin.intNumero=Mov_Venda_Cab.intNumero and intCodEntidade=? "
                                    + "and intCodVendedor LIKE ? and bitAnulado=0  order by dtmData DESC";
                            params = new String[]{pident, vendedor};
                        }


                    }
                    else {
                        //procura por artigo e cliente
                        if ((MainActivity.dbconnector.startsWith("3bc.pt"))||(MainActivity.dbconnector.startsWith("3bcmysql"))) {

                            SqlConnectionClass.sqlquery = "SELECT ART_REF,LIN_DCR,LIN_ENT,ROUND(LIN_QNT,2) AS LIN_QNT,ROUND(LIN_PRC,2) AS LIN_PRC,ROUND(LIN_DSC,2) AS LIN_DSC"
                                    + ",ROUND((LIN_TOT),2) AS MEULINTOT,LIN_DAT,LIN_DAD FROM lin,tdc,cli WHERE lin_ent=cli_cod and CLI_VEN LIKE ? and LIN_MOV='V' and art_ref<>'*' AND LIN_ENT= ? AND art_ref= ?"
                                    + " AND SUBSTR(LIN_TDC,1,2)=TDC_COD AND TDC_DAD='DAD' order by LIN_DAT DESC";
                            params = new String[]{vendedor, pident, pidart};
                        }
                        else if (MainActivity.dbconnector.startsWith("3bcsql")) {

                            SqlConnectionClass.sqlquery = "SELECT ART_REF,LIN_DCR,LIN_ENT,CAST(ROUND(LIN_QNT,2) AS NUMERIC(10,2)) AS LIN_QNT,CAST(ROUND(LIN_PRC,3) AS NUMERIC(10,3)) AS LIN_PRC,CAST(ROUND(LIN_DSC,2) AS NUMERIC(10,2)) AS LIN_DSC"
                                    + ",CAST(ROUND((LIN_TOT),2) AS NUMERIC(10,2)) AS MEULINTOT,LIN_DAT,LIN_DAD FROM lin,tdc,cli WHERE lin_ent=cli_cod and CLI_VEN LIKE ? and LIN_MOV='V' and art_ref<>'*' AND LIN_ENT= ? AND art_ref= ?"
                                    + " AND SUBSTRING(LIN_TDC,1,2)=TDC_COD AND TDC_DAD='DAD' order by LIN_DAT DESC";
                            params = new String[]{vendedor, pident, pidart};
                        }
                        else if (MainActivity.dbconnector.startsWith("sage")) {

                            SqlConnectionClass.sqlquery = "SELECT ItemID AS ART_REF,saleTransactionDetails.Description AS LIN_DCR,saleTransactionDetails.PartyID AS LIN_ENT,CAST(ROUND(Quantity,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(UnitPrice,2) AS DECIMAL(10,2)) AS LIN_PRC,"
                                    + "CAST(ROUND(CumulativeDiscountPercent1,2) AS DECIMAL(10,2)) AS LIN_DSC,CAST(ROUND((TotalAmount),2) AS DECIMAL(10,2)) AS MEULINTOT,"
                                    + "CONVERT(VARCHAR(10),saleTransactionDetails.CreateDate,105) AS LIN_DAT,SUBSTRING(TRANSSERIAL,1,3)+' / '+SUBSTRING(TRANSDOCUMENT ,1,3) +' - '+SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR),1,6) AS LIN_DAD "
                                    + "FROM saleTransactionDetails WHERE SalesmanID LIKE ? and saleTransactionDetails.PartyID = ? and saleTransactionDetails.ItemID = ? "
                                    + "order by saleTransactionDetails.CreateDate DESC";
                            params = new String[]{vendedor, pident, pidart};

                        }
                        else if (MainActivity.dbconnector.startsWith("phc")) {
                            SqlConnectionClass.sqlquery = "SELECT ref AS ART_REF,design AS LIN_DCR,\tno AS LIN_ENT,CAST(ROUND(qtt,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(epv,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(desconto,2) AS DECIMAL(10,2)) AS LIN_DSC,CAST(ROUND((etiliquido),2) AS DECIMAL(10,2)) AS MEULINTOT,"
                                    + "\tCONVERT(VARCHAR(10),fdata,105) AS LIN_DAT,SUBSTRING(CAST(year(fdata) AS CHAR(4)),1,4)+' / '+SUBSTRING(CAST(ft.nmdoc AS CHAR(20)) ,1,20) +' - '+SUBSTRING(CAST(ft.fno AS CHAR(10)),1,10)"
                                    + " AS LIN_DAD FROM fi,ft WHERE fi.ftstamp=ft.ftstamp and no = ? AND ref= ? and ft.Vendedor LIKE ?  order by fdata DESC";
                            params = new String[]{pident, pidart, vendedor};
                        }else if ( MainActivity.dbconnector.startsWith("eticadata")){

                            SqlConnectionClass.sqlquery = "SELECT strCodArtigo as ART_REF,intCodEntidade as LIN_ENT,CAST(ROUND(fltQuantidade,2) AS DECIMAL(10,2)) AS LIN_QNT,"
                                    + "CAST(ROUND(fltPrecoUnitario,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(fltDesconto1,2) AS DECIMAL(10,2)) AS LIN_DSC,"
                                    + "CAST(ROUND((fltValorLiquido),2) AS DECIMAL(10,2)) AS MEULINTOT,"
                                    + "strCVDNome as CLI_NOM,strDescArtigo as LIN_DCR,intCodEntidade as CLI_COD,dtmData as LIN_DAT,"
                                    + "SUBSTRING(CAST(Mov_Venda_Lin.strCodExercicio AS CHAR(7)),1,7)+' / '+SUBSTRING(CAST(Mov_Venda_Lin.strAbrevTpDoc AS CHAR(7)) ,1,7)"
                                    + " +' - '+SUBSTRING(CAST(Mov_Venda_Lin.intNumero AS CHAR(7)),1,7) AS LIN_DAD "
                                    + "FROM Mov_Venda_Lin,Mov_Venda_Cab where Mov_Venda_Lin.strCodSeccao=Mov_Venda_Cab.strCodSeccao and Mov_Venda_Lin.strAbrevTpDoc=Mov_Venda_Cab.strAbrevTpDoc "
                                    + "and Mov_Venda_Lin.strCodExercicio=Mov_Venda_Cab.strCodExercicio and Mov_Venda_Lin.intNumero=Mov_Venda_Cab.intNumero and intCodEntidade=? and strCodArtigo=? "
                                    + "and intCodVendedor LIKE ? and bitAnulado=0  order by dtmData DESC";
                            params = new String[]{pident, pidart, vendedor};
                        }
                    }
                }


                // Logs the full query text at error level on every call.
                Log.e("Query", SqlConnectionClass.sqlquery);
                // sqlquery is a static field of SqlConnectionClass and is shared across all
                // instances. Preparing it right after it is set keeps another call's text from
                // being used.
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                for (int i = 0; i < params.length; i++) {
                    // JDBC parameter indices start at 1, so params[0] fills the first '?'.
                    ps.setString(i + 1, params[i]);
                }
                rs = ps.executeQuery();

                while (rs.next()) {
                    HashMap<String, String> map = new HashMap<>();
                    // The map keys swap meaning by mode. In customer mode, "pid" holds the
                    // customer, "clicod" the article reference and "clinom" the line description.
                    if (pident=="") {
                        map.put("pid", rs.getString("ART_REF"));
                        map.put("clicod", rs.getString("CLI_COD"));
                        map.put("clinom", rs.getString("CLI_NOM"));

                    }
                    else {
                        map.put("pid", rs.getString("LIN_ENT"));
                        map.put("clicod", rs.getString("ART_REF"));
                        map.put("clinom", rs.getString("LIN_DCR"));
                    }


                    map.put("qnt", rs.getString("LIN_QNT"));
                    map.put("prc", rs.getString("LIN_PRC"));
                    map.put("dsc", rs.getString("LIN_DSC"));
                    map.put("tot", rs.getString("MEULINTOT"));
                    map.put("doc", rs.getString("LIN_DAD"));
                    map.put("data", rs.getString("LIN_DAT"));
                    Array.add(map);
                }
                // z is set only after every row has been read.
                z = "Dados Atualizados";
                rs.close();
                ps.close();
                con.close();
            }
        }
        catch (Exception ex) {
            // Any failure while querying or reading lands here. Rows already added stay in the
            // returned list, so a partial result is possible.
            z = "Não foram devolvidos resultados";

        }
        // The returned list is never null. It is empty when the connection or the query failed
        // before the first row was added.
        return Array;
    }
}
