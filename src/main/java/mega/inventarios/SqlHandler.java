/*
 * Reads and writes the app's business data over JDBC: sales, purchases, open balances, stock,
 * articles, suppliers, customers, labels and picking lines. Each public method gets a connection
 * from a new SqlConnectionClass and picks SQL text by the prefix of MainActivity.dbconnector. It
 * stores that text in the static SqlConnectionClass.sqlquery, binds the caller's values and turns
 * rows into string lists or maps; write methods run executeUpdate instead. The outcome text goes
 * to statusMessage, and ps, rs and size are overwritten on each call. The open-balance methods
 * also append report text to the static builders sb and sbprinter.
 */
package mega.inventarios;
import android.util.Log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.sql.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * No connection outlives a call. Every public method keeps con as a local and closes it on the
 * normal path, or through closeAfterError in its catch. The fields ps, rs, size, statusMessage and
 * connectionClass hold only the objects of the latest call. So a caller that needs the outcome
 * text must read statusMessage straight after the call it cares about, before starting another
 * one.
 */
public class SqlHandler  {
    String TAG="Testa Con";
    /**
     * Static, so all instances share them. getTotalPendenteFor and getTotalPendenteCli append a
     * letter header to sb. getDetalhesPendenteFor and getDetalhesPendenteCli append formatted rows
     * to sb and short lines to sbprinter. Nothing in this class creates or clears them, so the
     * caller must assign them first. An unassigned builder throws NullPointerException on the
     * first append, and the catch turns that into the failure text. Text keeps accumulating across
     * calls until the caller replaces the builders.
     */
    public static StringBuilder sb, sbprinter;
    /**
     * Values written here: "Erro ao ligar ao SQL server" when CONN() returns null, "Dados
     * Atualizados" after a read completes, "Dados Recebidos" from getAllMovimentosStk, "OK" after
     * a write, and "Não foram devolvidos resultados" from any catch. The write methods return this
     * field, so their return value and the field agree.
     */
    String statusMessage;
    /**
     * Not a row count. The readers that probe the result set store 1 when a first row exists and 0
     * otherwise, so the "Registos devolvidos:" log shows 1 even when many rows came back. The
     * value stays until the next probing call.
     */
    int size=0;
    /**
     * ps, rs, size and statusMessage are kept per instance and overwritten by each getAllVendas call.
     */
    SqlConnectionClass connectionClass;
    /**
     * These fields are shared by every method, and each call overwrites them. After a call, statusMessage
     * holds the message from that call only.
     */
    // connection class
    PreparedStatement ps;
    /**
     * Also overwritten by the existence check inside InsereEtiquetaSQL, which stores its count
     * query's result set here before the main statement runs.
     */
    ResultSet rs;
    /**
     * Used by the two article-list methods to render ART_VEN and ART_SIVA. A parsed 1234.5 becomes
     * 1,234.50, and 7 becomes 7.00. No Locale is passed, so the grouping and decimal symbols come
     * from the default locale.
     */
    DecimalFormat df=new DecimalFormat("###,##0.00");	// formato numérico

    /** Closes the connection of a call that failed, and with it its statement and result set. */
    private static void closeAfterError(Connection con) {
        try {
            if (con != null) con.close();
        } catch (SQLException closeError) {
            // the call has already failed; its own error is the one reported
        }
    }

    /**
     * Returns the open customer order lines for entity pident, one map per line with keys ref,
     * dcr, qnt, prc, dsc, tot, doc and data. It returns an empty list if there is no connection,
     * and statusMessage holds the status text.
     */
    public ArrayList<HashMap<String, String>> getEncomendasProdutoCli(String pident) {
        // CONN() is called before the try, so anything it throws reaches the caller directly. A
        // null result is handled as a failed connection in the branch below.
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, String>> Array = new ArrayList<HashMap<String, String>>() ;

        try {
            if (con == null) {
                statusMessage = "Erro ao ligar ao SQL server";
            } else {
                // Branches are tested in order, and the first prefix that matches wins. The first
                // three prefixes tested differ at their fourth character, so a connector string
                // can match at most one of them.
                if (MainActivity.dbconnector.startsWith("3bc.pt")||(MainActivity.dbconnector.startsWith("3bcmysql")) ) {
                    // Keeps lines whose LIN_MOV is 'V' for the entity bound to the placeholder.
                    // They are joined to tdc on the first two characters of LIN_TDC and limited to
                    // document types whose TDC_DAD is 'ENC'. Newest LIN_DAT first.
                    SqlConnectionClass.sqlquery = "SELECT ART_REF,LIN_DCR,LIN_ENT,ROUND(LIN_QNT,2) AS LIN_QNT,ROUND(LIN_PRC,2) AS LIN_PRC,ROUND(LIN_DSC,2) AS LIN_DSC,ROUND((LIN_TOT),2) AS MEULINTOT,LIN_DAT,LIN_DAD FROM lin,tdc WHERE LIN_MOV='V' AND LIN_ENT= ? AND SUBSTR(LIN_TDC,1,2)=TDC_COD AND TDC_DAD='ENC' order by LIN_DAT DESC";
                    } else if (MainActivity.dbconnector.startsWith("3bcsql")) {
                    // Same shape as the branch above, but it reads table lie and also drops lines
                    // where LIN_SAT plus LIN_NSAT equals LIN_QNT. With LIN_QNT 10, a line with 4
                    // and 0 stays, because 4 differs from 10, while a line with 6 and 4 is
                    // dropped.
                    SqlConnectionClass.sqlquery = "SELECT ART_REF,LIN_DCR,LIN_ENT,ROUND(LIN_QNT,2) AS LIN_QNT,ROUND(LIN_PRC,2) AS LIN_PRC,ROUND(LIN_DSC,2) AS LIN_DSC,ROUND((LIN_TOT),2) AS MEULINTOT,LIN_DAT,LIN_DAD FROM lie,tdc WHERE LIN_MOV='V' AND LIN_ENT= ? AND SUBSTRING(LIN_TDC,1,2)=TDC_COD AND TDC_DAD='ENC' AND LIN_SAT+LIN_NSAT<>LIN_QNT order by LIN_DAT DESC";
                    } else if (MainActivity.dbconnector.startsWith("sage")) {
                    SqlConnectionClass.sqlquery = "XXX";
                    } else if  (MainActivity.dbconnector.startsWith("phc")) {
                    SqlConnectionClass.sqlquery = "XXX";
                    } else if  (MainActivity.dbconnector.startsWith("eticadata")) {
                // Joins order lines to their header on section, document type, exercise and
                // number. It keeps lines with fltQuantidadePend above zero that are not cancelled
                // and have entity type 0. LIN_DAD is built as exercise / type - number from
                // CHAR(7) casts, and LIN_DAT uses CONVERT style 112, which gives yyyymmdd text.
                // LIN_ENT is an empty string here, and the mapping below does not read it.
                SqlConnectionClass.sqlquery = "SELECT strCodArtigo as ART_REF,strDescArtigo as LIN_DCR,'' as LIN_ENT,CAST(ROUND(fltQuantidade,2) AS DECIMAL(10,2)) AS LIN_QNT," +
                        "CAST(ROUND(fltPrecoUnitario,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(fltDesconto1,2) AS DECIMAL(10,2)) AS LIN_DSC,"+
                        "CAST(ROUND((fltValorLiquido),2) AS DECIMAL(10,2)) AS MEULINTOT, " +
                        "SUBSTRING(CAST(Mov_Encomenda_Lin.strCodExercicio AS CHAR(7)),1,7)+' / '+SUBSTRING(CAST(Mov_Encomenda_Lin.strAbrevTpDoc AS CHAR(7)) ,1,7) +' - '"+
                        "+SUBSTRING(CAST(Mov_Encomenda_Lin.intNumero AS CHAR(7)),1,7) AS  LIN_DAD, "+
                        "SUBSTRING(CAST(CONVERT(VARCHAR(10),dtmData,112) AS VARCHAR(10)) ,1,10) as LIN_DAT "+
                        "FROM Mov_Encomenda_Lin "+
                        "inner join Mov_Encomenda_Cab on "+
                        "Mov_Encomenda_Lin.strCodSeccao=Mov_Encomenda_Cab.strCodSeccao and "+
                        "Mov_Encomenda_Lin.strAbrevTpDoc=Mov_Encomenda_cab.strAbrevTpDoc and "+
                        "Mov_Encomenda_Lin.strCodExercicio=Mov_Encomenda_Cab.strCodExercicio and "+
                        "Mov_Encomenda_Lin.intNumero=Mov_Encomenda_Cab.intNumero where "+
                        "fltQuantidadePend>0 and bitanulado=0 and intTpEntidade=0 and intCodEntidade=? "+
                        "order by strDescArtigo," +
                        "SUBSTRING(CAST(CONVERT(VARCHAR(10),dtmData,112) AS VARCHAR(10)) ,1,10) ";
                    }

                // Logged at error level under tag Query before it is prepared, so the text that
                // failed to prepare is already in the log when the catch runs.
                Log.e("Query", SqlConnectionClass.sqlquery);
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                // The order-line queries above take one placeholder, the entity code, bound at
                // index 1.
                ps.setString(1, pident);
                rs = ps.executeQuery();

                // this while creates a list array map with the results from the sql query
                while (rs.next()) {
                    // One map per line. Its keys are fixed names, independent of the backend,
                    // because the queries alias their columns to ART_REF, LIN_DCR and the other
                    // names read here.
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("ref", rs.getString("ART_REF"));
                    map.put("dcr", rs.getString("LIN_DCR"));
                    map.put("qnt", rs.getString("LIN_QNT"));
                    map.put("prc", rs.getString("LIN_PRC"));
                    map.put("dsc", rs.getString("LIN_DSC"));
                    map.put("tot", rs.getString("MEULINTOT"));
                    map.put("doc", rs.getString("LIN_DAD"));
                    map.put("data", rs.getString("LIN_DAT"));
                    Array.add(map);
                }
                // The normal path closes the result set, the statement and the connection in that
                // order, then sets the success text. If a close throws, the catch replaces that
                // text with the failure message, even though the rows were already collected and
                // are still returned.
                rs.close();
                ps.close();
                con.close();
                statusMessage = "Dados Atualizados";
            }
        } catch (Exception e) {
            closeAfterError(con);
            // Any failure, including a missing column, returns the rows added so far. The caller
            // learns of the error only through statusMessage.
            statusMessage = "Não foram devolvidos resultados" ;
        }
        return Array ;
    }


    /**
     * Supplier-side twin of getEncomendasProdutoCli. The flow, map keys and failure handling are
     * the same, but the queries select LIN_MOV 'C' lines, and the exercise-keyed branch asks for
     * entity type 2 instead of 0. With no connection it returns an empty list and leaves the
     * connection-error text in statusMessage.
     */
    public ArrayList<HashMap<String, String>> getEncomendasProdutoFor(String pident) {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, String>> Array = new ArrayList<HashMap<String, String>>() ;

        try {
            if (con == null) {
                statusMessage = "Erro ao ligar ao SQL server";
            } else {
                if (MainActivity.dbconnector.startsWith("3bc.pt")||(MainActivity.dbconnector.startsWith("3bcmysql")) ) {
                    // LIN_MOV 'C' is the only difference from the matching customer query; the
                    // join, the ENC filter and the ordering are the same.
                    SqlConnectionClass.sqlquery = "SELECT ART_REF,LIN_DCR,LIN_ENT,ROUND(LIN_QNT,2) AS LIN_QNT,ROUND(LIN_PRC,2) AS LIN_PRC,ROUND(LIN_DSC,2) AS LIN_DSC,ROUND((LIN_TOT),2) AS MEULINTOT,LIN_DAT,LIN_DAD FROM lin,tdc WHERE LIN_MOV='C' AND LIN_ENT= ? AND SUBSTR(LIN_TDC,1,2)=TDC_COD AND TDC_DAD='ENC' order by LIN_DAT DESC";
                } else if (MainActivity.dbconnector.startsWith("3bcsql")) {
                            // Also reads lie and keeps lines whose LIN_SAT plus LIN_NSAT differs
                            // from LIN_QNT, as in the customer variant.
                            SqlConnectionClass.sqlquery = "SELECT ART_REF,LIN_DCR,LIN_ENT,ROUND(LIN_QNT,2) AS LIN_QNT,ROUND(LIN_PRC,2) AS LIN_PRC,ROUND(LIN_DSC,2) AS LIN_DSC,ROUND((LIN_TOT),2) AS MEULINTOT,LIN_DAT,LIN_DAD FROM lie,tdc WHERE LIN_MOV='C' AND LIN_ENT= ? AND SUBSTRING(LIN_TDC,1,2)=TDC_COD AND TDC_DAD='ENC' AND LIN_SAT+LIN_NSAT<>LIN_QNT order by LIN_DAT DESC";
                        } else if (MainActivity.dbconnector.startsWith("sage")) {
                            SqlConnectionClass.sqlquery = "XXX";
                        } else if  (MainActivity.dbconnector.startsWith("phc")) {
                            SqlConnectionClass.sqlquery = "XXX";
                    } else if  (MainActivity.dbconnector.startsWith("eticadata")) {
                    // Identical to the customer variant except intTpEntidade=2, so the bound code
                    // is matched against entities of that type.
                    SqlConnectionClass.sqlquery = "SELECT strCodArtigo as ART_REF,strDescArtigo as LIN_DCR,'' as LIN_ENT,CAST(ROUND(fltQuantidade,2) AS DECIMAL(10,2)) AS LIN_QNT," +
                            "CAST(ROUND(fltPrecoUnitario,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(fltDesconto1,2) AS DECIMAL(10,2)) AS LIN_DSC,"+
                            "CAST(ROUND((fltValorLiquido),2) AS DECIMAL(10,2)) AS MEULINTOT, " +
                            "SUBSTRING(CAST(Mov_Encomenda_Lin.strCodExercicio AS CHAR(7)),1,7)+' / '+SUBSTRING(CAST(Mov_Encomenda_Lin.strAbrevTpDoc AS CHAR(7)) ,1,7) +' - '"+
                            "+SUBSTRING(CAST(Mov_Encomenda_Lin.intNumero AS CHAR(7)),1,7) AS  LIN_DAD, "+
                            "SUBSTRING(CAST(CONVERT(VARCHAR(10),dtmData,112) AS VARCHAR(10)) ,1,10) as LIN_DAT "+
                            "FROM Mov_Encomenda_Lin "+
                            "inner join Mov_Encomenda_Cab on "+
                            "Mov_Encomenda_Lin.strCodSeccao=Mov_Encomenda_Cab.strCodSeccao and "+
                            "Mov_Encomenda_Lin.strAbrevTpDoc=Mov_Encomenda_cab.strAbrevTpDoc and "+
                            "Mov_Encomenda_Lin.strCodExercicio=Mov_Encomenda_Cab.strCodExercicio and "+
                            "Mov_Encomenda_Lin.intNumero=Mov_Encomenda_Cab.intNumero where "+
                            "fltQuantidadePend>0 and bitanulado=0 and intTpEntidade=2 and intCodEntidade=? "+
                            "order by strDescArtigo," +
                            "SUBSTRING(CAST(CONVERT(VARCHAR(10),dtmData,112) AS VARCHAR(10)) ,1,10)";
                    }

                Log.e("Query", SqlConnectionClass.sqlquery);
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                ps.setString(1, pident);
                rs = ps.executeQuery();

                // this while creates a list array map with the results from the sql query
                while (rs.next()) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("ref", rs.getString("ART_REF"));
                    map.put("dcr", rs.getString("LIN_DCR"));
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
                statusMessage = "Dados Atualizados";
            }
        } catch (Exception e) {
            closeAfterError(con);
            statusMessage = "Não foram devolvidos resultados" ;
        }
        return Array ;
    }

    /**
     * Looks up sales lines on the backend selected by the prefix of MainActivity.dbconnector and
     * returns them as string maps. The outcome message of the last call is left in statusMessage.
     */


    public ArrayList<HashMap<String, String>> getVendasProduto(String pidart,String pident,String vendedor) {
        // Chooses one of three query shapes. An empty pident searches by article, an empty pidart
        // searches by customer, and with both set it searches by both. If both are empty, the
        // article shape runs with an empty article reference. The map keys stay the same, but pid,
        // clicod and clinom change meaning with pident, as the mapping loop shows.
        Connection con;

        ArrayList<HashMap<String, String>> Array = new ArrayList<>();
        // Opens a new connection on each call. It is closed after the rows have been read, or on an error.
        connectionClass = new SqlConnectionClass();
        // CONN() runs outside the try, so anything it throws reaches the caller directly; only a
        // null result is handled inside.
        con = connectionClass.CONN();
        // the seller filter is only kept when the dashboard is off and the module flag is set
        if ((!MainActivity.pdashboard.equals("0")) || (MainActivity.Modulos.substring(2,3).equals("0"))) {
            // Worked through: pdashboard "0" with Modulos "11100" keeps the caller's seller, since
            // the third character is 1. pdashboard "1", or Modulos "11000", replaces it with %,
            // which matches any non-null seller code. A Modulos shorter than three characters
            // makes substring throw here, before the try, so that exception reaches the caller.
            vendedor = "%";
        }
        //Get connected to remote server
        try {
            // With no connection, the method returns an empty list and statusMessage carries the error text.
            if (con == null) {
                statusMessage = "Erro ao ligar ao SQL server";

            } else {
                // values bound to the '?' placeholders, in order
                String[] params = new String[0];

                // An empty pident, however it was built, takes the article branch.
                if ("".equals(pident)) {

                    // Article-only search. The article is compared with = and the seller with
                    // LIKE, so a seller code without wildcards must match exactly, while % admits
                    // any non-null seller.
                    if ((MainActivity.dbconnector.startsWith("3bc.pt"))||(MainActivity.dbconnector.startsWith("3bcmysql"))) {

                        SqlConnectionClass.sqlquery = "SELECT ART_REF,LIN_ENT,ROUND(LIN_QNT,2) AS LIN_QNT,ROUND(LIN_PRC,2) AS LIN_PRC,ROUND(LIN_DSC,2) AS LIN_DSC,ROUND((LIN_TOT),2) AS MEULINTOT"
                                + ",CLI_NOM,CLI_COD,LIN_DAT,LIN_DAD FROM lin,cli WHERE LIN_MOV='V' AND LIN_ENT=CLI_COD AND ART_REF = ? and CLI_VEN LIKE ? order by LIN_DAT DESC";
                        // Values follow the textual order of the placeholders. Here the article
                        // comes before the seller, because ART_REF = ? appears before CLI_VEN LIKE
                        // ? in the SQL.
                        params = new String[]{pidart, vendedor};
                    }
                        else if (MainActivity.dbconnector.startsWith("3bcsql")) {

                        // Unlike the branch above, prices are rounded to three decimals and every
                        // figure is cast to NUMERIC. The text read back therefore has a fixed
                        // scale, such as 2.500 for a price and 3.00 for a quantity.
                        SqlConnectionClass.sqlquery = "SELECT ART_REF,LIN_ENT,CAST(ROUND(LIN_QNT,2)  AS NUMERIC(10,2)) AS LIN_QNT,CAST(ROUND(LIN_PRC,3)  AS NUMERIC(10,3)) AS LIN_PRC,CAST(ROUND(LIN_DSC,2) AS NUMERIC(10,2)) AS LIN_DSC,CAST(ROUND((LIN_TOT),2) AS NUMERIC(10,2)) AS MEULINTOT"
                                + ",CLI_NOM,CLI_COD,LIN_DAT,LIN_DAD FROM lin,cli WHERE LIN_MOV='V' AND LIN_ENT=CLI_COD AND ART_REF = ? and CLI_VEN LIKE ?  order by LIN_DAT DESC";
                        params = new String[]{pidart, vendedor};

                    } else if (MainActivity.dbconnector.startsWith("sage")) {

                        // CLI_NOM is the trimmed customer id, ' - ', and the organisation name.
                        // LIN_DAT uses CONVERT style 105, which gives dd-mm-yyyy text. LIN_DAD
                        // joins the first three characters of serial and document with the first
                        // six of the number.
                        SqlConnectionClass.sqlquery = "SELECT ItemID AS ART_REF,saleTransactionDetails.PartyID AS LIN_ENT,CAST(ROUND(Quantity,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(UnitPrice,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(CumulativeDiscountPercent1,2) AS "
                                + "DECIMAL(10,2)) AS LIN_DSC,CAST(ROUND((TotalAmount),2) AS DECIMAL(10,2)) AS MEULINTOT,"
                                + "RTRIM(Cast(Customer.CustomerID AS CHAR))+' - '+Cast(Customer.OrganizationName AS CHAR) AS CLI_NOM,Customer.CustomerID AS CLI_COD,CONVERT(VARCHAR(10),saleTransactionDetails.CreateDate,105) AS LIN_DAT,SUBSTRING(TRANSSERIAL,1,3)+' / '+SUBSTRING(TRANSDOCUMENT ,1,3) +' - '+SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR),1,6) AS LIN_DAD FROM saleTransactionDetails,Customer "
                                + "WHERE Customer.SalesmanID LIKE ? and saleTransactionDetails.PartyID=Customer.PartyID AND ItemID = ? "
                                + "order by saleTransactionDetails.CreateDate DESC";
                        // Here the seller comes first, because SalesmanID LIKE ? precedes ItemID =
                        // ? in this SQL. Swapping the array order would compare the article
                        // against the seller column.
                        params = new String[]{vendedor, pidart};

                    } else if (MainActivity.dbconnector.startsWith("phc")) {
                        // LIN_DAD is the year of fdata, ' / ', the document name, ' - ' and the
                        // invoice number. The seller column is ft.Vendedor, and LIN_ENT and
                        // CLI_COD both come from the same no column.
                        SqlConnectionClass.sqlquery = "SELECT ref AS ART_REF,no AS LIN_ENT,CAST(ROUND(qtt,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(epv,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(desconto,2) AS DECIMAL(10,2)) AS LIN_DSC, "
                                + "CAST(ROUND((etiliquido),2) AS DECIMAL(10,2)) AS MEULINTOT, nome AS CLI_NOM, no AS CLI_COD, "
                                + "CONVERT(VARCHAR(10),fdata,105) AS LIN_DAT, SUBSTRING(CAST(year(fdata) AS CHAR(4)),1,4)+' / '+SUBSTRING(CAST(ft.nmdoc AS CHAR(20)) ,1,20) +' - '+SUBSTRING(CAST(ft.fno AS CHAR(10)),1,10) "
                                + "AS LIN_DAD FROM fi,ft where fi.ftstamp=ft.ftstamp AND ref = ? and ft.Vendedor LIKE ? order by fdata DESC";
                        params = new String[]{pidart, vendedor};
                    } else if ( MainActivity.dbconnector.startsWith("eticadata")){

                        // Joins line and header on section, document type, exercise and number,
                        // skips cancelled headers, and filters the seller with LIKE on
                        // intCodVendedor. LIN_DAT is the raw dtmData value, so its text is
                        // whatever the driver's getString produces for that type.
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
                    if ("".equals(pidart)) {
                        // Customer-only search. Lines are limited to the bound customer and to
                        // document types whose TDC_DAD is 'DAD', and rows whose art_ref is '*' are
                        // left out. The join to cli lets the seller filter test CLI_VEN.
                        if ((MainActivity.dbconnector.startsWith("3bc.pt"))||(MainActivity.dbconnector.startsWith("3bcmysql"))) {
                            SqlConnectionClass.sqlquery = "SELECT ART_REF,LIN_DCR,LIN_ENT,ROUND(LIN_QNT,2) AS LIN_QNT,ROUND(LIN_PRC,2) AS LIN_PRC,ROUND(LIN_DSC,2) AS LIN_DSC"
                                    + ",ROUND((LIN_TOT),2) AS MEULINTOT,LIN_DAT,LIN_DAD FROM lin,tdc,cli WHERE lin_ent=cli_cod and CLI_VEN LIKE ? and LIN_MOV='V' and art_ref<>'*' AND LIN_ENT= ? AND SUBSTR(LIN_TDC,1,2)=TDC_COD AND TDC_DAD='DAD' order by LIN_DAT DESC";
                            // Seller first, customer second, matching CLI_VEN LIKE ? before
                            // LIN_ENT= ?.
                            params = new String[]{vendedor, pident};
                        }
                        else if (MainActivity.dbconnector.startsWith("3bcsql")) {

                            SqlConnectionClass.sqlquery = "SELECT ART_REF,LIN_DCR,LIN_ENT,CAST(ROUND(LIN_QNT,2) AS NUMERIC(10,2)) AS LIN_QNT,CAST(ROUND(LIN_PRC,3) AS NUMERIC(10,3)) AS LIN_PRC,CAST(ROUND(LIN_DSC,2) AS NUMERIC(10,2))"
                                    + " AS LIN_DSC,CAST(ROUND((LIN_TOT),2) AS NUMERIC(10,2)) AS MEULINTOT,LIN_DAT,LIN_DAD FROM lin,tdc,cli WHERE lin_ent=cli_cod and CLI_VEN LIKE ? and LIN_MOV='V' and art_ref<>'*' "
                                    + "AND LIN_ENT= ? AND SUBSTRING(LIN_TDC,1,2)=TDC_COD AND TDC_DAD='DAD' order by LIN_DAT DESC";
                            params = new String[]{vendedor, pident};

                        }
                        else if (MainActivity.dbconnector.startsWith("sage")) {
                            // Reads transaction lines directly, filtering SalesmanID with LIKE and
                            // PartyID with =. No customer table is joined, because this shape does
                            // not select a customer name.
                            SqlConnectionClass.sqlquery = "SELECT ItemID AS ART_REF,saleTransactionDetails.Description AS LIN_DCR,saleTransactionDetails.PartyID AS LIN_ENT,CAST(ROUND(Quantity,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(UnitPrice,2) AS DECIMAL(10,2)) AS LIN_PRC,"
                                    + "CAST(ROUND(CumulativeDiscountPercent1,2) AS DECIMAL(10,2)) AS LIN_DSC,CAST(ROUND((TotalAmount),2) AS DECIMAL(10,2)) AS MEULINTOT,"
                                    + "CONVERT(VARCHAR(10),saleTransactionDetails.CreateDate,105) AS LIN_DAT,SUBSTRING(TRANSSERIAL,1,3)+' / '+SUBSTRING(TRANSDOCUMENT ,1,3) +' - '+SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR),1,6) AS LIN_DAD "
                                    + "FROM saleTransactionDetails WHERE SalesmanID LIKE ? and saleTransactionDetails.PartyID = ? "
                                    + "order by saleTransactionDetails.CreateDate DESC";
                            params = new String[]{vendedor, pident};

                        } else if (MainActivity.dbconnector.startsWith("phc")) {
                            SqlConnectionClass.sqlquery = "SELECT ref AS ART_REF,design AS LIN_DCR,\tno AS LIN_ENT,CAST(ROUND(qtt,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(epv,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(desconto,2) AS DECIMAL(10,2)) AS LIN_DSC,CAST(ROUND((etiliquido),2) AS DECIMAL(10,2)) AS MEULINTOT,"
                                    + "\tCONVERT(VARCHAR(10),fdata,105) AS LIN_DAT,SUBSTRING(CAST(year(fdata) AS CHAR(4)),1,4)+' / '+SUBSTRING(CAST(ft.nmdoc AS CHAR(20)) ,1,20) +' - '+SUBSTRING(CAST(ft.fno AS CHAR(10)),1,10)"
                                    + " AS LIN_DAD FROM fi,ft WHERE fi.ftstamp=ft.ftstamp and no = ? and ft.Vendedor LIKE ? order by fdata DESC";
                            // Customer before seller here, because no = ? appears before
                            // ft.Vendedor LIKE ? in this SQL.
                            params = new String[]{pident, vendedor};
                        }else if ( MainActivity.dbconnector.startsWith("eticadata")){

                            // Same join and filters as the article shape, but keyed on
                            // intCodEntidade. LIN_DCR is selected because the mapping below reads
                            // it when pident is set.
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

                            // All three filters apply: seller with LIKE, customer with = and
                            // article with =. It keeps the same '*' exclusion and the same 'DAD'
                            // document types as the customer-only shape.
                            SqlConnectionClass.sqlquery = "SELECT ART_REF,LIN_DCR,LIN_ENT,ROUND(LIN_QNT,2) AS LIN_QNT,ROUND(LIN_PRC,2) AS LIN_PRC,ROUND(LIN_DSC,2) AS LIN_DSC"
                                    + ",ROUND((LIN_TOT),2) AS MEULINTOT,LIN_DAT,LIN_DAD FROM lin,tdc,cli WHERE lin_ent=cli_cod and CLI_VEN LIKE ? and LIN_MOV='V' and art_ref<>'*' AND LIN_ENT= ? AND art_ref= ?"
                                    + " AND SUBSTR(LIN_TDC,1,2)=TDC_COD AND TDC_DAD='DAD' order by LIN_DAT DESC";
                            // Three values in placeholder order: seller, customer, article.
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
                            // Seller, customer, article, matching SalesmanID, PartyID and ItemID
                            // in the WHERE clause.
                            params = new String[]{vendedor, pident, pidart};

                        }
                        else if (MainActivity.dbconnector.startsWith("phc")) {
                            SqlConnectionClass.sqlquery = "SELECT ref AS ART_REF,design AS LIN_DCR,\tno AS LIN_ENT,CAST(ROUND(qtt,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(epv,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(desconto,2) AS DECIMAL(10,2)) AS LIN_DSC,CAST(ROUND((etiliquido),2) AS DECIMAL(10,2)) AS MEULINTOT,"
                                    + "\tCONVERT(VARCHAR(10),fdata,105) AS LIN_DAT,SUBSTRING(CAST(year(fdata) AS CHAR(4)),1,4)+' / '+SUBSTRING(CAST(ft.nmdoc AS CHAR(20)) ,1,20) +' - '+SUBSTRING(CAST(ft.fno AS CHAR(10)),1,10)"
                                    + " AS LIN_DAD FROM fi,ft WHERE fi.ftstamp=ft.ftstamp and no = ? AND ref= ? and ft.Vendedor LIKE ?  order by fdata DESC";
                            // Customer, article, seller: the order in which no, ref and
                            // ft.Vendedor appear in this SQL.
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
                            // Customer, article, seller, matching intCodEntidade, strCodArtigo and
                            // intCodVendedor in the WHERE clause.
                            params = new String[]{pident, pidart, vendedor};
                        }
                    }
                }


                Log.e("Query", SqlConnectionClass.sqlquery);
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                // Binds at 1-based indexes in array order. If no branch matched the connector,
                // params stays empty and the loop binds nothing.
                for (int i = 0; i < params.length; i++) {
                    ps.setString(i + 1, params[i]);
                }
                rs = ps.executeQuery();

                while (rs.next()) {
                    HashMap<String, String> map = new HashMap<>();
                    // Repeats the test that chose the query, so the columns read here exist in the
                    // chosen SQL. An article search row gives pid the article, clicod the customer
                    // code and clinom the customer name. Otherwise pid gets the line's entity,
                    // clicod the article reference and clinom the description.
                    if ("".equals(pident)) {
                        map.put("pid", rs.getString("ART_REF"));
                        map.put("clicod", rs.getString("CLI_COD"));
                        map.put("clinom", rs.getString("CLI_NOM"));

                    }
                    else {
                        map.put("pid", rs.getString("LIN_ENT"));
                        map.put("clicod", rs.getString("ART_REF"));
                        map.put("clinom", rs.getString("LIN_DCR"));
                    }


                    // These keys are common to both shapes. Values are read as text, so rounding
                    // and decimal places come from the SQL casts above, not from Java formatting.
                    map.put("qnt", rs.getString("LIN_QNT"));
                    map.put("prc", rs.getString("LIN_PRC"));
                    map.put("dsc", rs.getString("LIN_DSC"));
                    map.put("tot", rs.getString("MEULINTOT"));
                    map.put("doc", rs.getString("LIN_DAD"));
                    map.put("data", rs.getString("LIN_DAT"));
                    Array.add(map);
                }
                // statusMessage is set only after every row has been read.
                statusMessage = "Dados Atualizados";
                // Here the success text is written before the closes, so a close that throws has
                // it overwritten by the catch.
                rs.close();
                ps.close();
                con.close();
            }
        }
        catch (Exception ex) {
            closeAfterError(con);
            statusMessage = "Não foram devolvidos resultados";

        }
        return Array;
    }

    /**
     * Runs purchase-history and supplier-cost lookups against whichever backend
     * MainActivity.dbconnector names. Each call opens its own connection and leaves a status text in
     * statusMessage: a connection error, "Dados Atualizados" on success, or "Não foram devolvidos resultados" when
     * any step throws.
     */

    public ArrayList<HashMap<String, String>> getComprasProduto(String pidart, String pident) {
        // Purchase-side counterpart of getVendasProduto. With pident empty it lists purchases of
        // article pidart by supplier; otherwise it lists lines bought from supplier pident. No
        // seller filter applies, and each query here has one placeholder.
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, String>> Array = new ArrayList<>();
        try {
            if (con == null) {
                statusMessage = "Erro ao ligar ao SQL server";

            } else {
                // "".equals(pident) handles null: a null pident is not equal to the empty string,
                // so it takes the supplier shape.
                if ("".equals(pident)) {
                    if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
                        // Purchase lines are LIN_MOV 'C' rows joined to tfo on LIN_ENT=FOR_COD, so
                        // FOR_NOM and FOR_COD are available for the mapping. Newest first.
                        SqlConnectionClass.sqlquery = "SELECT ART_REF,LIN_ENT,ROUND(LIN_QNT,2) AS LIN_QNT,ROUND(LIN_PRC,2) AS LIN_PRC,ROUND(LIN_DSC,2) AS LIN_DSC,ROUND((LIN_TOT),2) AS MEULINTOT,FOR_NOM,FOR_COD,LIN_DAT,LIN_DAD FROM lin,tfo WHERE LIN_MOV='C' AND LIN_ENT=FOR_COD AND ART_REF = ? order by LIN_DAT DESC";
                    } else if (MainActivity.dbconnector.startsWith("3bcsql")) {
                        SqlConnectionClass.sqlquery = "SELECT ART_REF,LIN_ENT,CAST(ROUND(LIN_QNT,2) AS NUMERIC(10,2)) AS LIN_QNT,CAST(ROUND(LIN_PRC,3) AS NUMERIC(10,3)) AS LIN_PRC,CAST(ROUND(LIN_DSC,2) AS NUMERIC(10,2)) AS LIN_DSC,CAST(ROUND((LIN_TOT),2) AS NUMERIC(10,2)) AS MEULINTOT,FOR_NOM,FOR_COD,LIN_DAT,LIN_DAD FROM lin,tfo WHERE LIN_MOV='C' AND LIN_ENT=FOR_COD AND ART_REF = ? order by LIN_DAT DESC";
                    } else if (MainActivity.dbconnector.startsWith("sage")) {
                        // Joins transaction lines to Supplier on PartyID=SupplierID. FOR_NOM is
                        // the trimmed supplier id, ' - ' and the organisation name, and dates use
                        // CONVERT style 105, dd-mm-yyyy.
                        SqlConnectionClass.sqlquery = "SELECT ItemID AS ART_REF,BuyTransactionDetails.PartyID AS LIN_ENT,CAST(ROUND(Quantity,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(UnitPrice,2) AS DECIMAL(10,2)) AS LIN_PRC," + "CAST(ROUND(CumulativeDiscountPercent1,2) AS DECIMAL(10,2)) AS LIN_DSC," +
                                "CAST(ROUND((TotalAmount),2) AS DECIMAL(10,2)) AS MEULINTOT,RTRIM(Cast(Supplier.SupplierID AS CHAR))+' - '+Cast(Supplier.OrganizationName AS CHAR) AS FOR_NOM,Supplier.SupplierID AS FOR_COD," +
                                "CONVERT(VARCHAR(10),BuyTransactionDetails.CreateDate,105) AS LIN_DAT," +
                                "SUBSTRING(TRANSSERIAL,1,3)+' / '+SUBSTRING(TRANSDOCUMENT ,1,3) +' - '+SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR),1,6) AS LIN_DAD FROM BuyTransactionDetails,Supplier " +
                                "WHERE BuyTransactionDetails.PartyID=Supplier.SupplierID AND ItemID = ? order by BuyTransactionDetails.CreateDate DESC";
                    } else if (MainActivity.dbconnector.startsWith("phc")) {
                        // Joins fn lines to fo headers on fostamp. LIN_DAT comes from fo.data,
                        // while the year in LIN_DAD comes from docdata.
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
                    if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
                        // Supplier shape: purchase lines of entity pident in document types whose
                        // TDC_DAD is 'DAD', excluding art_ref '*'. No FOR_* columns are selected,
                        // because the mapping reads LIN_ENT, ART_REF and LIN_DCR for this shape.
                        SqlConnectionClass.sqlquery = "SELECT ART_REF,LIN_DCR,LIN_ENT,ROUND(LIN_QNT,2) AS LIN_QNT,ROUND(LIN_PRC,2) AS LIN_PRC,ROUND(LIN_DSC,2) AS LIN_DSC,ROUND((LIN_TOT),2) AS MEULINTOT,LIN_DAT,LIN_DAD FROM lin,tdc WHERE LIN_MOV='C' and art_ref<>'*' AND LIN_ENT= ? AND SUBSTR(LIN_TDC,1,2)=TDC_COD AND TDC_DAD='DAD' order by LIN_DAT DESC";
                    } else if (MainActivity.dbconnector.startsWith("3bcsql")) {
                        SqlConnectionClass.sqlquery = "SELECT ART_REF,LIN_DCR,LIN_ENT,CAST(ROUND(LIN_QNT,2) AS NUMERIC(10,2)) AS LIN_QNT,CAST(ROUND(LIN_PRC,3) AS NUMERIC(10,3)) AS LIN_PRC,CAST(ROUND(LIN_DSC,2) AS NUMERIC(10,2)) AS LIN_DSC,CAST(ROUND((LIN_TOT),2) AS NUMERIC(10,2)) AS MEULINTOT,LIN_DAT,LIN_DAD FROM lin,tdc WHERE LIN_MOV='C' and art_ref<>'*' AND LIN_ENT= ? AND SUBSTRING(LIN_TDC,1,2)=TDC_COD AND TDC_DAD='DAD' order by LIN_DAT DESC";
                    } else if (MainActivity.dbconnector.startsWith("sage")) {
                        SqlConnectionClass.sqlquery = "SELECT ItemID AS ART_REF,BuyTransactionDetails.Description AS LIN_DCR,BuyTransactionDetails.PartyID AS LIN_ENT,CAST(ROUND(Quantity,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(UnitPrice,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(CumulativeDiscountPercent1,2) AS DECIMAL(10,2)) AS LIN_DSC," +
                                "CAST(ROUND((TotalAmount),2) AS DECIMAL(10,2)) AS MEULINTOT,CONVERT(VARCHAR(10),BuyTransactionDetails.CreateDate,105) AS LIN_DAT," +
                                "SUBSTRING(TRANSSERIAL,1,3)+' / '+SUBSTRING(TRANSDOCUMENT ,1,3) +' - '+SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR),1,6) AS LIN_DAD " +
                                "FROM BuyTransactionDetails WHERE BuyTransactionDetails.PartyID = ? order by BuyTransactionDetails.CreateDate DESC";
                    } else if (MainActivity.dbconnector.startsWith("phc")) {
                        // Lines of supplier no, ordered by fo.docdata, with LIN_DAT taken from
                        // docdata as well.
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
                // Each query has one placeholder, so the ternary above binds the article when
                // pident is empty and the supplier code otherwise.
                rs = ps.executeQuery();
                while (rs.next()) {
                    HashMap<String, String> map = new HashMap<>();
                    // Mirrors the query choice. For an article search, forcod and fornom hold the
                    // supplier. For a supplier search they hold the article reference and
                    // description, and pid holds the supplier code.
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
                statusMessage = "Dados Atualizados";

            }
        } catch (Exception e) {
            closeAfterError(con);
            statusMessage = "Não foram devolvidos resultados";
        }
        return Array;
    }

    /**
     * Lists supplier cost conditions for article pid, one map per row with keys ref, forcod,
     * fornom, prc, data, dsc and tot. Each branch binds pid once at index 1. Connection, status
     * and partial-result behaviour match the other readers.
     */
    public ArrayList<HashMap<String, String>> getCardex(String pid) {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, String>> Array = new ArrayList<>();
        try {
            if (con == null) {
                statusMessage = "Erro ao ligar ao SQL server";
            } else {
                if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
                    // Reads only rows with RFO_ACT=0, sorted by RFO_CSL ascending and then RFO_DTC
                    // descending. The lowest RFO_CSL comes first, and among equal values the
                    // latest date comes first.
                    SqlConnectionClass.sqlquery = "SELECT ART_REF,RFO_FOR,RFO_NOM,RFO_DTC,ROUND(RFO_CST,2) AS RFO_CST,ROUND(RFO_DSC,1) AS RFO_DSC,ROUND(RFO_CSL,2) AS RFO_CSL FROM rfo WHERE RFO_ACT=0 AND ART_REF = ? order by RFO_CSL,RFO_DTC DESC";
                } else if (MainActivity.dbconnector.startsWith("3bcsql")) {
                    // The left join to tfo keeps cost rows whose supplier code has no tfo entry.
                    // Their RFO_NOM is null, and the map stores null under fornom.
                    SqlConnectionClass.sqlquery = "SELECT ART_REF,RFO_FOR,FOR_NOM AS RFO_NOM,RFO_DTC,CAST(ROUND(RFO_CST,3) AS NUMERIC(10,3))  AS RFO_CST,CAST(ROUND(RFO_DSC,2)  AS NUMERIC(10,2)) AS RFO_DSC,CAST(ROUND(RFO_CSL,2)  AS NUMERIC(10,2)) AS RFO_CSL FROM rfo left join tfo on rfo.rfo_for=tfo.for_cod WHERE RFO_ACT=0 AND ART_REF = ? order by RFO_CSL,RFO_DTC DESC";
                } else if (MainActivity.dbconnector.startsWith("sage")) {
                    // RFO_CSL here is CostPrice times Discount1 over 100, so a cost of 20 with a
                    // discount of 10 gives 2.000. Grouping by every selected source column
                    // collapses identical duplicate rows. Newest CostPriceDate first.
                    SqlConnectionClass.sqlquery = "SELECT ItemID AS ART_REF,ItemSupplier.SupplierID AS RFO_FOR,Supplier.OrganizationName AS RFO_NOM,CONVERT(VARCHAR(10),ItemSupplier.CostPriceDate,112) AS RFO_DTC," +
                            "ROUND(CostPrice,3) AS RFO_CST,ROUND(Discount1,1) AS RFO_DSC,ROUND((CostPrice*Discount1)/100,3) AS RFO_CSL" +
                            " FROM ItemSupplier,Supplier WHERE Supplier.SupplierID=ItemSupplier.SupplierID AND ItemID = ? group by ItemID,ItemSupplier.SupplierID,Supplier.OrganizationName,CostPriceDate,CostPrice,Discount1 order by CostPriceDate DESC,CostPrice DESC";
                } else if (MainActivity.dbconnector.startsWith("phc")) {
                    // RFO_CSL is epv times desconto over 100, rounded to three places and cast to
                    // two: epv 12.50 with 8 gives 1.00. Rows are ordered by fn.data ascending,
                    // then by epv descending.
                    SqlConnectionClass.sqlquery = "SELECT ref AS ART_REF,no AS RFO_FOR,nome AS RFO_NOM,CONVERT(VARCHAR(10),fn.data,112) AS RFO_DTC,CAST(ROUND(epv,3) AS DECIMAL(10,2)) " +
                            "AS RFO_CST,CAST(ROUND(desconto,1) AS DECIMAL(10,2)) AS RFO_DSC,CAST(ROUND((epv*desconto)/100,3) AS DECIMAL(10,2)) AS RFO_CSL" +
                            " FROM fn,fo WHERE fo.fostamp=fn.fostamp AND ref = ? group by ref,no,nome,fn.data,epv,desconto order by fn.data,epv DESC";
                } else if (MainActivity.dbconnector.startsWith("eticadata")) {
                    // ART_REF is aliased from the supplier's own article code, so the ref key
                    // holds that code, and RFO_CSL holds the last purchase price. The requested
                    // article enters through strCodArtigo.
                    SqlConnectionClass.sqlquery = "SELECT strCodArtigo as ART, intCodFornecedor as RFO_FOR, strNome as RFO_NOM, " +
                            "fltPrecoCusto as RFO_CST, fltDesconto1 as RFO_DSC, dtmData AS RFO_DTC, fltLastPurchasePrice AS RFO_CSL, " +
                            "strCodArtigoFornecedor AS ART_REF, fltLastPurchasePrice  " +
                            "FROM Tbl_Gce_CondicoesCompra,Tbl_Fornecedores where Tbl_Gce_CondicoesCompra.intCodFornecedor=Tbl_Fornecedores.intCodigo and strCodArtigo= ? order by dtmdata desc";

                }
                Log.e("Query", SqlConnectionClass.sqlquery);
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                ps.setString(1, pid);
                rs = ps.executeQuery();
                while (rs.next()) {
                    HashMap<String, String> map = new HashMap<>();
                    // prc carries the cost and tot carries RFO_CSL, whatever each branch computed
                    // into that column.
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
                statusMessage = "Dados Atualizados";

            }
        } catch (Exception e) {
            closeAfterError(con);
            statusMessage = "Não foram devolvidos resultados";
        }
        return Array;
    }

    /**
     * Each public method opens its own connection, picks a query by the prefix of
     * MainActivity.dbconnector, and returns the first column of every row as text. None of them
     * throws. The outcome message goes into statusMessage, and the list is returned even when the query fails.
     */

    public List<String> getAnosTrabalho() {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN(); // Connect to database
        List<String> Array = new ArrayList<>();

        try {
            if (con == null) {
                statusMessage = "Erro ao ligar ao SQL server";
            } else {
                // connectionClass.sqlquery names the same static field as
                // SqlConnectionClass.sqlquery. Java resolves a static field accessed through an
                // instance by its declared type, so both spellings write one shared value.
                if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
                    connectionClass.sqlquery = "select substr(DAD_DAT,1,4) as DAD_DAT from dad group by year(DAD_DAT) DESC";
                } else if (MainActivity.dbconnector.startsWith("3bcsql")) {
                    // Distinct years of DAD_DAT, newest first. getString renders the integer year
                    // as decimal text.
                    connectionClass.sqlquery = "select year(DAD_DAT) as DAD_DAT from dad group by year(DAD_DAT) order by year(DAD_DAT) DESC";
                } else if (MainActivity.dbconnector.startsWith("sage")) {
                    connectionClass.sqlquery = "select year(CREATEDATE) as DAD_DAT from SaleTransaction group by year(CREATEDATE) order by year(CREATEDATE) DESC";
                } else if (MainActivity.dbconnector.startsWith("phc")) {
                    connectionClass.sqlquery = "select year(fdata) as DAD_DAT from ft group by year(fdata) order by year(fdata) DESC";
                } else if (MainActivity.dbconnector.startsWith("eticadata")) {
                    // One entry per exercise row, taken from the year of its start date. There is
                    // no GROUP BY, so two exercises starting in the same year give that year
                    // twice.
                    connectionClass.sqlquery = "SELECT year(dtminicio) as DAD_DAT FROM Tbl_Exercicios order by year(dtminicio) DESC";
                }
                ps = con.prepareStatement(connectionClass.sqlquery);
                rs = ps.executeQuery();
                while (rs.next()) {
                    Array.add(rs.getString("DAD_DAT"));
                }

                rs.close();
                ps.close();

                con.close();

                statusMessage = "Dados Atualizados";
            }
        } catch (Exception e) {
            closeAfterError(con);
            statusMessage = "Não foram devolvidos resultados";
        }

        return Array;
    }
    /*Funcao para vir buscar os pickings de loja*/
    public List<String> getListPicking() {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN(); // Connect to database
        List<String> Array = new ArrayList<>();
        // The blank first entry is added before the try, so a failed connection still returns a
        // list holding the empty string. Picking numbers follow it.
        Array.add("");
        try {
            if (con == null) {
                statusMessage = "Erro ao ligar ao SQL server";
            } else {
                if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
                    // GROUP BY LIN_NUM yields each picking number once, in ascending order.
                    connectionClass.sqlquery = "SELECT LIN_NUM as ID FROM ficpdt group by LIN_NUM order by LIN_NUM";
                } else if (MainActivity.dbconnector.startsWith("3bcsql")) {
                    connectionClass.sqlquery = "SELECT LIN_NUM as ID FROM ficpdt group by LIN_NUM order by LIN_NUM";
                } else if (MainActivity.dbconnector.startsWith("sage")) {
                    connectionClass.sqlquery = "XXX";
                } else if (MainActivity.dbconnector.startsWith("phc")) {
                    connectionClass.sqlquery = "XXX";
                }
                ps = con.prepareStatement(connectionClass.sqlquery);
                rs = ps.executeQuery();
                while (rs.next()) {
                    Array.add(rs.getString("ID"));
                }

                rs.close();
                ps.close();

                con.close();

                statusMessage = "Dados Atualizados";
            }
        } catch (Exception e) {
            closeAfterError(con);
            statusMessage = "Não foram devolvidos resultados";
        }

        return Array;
    }
    /*Lista dos doc de compra*/
    public List<String> getListDocCompras() {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN(); // Connect to database
        List<String> Array = new ArrayList<>();
        // Blank entry first, added before anything can fail, as in getListPicking.
        Array.add("");
        try {
            if (con == null) {
                statusMessage = "Erro ao ligar ao SQL server";
            } else {
                if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
                    // Each entry is the first two characters of tdc_cod, ' - ', and up to twenty
                    // characters of tdc_dcr: code FC with description Compras gives "FC -
                    // Compras". Only rows with tdc_mov 'C', tdc_stk 'E' and tdc_dad 'DAD' qualify.
                    connectionClass.sqlquery = "select CONCAT(SUBSTRING(tdc_cod,1,2),' - ',SUBSTRING(tdc_dcr,1,20)) as ID from tdc where tdc_mov='C' and tdc_stk='E' and tdc_dad='DAD'";
                } else if (MainActivity.dbconnector.startsWith("3bcsql")) {
                    connectionClass.sqlquery = "select SUBSTRING(tdc_cod,1,2)+' - '+SUBSTRING(tdc_dcr,1,20) as ID from tdc where tdc_mov='C' and tdc_stk='E' and tdc_dad='DAD'";
                } else if (MainActivity.dbconnector.startsWith("sage")) {
                    connectionClass.sqlquery = "XXX";
                } else if (MainActivity.dbconnector.startsWith("phc")) {
                    connectionClass.sqlquery = "XXX";
                }
                ps = con.prepareStatement(connectionClass.sqlquery);
                rs = ps.executeQuery();
                while (rs.next()) {
                    Array.add(rs.getString("ID"));
                }

                rs.close();
                ps.close();

                con.close();

                statusMessage = "Dados Atualizados";
            }
        } catch (Exception e) {
            closeAfterError(con);
            statusMessage = "Não foram devolvidos resultados";
        }

        return Array;
    }
    /*Lista dos doc de encomenda de loja*/
    public List<String> getListDocEncLoja() {
        connectionClass = connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN(); // Connect to database
        // No blank entry here, unlike getListDocCompras, so a call that fails before reading rows
        // returns an empty list.
        List<String> Array = new ArrayList<>();

        try {
            if (con == null) {
                statusMessage = "Erro ao ligar ao SQL server";
            } else {
                if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
                    // Same label format as getListDocCompras, for tdc_mov 'A'. The next branch
                    // filters differently: it asks for tdc_stk 'N' and does not test tdc_dad.
                    connectionClass.sqlquery = "select CONCAT(SUBSTRING(tdc_cod,1,2),' - ',SUBSTRING(tdc_dcr,1,20)) as ID from tdc where tdc_mov='A' and tdc_stk='E' and tdc_dad='DAD'";
                } else if (MainActivity.dbconnector.startsWith("3bcsql")) {
                    connectionClass.sqlquery = "select SUBSTRING(tdc_cod,1,2)+' - '+SUBSTRING(tdc_dcr,1,20) as ID from tdc where tdc_mov='A' and tdc_stk='N'";
                } else if (MainActivity.dbconnector.startsWith("sage")) {
                    connectionClass.sqlquery = "XXX";
                } else if (MainActivity.dbconnector.startsWith("phc")) {
                    connectionClass.sqlquery = "XXX";
                }
                ps = con.prepareStatement(connectionClass.sqlquery);
                rs = ps.executeQuery();
                while (rs.next()) {
                    Array.add(rs.getString("ID"));
                }

                rs.close();
                ps.close();

                con.close();

                statusMessage = "Dados Atualizados";
            }
        } catch (Exception e) {
            closeAfterError(con);
            statusMessage = "Não foram devolvidos resultados";
        }

        return Array;
    }
/**
 * Store list for a selector: "Todas" first, then one label per store. Unlike getListPicking, the
 * first entry is added after executeQuery returns, so a failure before that point leaves the list
 * empty.
 */
public List<String> getLojas() {
    connectionClass = new SqlConnectionClass();
    Connection con = connectionClass.CONN(); // Connect to database
    List<String> Array = new ArrayList<>();
    try {
        if (con == null) {
            statusMessage = "Erro ao ligar ao SQL server";
        } else {
            if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
                // Each label is 'L ', the first two characters of LOJ_COD, ' - ', and up to twenty
                // characters of LOJ_DCR: store 03 named Central becomes "L 03 - Central". Only the
                // LOJ_COD alias is read below.
                connectionClass.sqlquery = "SELECT CONCAT('L ',SUBSTRING(LOJ_COD,1,2),' - ',SUBSTRING(LOJ_DCR,1,20)) as LOJ_COD,LOJ_DCR FROM loj order by LOJ_COD";
            } else if (MainActivity.dbconnector.startsWith("3bcsql")) {
                connectionClass.sqlquery = "SELECT 'L '+SUBSTRING(convert(varchar, LOJ_COD ),1,2)+' - '+SUBSTRING(LOJ_DCR,1,20) as LOJ_COD,LOJ_DCR FROM loj order by LOJ_COD";
            } else if (MainActivity.dbconnector.startsWith("sage")) {
                // Uses three characters of WarehouseID and twenty-five of Description, so labels
                // from this branch can be longer than those from the first two.
                connectionClass.sqlquery = "SELECT 'L '+SUBSTRING(CAST(WarehouseID AS CHAR),1,3)+' - '+SUBSTRING(Description,1,25)  as LOJ_COD,Description as LOJ_DCR FROM Warehouse order by WarehouseID";
            } else if (MainActivity.dbconnector.startsWith("phc")) {
                connectionClass.sqlquery = "SELECT 'L '+SUBSTRING(CAST(no AS CHAR),1,2) as LOJ_COD,nome as LOJ_DCR FROM sz order by no";
            }
            ps = con.prepareStatement(connectionClass.sqlquery);
            rs = ps.executeQuery();
            Array.add("Todas");
            while (rs.next()) {
                Array.add(rs.getString("LOJ_COD"));
            }

            rs.close();
            ps.close();

            con.close();
            statusMessage = "Dados Atualizados";
        }
    } catch (Exception e) {
        closeAfterError(con);
        statusMessage = "Não foram devolvidos resultados";
    }

    return Array;
}


    /**
     * Store labels without the 'L ' prefix and with no leading sentinel entry. The first two
     * branches keep only stores with loj_pri=1 and put two spaces before the dash, so store 03
     * named Central reads "03  - Central". The warehouse branches use one space and have no
     * loj_pri filter.
     */
    public List<String> getLojasEnc() {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN(); // Connect to database
        List<String> Array = new ArrayList<>();
        try {
            if (con == null) {
                statusMessage = "Erro ao ligar ao SQL server";
            } else {
                if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
                    connectionClass.sqlquery = "SELECT CONCAT(SUBSTRING(LOJ_COD,1,2),'  - ',SUBSTRING(LOJ_DCR,1,20)) as LOJ_COD,LOJ_DCR FROM loj where loj_pri=1 order by LOJ_COD";
                } else if (MainActivity.dbconnector.startsWith("3bcsql")) {
                    connectionClass.sqlquery = "SELECT SUBSTRING(convert(varchar, LOJ_COD ),1,2)+'  - '+SUBSTRING(LOJ_DCR,1,20) as LOJ_COD,LOJ_DCR FROM loj where loj_pri=1 order by LOJ_COD";
                } else if (MainActivity.dbconnector.startsWith("sage")) {
                    connectionClass.sqlquery = "SELECT SUBSTRING(CAST(WarehouseID AS CHAR),1,3)+' - '+SUBSTRING(Description,1,25)  as LOJ_COD,Description as LOJ_DCR FROM Warehouse order by WarehouseID";
                } else if (MainActivity.dbconnector.startsWith("phc")) {
                    connectionClass.sqlquery = "SELECT SUBSTRING(CAST(no AS CHAR),1,2) as LOJ_COD,nome as LOJ_DCR FROM sz order by no";
                }
                ps = con.prepareStatement(connectionClass.sqlquery);
                rs = ps.executeQuery();
                while (rs.next()) {
                    Array.add(rs.getString("LOJ_COD"));
                }
                rs.close();
                ps.close();

                con.close();
                statusMessage = "Dados Atualizados";
            }
        } catch (Exception e) {
            closeAfterError(con);
            statusMessage = "Não foram devolvidos resultados";
        }
        return Array;
    }

    /**
     * Tax entries as code and rate, ordered by iva_pre descending and then by rate descending, so
     * rows with the higher iva_pre come first.
     */
    public List<String> getIvas() {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN(); // Connect to database
        List<String> Array = new ArrayList<>();
        try {
            if (con == null) {
                statusMessage = "Erro ao ligar ao SQL server";
            } else {
                if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
                    // The code is cut to two characters and joined to IVA_TAX with ' - ', giving
                    // text such as "01 - 23". The next branch casts to CHAR(2) and CHAR(5), so
                    // shorter values come back padded with spaces.
                    connectionClass.sqlquery = "SELECT CONCAT(SUBSTRING(IVA_COD,1,2),' - ',IVA_TAX) as IVA FROM iva order by iva_pre desc,IVA_TAX DESC";
                } else if (MainActivity.dbconnector.startsWith("3bcsql")) {
                    connectionClass.sqlquery = "SELECT CAST(IVA_COD as CHAR(2))+' - '+CAST(IVA_TAX AS CHAR(5)) as IVA FROM iva order by iva_pre desc,IVA_TAX DESC";
                } else if (MainActivity.dbconnector.startsWith("sage")) {
                    connectionClass.sqlquery = "XXX";
                } else if (MainActivity.dbconnector.startsWith("phc")) {
                    connectionClass.sqlquery = "XXX";
                } else if (MainActivity.dbconnector.startsWith("eticadata")) {
                    connectionClass.sqlquery = "XXX";
                }
                ps = con.prepareStatement(connectionClass.sqlquery);
                rs = ps.executeQuery();
                while (rs.next()) {
                    Array.add(rs.getString("IVA"));
                }
                rs.close();
                ps.close();

                con.close();
                statusMessage = "Dados Atualizados";
            }
        } catch (Exception e) {
            closeAfterError(con);
            statusMessage = "Não foram devolvidos resultados";
        }
        return Array;
    }

    /**
     * Family labels for a selector, preceded by "0 - Indicar" when the query succeeds.
     */
    public List<String> getFamilias() {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN(); // Connect to database
        List<String> Array = new ArrayList<>();

        try {
            if (con == null) {
                statusMessage = "Erro ao ligar ao SQL server";
            } else {
                if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
                    // Each label is the first three characters of FAM_COD, ' - ', and the full
                    // FAM_DCR, ordered by description: code 001 named Frutas reads "001 - Frutas".
                    connectionClass.sqlquery = "SELECT CONCAT(SUBSTRING(FAM_COD,1,3),' - ',FAM_DCR) as FAM FROM fam order by FAM_DCR ";
                } else if (MainActivity.dbconnector.startsWith("3bcsql")) {
                    connectionClass.sqlquery = "SELECT CAST(FAM_COD as CHAR(4))+' - '+FAM_DCR as FAM FROM fam order by FAM_DCR ";
                } else if (MainActivity.dbconnector.startsWith("sage")) {
                    connectionClass.sqlquery = "XXX";
                } else if (MainActivity.dbconnector.startsWith("phc")) {
                    connectionClass.sqlquery = "XXX";
                } else if (MainActivity.dbconnector.startsWith("eticadata")) {
                    connectionClass.sqlquery = "XXX";
                }

                ps = con.prepareStatement(connectionClass.sqlquery);
                rs = ps.executeQuery();
                // Added after the query runs, so it is present only when the query succeeded. Its
                // leading 0 follows the same code-dash layout as the real entries.
                Array.add("0 - Indicar");
                while (rs.next()) {
                    Array.add(rs.getString("FAM"));
                }

                rs.close();
                ps.close();

                con.close();
                statusMessage = "Dados Atualizados";
            }
        } catch (Exception e) {
            closeAfterError(con);
            statusMessage = "Não foram devolvidos resultados";
        }

        return Array;
    }
    /**
     * Subfamilies of family fam, in the same label layout as getFamilias, with a leading "0 -
     * Indicar" on success.
     */
    public List<String> getSubFamilias(String fam) {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN(); // Connect to database
        List<String> Array = new ArrayList<>();
        try {
            if (con == null) {
                statusMessage = "Erro ao ligar ao SQL server";
            } else {
                if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
                    // Concatenates the first three characters of SFA_COD, ' - ' and SFA_DCR. The
                    // next branch casts the code to CHAR(7) instead, so its labels can carry
                    // trailing spaces before the dash.
                    connectionClass.sqlquery = "SELECT CONCAT(SUBSTRING(SFA_COD,1,3),' - ',SFA_DCR) as FAM FROM sfa where sfa_fam=? order by SFA_DCR ";
                } else if (MainActivity.dbconnector.startsWith("3bcsql")) {
                    connectionClass.sqlquery = "SELECT CAST(SFA_COD as CHAR(7))+' - '+SFA_DCR as FAM FROM sfa where sfa_fam=? order by SFA_DCR ";
                } else if (MainActivity.dbconnector.startsWith("sage")) {
                    connectionClass.sqlquery = "XXX";
                } else if (MainActivity.dbconnector.startsWith("phc")) {
                    connectionClass.sqlquery = "XXX";
                } else if (MainActivity.dbconnector.startsWith("eticadata")) {
                    connectionClass.sqlquery = "XXX";
                }
                ps = con.prepareStatement(connectionClass.sqlquery);
                // The family code is bound as a parameter instead of being concatenated into the query
                if (connectionClass.sqlquery.contains("?")) {
                    // Binding only when the text contains a placeholder keeps setString from
                    // failing on SQL that takes no parameters.
                    ps.setString(1, fam);
                }
                rs = ps.executeQuery();
                Array.add("0 - Indicar");
                while (rs.next()) {
                    Array.add(rs.getString("FAM"));
                }
                rs.close();
                ps.close();
                con.close();
                statusMessage = "Dados Atualizados";
            }
        } catch (Exception e) {
            closeAfterError(con);
            statusMessage = "Não foram devolvidos resultados";
        }
        return Array;
    }

    /**
     * Same store labels as getLojas, but the first entry is an empty string instead of "Todas",
     * added after executeQuery succeeds.
     */
    public List<String> getLojasPed() {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN(); // Connect to database
        List<String> Array = new ArrayList<>();

        try {
            if (con == null) {
                statusMessage = "Erro ao ligar ao SQL server";
            } else {
                if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
                    connectionClass.sqlquery = "SELECT CONCAT('L ',SUBSTRING(LOJ_COD,1,2),' - ',SUBSTRING(LOJ_DCR,1,20)) as LOJ_COD,LOJ_DCR FROM loj order by LOJ_COD";
                } else if (MainActivity.dbconnector.startsWith("3bcsql")) {
                    connectionClass.sqlquery = "SELECT 'L '+SUBSTRING(convert(varchar, LOJ_COD ),1,2)+' - '+SUBSTRING(LOJ_DCR,1,20) as LOJ_COD,LOJ_DCR FROM loj order by LOJ_COD";
                } else if (MainActivity.dbconnector.startsWith("sage")) {
                    connectionClass.sqlquery = "SELECT 'L '+SUBSTRING(CAST(WarehouseID AS CHAR),1,3)+' - '+SUBSTRING(Description,1,25)  as LOJ_COD,Description as LOJ_DCR FROM Warehouse order by WarehouseID";
                } else if (MainActivity.dbconnector.startsWith("phc")) {
                    connectionClass.sqlquery = "SELECT 'L '+SUBSTRING(CAST(no AS CHAR),1,2) as LOJ_COD,nome as LOJ_DCR FROM sz order by no";
                }
                ps = con.prepareStatement(connectionClass.sqlquery);
                rs = ps.executeQuery();
                Array.add("");
                while (rs.next()) {
                    Array.add(rs.getString("LOJ_COD"));
                }

                rs.close();
                ps.close();

                con.close();
                statusMessage = "Dados Atualizados";
            }
        } catch (Exception e) {
            closeAfterError(con);
            statusMessage = "Não foram devolvidos resultados";
        }

        return Array;
    }

/**
 * Label template names from fet. These FET_NOM values are the names InsereEtiquetaSQL looks up
 * with fet_nom=? to find the template code.
 */
public List<String> getEtiquetas() {
    connectionClass = new SqlConnectionClass();
    Connection con = connectionClass.CONN(); // Connect to database
    List<String> Array = new ArrayList<>();

    try {
        if (con == null) {
            statusMessage = "Erro ao ligar ao SQL server";
        } else {
            if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
                // This branch lists FET_TIP 'E' only; the next one lists 'P' and 'E'.
                connectionClass.sqlquery = "SELECT FET_COD,FET_NOM FROM fet where FET_TIP='E'";
            } else if (MainActivity.dbconnector.startsWith("3bcsql")) {
                connectionClass.sqlquery = "SELECT FET_COD,FET_NOM FROM fet where FET_TIP IN ('P','E') ";
            } else if (MainActivity.dbconnector.startsWith("sage")) {
                connectionClass.sqlquery = "XXX";
            } else if (MainActivity.dbconnector.startsWith("phc")) {
                connectionClass.sqlquery = "XXX";
            }
            ps = con.prepareStatement(connectionClass.sqlquery);
            rs = ps.executeQuery();
            while (rs.next()) {
                Array.add(rs.getString("FET_NOM"));
            }
            rs.close();
            ps.close();
            con.close();
            statusMessage = "Dados Atualizados";
        }
    } catch (Exception e) {
        closeAfterError(con);
        statusMessage = "Não foram devolvidos resultados";
    }
    return Array;
}




    public List<String> getVendedores(){
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        List<String> Array = new ArrayList<>();
        try {
            if (con == null) {
                statusMessage = "Erro ao ligar ao SQL server";
            }else {
                if (MainActivity.dbconnector.startsWith("3bc.pt")||MainActivity.dbconnector.startsWith("3bcmysql")) {
                    // Each label is 'V ', the first two characters of VEN_COD, ' - ' and up to
                    // twenty characters of VEN_ABR: seller 07 with abbreviation AB reads "V 07 -
                    // AB". The LOJ_DCR alias is selected but only VEN_COD is read.
                    SqlConnectionClass.sqlquery = "SELECT CONCAT('V ',SUBSTRING(VEN_COD,1,2),' - ',SUBSTRING(VEN_ABR,1,20)) as VEN_COD,VEN_ABR AS LOJ_DCR FROM ven order by VEN_COD";
                }else if(MainActivity.dbconnector.startsWith("3bcsql")) {
                    SqlConnectionClass.sqlquery = "SELECT 'V '+SUBSTRING(CAST(VEN_COD AS CHAR),1,2)+' - '+SUBSTRING(VEN_ABR,1,20) as VEN_COD,VEN_ABR AS LOJ_DCR FROM ven order by VEN_COD";
                }else if(MainActivity.dbconnector.startsWith("sage")) {
                    SqlConnectionClass.sqlquery = "SELECT 'V '+SUBSTRING(CAST(SalesmanID AS CHAR),1,3)+' - '+SUBSTRING(Salesmanname,1,25) as VEN_COD,Salesmanname as LOJ_DCR FROM Salesman order by SalesmanID";
                }else if(MainActivity.dbconnector.startsWith("phc")) {
                    // Only cm3 rows with inactivo=0 are listed.
                    SqlConnectionClass.sqlquery = "SELECT 'V '+SUBSTRING(CAST(cm AS CHAR),1,2)+' - '+SUBSTRING(cmdesc,1,20) as VEN_COD,cmdesc as LOJ_DCR FROM cm3 where inactivo=0 order by cm";
                }
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                rs = ps.executeQuery();
                Array.add("Todos");
                while (rs.next()){
                    Array.add(rs.getString("VEN_COD"));
                }
                rs.close();
                ps.close();
                con.close();
                statusMessage="Dados Atualizados";
            }

        }catch(Exception e){
            closeAfterError(con);
            statusMessage="Não foram devolvidos resultados";
        }
        return Array;
    }

    /**
     * Returns the customer name and total of one sales document as two entries in a flat list, or
     * the single entry "ERRO" when no row matches. pid must be in the key format the chosen branch
     * compares or cuts apart, as in the PID values getAllVendas returns for the same connector.
     */
    public List<String> getTotalDocVenda(String pid){
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        List<String> Array = new ArrayList<>();
        try {
            if (con == null) {
                statusMessage = "Erro ao ligar ao SQL server";
            }else {
                if (MainActivity.dbconnector.startsWith("3bc.pt")||MainActivity.dbconnector.startsWith("3bcmysql")) {
                    // Sums LIN_TOT over the lines whose LIN_DAD equals pid and returns CLI_NOM
                    // beside it, rounded to two places.
                    SqlConnectionClass.sqlquery = "SELECT CLI_NOM,ROUND(SUM(LIN_TOT),2) AS DAD_SUM FROM lin,cli WHERE LIN_ENT=CLI_COD AND LIN_DAD= ?";
                }else if(MainActivity.dbconnector.startsWith("3bcsql")) {
                    // Grouped by customer name and document. If the lines name two customers, two
                    // rows come back, and the loop below adds a pair for each.
                    SqlConnectionClass.sqlquery = "SELECT CLI_NOM,ROUND(SUM(LIN_TOT),2) AS DAD_SUM FROM lin,cli WHERE LIN_ENT=CLI_COD AND LIN_DAD= ? GROUP BY CLI_NOM,LIN_DAD";
                }else if(MainActivity.dbconnector.startsWith("sage")) {
                    // The key is cut by position: characters 1-3 are the serial, 7-9 the document
                    // code and 13-18 the number. That matches a 3-character serial, ' # ' or ' /
                    // ', a 3-character document, ' - ' and a 6-character number. All three
                    // placeholders receive the same pid.
                    SqlConnectionClass.sqlquery = "SELECT OrganizationName AS CLI_NOM,ROUND(SUM(TotalAmount),2) AS DAD_SUM FROM Customer,SaleTransactionDetails WHERE Customer.PartyID=SaleTransactionDetails.PartyID AND TransSerial=Substring(?,1,3) and TransDocument=Substring(?,7,3) and TransDocNumber=Substring(?,13,6) GROUP BY Customer.OrganizationName";
                }else if(MainActivity.dbconnector.startsWith("phc")) {
                    // Compares ftstamp directly, so pid must be the stamp value, which the ftstamp
                    // branch of getAllVendas returns as PID.
                    SqlConnectionClass.sqlquery = "SELECT ft.nome AS CLI_NOM,ROUND(SUM(etotal),2) AS DAD_SUM FROM ft WHERE ftstamp=? GROUP BY nome";
                } else if(MainActivity.dbconnector.startsWith("eticadata")) {
                    // Positions 1-7 hold the exercise, 11-17 the document type and 21-27 the
                    // number. That matches CHAR(7) parts joined by ' / ' and ' - ', as built for
                    // PID in getAllVendas.
                    SqlConnectionClass.sqlquery = "SELECT strCVDNome as CLI_NOM, CAST(ROUND((SUM(fltValorLiquido)),2) AS DECIMAL(10,2)) AS DAD_SUM FROM Mov_Venda_Lin as Lin inner join Mov_Venda_Cab as Cab on Lin.strCodExercicio=Cab.strCodExercicio and Lin.strAbrevTpDoc=Cab.strAbrevTpDoc and Lin.intNumero=Cab.intNumero  WHERE Lin.strCodExercicio=Substring(?,1,7) and Lin.strAbrevTpDoc=SUBSTRING(? ,11,7) and Lin.intNumero=SUBSTRING(?,21,7) group by Lin.strCodExercicio,Lin.strAbrevTpDoc,Lin.intNumero,Cab.strCVDNome";
                }
                Log.e("Query",SqlConnectionClass.sqlquery);
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                // every placeholder in the query takes the document id
                int paramIndex = 1;
                // Counting '?' characters in the text gives the number of placeholders, 1 or 3
                // depending on the branch. A '?' inside a quoted literal would also be counted,
                // but none of these queries contains one.
                for (char c : SqlConnectionClass.sqlquery.toCharArray()) {
                    if (c == '?') {
                        ps.setString(paramIndex++, pid);
                    }
                }
                rs = ps.executeQuery();
                // One row is read to see whether any exist; the loop below starts on that row.
                size = rs.next() ? 1 : 0;
                Log.e("Registos devolvidos:",String.valueOf(size));
                if(size==0){
                    // A single "ERRO" entry marks no match, so a result of length 1 differs from
                    // real output, which comes in name/total pairs.
                    Array.add("ERRO");
                }else{
                    // The do-while starts on the row the probe already read and adds name and
                    // total for each row: one row gives [name, total], two rows give four entries.
                    do {
                        Array.add(rs.getString("CLI_NOM"));
                        Array.add(rs.getString("DAD_SUM"));
                    } while (rs.next());
                }
                rs.close();
                ps.close();
                con.close();
                statusMessage="Dados Atualizados";
            }

        }catch(Exception e){
            closeAfterError(con);
            statusMessage="Não foram devolvidos resultados";
        }
        return Array;
    }

    /**
     * Supplier counterpart of getTotalDocVenda, with the same pid formats, flat name/total pairs
     * and "ERRO" marker.
     */
    public List<String> getTotalDocCompra(String pid){
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        List<String> Array = new ArrayList<>();
        try {
            if (con == null) {
                statusMessage = "Erro ao ligar ao SQL server";
            }else {

                if (MainActivity.dbconnector.startsWith("3bc.pt")||MainActivity.dbconnector.startsWith("3bcmysql")) {
                    // Sums LIN_TOT over the document's lines joined to tfo on LIN_ENT=FOR_COD.
                    SqlConnectionClass.sqlquery = "SELECT FOR_NOM,ROUND(SUM(LIN_TOT),2) AS DAD_SUM FROM lin,tfo WHERE LIN_ENT=FOR_COD AND LIN_DAD=?";
                }else if(MainActivity.dbconnector.startsWith("3bcsql")) {
                    SqlConnectionClass.sqlquery = "SELECT FOR_NOM,ROUND(SUM(LIN_TOT),2) AS DAD_SUM FROM lin,tfo WHERE LIN_ENT=FOR_COD AND LIN_DAD=? GROUP BY FOR_NOM,LIN_DAD";
                }else if(MainActivity.dbconnector.startsWith("sage")) {
                    // Same 1-3, 7-9 and 13-18 key positions as the sales version, applied to
                    // BuyTransactionDetails.
                    SqlConnectionClass.sqlquery = "SELECT OrganizationName AS FOR_NOM,ROUND(SUM(TotalAmount),2) AS DAD_SUM FROM Supplier,BuyTransactionDetails WHERE Supplier.SupplierID=BuyTransactionDetails.PartyID AND TransSerial=Substring(?,1,3) and TransDocument=Substring(?,7,3) and TransDocNumber=Substring(?,13,6) GROUP BY Supplier.OrganizationName";
                }else if(MainActivity.dbconnector.startsWith("phc")) {
                    // Compares fostamp with pid, so pid is the stamp that getAllCompras returns as
                    // PID in its fostamp branch.
                    SqlConnectionClass.sqlquery = "SELECT nome AS FOR_NOM,ROUND(SUM(etotal),2) AS DAD_SUM FROM fo WHERE fostamp=? GROUP BY nome";
                }else if(MainActivity.dbconnector.startsWith("phc")) {
                    SqlConnectionClass.sqlquery = "SELECT nome AS FOR_NOM,ROUND(SUM(etotal),2) AS DAD_SUM FROM fo WHERE fostamp=? GROUP BY nome";
                }else if(MainActivity.dbconnector.startsWith("eticadata")) {
                    // The sum comes back as text with ' €' appended, such as "150.00 €", while the
                    // other branches return the bare number.
                    SqlConnectionClass.sqlquery = "SELECT strFCDNome as FOR_NOM, CONCAT(CAST(ROUND((SUM(fltValorLiquido)),2) AS DECIMAL(10,2)),' €') AS DAD_SUM FROM Mov_Compra_Lin as Lin inner join Mov_Compra_Cab as Cab on Lin.strCodExercicio=Cab.strCodExercicio and Lin.strAbrevTpDoc=Cab.strAbrevTpDoc and Lin.intNumero=Cab.intNumero WHERE Lin.strCodExercicio=Substring(?,1,7) and Lin.strAbrevTpDoc=SUBSTRING(? ,11,7) and Lin.intNumero=SUBSTRING(?,21,7) group by Lin.strCodExercicio,Lin.strAbrevTpDoc,Lin.intNumero,Cab.strFCDNome";
                }
                Log.e("Query",SqlConnectionClass.sqlquery);
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                // every placeholder in the query takes the document id
                int paramIndex = 1;
                for (char c : SqlConnectionClass.sqlquery.toCharArray()) {
                    if (c == '?') {
                        ps.setString(paramIndex++, pid);
                    }
                }
                rs = ps.executeQuery();
                size = rs.next() ? 1 : 0;
                Log.e("Registos devolvidos:",String.valueOf(size));
                if(size==0){
                    Array.add("ERRO");
                }else{
                    do {
                        Array.add(rs.getString("FOR_NOM"));
                        Array.add(rs.getString("DAD_SUM"));
                    } while (rs.next());
                }
                rs.close();
                ps.close();
                con.close();
                statusMessage="Dados Atualizados";
            }

        }catch(Exception e){
            closeAfterError(con);
            statusMessage="Não foram devolvidos resultados";
        }
        return Array;
    }

    /**
     * Returns the supplier name and open balance as a pair, or "ERRO". As a side effect it starts
     * a letter in sb: salutation, name, amount owed and a column header. The header lines up with
     * the document rows and closing that getDetalhesPendenteFor later appends to the same sb.
     */
    public List<String> getTotalPendenteFor(String pid){
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        List<String> Array = new ArrayList<>();
        try {
            if (con == null) {
                statusMessage = "Erro ao ligar ao SQL server";
            }else {
                if (MainActivity.dbconnector.startsWith("3bc.pt")||MainActivity.dbconnector.startsWith("3bcmysql")) {
                    // Sums DAD_TOT-DAD_PGO over the supplier's documents with DAD_PDO '0' whose
                    // type has TDC_ACM '1'. Documents of 100 with 40 paid and of 50 with nothing
                    // paid give 110.00.
                    SqlConnectionClass.sqlquery = "SELECT FOR_NOM,FOR_EML,ROUND(SUM(DAD_TOT-DAD_PGO),2) AS DAD_SUM FROM dad,tdc,tfo WHERE DAD_MOV='C' AND DAD_ENT= ? AND DAD_PDO='0' AND TDC_ACM='1' AND SUBSTR(DAD_TDC,1,2)=TDC_COD AND TDC_DAD='DAD' AND DAD_ENT=FOR_COD  order by DAD_DAT DESC";
                }else if(MainActivity.dbconnector.startsWith("3bcsql")) {
                    // Grouped by code, name and e-mail so the aggregate is valid in this dialect.
                    // FOR_EML is selected, but only name and sum are read below.
                    SqlConnectionClass.sqlquery = "SELECT FOR_NOM,FOR_EML,ROUND(SUM(DAD_TOT-DAD_PGO),2) AS DAD_SUM FROM dad,tdc,tfo WHERE DAD_MOV='C' AND DAD_ENT= ? AND DAD_PDO='0' AND TDC_ACM='1' AND SUBSTRING(DAD_TDC,1,2)=TDC_COD AND TDC_DAD='DAD' AND DAD_ENT=FOR_COD  GROUP BY FOR_COD,FOR_NOM,FOR_EML";
                }else if(MainActivity.dbconnector.startsWith("sage")) {
                    // Sums TotalPendingAmount over the supplier's ledger rows whose pending amount
                    // is not zero.
                    SqlConnectionClass.sqlquery = "SELECT OrganizationName AS FOR_NOM, EmailAddress AS FOR_EML, ROUND(SUM(TotalPendingAmount),2) AS DAD_SUM FROM Supplier,SupplierLedgerAccount WHERE Supplier.SupplierID=SupplierLedgerAccount.PartyID and TotalPendingAmount<>0 and SupplierLedgerAccount.PartyID=? GROUP BY Supplier.OrganizationName,Supplier.EmailAddress";
                }else if(MainActivity.dbconnector.startsWith("phc")) {
                    // The balance per row is (ecred-edeb) minus (ecredf-edebf), kept when it
                    // rounds to a non-zero value and the row is not receipted. ecred 300, edeb 0,
                    // ecredf 100 and edebf 0 leave 200.00.
                    SqlConnectionClass.sqlquery = "SELECT fc.nome AS FOR_NOM, email AS FOR_EML, Cast(ROUND(SUM((ecred-edeb)-(ecredf-edebf)),2) AS DECIMAL(15,2)) AS DAD_SUM FROM fl,fc WHERE fl.no=fc.no and ROUND((ecred-edeb)-(ecredf-edebf),2)<>0 and fc.no=?  and edeb>=0 and ecred>=0 and recibado=0 GROUP BY fc.nome,fl.email";
                }
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                // every placeholder in the query takes the supplier id
                int paramIndex = 1;
                for (char c : SqlConnectionClass.sqlquery.toCharArray()) {
                    if (c == '?') {
                        ps.setString(paramIndex++, pid);
                    }
                }
                rs = ps.executeQuery();
                size = rs.next() ? 1 : 0;
                Log.e("Registos devolvidos:",String.valueOf(size));
                if(size==0){
                    Array.add("ERRO");
                }else{
                    do {
                        Array.add(rs.getString("FOR_NOM"));
                        Array.add(rs.getString("DAD_SUM"));
                        // sb is static and must already exist. An unassigned sb throws
                        // NullPointerException here, after the pair has been added to the list.
                        // The catch then sets the failure text, and the list still holds that
                        // pair.
                        sb.append("Exmo.(s)");
                        sb.append("\n\n");
                        sb.append(rs.getString("FOR_NOM"));
                        sb.append("\n");
                        sb.append("\n");
                        // The amount is copied as the SQL returned it, for example "Total em
                        // divida:             110.00   Euros".
                        sb.append("Total em divida:             ").append(rs.getString("DAD_SUM")).append("   Euros");

                    } while (rs.next());
                    sb.append("\n");
                    sb.append("\n");
                    // Column titles spaced to sit over the 20/20/15/18/22-character columns that
                    // getDetalhesPendenteFor writes per document, followed by an 80-dash rule.
                    sb.append("DATA").append("                  ").append("DOCUMENTO").append("              ").append("TOTAL").append("            ").append("PAGO").append("       ").append("PENDENTE");
                    sb.append("\n");
                    sb.append("--------------------------------------------------------------------------------");


                }
                rs.close();
                ps.close();
                con.close();
                statusMessage="Dados Atualizados";
            }

        }catch(Exception e){
            closeAfterError(con);
            statusMessage="Não foram devolvidos resultados";
        }
        return Array;
    }

    /**
     * Customer version of getTotalPendenteFor, with the same pair result, "ERRO" marker and letter
     * header in sb, continued by getDetalhesPendenteCli's rows.
     */
    public List<String> getTotalPendenteCli(String pid){
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        List<String> Array = new ArrayList<>();
        try {
            if (con == null) {
                statusMessage = "Erro ao ligar ao SQL server";
            }else {
                if (MainActivity.dbconnector.startsWith("3bc.pt")||MainActivity.dbconnector.startsWith("3bcmysql")) {
                    // DAD_MOV 'V' joined to cli instead of 'C' joined to tfo; otherwise the same
                    // unpaid-document sum.
                    SqlConnectionClass.sqlquery = "SELECT CLI_NOM,CLI_EML,ROUND(SUM(DAD_TOT-DAD_PGO),2) AS DAD_SUM FROM dad,tdc,cli WHERE DAD_MOV='V' AND DAD_ENT= ? AND DAD_PDO='0' AND TDC_ACM='1' AND SUBSTR(DAD_TDC,1,2)=TDC_COD AND TDC_DAD='DAD' AND DAD_ENT=CLI_COD  order by DAD_DAT DESC";
                }else if(MainActivity.dbconnector.startsWith("3bcsql")) {
                    SqlConnectionClass.sqlquery = "SELECT CLI_NOM,CLI_EML,ROUND(SUM(DAD_TOT-DAD_PGO),2) AS DAD_SUM FROM dad,tdc,cli WHERE DAD_MOV='V' AND DAD_ENT= ? AND DAD_PDO='0' AND TDC_ACM='1' AND SUBSTRING(DAD_TDC,1,2)=TDC_COD AND TDC_DAD='DAD' AND DAD_ENT=CLI_COD  GROUP BY CLI_COD,CLI_NOM,CLI_EML";
                }else if(MainActivity.dbconnector.startsWith("sage")) {
                    SqlConnectionClass.sqlquery = "SELECT OrganizationName AS CLI_NOM, EmailAddress AS CLI_EML, ROUND(SUM(TotalPendingAmount),2) AS DAD_SUM FROM Customer,CustomerLedgerAccount WHERE Customer.PartyID=CustomerLedgerAccount.PartyID and TotalPendingAmount<>0 and CustomerLedgerAccount.PartyID=? GROUP BY Customer.OrganizationName,EmailAddress";
                }else if(MainActivity.dbconnector.startsWith("phc")) {
                    // Here the balance is debit minus credit, (edeb-ecred)-(edebf-ecredf), the
                    // reverse of the supplier query: edeb 300 and edebf 100 leave 200.00.
                    SqlConnectionClass.sqlquery = "SELECT cc.nome AS CLI_NOM, email AS CLI_EML, Cast(ROUND(SUM((edeb-ecred)-(edebf-ecredf)),2) AS DECIMAL(15,2)) AS DAD_SUM FROM cl,cc WHERE cl.no=cc.no and ROUND((edeb-ecred)-(edebf-ecredf),2)<>0 and cc.no=?  and edeb>=0 and ecred>=0 and recibado=0 GROUP BY cc.nome,cl.email";
                }else if(MainActivity.dbconnector.startsWith("eticadata")) {
                    // The name subquery takes the first placeholder and the balance filter the
                    // second, so the counting loop binds pid to both. Pending values are
                    // multiplied by intsinal, so a document with sign -1 reduces the total.
                    // CLI_EML is an empty string.
                    SqlConnectionClass.sqlquery = "SELECT (Select strNome from Tbl_Clientes where intCodigo=?) AS CLI_NOM, '' AS CLI_EML, Cast(ROUND(SUM(fltValorPendente*intsinal),2) AS DECIMAL(15,2)) AS DAD_SUM FROM Mov_Venda_Cab WHERE fltValorPendente<>0 and intCodEntidade=? and bitAnulado=0  GROUP BY intCodEntidade";
                }
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                // every placeholder in the query takes the customer id
                int paramIndex = 1;
                for (char c : SqlConnectionClass.sqlquery.toCharArray()) {
                    if (c == '?') {
                        ps.setString(paramIndex++, pid);
                    }
                }
                rs = ps.executeQuery();
                size = rs.next() ? 1 : 0;
                Log.e("Registos devolvidos:",String.valueOf(size));
                if(size==0){
                    Array.add("ERRO");
                }else{
                    do {
                        Array.add(rs.getString("CLI_NOM"));
                        Array.add(rs.getString("DAD_SUM"));
                        sb.append("Exmo.(s)");
                        sb.append("\n\n");
                        sb.append(rs.getString("CLI_NOM"));
                        sb.append("\n");
                        sb.append("\n");
                        sb.append("Total em divida:             ").append(rs.getString("DAD_SUM")).append("   Euros");
                    } while (rs.next());
                    sb.append("\n");
                    sb.append("\n");
                    sb.append("DATA").append("                  ").append("DOCUMENTO").append("              ").append("TOTAL").append("            ").append("PAGO").append("       ").append("PENDENTE");
                    sb.append("\n");
                    sb.append("--------------------------------------------------------------------------------");


                }
                rs.close();
                ps.close();
                con.close();
                statusMessage="Dados Atualizados";
            }

        }catch(Exception e){
            closeAfterError(con);
            statusMessage="Não foram devolvidos resultados";
        }
        return Array;
    }

    // devolve as vendas como lista de mapas (pid, dadchv, clinom, data, total, mrg)
    public ArrayList<HashMap<String,String>> getAllVendas(String pid,String pident, String vendedor) {
        // Three shapes. An empty pid lists the last month of documents. pid with pident "1"
        // matches the customer code only. Any other pident, null included, matches pid against
        // name, tax number or code. Once the query runs, the list holds at least one map, a SEM
        // DADOS row when nothing matched.
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, String>> Array = new ArrayList<HashMap<String, String>>();
        ArrayList<String> params = new ArrayList<String>(); // valores para os parâmetros da query
        try {
            // sem dashboard e com o terceiro módulo diferente de "0" mantém o vendedor; nos outros casos consulta todos
            if (!(MainActivity.pdashboard.equals("0") && !MainActivity.Modulos.substring(2,3).equals("0"))) {
                // Example: pdashboard "0" with Modulos "11100" keeps the seller, while pdashboard
                // "1" or a third character of 0 sets %, which any non-null seller code matches.
                // This test sits inside the try, so a short Modulos ends in the catch instead of
                // reaching the caller.
                vendedor="%";
            }
            // With no connection, only statusMessage is set and the empty list is returned.
            if (con == null) {
                statusMessage = "Erro ao ligar ao SQL server";
            }  else  {
                // A null pid throws here and ends in the catch with the failure text.
                if(pid.length()>0) { // se existir pid indicado
                    if(!"1".equals(pident))// consulta por designação ou contribuinte
                    {
                        if(MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")){//se for uma base de dados para 3BC
                            // Name and tax number are wrapped in % for a substring match, while
                            // the code is bound as given: pid "mar" binds "%mar%", "%mar%" and
                            // "mar". Only document types with TDC_STK other than 'R' and TDC_DAD
                            // 'DAD' qualify.
                            SqlConnectionClass.sqlquery = "SELECT DAD_CHV as PID,'' as mrg,DAD_CHV,DAD_ENT,DAD_DAT,ROUND(DAD_TOT,2) AS DAD_TOT,CLI_NOM FROM dad,cli,tdc where CLI_VEN LIKE ? and (CLI_NOM LIKE ? or CLI_NCO LIKE ? or CLI_COD LIKE ?) AND DAD_ENT=CLI_COD AND SUBSTR(DAD_TDC,1,2)=TDC_COD AND TDC_STK<>'R' AND DAD_MOV='V' AND TDC_DAD='DAD' ORDER BY DAD_DAT DESC,DAD_TDC,DAD_NUM DESC";
                            params.add(vendedor);
                            params.add("%" + pid + "%");
                            params.add("%" + pid + "%");
                            params.add(pid);
                        }else{//se não for uma base de dados para 3BC
                            if(MainActivity.dbconnector.startsWith("3bcsql"))//se for uma base de dados para 3BC
                            {
                                SqlConnectionClass.sqlquery = "SELECT DAD_CHV as PID,'' as mrg,DAD_CHV,DAD_ENT,DAD_DAT,ROUND(DAD_TOT,2) AS DAD_TOT,CLI_NOM FROM dad,cli,tdc where CLI_VEN LIKE ? and (CLI_NOM LIKE ? or CLI_NCO LIKE ? or CLI_COD LIKE ?) AND DAD_ENT=CLI_COD AND SUBSTRING(DAD_TDC,1,2)=TDC_COD AND TDC_STK<>'R' AND DAD_MOV='V' AND TDC_DAD='DAD' ORDER BY DAD_DAT DESC,DAD_TDC,DAD_NUM DESC ";
                                params.add(vendedor);
                                params.add("%" + pid + "%");
                                params.add("%" + pid + "%");
                                params.add(pid);
                            }
                            else{
                                if(MainActivity.dbconnector.startsWith("sage"))//se for uma base de dados para Sage
                                {
                                    // PID and DAD_CHV are the same text: a 3-character serial, ' #
                                    // ', a 3-character document, ' - ' and a 6-character number.
                                    // getDetalhesVendas and getTotalDocVenda cut exactly those
                                    // positions. Only documents whose type has UpdateTaxReport=1
                                    // are listed, and dates use CONVERT style 105.
                                    SqlConnectionClass.sqlquery = "SELECT SUBSTRING(CAST(TRANSSERIAL AS CHAR(3)),1,3)+' # '+SUBSTRING(CAST(TRANSDOCUMENT AS CHAR(3)) ,1,3) +' - '+SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR(6)),1,6) AS  PID,'' as mrg" +
                                            ",SUBSTRING(CAST(TRANSSERIAL AS CHAR(3)),1,3)+' # '+SUBSTRING(CAST(TRANSDOCUMENT AS CHAR(3)) ,1,3) +' - '+SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR(6)),1,6) AS  DAD_CHV,PARTYID AS DAD_ENT" +
                                            ",CONVERT(VARCHAR(10),CREATEDATE,105) AS DAD_DAT,ROUND(TOTALAMOUNT,2) AS DAD_TOT,PARTYNAME AS CLI_NOM " +
                                            "FROM SaleTransaction,Documents where SaleTransaction.SalesmanID LIKE ? and SaleTransaction.TransDocument=Documents.TransDocumentID and Documents.UpdateTaxReport=1 and  (PARTYNAME LIKE ? or PartyFederalTaxID LIKE ? or PARTYID LIKE ?) " +
                                            " ORDER BY CREATEDATE DESC ";
                                    // Only the name gets wildcards here. Tax id and party id are
                                    // bound as given, so they match exactly unless pid itself
                                    // contains % or _.
                                    params.add(vendedor);
                                    params.add("%" + pid + "%");
                                    params.add(pid);
                                    params.add(pid);
                                }
                                else{
                                    if(MainActivity.dbconnector.startsWith("phc"))//se for uma base de dados para phc
                                    {
                                        // PID is the ftstamp, while DAD_CHV is the readable year #
                                        // name - number. mrg is ((ettiliq-ecusto)/ettiliq)*100
                                        // when both values are positive, else 0, cut to six
                                        // characters plus %: ettiliq 200 and ecusto 150 give
                                        // "25.00%".
                                        SqlConnectionClass.sqlquery = "SELECT ftstamp as PID," +
                                                "SUBSTRING(CAST(CASE WHEN ft.ECUSTO>0 AND ft.ettiliq>0 THEN CAST(isnull(((ft.ettiliq-ft.ecusto)/ft.ettiliq)*100,0) as decimal(10,2)) ELSE 0 END AS VARCHAR(10)),1,6)+'%' as mrg," +
                                                "SUBSTRING(CAST(year(fdata) AS CHAR(4)),1,4)+' # '+SUBSTRING(CAST(nmdoc AS CHAR(20)) ,1,20) +' - '+SUBSTRING(CAST(fno AS CHAR(10)),1,10) AS  DAD_CHV," +
                                                "no AS DAD_ENT,CONVERT(VARCHAR(10),fdata,105) AS DAD_DAT,CAST(ROUND(etotal,2) AS DECIMAL(15,2)) AS DAD_TOT,nome AS CLI_NOM " +
                                                "FROM ft where Vendedor LIKE ? and (nome LIKE ? or ncont LIKE ? or no LIKE ?) " +
                                                " ORDER BY fdata DESC ";
                                        params.add(vendedor);
                                        params.add("%" + pid + "%");
                                        params.add(pid);
                                        params.add(pid);
                                    }
                                    else{
                                        if(MainActivity.dbconnector.startsWith("eticadata"))//se for uma base de dados para eticadata
                                        {
                                            // PID and DAD_CHV are exercise, type and number in
                                            // CHAR(7) parts. DAD_TOT is fltTotal times intsinal,
                                            // so documents with a negative sign show negative
                                            // totals. Cancelled documents are excluded.
                                            SqlConnectionClass.sqlquery = "SELECT SUBSTRING(CAST(strCodExercicio AS CHAR(7)),1,7)+' / '+SUBSTRING(CAST(strAbrevTpDoc AS CHAR(7)) ,1,7) +' - '+SUBSTRING(CAST(intNumero AS CHAR(7)),1,7) as PID,'' as mrg" +
                                                    ",SUBSTRING(CAST(strCodExercicio AS CHAR(7)),1,7)+' / '+SUBSTRING(CAST(strAbrevTpDoc AS CHAR(7)) ,1,7) +' - '+SUBSTRING(CAST(intNumero AS CHAR(7)),1,7) AS  DAD_CHV" +
                                                    ",intCodEntidade AS DAD_ENT,CONVERT(VARCHAR(10),dtmData,105) AS DAD_DAT,CAST(ROUND(fltTotal*intsinal,2) AS DECIMAL(10,2)) AS DAD_TOT,strCVDNome as CLI_NOM " +
                                                    "FROM Mov_Venda_Cab where intCodVendedor LIKE ? " +
                                                    "and (strCVDNome LIKE ? or intCodEntidade LIKE ? or strCVDNumContrib LIKE ?) and bitAnulado=0 " +
                                                    "ORDER BY DtmData DESC,strNumero DESC ";
                                            params.add(vendedor);
                                            params.add("%" + pid + "%");
                                            params.add(pid);
                                            params.add(pid);
                                        }

                                    }
                                }


                            }
                        }
                    }
                    else // consulta por cliente id
                    {
                        // Code-only search. pid goes to the LIKE as given, so it matches the exact
                        // code unless it contains wildcards.
                        if(MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")){//se for uma base de dados para 3BC
                            SqlConnectionClass.sqlquery = "SELECT DAD_CHV as PID,'' as mrg,DAD_CHV,DAD_ENT,DAD_DAT,ROUND(DAD_TOT,2) AS DAD_TOT,CLI_NOM FROM dad,cli,tdc where CLI_VEN LIKE ? and (CLI_COD LIKE ?) AND DAD_ENT=CLI_COD AND SUBSTR(DAD_TDC,1,2)=TDC_COD AND TDC_STK<>'R' AND DAD_MOV='V' AND TDC_DAD='DAD' ORDER BY DAD_DAT DESC,DAD_TDC,DAD_NUM DESC";
                            params.add(vendedor);
                            params.add(pid);
                        }else{
                            if(MainActivity.dbconnector.startsWith("3bcsql"))//se for uma base de dados para 3BC
                            {
                                SqlConnectionClass.sqlquery = "SELECT DAD_CHV as PID,'' as mrg,DAD_CHV,DAD_ENT,DAD_DAT,ROUND(DAD_TOT,2) AS DAD_TOT,CLI_NOM FROM dad,cli,tdc where CLI_VEN LIKE ? and (CLI_COD LIKE ?) AND DAD_ENT=CLI_COD AND SUBSTRING(DAD_TDC,1,2)=TDC_COD AND TDC_STK<>'R' AND DAD_MOV='V' AND TDC_DAD='DAD' ORDER BY DAD_DAT DESC,DAD_TDC,DAD_NUM DESC ";
                                params.add(vendedor);
                                params.add(pid);
                            }
                            else{
                                if(MainActivity.dbconnector.startsWith("sage"))//se for uma base de dados para Sage
                                {
                                    SqlConnectionClass.sqlquery = "SELECT SUBSTRING(CAST(TRANSSERIAL AS CHAR(3)),1,3)+' # '+SUBSTRING(CAST(TRANSDOCUMENT AS CHAR(3)) ,1,3) +' - '+SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR(6)),1,6) AS  PID,'' as mrg" +
                                            ",SUBSTRING(CAST(TRANSSERIAL AS CHAR(3)),1,3)+' # '+SUBSTRING(CAST(TRANSDOCUMENT AS CHAR(3)) ,1,3) +' - '+SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR(6)),1,6) AS  DAD_CHV,PARTYID AS DAD_ENT" +
                                            ",CONVERT(VARCHAR(10),CREATEDATE,105) AS DAD_DAT,ROUND(TOTALAMOUNT,2) AS DAD_TOT,PARTYNAME AS CLI_NOM " +
                                            "FROM SaleTransaction,Documents where SaleTransaction.SalesmanID LIKE ? and SaleTransaction.TransDocument=Documents.TransDocumentID and Documents.UpdateTaxReport=1 and  (PARTYID LIKE ?) " +
                                            " ORDER BY CREATEDATE DESC ";
                                    params.add(vendedor);
                                    params.add(pid);
                                }
                                else{
                                    if(MainActivity.dbconnector.startsWith("phc"))//se for uma base de dados para phc
                                    {
                                        SqlConnectionClass.sqlquery = "SELECT ftstamp as PID," +
                                                "SUBSTRING(CAST(CASE WHEN ft.ECUSTO>0 AND ft.ettiliq>0 THEN CAST(isnull(((ft.ettiliq-ft.ecusto)/ft.ettiliq)*100,0) as decimal(10,2)) ELSE 0 END AS VARCHAR(10)),1,6)+'%' as mrg," +
                                                "SUBSTRING(CAST(year(fdata) AS CHAR(4)),1,4)+' # '+SUBSTRING(CAST(nmdoc AS CHAR(20)) ,1,20) +' - '+SUBSTRING(CAST(fno AS CHAR(10)),1,10) AS  DAD_CHV," +
                                                "no AS DAD_ENT,CONVERT(VARCHAR(10),fdata,105) AS DAD_DAT,CAST(ROUND(etotal,2) AS DECIMAL(15,2)) AS DAD_TOT,nome AS CLI_NOM " +
                                                "FROM ft where Vendedor LIKE ? and (no LIKE ?) " +
                                                " ORDER BY fdata DESC ";
                                        params.add(vendedor);
                                        params.add(pid);
                                    }
                                    else{
                                        if(MainActivity.dbconnector.startsWith("eticadata"))//se for uma base de dados para eticadata
                                        {
                                            SqlConnectionClass.sqlquery = "SELECT SUBSTRING(CAST(strCodExercicio AS CHAR(7)),1,7)+' / '+SUBSTRING(CAST(strAbrevTpDoc AS CHAR(7)) ,1,7) +' - '+SUBSTRING(CAST(intNumero AS CHAR(7)),1,7) as PID,'' as mrg" +
                                                    ",SUBSTRING(CAST(strCodExercicio AS CHAR(7)),1,7)+' / '+SUBSTRING(CAST(strAbrevTpDoc AS CHAR(7)) ,1,7) +' - '+SUBSTRING(CAST(intNumero AS CHAR(7)),1,7) AS  DAD_CHV" +
                                                    ",intCodEntidade AS DAD_ENT,CONVERT(VARCHAR(10),dtmData,105) AS DAD_DAT,CAST(ROUND(fltTotal*intsinal,2) AS DECIMAL(10,2)) AS DAD_TOT,strCVDNome as CLI_NOM " +
                                                    "FROM Mov_Venda_Cab where intCodVendedor LIKE ? " +
                                                    "and (intCodEntidade LIKE ?) and bitAnulado=0 " +
                                                    "ORDER BY DtmData DESC,strNumero DESC ";
                                            params.add(vendedor);
                                            params.add(pid);
                                        }
                                    }

                                }
                            }
                        }

                    }

                }
                else{// Se não houver pid
                    if(MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")){//se for uma base de dados para 3BC
                        // No pid: documents from the last month. This branch computes the limit
                        // with DATE_SUB on CURRENT_DATE; the others use DATEADD on GETDATE.
                        SqlConnectionClass.sqlquery = "SELECT DAD_CHV as PID,'' as mrg,DAD_CHV,DAD_ENT,DAD_DAT,ROUND(DAD_TOT,2) AS DAD_TOT,CLI_NOM FROM dad,cli,tdc where CLI_VEN LIKE ? and DAD_ENT=CLI_COD AND SUBSTR(DAD_TDC,1,2)=TDC_COD AND TDC_STK<>'R' AND DAD_MOV='V' AND TDC_DAD='DAD' AND DAD_DAT>= DATE_SUB(CURRENT_DATE, INTERVAL 1 MONTH) ORDER BY DAD_DAT desc,DAD_TDC,DAD_NUM DESC";
                        params.add(vendedor);
                    }else{//se não for uma base de dados para 3BC
                        if(MainActivity.dbconnector.startsWith("3bcsql"))//se for uma base de dados para 3BC
                        {
                            SqlConnectionClass.sqlquery = "SELECT DAD_CHV as PID,'' as mrg,DAD_CHV,DAD_ENT,DAD_DAT,ROUND(DAD_TOT,2) AS DAD_TOT,CLI_NOM FROM dad,cli,tdc where CLI_VEN LIKE ? and DAD_ENT=CLI_COD AND SUBSTRING(DAD_TDC,1,2)=TDC_COD AND TDC_STK<>'R' AND DAD_MOV='V' AND TDC_DAD='DAD' AND DAD_DAT>= DATEADD(month, -1, GETDATE()) ORDER BY DAD_DAT desc,DAD_TDC,DAD_NUM DESC";
                            params.add(vendedor);
                        } else{
                            if(MainActivity.dbconnector.startsWith("sage"))//se for uma base de dados para Sage
                            {
                                SqlConnectionClass.sqlquery = "SELECT SUBSTRING(CAST(TRANSSERIAL AS CHAR(3)),1,3)+' # '+SUBSTRING(CAST(TRANSDOCUMENT AS CHAR(3)) ,1,3) +' - '+SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR(6)),1,6) AS  PID,'' as mrg" +
                                        ",SUBSTRING(CAST(TRANSSERIAL AS CHAR(3)),1,3)+' # '+SUBSTRING(CAST(TRANSDOCUMENT AS CHAR(3)) ,1,3) +' - '+SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR(6)),1,6) AS  DAD_CHV,PARTYID AS DAD_ENT" +
                                        ",CONVERT(VARCHAR(10),CREATEDATE,105) AS DAD_DAT,ROUND(TOTALAMOUNT,2) AS DAD_TOT,PARTYNAME AS CLI_NOM " +
                                        "FROM SaleTransaction,Documents where SaleTransaction.SalesmanID LIKE ? and SaleTransaction.TransDocument=Documents.TransDocumentID and Documents.UpdateTaxReport=1 and CREATEDATE>= DATEADD(month, -1, GETDATE()) " +
                                        "ORDER BY CREATEDATE desc";
                                params.add(vendedor);
                            }
                            else{
                                if(MainActivity.dbconnector.startsWith("phc"))//se for uma base de dados para phc
                                {
                                    // This margin formula differs from the one in the pid
                                    // searches. It does not require a positive cost, and when
                                    // ettiliq is not above zero it multiplies by -100 instead of
                                    // returning 0. ettiliq 200 with ecusto 150 still gives
                                    // "25.00%".
                                    SqlConnectionClass.sqlquery = "SELECT ftstamp as PID," +
                                            "SUBSTRING((CAST(CASE WHEN  ft.ettiliq>0 THEN CAST(isnull(((ft.ettiliq-ft.ecusto)/ft.ettiliq)*100,0) as decimal(10,2)) ELSE CAST(isnull(((ft.ettiliq-ft.ecusto)/ft.ettiliq)*(-100),0) as decimal(10,2)) END AS VARCHAR(10))),1,6)+'%' as mrg," +
                                            "SUBSTRING(CAST(year(fdata) AS CHAR(4)),1,4)+' # '+SUBSTRING(CAST(nmdoc AS CHAR(20)) ,1,20) +' - '+SUBSTRING(CAST(fno AS CHAR(10)),1,10) AS  DAD_CHV," +
                                            "no AS DAD_ENT,CONVERT(VARCHAR(10),fdata,105) AS DAD_DAT,CAST(ROUND(etotal,2) AS DECIMAL(15,2)) AS DAD_TOT,nome AS CLI_NOM " +
                                            "FROM ft where Vendedor LIKE ? and fdata>= DATEADD(month, -1, GETDATE()) " +
                                            "ORDER BY fdata desc";
                                    params.add(vendedor);
                                }
                                else{
                                    if(MainActivity.dbconnector.startsWith("eticadata"))//se for uma base de dados para eticadata
                                    {
                                        SqlConnectionClass.sqlquery = "SELECT SUBSTRING(CAST(strCodExercicio AS CHAR(7)),1,7)+' / '+SUBSTRING(CAST(strAbrevTpDoc AS CHAR(7)) ,1,7) +' - '+SUBSTRING(CAST(intNumero AS CHAR(7)),1,7) as PID,'' as mrg" +
                                                ",SUBSTRING(CAST(strCodExercicio AS CHAR(7)),1,7)+' / '+SUBSTRING(CAST(strAbrevTpDoc AS CHAR(7)) ,1,7) +' - '+SUBSTRING(CAST(intNumero AS CHAR(7)),1,7) AS  DAD_CHV" +
                                                ",intCodEntidade AS DAD_ENT,CONVERT(VARCHAR(10),dtmData,105) AS DAD_DAT,CAST(ROUND(fltTotal*intsinal,2) AS DECIMAL(10,2)) AS DAD_TOT,strCVDNome as CLI_NOM " +
                                                "FROM Mov_Venda_Cab where intCodVendedor LIKE ? " +
                                                "and dtmData >= DATEADD(month, -1, GETDATE()) and bitAnulado=0 " +
                                                "ORDER BY DtmData DESC,strNumero DESC ";
                                        params.add(vendedor);
                                    }
                                }

                            }
                        }
                    }
                }
                Log.e("Query", SqlConnectionClass.sqlquery);
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);//PREPARA A QUERY
                // Binds the collected values in list order; each branch added them in the
                // left-to-right order of its placeholders.
                for (int i = 0; i < params.size(); i++) {
                    ps.setString(i + 1, params.get(i));
                }
                rs = ps.executeQuery();                                //RESULTADOS DA QUERY
                // Results are probed by reading the first row; the loop below starts on that row.
                size = rs.next() ? 1 : 0;//GET DO TAMANHO DA QUERY (REGISTOS DEVOLVIDOS)
                Log.e("Registos devolvidos:", String.valueOf(size));               //AVISO PARA A CONSOLA
                if(size==0) // Se não foram devolvidos dados
                {
                    // Marker row with the same six keys as a real row: clinom carries SEM DADOS
                    // and the others hold empty strings.
                    HashMap<String, String> map = new HashMap<String,String>();
                    map.put("pid","");
                    map.put("dadchv","");
                    map.put("clinom","SEM DADOS");
                    map.put("data","");
                    map.put("total","");
                    map.put("mrg","");
                    Array.add(map);
                }
                else{ // SE houver resultados
                    do {
                        HashMap<String, String> map = new HashMap<String,String>();
                        // pid holds DAD_CHV, a formatted document key or an ftstamp, depending on
                        // the branch. Those are the forms getDetalhesVendas and getTotalDocVenda
                        // take as their pid.
                        map.put("pid",rs.getString("PID"));
                        map.put("dadchv",rs.getString("DAD_CHV"));
                        map.put("clinom",rs.getString("CLI_NOM"));
                        map.put("data",rs.getString("DAD_DAT"));
                        map.put("total",rs.getString("DAD_TOT"));
                        map.put("mrg",rs.getString("mrg"));
                        Array.add(map);
                    } while (rs.next());
                }
                rs.close();
                ps.close();
                con.close();
                // statusMessage holds the status text of the last call; it is only set to this message when
                // every row was read and everything was closed.
                statusMessage = "Dados Atualizados";
            }
        } catch (Exception e)
        {
            closeAfterError(con);
            statusMessage = "Não foram devolvidos resultados";

        }
        return Array;
    }

    /**
     * Each method opens its own connection and picks SQL by the prefix of MainActivity.dbconnector. It
     * stores that SQL in the shared static SqlConnectionClass.sqlquery and returns rows as maps of
     * strings. The outcome message is left in statusMessage.
     */

	public ArrayList<HashMap<String, String>> getDetalhesVendas(String pid) {
		// Lists the lines of one sales document. pid uses the layout getAllVendas returns as PID
		// for the same connector. With no lines, the result is one SEM DADOS map.
		ArrayList<HashMap<String, String>> Array = new ArrayList<HashMap<String, String>>();
		connectionClass = new SqlConnectionClass();
		Connection con = connectionClass.CONN();
		try {
			if (con == null) {
				statusMessage = "Erro ao ligar ao SQL server";
			} else {

				// number of placeholders in the chosen query, each bound to pid
				int paramCount = 0;
				// Lines whose LIN_DAD equals pid, in LIN_CHV order; pid is bound once.
				if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
					SqlConnectionClass.sqlquery = "SELECT LIN_DAD,ART_REF,LIN_DCR,ROUND(LIN_QNT,2) AS LIN_QNT,ROUND(LIN_PRC,2) AS LIN_PRC,ROUND(LIN_DSC,2) AS LIN_DSC,ROUND((LIN_TOT),2) AS LIN_TOT"
							+ " FROM lin WHERE LIN_DAD= ?"
							+ " order by LIN_CHV ";
					paramCount = 1;
				} else if (MainActivity.dbconnector.startsWith("3bcsql")) {
					SqlConnectionClass.sqlquery = "SELECT LIN_DAD,ART_REF,LIN_DCR,CAST(ROUND(LIN_QNT,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(LIN_PRC,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(LIN_DSC,2) AS DECIMAL(10,2)) AS LIN_DSC,CAST(ROUND((LIN_TOT),2) AS DECIMAL(10,2)) AS LIN_TOT"
							+ " FROM lin WHERE LIN_DAD= ?"
							+ " order by LIN_CHV ";
					paramCount = 1;
				} else if (MainActivity.dbconnector.startsWith("sage")) {
					// When MainActivity.cortam starts with S, lines are joined to Size and Color.
					// The description then gains ' : ', two characters of size, ' - ' and fifteen
					// characters of colour, as in "Camisa : M  - Azul". Lines without a matching
					// size or colour row are dropped by the inner join.
					if (MainActivity.cortam.startsWith("S")) {
						SqlConnectionClass.sqlquery = "SELECT '' AS LIN_DAD,ItemId AS ART_REF,SaleTransactionDetails.Description+' : '+SUBSTRING(CAST(Size.Description AS CHAR),1,2)+' - '+SUBSTRING(CAST(Color.Description AS CHAR),1,15) AS LIN_DCR"
								+ ",CAST(ROUND(Quantity,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(UnitPrice,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(CumulativeDiscountPercent1,2) AS DECIMAL(10,2)) AS LIN_DSC,CAST(ROUND((TotalAmount),2) AS DECIMAL(10,2)) AS LIN_TOT"
								+ " FROM SaleTransactionDetails,Size,Color WHERE SaleTransactionDetails.SizeID=Size.SizeID and SaleTransactionDetails.ColorID=Color.ColorID and "
								+ "TransSerial=Substring(?"
								+ ",1,3) and TransDocument=Substring(?"
								+ ",7,3) and TransDocNumber=Substring(?"
								+ ",13,6)" + " order by LineItemID ";
					} else {
						SqlConnectionClass.sqlquery = "SELECT '' AS LIN_DAD,ItemId AS ART_REF,SaleTransactionDetails.Description AS LIN_DCR"
								+ ",CAST(ROUND(Quantity,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(UnitPrice,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(CumulativeDiscountPercent1,2) AS DECIMAL(10,2)) AS LIN_DSC,CAST(ROUND((TotalAmount),2) AS DECIMAL(10,2)) AS LIN_TOT"
								+ " FROM SaleTransactionDetails WHERE TransSerial=Substring(?"
								+ ",1,3) and TransDocument=Substring(?"
								+ ",7,3) and TransDocNumber=Substring(?"
								+ ",13,6)" + " order by LineItemID ";
					}
					// Both variants cut the same key three times, so pid is bound to all three
					// placeholders.
					paramCount = 3;
				} else if (MainActivity.dbconnector.startsWith("phc")) {
					// Lines of the invoice with ftstamp=pid, in lordem order. LIN_DAD is an empty
					// string, so the pid key of each result map is empty for this branch.
					SqlConnectionClass.sqlquery = "SELECT '' AS LIN_DAD,"
							+ "fi.ref AS ART_REF,fi.design AS LIN_DCR,CAST(ROUND(qtt,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(epv,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(desconto,2) AS DECIMAL(10,2)) AS LIN_DSC,CAST(ROUND((etiliquido),2) AS DECIMAL(10,2)) AS LIN_TOT"
							+ " from fi where ftstamp=?"
							+ " order by lordem ";
					paramCount = 1;
				} else if (MainActivity.dbconnector.startsWith("eticadata")) {
					// Positions 1-7, 11-17 and 21-27 of pid select exercise, type and number;
					// lines come in intNumLinha order.
					SqlConnectionClass.sqlquery = "SELECT '' as LIN_DAD,strCodArtigo as ART_REF,strDescArtigo as LIN_DCR,"
							+ "CAST(ROUND(fltQuantidade,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(fltPrecoUnitario,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(fltDesconto1,2) AS DECIMAL(10,2)) AS LIN_DSC,CAST(ROUND((fltValorLiquido),2) AS DECIMAL(10,2)) AS LIN_TOT"
							+ " FROM Mov_Venda_Lin WHERE strCodExercicio=Substring(?"
							+ ",1,7) and strAbrevTpDoc=SUBSTRING(?"
							+ " ,11,7) and intNumero=SUBSTRING(?"
							+ ",21,7) " + " order by intNumLinha";
					paramCount = 3;
				}

				Log.e("Query", SqlConnectionClass.sqlquery);
				ps = con.prepareStatement(SqlConnectionClass.sqlquery);
				// paramCount is set next to each query text, so adding a placeholder to a query
				// means raising its count. The loop binds pid to indexes 1 through paramCount.
				for (int i = 1; i <= paramCount; i++) {
					ps.setString(i, pid);
				}
				rs = ps.executeQuery();

				// A row read here is the first one the loop at the end of this method handles.
				size = rs.next() ? 1 : 0;

				Log.e("Registos devolvidos:", String.valueOf(size));
				if (size == 0) {
					HashMap<String, String> DataArray = new HashMap<String, String>();
					DataArray.put("pid", "");
					DataArray.put("ref", "");
					DataArray.put("dcr", "SEM DADOS");
					DataArray.put("qnt", "");
					DataArray.put("prc", "");
					DataArray.put("dsc", "");
					DataArray.put("tot", "");
					Array.add(DataArray);
				} else {
					do {
						HashMap<String, String> DataArray = new HashMap<String, String>();

						DataArray.put("pid", rs.getString("LIN_DAD"));
						DataArray.put("ref", rs.getString("ART_REF"));
						DataArray.put("dcr", rs.getString("LIN_DCR"));
						DataArray.put("qnt", rs.getString("LIN_QNT"));
						DataArray.put("prc", rs.getString("LIN_PRC"));
						DataArray.put("dsc", rs.getString("LIN_DSC"));
						DataArray.put("tot", rs.getString("LIN_TOT"));
						Array.add(DataArray);
					} while (rs.next());
				}

				rs.close();
				ps.close();
				con.close();
				statusMessage = "Dados Atualizados";
			}
		} catch (Exception e) {
			closeAfterError(con);
			statusMessage = "Não foram devolvidos resultados";
		}

		return Array;
	}

	public ArrayList<HashMap<String, String>> getProdutosEmPromo(String pid) {
		// Lists current and upcoming promotions for article pid. When nothing matches, the result
		// is one map with SEM under ini and INFO under fim.
		ArrayList<HashMap<String, String>> Array = new ArrayList<HashMap<String, String>>();
		connectionClass = new SqlConnectionClass();
		Connection con = connectionClass.CONN();
		try {
			if (con == null) {
				statusMessage = "Erro ao ligar ao SQL server";
			} else {

				// number of placeholders in the chosen query, each bound to pid
				int paramCount = 0;
				if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
					SqlConnectionClass.sqlquery = "XXX";
				} else if (MainActivity.dbconnector.startsWith("3bcsql")) {
					// prc is art_ppp when art_tip is 1. Otherwise it is
					// art_ven-(art_ven-art_ven/(1+ppp/100)), which reduces to art_ven/(1+ppp/100):
					// a sale price of 12.30 with ppp 23 gives 10.00. A promotion qualifies while
					// today lies between ART_DIP and ART_DIF, or when ART_DIP has not yet arrived.
					SqlConnectionClass.sqlquery = "select 'Pro' as doc,arp.ART_DIP as ini, arp.ART_DIF as fim,arp.art_pro as num,art.art_ven as prca,arp.art_tip as tipo,arp.art_ppp as ppp,"
							+ "CASE WHEN arp.art_tip=1 THEN arp.art_ppp ELSE CAST(ROUND(art.art_ven-(art.art_ven-(art.art_ven/(1+(art.art_ppp/100)))),2) as DECIMAL(10,3)) END as prc "
							+ "from art,arp where art.art_ref=arp.art_ref and art.art_ref=?"
							+ " and ((arp.art_dip<=getdate() and arp.art_dif>=getdate()) or arp.art_dip>=getdate())";
					paramCount = 1;
				} else if (MainActivity.dbconnector.startsWith("sage")) {
					SqlConnectionClass.sqlquery = "XXX";
				} else if (MainActivity.dbconnector.startsWith("phc")) {
					SqlConnectionClass.sqlquery = "XXX";
				}

				Log.e("Query", SqlConnectionClass.sqlquery);
				ps = con.prepareStatement(SqlConnectionClass.sqlquery);
				for (int i = 1; i <= paramCount; i++) {
					ps.setString(i, pid);
				}
				rs = ps.executeQuery();

				size = rs.next() ? 1 : 0;

				Log.e("Registos devolvidos:", String.valueOf(size));
				if (size == 0) {
					HashMap<String, String> DataArray = new HashMap<String, String>();
					DataArray.put("doc", "");
					DataArray.put("ini", "SEM");
					DataArray.put("fim", "INFO");
					DataArray.put("num", "");
					DataArray.put("prc", "");
					DataArray.put("prca", "");
					DataArray.put("tipo", "");
					DataArray.put("ppp", "");

					Array.add(DataArray);
				} else {
					do {
						HashMap<String, String> DataArray = new HashMap<String, String>();

						DataArray.put("doc", rs.getString("doc"));
						DataArray.put("ini", rs.getString("ini"));
						DataArray.put("fim", rs.getString("fim"));
						DataArray.put("num", rs.getString("num"));
						DataArray.put("prc", rs.getString("prc"));
						DataArray.put("prca", rs.getString("prca"));
						DataArray.put("tipo", rs.getString("tipo"));
						DataArray.put("ppp", rs.getString("ppp"));
						Array.add(DataArray);
					} while (rs.next());
				}

				rs.close();
				ps.close();
				con.close();
				statusMessage = "Dados Atualizados";
			}
		} catch (Exception e) {
			closeAfterError(con);
			statusMessage = "Não foram devolvidos resultados";
		}

		return Array;
	}

	public ArrayList<HashMap<String, String>> getProdutosEmArmazem(String pid) {
		// Stock locations of article pid from ArmazemStk, one map per location with stkref,
		// stkloc, stkqnt, stklot, stkval and an empty estado, or one SEM LOCAIS map when nothing
		// matches.
		ArrayList<HashMap<String, String>> Array = new ArrayList<HashMap<String, String>>();
		connectionClass = new SqlConnectionClass();
		Connection con = connectionClass.CONN();
		try {
			if (con == null) {
				statusMessage = "Erro ao ligar ao SQL server";
			} else {

				// number of placeholders in the chosen query, each bound to pid
				int paramCount = 0;
				if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
					SqlConnectionClass.sqlquery = "XXX";

				} else if (MainActivity.dbconnector.startsWith("3bcsql")) {
					// artigo is compared with LIKE against pid bound as given, so it acts as
					// equality unless pid contains % or _.
					SqlConnectionClass.sqlquery = "select artigo as stkref,"
							+ "local as stkloc, "
							+ "quantidade as stkqnt,"
							+ "Lote as stklot,"
							+ "validade as stkval," + "'' as estado" + " from ArmazemStk" + " where artigo like ?";
					paramCount = 1;
				} else if (MainActivity.dbconnector.startsWith("sage")) {
					SqlConnectionClass.sqlquery = "XXX";
				} else if (MainActivity.dbconnector.startsWith("phc")) {
					SqlConnectionClass.sqlquery = "XXX";
				}

				Log.e("Query", SqlConnectionClass.sqlquery);
				ps = con.prepareStatement(SqlConnectionClass.sqlquery);
				for (int i = 1; i <= paramCount; i++) {
					ps.setString(i, pid);
				}
				rs = ps.executeQuery();

				size = rs.next() ? 1 : 0;

				Log.e("Registos devolvidos:", String.valueOf(size));
				if (size == 0) {
					HashMap<String, String> DataArray = new HashMap<String, String>();
					DataArray.put("stkref", "SEM LOCAIS");
					DataArray.put("stkloc", "");
					DataArray.put("stkqnt", "");
					DataArray.put("stklot", "");
					DataArray.put("stkval", "");
					DataArray.put("estado", "");
					Array.add(DataArray);
				} else {
					do {
						HashMap<String, String> DataArray = new HashMap<String, String>();

						DataArray.put("stkref", rs.getString("stkref"));
						DataArray.put("stkloc", rs.getString("stkloc"));
						DataArray.put("stkqnt", rs.getString("stkqnt"));
						DataArray.put("stklot", rs.getString("stklot"));
						DataArray.put("stkval", rs.getString("stkval"));
						DataArray.put("estado", rs.getString("estado"));
						Array.add(DataArray);
					} while (rs.next());
				}

				rs.close();
				ps.close();
				con.close();
				statusMessage = "Dados Atualizados";
			}
		} catch (Exception e) {
			closeAfterError(con);
			statusMessage = "Não foram devolvidos resultados";
		}

		return Array;
	}

	public ArrayList<HashMap<String, String>> getNecesidades(String pid) {
		// Runs a stored procedure and maps its artigo, localizacao, quantidade and validade
		// columns into the same keys getProdutosEmArmazem uses, so both lists share one row
		// layout. With no rows it returns one SEM NECESSIDADES map.
		ArrayList<HashMap<String, String>> Array = new ArrayList<HashMap<String, String>>();
		connectionClass = new SqlConnectionClass();
		Connection con = connectionClass.CONN();
		try {
			if (con == null) {
				statusMessage = "Erro ao ligar ao SQL server";
			} else {

				// number of placeholders in the chosen query, each bound to the trimmed pid
				int paramCount = 0;
				if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
					SqlConnectionClass.sqlquery = "XXX";

				} else if (MainActivity.dbconnector.startsWith("3bcsql")) {
					// The procedure takes a fixed first argument and pid as the second.
					SqlConnectionClass.sqlquery = "exec FaltasArm 2,?";
					paramCount = 1;
				} else if (MainActivity.dbconnector.startsWith("sage")) {
					SqlConnectionClass.sqlquery = "XXX";
				} else if (MainActivity.dbconnector.startsWith("phc")) {
					SqlConnectionClass.sqlquery = "XXX";
				}

				Log.e("Query", SqlConnectionClass.sqlquery);
				ps = con.prepareStatement(SqlConnectionClass.sqlquery);
				for (int i = 1; i <= paramCount; i++) {
					// pid is trimmed before binding, unlike in the sibling methods, so surrounding
					// spaces from an input field do not reach the procedure.
					ps.setString(i, pid.trim());
				}
				rs = ps.executeQuery();

				size = rs.next() ? 1 : 0;

				Log.e("Registos devolvidos:", String.valueOf(size));
				if (size == 0) {
					HashMap<String, String> DataArray = new HashMap<String, String>();
					DataArray.put("stkref", "SEM NECESSIDADES");
					DataArray.put("stkloc", "");
					DataArray.put("stkqnt", "");
					DataArray.put("stklot", "");
					DataArray.put("stkval", "");
					DataArray.put("estado", "");
					Array.add(DataArray);
				} else {
					do {
						HashMap<String, String> DataArray = new HashMap<String, String>();

						DataArray.put("stkref", rs.getString("artigo"));
						DataArray.put("stkloc", rs.getString("localizacao"));
						DataArray.put("stkqnt", rs.getString("quantidade"));
						// Lot and state are not read from the procedure's result; both keys get
						// empty strings so the map keeps the shared layout.
						DataArray.put("stklot", "");
						DataArray.put("stkval", rs.getString("validade"));
						DataArray.put("estado", "");
						Array.add(DataArray);
					} while (rs.next());
				}

				rs.close();
				ps.close();
				con.close();
				statusMessage = "Dados Atualizados";
			}
		} catch (Exception e) {
			closeAfterError(con);
			statusMessage = "Não foram devolvidos resultados";
		}

		return Array;
	}

	
	// Builds the query for missing items (faltas) for the configured database,
	// runs it and returns the rows as a list of maps.
	public ArrayList<HashMap<String, String>> getFaltas(String pid, String pident, String pidfam){
		// Lists articles to reorder for supplier pident and family pidfam, where "0" in either
		// means any. Each row map carries pid, stk, name, price and comprar; when nothing
		// qualifies, the result is one SEM DADOS map.
		connectionClass = new SqlConnectionClass();
		Connection con = connectionClass.CONN();
		ArrayList<HashMap<String, String>> Array = new ArrayList<HashMap<String, String>>();
		try{
			if (con == null){
				statusMessage = "Erro ao ligar ao SQL server";
			}else{
				// The "0" to % rewrite happens only after a connection exists; with no connection
				// the arguments are never used.
				if ("0".equals(pidfam))
				{
					pidfam = "%";
				}
				if ("0".equals(pident))
				{
					pident = "%";
				}
				// Values bound to the query's placeholders, in order
				ArrayList<String> params = new ArrayList<String>();
				 
				if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {

					// comprar is (rate × ART_VSC/7 − stock) × promo factor, rounded to one place.
					// The rate is SEA_REB, SEA_REM or SEA_REA according to ART_VSC against SEA_VBF
					// and SEA_VMF. The factor is 2 while today is between ART_DIP and ART_DFP.
					// With ART_VSC 70 below SEA_VBF, SEA_REB 3 and stock 10: 3×10−10 = 20.
					// ACOMPRAR rounds up to whole boxes: a box of 6 gives CEILING(20/6)=4, so 24.
					SqlConnectionClass.sqlquery = "SELECT art.ART_REF AS pid ,art.ART_DCR as name,art.ART_EBI AS CAIXA,art.ART_VSC AS VENDASTOT,ROUND(art.ART_QNT,1) AS stk, " +
							"IF(art.ART_EBI>0,CEILING ((( IF(art.ART_VSC<B.SEA_VBF,B.SEA_REB,IF(art.ART_VSC<B.SEA_VMF,B.SEA_REM,B.SEA_REA))* ( art.ART_VSC/ 7 )) - art.ART_QNT)*IF(art.ART_DIP<CURDATE() AND art.ART_DFP>CURDATE(),2,1) / MAX(art.ART_EBI) )*art.ART_EBI,0) AS ACOMPRAR, " +
							"art.ART_VSC AS VENDAS, ROUND(art.ART_PCU,2) AS price," +
							"IF(art.ART_DIP<CURDATE() AND art.ART_DFP>CURDATE(),1,1) AS PROMO," +
							"ROUND((( IF(art.ART_VSC<B.SEA_VBF,B.SEA_REB,IF(art.ART_VSC<B.SEA_VMF,B.SEA_REM,B.SEA_REA))* ( art.ART_VSC/ 7 )) - art.ART_QNT)*IF(art.ART_DIP<CURDATE() AND art.ART_DFP>CURDATE(),2,1),1) AS comprar" +
							" FROM art,rfo,sea AS B " +
							"WHERE " +
							" (art.ART_QNT<=art.ART_VSC/7*IF(art.ART_VSC<B.SEA_VBF,B.SEA_EBR,IF(art.ART_VSC<B.SEA_VMF,B.SEA_EMR,B.SEA_REA)) OR art.ART_QNT<art.ART_MIN) AND art.ART_VSC>0 AND art.ART_SIT<=2 AND ART_TIP<2 " +
							"AND B.SEA_COD=art.ART_SEC  and (B.sea_saz<=1 OR B.sea_rep>=CURDATE()) " +
							"and art.ART_REF=rfo.ART_REF and rfo.RFO_FOR LIKE ? and art.ART_FAM LIKE ? AND art.ART_REF NOT IN (SELECT ART_REF as ART_REF from ficpdt where LIN_MOV='C') GROUP BY art.ART_REF ORDER BY art.ART_FAM,art.ART_REF";
					// Supplier first, family second, matching rfo.RFO_FOR LIKE ? before
					// art.ART_FAM LIKE ?. Articles with ART_VSC not above zero are excluded, as
					// are articles that already have a ficpdt line with LIN_MOV 'C'.
					params.add(pident);
					params.add(pidfam);
				} else if (MainActivity.dbconnector.startsWith("3bcsql")) {
					   // Same formula in CASE form. The GROUP BY lists each non-aggregated column
					   // this dialect requires. Within each group, MAX(art.ART_EBI) equals the
					   // article's own box size.
					   SqlConnectionClass.sqlquery = "SELECT  art.ART_REF AS pid ,art.ART_DCR as name,art.ART_EBI AS CAIXA,art.ART_VSC AS VENDASTOT," +
							   "ROUND(art.ART_QNT,1) AS stk,CASE WHEN art.ART_EBI>0 THEN " +
							   "(CEILING ((( CASE WHEN art.ART_VSC<sea.SEA_VBF THEN sea.SEA_REB ELSE CASE WHEN art.ART_VSC<sea.SEA_VMF THEN sea.SEA_REM ELSE sea.SEA_REA END END * ( art.ART_VSC/ 7 ) ) " +
							   "- art.ART_QNT)* (CASE WHEN (art.ART_DIP<GETDATE() AND art.ART_DFP>GETDATE()) THEN 2 ELSE 1 END) / MAX(art.ART_EBI) )*art.ART_EBI) ELSE 0 END AS ACOMPRAR," +
							   " art.ART_VSC AS VENDAS," +
							   "ROUND(art.ART_PCU,2) AS price,CASE WHEN (art.ART_DIP<GETDATE() AND art.ART_DFP>GETDATE()) THEN 1 ELSE 1 END AS PROMO," +
							   "ROUND((( (CASE WHEN art.ART_VSC<sea.SEA_VBF THEN sea.SEA_REB ELSE CASE WHEN art.ART_VSC<sea.SEA_VMF THEN sea.SEA_REM ELSE sea.SEA_REA END END) * ( art.ART_VSC/ 7 ))" +
							   " - art.ART_QNT) * (CASE WHEN (art.ART_DIP<GETDATE() AND art.ART_DFP>GETDATE()) THEN 2 ELSE 1 END),1) AS comprar " +
							   "FROM art,rfo,sea WHERE  ((art.ART_QNT<=art.ART_VSC/7* CASE WHEN art.ART_VSC<sea.SEA_VBF THEN sea.SEA_EBR ELSE CASE WHEN art.ART_VSC<sea.SEA_VMF THEN sea.SEA_EMR" +
							   " ELSE sea.SEA_REA END END) OR art.ART_QNT<art.ART_MIN) AND art.ART_VSC>0 AND art.ART_SIT<=2 AND ART_TIP<2 and (sea.sea_saz<=1 OR sea.sea_rep>=GETDATE())" +
							   " AND sea.SEA_COD=art.ART_SEC  and art.ART_REF=rfo.ART_REF and rfo.RFO_FOR LIKE ?  and art.ART_FAM LIKE ? " +
							   " AND art.ART_REF NOT IN (SELECT ART_REF as ART_REF from ficpdt where LIN_MOV='C') GROUP BY art.ART_REF,art.ART_DCR,art.ART_EBI,art.ART_VSC,art.ART_QNT,sea.SEA_REA,sea.SEA_VBF,sea.SEA_REB,sea.SEA_VMF," +
							   "sea.SEA_REM,art.ART_DIP,art.ART_DFP,art.ART_PCU,art.ART_FAM ORDER BY art.ART_FAM,art.ART_REF";
					   params.add(pident);
					   params.add(pidfam);
				} else if (MainActivity.dbconnector.startsWith("sage")) {
					if (MainActivity.cortam.startsWith("S")) {
						SqlConnectionClass.sqlquery = "SELECT Item.ItemID AS pid, ItemNames.Description as name,ROUND(Item.AvailableQty,1) AS stk, Item.RestockLevel AS comprar,CAST(ROUND(UNITPRICE,3) AS DECIMAL(15,3)) AS price, Item.ReorderPoint" +
								" FROM Item,ItemNames,ItemSellingPrices,Supplier,ItemSupplier " +
								"WHERE AvailableQty<ReorderPoint and Item.ItemID=ItemNames.ItemID and ItemNames.LanguageID='PTG' and Item.ItemID=ItemSellingPrices.ItemID" +
								" and ItemSellingPrices.PriceLineID=0 and ItemSellingPrices.SizeID=0 and Item.ItemID=ItemSupplier.ItemID and ItemSupplier.SupplierID=Supplier.SupplierID" +
								" and Supplier.SupplierID Like ? " +
								"Group by Item.ItemID,ItemNames.Description,UNITPRICE,Item.AvailableQty,Item.RestockLevel,Item.ReorderPoint" +
								" having Item.ReorderPoint>0";
					} else {
						SqlConnectionClass.sqlquery = "SELECT Item.ItemID AS pid, ItemNames.Description as name,ROUND(Item.AvailableQty,1) AS stk, Item.RestockLevel AS comprar,CAST(ROUND(UNITPRICE,3) AS DECIMAL(15,3)) AS price, Item.ReorderPoint" +
								" FROM Item,ItemNames,ItemSellingPrices,Supplier,ItemSupplier " +
								"WHERE AvailableQty<ReorderPoint and Item.ItemID=ItemNames.ItemID and ItemNames.LanguageID='PTG' and Item.ItemID=ItemSellingPrices.ItemID" +
								" and ItemSellingPrices.PriceLineID=0 and ItemSellingPrices.SizeID=0 and Item.ItemID=ItemSupplier.ItemID and ItemSupplier.SupplierID=Supplier.SupplierID" +
								" and Supplier.SupplierID Like ? " +
								"Group by Item.ItemID,ItemNames.Description,UNITPRICE,Item.AvailableQty,Item.RestockLevel,Item.ReorderPoint" +
								" having Item.ReorderPoint>0";
					}
					params.add(pident);
				} else if (MainActivity.dbconnector.startsWith("phc")) {
					SqlConnectionClass.sqlquery = "SELECT 'X' AS LIN_DAD,fi.ref AS ART_REF,fi.design AS LIN_DCR,CAST(ROUND(qtt,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(epv,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(desconto,2) AS DECIMAL(10,2)) AS LIN_DSC,CAST(ROUND((etiliquido),2) AS DECIMAL(10,2)) AS LIN_TOT from fi where cast(year(rdata) as varchar(4))=Cast(Substring(?,1,4) as varchar(4)) and cast(nmdoc as varchar(20))=Cast(Substring(?,8,20) as varchar(20)) and cast(fno as varchar(10))=ltrim(Cast(Substring(?,31,10) as varchar(10)))   order by lordem ";
					params.add(pid);
					params.add(pid);
					params.add(pid);
				}
				Log.e("Query", SqlConnectionClass.sqlquery);
				
				ps = con.prepareStatement(SqlConnectionClass.sqlquery);
				for (int i = 0; i < params.size(); i++) {
					ps.setString(i + 1, params.get(i));
				}
				rs = ps.executeQuery();


				// Only check whether any row came back; the loop below starts on that row.
				size = rs.next() ? 1 : 0;
				Log.e("Registos devolvidos:", String.valueOf(size));
				// Marker map with SEM DADOS under name and empty strings under the other real-row
				// keys.
				if (size == 0) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("pid", "");
					map.put("stk", "");
					map.put("name", "SEM DADOS");
					map.put("price", "");
					map.put("comprar", "");
					Array.add(map);
				}
				else{
					do {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("pid", rs.getString("pid"));
						map.put("stk", rs.getString("stk"));
						map.put("name", rs.getString("name"));
						map.put("price", rs.getString("price"));
						map.put("comprar", rs
								.getString("comprar"));
						Array.add(map);
					} while (rs.next());
				}
				rs.close();
				ps.close();
				con.close();
				statusMessage = "Dados Atualizados";
			}
		}catch (Exception ex){
			closeAfterError(con);
			statusMessage = "N\u00e3o foram devolvidos resultados";
		}
		return Array;
	}


    //#####################################################################################
    // Compras - Lista de documentos
    //#####################################################################################

    public ArrayList<HashMap<String, String>> getAllCompras(String pid, String pident) {
        // A new connection is opened on every call. If it is null, only statusMessage is set and an empty list
        // is returned.
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();

        ArrayList<HashMap<String, String>> Array = new ArrayList<HashMap<String, String>>();
        // Values bound to the "?" placeholders of the chosen query, in order
        ArrayList<String> params = new ArrayList<String>();
        try {
            if (con == null) {
                statusMessage = "Erro ao ligar ao SQL server";
            }
            else {
                // A null pid throws here and ends in the catch. pident "1" restricts the search to
                // the supplier code; any other value searches name, tax number and code.
                if (pid.length()>0)
                {
                    if (!"1".equals(pident))
                    {
                        if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
                            // Name and tax number get % wrappers and the code is bound as given:
                            // pid "mar" binds "%mar%", "%mar%" and "mar". Documents must have
                            // DAD_MOV 'C', TDC_STK other than 'R' and TDC_DAD 'DAD'.
                            SqlConnectionClass.sqlquery = "SELECT DAD_CHV as PID,DAD_CHV,DAD_ENT,DAD_DAT,ROUND(DAD_TOT,2) AS DAD_TOT,FOR_NOM FROM dad,tfo,tdc where (FOR_NOM LIKE ? or FOR_NCO LIKE ? or FOR_COD LIKE ?) AND DAD_ENT=FOR_COD AND SUBSTR(DAD_TDC,1,2)=TDC_COD AND TDC_STK<>'R' AND DAD_MOV='C' AND TDC_DAD='DAD' ORDER BY DAD_DAT DESC,DAD_TDC,DAD_NUM DESC ";
                            params.add("%" + pid + "%");
                            params.add("%" + pid + "%");
                            params.add(pid);
                        }
                        else
                        if (MainActivity.dbconnector.startsWith("3bcsql")) {
                            SqlConnectionClass.sqlquery = "SELECT DAD_CHV as PID,DAD_CHV,DAD_ENT,DAD_DAT,ROUND(DAD_TOT,2) AS DAD_TOT,FOR_NOM FROM dad,tfo,tdc where (FOR_NOM LIKE ? or FOR_NCO LIKE ? or FOR_COD LIKE ?) AND DAD_ENT=FOR_COD AND SUBSTRING(DAD_TDC,1,2)=TDC_COD AND TDC_STK<>'R' AND DAD_MOV='C' AND TDC_DAD='DAD' ORDER BY DAD_DAT DESC,DAD_TDC,DAD_NUM DESC ";
                            params.add("%" + pid + "%");
                            params.add("%" + pid + "%");
                            params.add(pid);
                        }
                        else
                        if (MainActivity.dbconnector.startsWith("sage")) {
                            // PID and DAD_CHV share one layout: a 3-character serial, ' / ', a
                            // 3-character document, ' - ' and a six-character number.
                            // getDetalhesCompras and getTotalDocCompra cut those positions. Only
                            // the name is wrapped in %.
                            SqlConnectionClass.sqlquery = "SELECT SUBSTRING(TRANSSERIAL,1,3)+' / '+SUBSTRING(TRANSDOCUMENT ,1,3) +' - '+SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR),1,6) AS  PID,SUBSTRING(TRANSSERIAL,1,3)+' / '+SUBSTRING(TRANSDOCUMENT ,1,3) +' - '+SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR),1,6) AS  DAD_CHV,PARTYID AS DAD_ENT,CONVERT(VARCHAR(10),CREATEDATE,105) AS DAD_DAT,ROUND(TOTALAMOUNT,2) AS DAD_TOT,PARTYNAME AS FOR_NOM FROM BuyTransaction,Documents where BuyTransaction.TransDocument=Documents.TransDocumentID and Documents.UpdateTaxReport=1 and  (PARTYNAME LIKE ? or PartyFederalTaxID LIKE ? or PARTYID LIKE ?)  ORDER BY CREATEDATE DESC ";
                            params.add("%" + pid + "%");
                            params.add(pid);
                            params.add(pid);
                        }
                        else
                        if (MainActivity.dbconnector.startsWith("phc")) {
                            // PID is the header's fostamp, the value getDetalhesCompras and
                            // getTotalDocCompra compare with fostamp; DAD_CHV is year / name -
                            // adoc, for display.
                            SqlConnectionClass.sqlquery = "SELECT fostamp as PID,SUBSTRING(CAST(year(data) AS CHAR(4)),1,4)+' / '+SUBSTRING(CAST(docnome AS CHAR(20)) ,1,20) +' - '+SUBSTRING(CAST(adoc AS CHAR(20)),1,20) AS  DAD_CHV,no AS DAD_ENT,CONVERT(VARCHAR(10),data,105) AS DAD_DAT,CAST(ROUND(etotal,2) AS DECIMAL(15,2)) AS DAD_TOT,nome AS FOR_NOM FROM fo where (nome LIKE ? or ncont LIKE ? or no LIKE ?)  ORDER BY data DESC ";
                            params.add("%" + pid + "%");
                            params.add(pid);
                            params.add(pid);
                        }
                        else
                        if (MainActivity.dbconnector.startsWith("eticadata")) {
                            // PID uses intNumero in CHAR(7) parts, so getDetalhesCompras can cut
                            // it at 1, 11 and 21, while DAD_CHV shows strNumExterno instead. Only
                            // entity type 2 is read, and the two values bind the name pattern and
                            // the code.
                            SqlConnectionClass.sqlquery = "SELECT SUBSTRING(CAST(strCodExercicio AS CHAR(7)),1,7)+' / '+SUBSTRING(CAST(strAbrevTpDoc AS CHAR(7)) ,1,7) +' - '+SUBSTRING(CAST(intNumero AS CHAR(7)),1,7) as PID,'' as mrg,SUBSTRING(CAST(strCodExercicio AS CHAR(7)),1,7)+' / '+SUBSTRING(CAST(strAbrevTpDoc AS CHAR(7)) ,1,7) +' - '+SUBSTRING(CAST(strNumExterno AS CHAR(20)),1,20) AS  DAD_CHV,intCodEntidade AS DAD_ENT,CONVERT(VARCHAR(10),dtmData,105) AS DAD_DAT,CAST(ROUND(fltTotal*intsinal,2) AS DECIMAL(10,2)) AS DAD_TOT,strFCDNome as FOR_NOM FROM Mov_Compra_Cab where intTpEntidade=2 and (strFCDNome LIKE ? or intCodEntidade LIKE ?) ORDER BY DtmData DESC,strNumero DESC ";
                            params.add("%" + pid + "%");
                            params.add(pid);
                        }
                    }
                    else
                    {
                        // Search by supplier code only
                        if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
                            SqlConnectionClass.sqlquery = "SELECT DAD_CHV as PID,DAD_CHV,DAD_ENT,DAD_DAT,ROUND(DAD_TOT,2) AS DAD_TOT,FOR_NOM FROM dad,tfo,tdc where (FOR_COD LIKE ?) AND DAD_ENT=FOR_COD AND SUBSTR(DAD_TDC,1,2)=TDC_COD AND TDC_STK<>'R' AND DAD_MOV='C' AND TDC_DAD='DAD' ORDER BY DAD_DAT DESC,DAD_TDC,DAD_NUM DESC ";
                            params.add(pid);
                        }
                        else
                        if (MainActivity.dbconnector.startsWith("3bcsql")) {
                            SqlConnectionClass.sqlquery = "SELECT DAD_CHV as PID,DAD_CHV,DAD_ENT,DAD_DAT,ROUND(DAD_TOT,2) AS DAD_TOT,FOR_NOM FROM dad,tfo,tdc where (FOR_COD LIKE ?) AND DAD_ENT=FOR_COD AND SUBSTRING(DAD_TDC,1,2)=TDC_COD AND TDC_STK<>'R' AND DAD_MOV='C' AND TDC_DAD='DAD' ORDER BY DAD_DAT DESC,DAD_TDC,DAD_NUM DESC ";
                            params.add(pid);
                        }
                        else
                        if (MainActivity.dbconnector.startsWith("sage")) {
                            SqlConnectionClass.sqlquery = "SELECT SUBSTRING(TRANSSERIAL,1,3)+' / '+SUBSTRING(TRANSDOCUMENT ,1,3) +' - '+SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR),1,6) AS  PID,SUBSTRING(TRANSSERIAL,1,3)+' / '+SUBSTRING(TRANSDOCUMENT ,1,3) +' - '+SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR),1,6) AS  DAD_CHV,PARTYID AS DAD_ENT,CONVERT(VARCHAR(10),CREATEDATE,105) AS DAD_DAT,ROUND(TOTALAMOUNT,2) AS DAD_TOT,PARTYNAME AS FOR_NOM FROM BuyTransaction,Documents where BuyTransaction.TransDocument=Documents.TransDocumentID and Documents.UpdateTaxReport=1 and  (PARTYID LIKE ?)  ORDER BY CREATEDATE DESC ";
                            params.add(pid);
                        }
                        else
                        if (MainActivity.dbconnector.startsWith("phc")) {
                            SqlConnectionClass.sqlquery = "SELECT fostamp as PID,SUBSTRING(CAST(year(data) AS CHAR(4)),1,4)+' / '+SUBSTRING(CAST(docnome AS CHAR(20)) ,1,20) +' - '+SUBSTRING(CAST(adoc AS CHAR(20)),1,20) AS  DAD_CHV,no AS DAD_ENT,CONVERT(VARCHAR(10),data,105) AS DAD_DAT,CAST(ROUND(etotal,2) AS DECIMAL(15,2)) AS DAD_TOT,nome AS FOR_NOM FROM fo where (no LIKE ?)  ORDER BY data DESC ";
                            params.add(pid);
                        }
                        else
                        if (MainActivity.dbconnector.startsWith("eticadata")) {
                            SqlConnectionClass.sqlquery = "SELECT SUBSTRING(CAST(strCodExercicio AS CHAR(7)),1,7)+' / '+SUBSTRING(CAST(strAbrevTpDoc AS CHAR(7)) ,1,7) +' - '+SUBSTRING(CAST(intNumero AS CHAR(7)),1,7) as PID,'' as mrg,SUBSTRING(CAST(strCodExercicio AS CHAR(7)),1,7)+' / '+SUBSTRING(CAST(strAbrevTpDoc AS CHAR(7)) ,1,7) +' - '+SUBSTRING(CAST(strNumExterno AS CHAR(20)),1,20) AS  DAD_CHV,intCodEntidade AS DAD_ENT,CONVERT(VARCHAR(10),dtmData,105) AS DAD_DAT,CAST(ROUND(fltTotal*intsinal,2) AS DECIMAL(10,2)) AS DAD_TOT,strFCDNome as FOR_NOM FROM Mov_Compra_Cab where intTpEntidade=2 and (intCodEntidade LIKE ?) ORDER BY DtmData DESC,strNumero DESC ";
                            params.add(pid);
                        }
                    }
                }
                else {
                    // With no pid, the first two branches go back two months and the others one
                    // month.
                    if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql"))
                        SqlConnectionClass.sqlquery="SELECT DAD_CHV as PID,DAD_CHV,DAD_ENT,DAD_DAT,ROUND(DAD_TOT,2) AS DAD_TOT,FOR_NOM FROM dad,tfo,tdc where DAD_ENT=FOR_COD AND SUBSTR(DAD_TDC,1,2)=TDC_COD AND TDC_STK<>'R' AND DAD_MOV='C' AND TDC_DAD='DAD' AND DAD_DAT>= DATE_SUB(CURRENT_DATE, INTERVAL 2 MONTH) ORDER BY DAD_DAT DESC,DAD_TDC,DAD_NUM DESC";
                    else
                    if (MainActivity.dbconnector.startsWith("3bcsql"))
                        SqlConnectionClass.sqlquery="SELECT DAD_CHV as PID,DAD_CHV,DAD_ENT,DAD_DAT,ROUND(DAD_TOT,2) AS DAD_TOT,FOR_NOM FROM dad,tfo,tdc where DAD_ENT=FOR_COD AND SUBSTRING(DAD_TDC,1,2)=TDC_COD AND TDC_STK<>'R' AND DAD_MOV='C' AND TDC_DAD='DAD' AND DAD_DAT>= DATEADD(month, -2, GETDATE()) ORDER BY DAD_DAT DESC,DAD_TDC,DAD_NUM DESC";
                    else
                    if (MainActivity.dbconnector.startsWith("sage"))
                        SqlConnectionClass.sqlquery="SELECT SUBSTRING(TRANSSERIAL,1,3)+' / '+SUBSTRING(TRANSDOCUMENT ,1,3) +' - '+SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR),1,6) AS  PID,SUBSTRING(TRANSSERIAL,1,3)+' / '+SUBSTRING(TRANSDOCUMENT ,1,3) +' - '+SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR),1,6) AS  DAD_CHV,PARTYID AS DAD_ENT,CONVERT(VARCHAR(10),CREATEDATE,105) AS DAD_DAT,ROUND(TOTALAMOUNT,2) AS DAD_TOT,PARTYNAME AS FOR_NOM FROM BuyTransaction,Documents where BuyTransaction.TransDocument=Documents.TransDocumentID and Documents.UpdateTaxReport=1 and CREATEDATE>= DATEADD(month, -1, GETDATE()) ORDER BY CREATEDATE desc";
                    else
                    if (MainActivity.dbconnector.startsWith("phc"))
                        SqlConnectionClass.sqlquery="SELECT fostamp as PID,SUBSTRING(CAST(year(data) AS CHAR(4)),1,4)+' / '+SUBSTRING(CAST(docnome AS CHAR(20)) ,1,20) +' - '+SUBSTRING(CAST(adoc AS CHAR(20)),1,20) AS  DAD_CHV,no AS DAD_ENT,CONVERT(VARCHAR(10),data,105) AS DAD_DAT,CAST(ROUND(etotal,2) AS DECIMAL(15,2)) AS DAD_TOT,nome AS FOR_NOM FROM fo where data>= DATEADD(month, -1, GETDATE()) ORDER BY data desc";
                    else
                    if (MainActivity.dbconnector.startsWith("eticadata"))
                        SqlConnectionClass.sqlquery="SELECT SUBSTRING(CAST(strCodExercicio AS CHAR(7)),1,7)+' / '+SUBSTRING(CAST(strAbrevTpDoc AS CHAR(7)) ,1,7) +' - '+SUBSTRING(CAST(intNumero AS CHAR(7)),1,7) as PID,'' as mrg,SUBSTRING(CAST(strCodExercicio AS CHAR(7)),1,7)+' / '+SUBSTRING(CAST(strAbrevTpDoc AS CHAR(7)) ,1,7) +' - '+SUBSTRING(CAST(strNumExterno AS CHAR(20)),1,20) AS  DAD_CHV,intCodEntidade AS DAD_ENT,CONVERT(VARCHAR(10),dtmData,105) AS DAD_DAT,CAST(ROUND(fltTotal*intsinal,2) AS DECIMAL(10,2)) AS DAD_TOT,strFCDNome as FOR_NOM FROM Mov_Compra_Cab where intTpEntidade=2 and dtmData>= DATEADD(month, -1, GETDATE()) ORDER BY DtmData DESC,strNumero DESC ";
                }
                Log.e("Query", SqlConnectionClass.sqlquery);
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                // Binds in list order. The list is empty for the no-pid shape, whose SQL has no
                // placeholders.
                for (int i = 0; i < params.size(); i++)
                    ps.setString(i + 1, params.get(i));
                rs = ps.executeQuery();

                // This only checks that at least one row exists; the loop below starts on that row.
                size = rs.next() ? 1 : 0;

                Log.e("Registos devolvidos:", String.valueOf(size));
                if (size == 0) //Sem dados
                {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("pid", "");
                    map.put("dadchv", "");
                    map.put("clinom", "SEM DADOS");
                    map.put("data", "");
                    map.put("total", "");
                    map.put("mrg","");
                    Array.add(map);
                }
                else {
                    do {
                        HashMap<String, String> map = new HashMap<String, String>();
                        // Rows carry the supplier name under fornom; mrg is not copied, even where
                        // a branch selects it.
                        map.put("pid", rs.getString("PID"));
                        map.put("dadchv", rs.getString("DAD_CHV"));
                        map.put("fornom", rs.getString("FOR_NOM"));
                        map.put("data", rs.getString("DAD_DAT"));
                        map.put("total", rs.getString("DAD_TOT"));

                        Array.add(map);
                    } while (rs.next());
                }
                // On an error the catch closes the connection instead.
                rs.close();
                ps.close();
                con.close();
                // statusMessage is the status text left for the caller: connection failure, success, or no
                // results.
                statusMessage="Dados Atualizados";
            }
        }
        catch (Exception e) {
            closeAfterError(con);
            statusMessage = "N\u00e3o foram devolvidos resultados";
        }
        return Array;
    }

    /**
     * Fetches purchase-line details and supplier pending documents for the backend chosen by
     * MainActivity.dbconnector. Results are lists of string maps, and statusMessage holds a status message for the
     * caller.
     */

    public ArrayList<HashMap<String, String>> getDetalhesCompras(String pid){

        // Lists the lines of one purchase document. pid must be the PID that getAllCompras returns
        // for the same connector, since the branches compare it or cut it by that layout. With no
        // lines, the result is one SEM DADOS map.
        connectionClass = new SqlConnectionClass();

        Connection con = connectionClass.CONN();

        ArrayList<HashMap<String, String>> Array = new ArrayList<HashMap<String, String>>();

        try {
            if (con == null) {

                statusMessage = "Erro ao ligar ao SQL server";

            } else {

                // SQL CODE To fetch data from  table
                // you can change your code in here.
                if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
                    //  MYSQL
                    SqlConnectionClass.sqlquery="SELECT LIN_DAD,ART_REF,LIN_DCR,ROUND(LIN_QNT,2) AS LIN_QNT,ROUND(LIN_PRC,2) AS LIN_PRC,ROUND(LIN_DSC,2) AS LIN_DSC,ROUND((LIN_TOT),2) AS LIN_TOT FROM lin WHERE LIN_DAD= ? order by LIN_CHV ";
                }

                // These are separate ifs rather than else-if. That gives the same result here,
                // because no connector string can start with more than one of the tested prefixes;
                // a new prefix overlapping an existing one would overwrite the query chosen above
                // it.
                if (MainActivity.dbconnector.startsWith("3bcsql")) {
                    //  T S Q L
                    SqlConnectionClass.sqlquery="SELECT LIN_DAD,ART_REF,LIN_DCR,CAST(ROUND(LIN_QNT,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(LIN_PRC,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(LIN_DSC,2) AS DECIMAL(10,2)) AS LIN_DSC,CAST(ROUND((LIN_TOT),2) AS DECIMAL(10,2)) AS LIN_TOT FROM lin WHERE LIN_DAD= ? order by LIN_CHV";
                }

                // Exercise, type and number are cut from positions 1-7, 11-17 and 21-27 of pid.
                if (MainActivity.dbconnector.startsWith("eticadata")) {
                    //  E T I C A D A T A
                    SqlConnectionClass.sqlquery="SELECT '' as LIN_DAD,strCodArtigo as ART_REF,strDescArtigo as LIN_DCR,CAST(ROUND(fltQuantidade,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(fltPrecoUnitario,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(fltDesconto1,2) AS DECIMAL(10,2)) AS LIN_DSC,CAST(ROUND((fltValorLiquido),2) AS DECIMAL(10,2)) AS LIN_TOT FROM Mov_Compra_Lin WHERE strCodExercicio=Substring(?,1,7) and strAbrevTpDoc=SUBSTRING(? ,11,7) and intNumero=SUBSTRING(?,21,7)  order by intNumLinha";
                }

                // Lines of fn with fostamp=pid, in lordem order.
                if (MainActivity.dbconnector.startsWith("phc")) {
                    //  P H C  S Q L
                    SqlConnectionClass.sqlquery="SELECT '' AS LIN_DAD,ref AS ART_REF,design AS LIN_DCR,CAST(ROUND(qtt,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(epv,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(desconto,2) AS DECIMAL(10,2)) AS LIN_DSC,CAST(ROUND((etiliquido),2) AS DECIMAL(10,2)) AS LIN_TOT FROM fn WHERE fostamp=? order by lordem";
                }

                if (MainActivity.dbconnector.startsWith("sage")) {
                    //  S a g e  S Q L Server
                    if (MainActivity.cortam.startsWith("S")) {
                        // When cortam starts with S, the description gains size and colour as in
                        // getDetalhesVendas; otherwise the plain description is used.
                        SqlConnectionClass.sqlquery="SELECT '' AS LIN_DAD,ItemId AS ART_REF,BuyTransactionDetails.Description+' : '+SUBSTRING(CAST(Size.Description AS CHAR),1,2)+' - '+SUBSTRING(CAST(Color.Description AS CHAR),1,15) AS LIN_DCR,CAST(ROUND(Quantity,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(UnitPrice,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(CumulativeDiscountPercent1,2) AS DECIMAL(10,2)) AS LIN_DSC,CAST(ROUND((TotalAmount),2) AS DECIMAL(10,2)) AS LIN_TOT FROM BuyTransactionDetails,Size,Color WHERE BuyTransactionDetails.SizeID=Size.SizeID and BuyTransactionDetails.ColorID=Color.ColorID and TransSerial=Substring(?,1,3) and TransDocument=Substring(?,7,3) and TransDocNumber=Substring(?,13,6) order by LineItemID ";
                    } else {
                        SqlConnectionClass.sqlquery="SELECT '' AS LIN_DAD,ItemId AS ART_REF,BuyTransactionDetails.Description AS LIN_DCR,CAST(ROUND(Quantity,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(UnitPrice,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(CumulativeDiscountPercent1,2) AS DECIMAL(10,2)) AS LIN_DSC,CAST(ROUND((TotalAmount),2) AS DECIMAL(10,2)) AS LIN_TOT FROM BuyTransactionDetails WHERE TransSerial=Substring(?,1,3) and TransDocument=Substring(?,7,3) and TransDocNumber=Substring(?,13,6) order by LineItemID ";
                    }
                }


                Log.e("Query",SqlConnectionClass.sqlquery);

                ps = con.prepareStatement(SqlConnectionClass.sqlquery);

                // bind pid to every placeholder of the query
                int paramCount = 0;
                // Counting '?' in the final text sets how many times pid is bound: 1 for the
                // LIN_DAD and fostamp queries, 3 for the positional ones.
                for (char c : SqlConnectionClass.sqlquery.toCharArray()) {
                    if (c == '?') paramCount++;
                }
                for (int i = 1; i <= paramCount; i++) {
                    ps.setString(i, pid);
                }

                rs = ps.executeQuery();

                // validar conteúdo do rs


                size = rs.next() ? 1 : 0;

                Log.e("Registos devolvidos:",String.valueOf(size));
                // fim validar conteúdo rs

                if (size==0) {

                    HashMap<String, String> map = new HashMap<String, String>();

                    map.put("pid", "");
                    map.put("ref", "");
                    map.put("dcr", "SEM DADOS");
                    map.put("qnt", "");
                    map.put("prc", "");
                    map.put("dsc", "");
                    map.put("tot", "");

                    Array.add(map);

                } else {

                    do {
                        HashMap<String, String> map = new HashMap<String, String>();

                        map.put("pid", rs.getString("LIN_DAD"));
                        map.put("ref", rs.getString("ART_REF"));
                        map.put("dcr", rs.getString("LIN_DCR"));
                        map.put("qnt", rs.getString("LIN_QNT"));
                        map.put("prc", rs.getString("LIN_PRC"));
                        map.put("dsc", rs.getString("LIN_DSC"));
                        map.put("tot", rs.getString("LIN_TOT"));

                        Array.add(map);
                    } while (rs.next());
                }
                rs.close();
                ps.close();
                con.close();

                statusMessage = "Dados Atualizados";
            }
        } catch (Exception ex) {
            closeAfterError(con);

            statusMessage = "Não foram devolvidos resultados";
        }
        return Array;
    }

    /**
     * Lists a supplier's open documents with total, paid and pending values. Each one is appended
     * as a formatted line to sb and as a shorter line to sbprinter, and sb is closed with a
     * sign-off. It continues the letter that getTotalPendenteFor starts in sb.
     */
    public ArrayList<HashMap<String, String>> getDetalhesPendenteFor(String pid){

        // The initial value is overwritten before use; lp is rebuilt for each row.
        String lp=" ";

        connectionClass = new SqlConnectionClass();

        Connection con = connectionClass.CONN();

        ArrayList<HashMap<String, String>> Array = new ArrayList<HashMap<String, String>>();

        try {
            if (con == null) {

                statusMessage = "Erro ao ligar ao SQL server";

            } else {

                // SQL CODE To fetch data from  table
                // you can change your code in here.
                if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
                    //  MYSQL
                    SqlConnectionClass.sqlquery="SELECT DAD_ENT,DAD_CHV,DAD_DAT,DAD_TDC,DAD_NUM,ROUND(DAD_TOT,2) AS DAD_TOT,ROUND(DAD_PGO,2) AS DAD_PGO,ROUND((DAD_TOT-DAD_PGO),2) AS DAD_PEN FROM dad,tdc WHERE DAD_MOV='C' AND DAD_ENT= ? AND DAD_PDO='0' AND TDC_ACM='1' AND SUBSTR(DAD_TDC,1,2)=TDC_COD AND TDC_DAD='DAD'  order by DAD_DAT DESC";
                }

                // Same unpaid-document filter as getTotalPendenteFor, one row per document, with
                // DAD_PEN computed as DAD_TOT minus DAD_PGO.
                if (MainActivity.dbconnector.startsWith("3bcsql")) {
                    //  T S Q L
                    SqlConnectionClass.sqlquery="SELECT DAD_ENT,DAD_CHV,DAD_DAT,DAD_TDC,DAD_NUM,ROUND(DAD_TOT,2) AS DAD_TOT,ROUND(DAD_PGO,2) AS DAD_PGO,ROUND((DAD_TOT-DAD_PGO),2) AS DAD_PEN FROM dad,tdc WHERE DAD_MOV='C' AND DAD_ENT= ? AND DAD_PDO='0' AND TDC_ACM='1' AND SUBSTRING(DAD_TDC,1,2)=TDC_COD AND TDC_DAD='DAD'  order by DAD_DAT DESC";
                    }

                // Amounts are signed by intsinal and limited to headers with a non-zero pending
                // value that are not cancelled. TIPOENT is selected but not read.
                if (MainActivity.dbconnector.startsWith("eticadata")) {
                    //  E T I C A D A T A
                    SqlConnectionClass.sqlquery="SELECT intCodEntidade AS DAD_ENT,SUBSTRING(CAST(strCodExercicio AS CHAR(7)),1,7)+' / '+SUBSTRING(CAST(strAbrevTpDoc AS CHAR(7)) ,1,7) +' - '+SUBSTRING(CAST(intNumero AS CHAR(7)),1,7) AS  DAD_CHV,CONVERT(VARCHAR(10),dtmData,105) AS DAD_DAT,SUBSTRING(CAST(strCodExercicio AS CHAR(7)),1,7)+' / '+SUBSTRING(CAST(strAbrevTpDoc AS CHAR(7)) ,1,7) AS DAD_TDC,SUBSTRING(CAST(intNumero AS CHAR(15)),1,15) AS DAD_NUM,ROUND(fltTotal*intsinal,2) AS DAD_TOT,Round(fltValorPago*intsinal,2) AS DAD_PGO,ROUND(fltValorPendente*intsinal,2) AS DAD_PEN, 'F' as TIPOENT FROM Mov_Compra_Cab WHERE intCodEntidade= ? and fltValorPendente<>0 and bitAnulado=0";
                }

                // DAD_TOT is credit minus debit, DAD_PGO the settled part and DAD_PEN their
                // difference: ecred 300 and ecredf 100 give 300.00, 100.00 and 200.00.
                if (MainActivity.dbconnector.startsWith("phc")) {
                    //  P H C  S Q L
                    SqlConnectionClass.sqlquery="SELECT fc.no AS DAD_ENT,\tSUBSTRING(CAST(year(dataven) AS CHAR(4)),1,4)+' / '+SUBSTRING(CAST(fo.doccode AS CHAR(3)) ,1,3) +' - '+SUBSTRING(CAST(fc.adoc AS CHAR(20)),1,20) AS  DAD_CHV,CONVERT(VARCHAR(10),dataven,105) AS DAD_DAT, SUBSTRING(CAST(year(dataven) AS CHAR(4)),1,4)+' / '+SUBSTRING(CAST(fo.doccode AS CHAR(3)) ,1,3) AS DAD_TDC,SUBSTRING(CAST(fc.adoc AS CHAR(20)),1,20) AS DAD_NUM,Cast(ROUND(ecred-edeb,2) AS DECIMAL(15,2)) AS DAD_TOT,Cast(Round(ecredf-edebf,2) AS DECIMAL(15,2)) AS DAD_PGO,Cast(ROUND((ecred-edeb)-(ecredf-edebf),2) AS DECIMAL(15,2)) AS DAD_PEN FROM fc,fo Where fc.fcstamp=fo.fostamp and fc.no= ? AND ROUND((ecred-edeb)-(ecredf-edebf),2)<>0 and edeb>=0 and ecred>=0 and recibado=0 order by dataven DESC";
                    }

                // DAD_PGO is TotalAmount minus TotalPendingAmount: 100 with 30 pending gives 70
                // paid and 30 pending.
                if (MainActivity.dbconnector.startsWith("sage")) {
                    //  S a g e  S Q L Server
                    SqlConnectionClass.sqlquery="SELECT PartyID AS DAD_ENT,SUBSTRING(CAST(TRANSSERIAL AS CHAR(3)),1,3)+' / '+SUBSTRING(CAST(TRANSDOCUMENT AS CHAR(3)) ,1,3) +' - '+SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR(6)),1,6) AS  DAD_CHV,CONVERT(VARCHAR(10),CREATEDATE,105) AS DAD_DAT,SUBSTRING(CAST(TRANSSERIAL AS CHAR(3)),1,3)+' / '+SUBSTRING(CAST(TRANSDOCUMENT AS CHAR(3)) ,1,3) AS DAD_TDC,SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR(6)),1,6) AS DAD_NUM,ROUND(TotalAmount,2) AS DAD_TOT,Round(TotalAmount-TotalPendingAmount,2) AS DAD_PGO,ROUND(TotalPendingAmount,2) AS DAD_PEN FROM SupplierLedgerAccount WHERE PartyID= ? AND TotalPendingAmount<>0 order by CREATEDATE DESC";
                    }


                Log.e("Query",SqlConnectionClass.sqlquery);

                ps = con.prepareStatement(SqlConnectionClass.sqlquery);

                // bind pid to every placeholder of the query
                int paramCount = 0;
                for (char c : SqlConnectionClass.sqlquery.toCharArray()) {
                    if (c == '?') paramCount++;
                }
                for (int i = 1; i <= paramCount; i++) {
                    ps.setString(i, pid);
                }

                rs = ps.executeQuery();

                // validar conteúdo do rs


                size = rs.next() ? 1 : 0;

                Log.e("Registos devolvidos:",String.valueOf(size));
                // fim validar conteúdo rs

                if (size==0) {

                    HashMap<String, String> map = new HashMap<String, String>();

                    map.put("pid", "");
                    map.put("date", "");
                    map.put("tdd", "SEM DADOS");
                    map.put("num", "");
                    map.put("tot", "");
                    map.put("pgo", "");
                    map.put("pen", "");

                    Array.add(map);

                } else {

                    do {

                        HashMap<String, String> map = new HashMap<String, String>();

                        // tdd holds DAD_TDC and num holds the full key DAD_CHV, not the bare
                        // DAD_NUM.
                        map.put("pid", rs.getString("DAD_ENT"));
                        map.put("date", rs.getString("DAD_DAT"));
                        map.put("tdd", rs.getString("DAD_TDC"));
                        map.put("num", rs.getString("DAD_CHV"));
                        map.put("tot", rs.getString("DAD_TOT"));
                        map.put("pgo", rs.getString("DAD_PGO"));
                        map.put("pen", rs.getString("DAD_PEN"));

                        Array.add(map);

                        String dad, num, tot, pen , pgo;

                        dad = rs.getString("DAD_DAT");
                        rs.getString("DAD_TDC");//tdc
                        num = rs.getString("DAD_CHV");
                        tot = rs.getString("DAD_TOT");
                        pgo = rs.getString("DAD_PGO");
                        pen = rs.getString("DAD_PEN");

                        // Padding to eight characters does not disturb the parse below, because
                        // Float.parseFloat ignores leading and trailing whitespace.
                        tot=String.format("%8s", tot);
                        pgo=String.format("%8s", pgo);
                        pen=String.format("%8s", pen);

                        lp = "\n";
                        // Columns of 20, 20, 15, 18 and 22 characters make a 95-character line in
                        // the default locale's number format: a DAD_TOT of 150.5 prints as "
                        // 150.50". A null amount becomes the text "null" and makes parseFloat
                        // throw, and the catch leaves the rows collected so far.
                        lp= lp + String.format( "%-20s",dad)+ ""+
                                String.format( "%-20s",num)+ ""+
                                String.format("%15.2f", Float.parseFloat(tot))+ ""+
                                String.format("%18.2f", Float.parseFloat(pgo))+
                                ""+
                                String.format("%22.2f", Float.parseFloat(pen));
                        lp = lp + "\n";

                        sb.append(lp);

                        // The printer line keeps the padded total and pending strings and leaves
                        // out the paid amount, separated by one and three spaces.
                        lp= dad + " "+
                                num + " "+
                                tot+ "   "+
                                pen+ "\n";
                        lp= lp +"\n\n";

                        sbprinter.append(lp);

                    } while (rs.next());
                    // After the last row, the letter is closed with blank lines, a dotted line and
                    // "Cumprimentos."; nothing is appended when there were no rows.
                    sb.append("\n");
                    sb.append("\n");
                    sb.append("\n");
                    sb.append(".................");
                    sb.append("\n");
                    sb.append("Cumprimentos.");
                    sb.append("\n");
                    sb.append("\n");
                }
                rs.close();
                ps.close();
                con.close();

                statusMessage = "Dados Atualizados";
            }
        } catch (Exception ex) {
            closeAfterError(con);

            statusMessage = "Não foram devolvidos resultados";
        }
        return Array;
    }


    /**
     * Binds params as strings at indexes 1 through size, in list order, so each caller must add
     * values in the order its placeholders appear; an empty list binds nothing.
     */
    private static void bindParams(PreparedStatement statement, ArrayList<String> params) throws SQLException {
        for (int i = 0; i < params.size(); i++) {
            statement.setString(i + 1, params.get(i));
        }
    }



    /**
     * Customer version of getDetalhesPendenteFor, with the same row maps, the same 95-character sb
     * lines and sbprinter lines, and the same sign-off. It follows the header that
     * getTotalPendenteCli writes.
     */
    public ArrayList<HashMap<String, String>> getDetalhesPendenteCli(String pid) {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, String>> pendEntityList =new ArrayList<HashMap<String, String>>();
        ArrayList<String> params = new ArrayList<String>();


        try {
            if (con == null) {
                statusMessage = "Erro ao ligar ao SQL server";
            } else {

                // The first two ifs set identical SQL for two prefixes. The prefixes cannot both
                // match, so params receives pid once.
                if (MainActivity.dbconnector.startsWith("3bc.pt")) {
                    SqlConnectionClass.sqlquery = "SELECT DAD_ENT,DAD_CHV,DAD_DAT,DAD_TDC,DAD_NUM,ROUND(DAD_TOT,2) AS DAD_TOT,ROUND(DAD_PGO,2) AS DAD_PGO,ROUND((DAD_TOT-DAD_PGO),2) AS DAD_PEN FROM dad,tdc WHERE DAD_MOV='V' AND DAD_ENT= ? AND DAD_PDO='0' AND TDC_ACM='1' AND SUBSTR(DAD_TDC,1,2)=TDC_COD AND TDC_DAD='DAD'  order by DAD_DAT DESC";
                    params.add(pid);
                }
                if (MainActivity.dbconnector.startsWith("3bcmysql")) {
                    SqlConnectionClass.sqlquery = "SELECT DAD_ENT,DAD_CHV,DAD_DAT,DAD_TDC,DAD_NUM,ROUND(DAD_TOT,2) AS DAD_TOT,ROUND(DAD_PGO,2) AS DAD_PGO,ROUND((DAD_TOT-DAD_PGO),2) AS DAD_PEN FROM dad,tdc WHERE DAD_MOV='V' AND DAD_ENT= ? AND DAD_PDO='0' AND TDC_ACM='1' AND SUBSTR(DAD_TDC,1,2)=TDC_COD AND TDC_DAD='DAD'  order by DAD_DAT DESC";
                    params.add(pid);
                }
                if (MainActivity.dbconnector.startsWith("3bcsql")) {
                    SqlConnectionClass.sqlquery = "SELECT DAD_ENT,DAD_CHV,DAD_DAT,DAD_TDC,DAD_NUM,ROUND(DAD_TOT,2) AS DAD_TOT,ROUND(DAD_PGO,2) AS DAD_PGO,ROUND((DAD_TOT-DAD_PGO),2) AS DAD_PEN FROM dad,tdc WHERE DAD_MOV='V' AND DAD_ENT= ? AND DAD_PDO='0' AND TDC_ACM='1' AND SUBSTRING(DAD_TDC,1,2)=TDC_COD AND TDC_DAD='DAD'  order by DAD_DAT DESC";
                    params.add(pid);
                }
                if (MainActivity.dbconnector.startsWith("sage")) {
                    SqlConnectionClass.sqlquery = "SELECT PartyID AS DAD_ENT,SUBSTRING(CAST(TRANSSERIAL AS CHAR(3)),1,3)+' / '+SUBSTRING(CAST(TRANSDOCUMENT AS CHAR(3)) ,1,3) +' - '+SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR(6)),1,6) AS  DAD_CHV,CONVERT(VARCHAR(10),CREATEDATE,105) AS DAD_DAT,SUBSTRING(CAST(TRANSSERIAL AS CHAR(3)),1,3)+' / '+SUBSTRING(CAST(TRANSDOCUMENT AS CHAR(3)) ,1,3) AS DAD_TDC,SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR(6)),1,6) AS DAD_NUM,ROUND(TotalAmount,2) AS DAD_TOT,Round(TotalAmount-TotalPendingAmount,2) AS DAD_PGO,ROUND(TotalPendingAmount,2) AS DAD_PEN FROM CustomerLedgerAccount WHERE PartyID= ? AND TotalPendingAmount<>0 order by CREATEDATE DESC";
                    params.add(pid);
                }
                if (MainActivity.dbconnector.startsWith("phc")) {
                    // Debit minus credit per open entry, limited to rows that are not receipted
                    // and have a non-zero pending value. DAD_DAT comes from datalc, while the year
                    // in the key comes from dataven.
                    SqlConnectionClass.sqlquery = "SELECT cc.no AS DAD_ENT,\tSUBSTRING(CAST(year(dataven) AS CHAR(4)),1,4)+' / '+SUBSTRING(CAST(ft.nmdoc AS CHAR(20)) ,1,20) +' - '+SUBSTRING(CAST(nrdoc AS CHAR(10)),1,10) AS  DAD_CHV,\tCONVERT(VARCHAR(10),datalc,105) AS DAD_DAT,\tSUBSTRING(CAST(year(dataven) AS CHAR(4)),1,4)+' / '+SUBSTRING(CAST(ft.nmdoc AS CHAR(20)) ,1,20) AS DAD_TDC,SUBSTRING(CAST(nrdoc AS CHAR(10)),1,10) AS DAD_NUM, CAST(ROUND(edeb-ecred,2) AS DECIMAL(15,2)) AS DAD_TOT,Cast(Round(edebf-ecredf,2) AS DECIMAL(15,2)) AS DAD_PGO,Cast(ROUND((edeb-ecred)-(edebf-ecredf),2) AS DECIMAL(15,2)) AS DAD_PEN FROM cc,ft WHERE cc.ccstamp=ft.ftstamp and cc.no= ? AND ROUND((edeb-ecred)-(edebf-ecredf),2)<>0 and edeb>=0 and ecred>=0 and recibado=0 order by datalc DESC";
                    params.add(pid);
                }

                if (MainActivity.dbconnector.startsWith("eticadata")) {
                    // Pending, paid and total are multiplied by intsinal, as in the supplier
                    // version; TIPOENT is not read.
                    SqlConnectionClass.sqlquery = "SELECT intCodEntidade AS DAD_ENT,SUBSTRING(CAST(strCodExercicio AS CHAR(7)),1,7)+' / '+SUBSTRING(CAST(strAbrevTpDoc AS CHAR(7)) ,1,7) +' - '+SUBSTRING(CAST(intNumero AS CHAR(7)),1,7) AS  DAD_CHV,CONVERT(VARCHAR(10),dtmData,105) AS DAD_DAT,SUBSTRING(CAST(strCodExercicio AS CHAR(7)),1,7)+' / '+SUBSTRING(CAST(strAbrevTpDoc AS CHAR(7)) ,1,7) AS DAD_TDC,SUBSTRING(CAST(intNumero AS CHAR(15)),1,15) AS DAD_NUM,Cast(Round(fltTotal*intsinal,2) AS DECIMAL(15,2)) AS DAD_TOT,Cast(Round(fltvalorPago*intsinal,2) AS DECIMAL(15,2)) AS DAD_PGO,Cast(Round(fltValorPendente*intsinal,2) AS DECIMAL(15,2)) AS DAD_PEN, 'C' as TIPOENT FROM Mov_Venda_Cab WHERE intCodEntidade= ?  and fltValorPendente<>0 and bitAnulado=0";
                    params.add(pid);
                }

                Log.e("Query", SqlConnectionClass.sqlquery);
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                bindParams(ps, params);
                rs = ps.executeQuery();

                // Peek at the first row to know whether anything came back
                size = rs.next() ? 1 : 0;
                Log.e("Registos devolvidos:", String.valueOf(size));

                if (size == 0) {
                    HashMap<String, String> emptyMap = new HashMap<String, String>();
                    emptyMap.put("pid", "");
                    emptyMap.put("date", "");
                    emptyMap.put("tdd", "SEM DADOS");
                    emptyMap.put("num","");
                    emptyMap.put("tot","");
                    emptyMap.put("pgo","");
                    emptyMap.put("pen","");
                    pendEntityList.add(emptyMap);
                } else {

                    do {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("pid",rs.getString("DAD_ENT"));
                        map.put("date", rs.getString("DAD_DAT"));
                        map.put("tdd", rs.getString("DAD_TDC"));
                        map.put("num", rs.getString("DAD_CHV"));
                        map.put("tot", rs.getString("DAD_TOT"));
                        map.put("pgo", rs.getString("DAD_PGO"));
                        map.put("pen", rs.getString("DAD_PEN"));
                        pendEntityList.add(map);

                        String ccliped1 = rs.getString("DAD_DAT");
                        rs.getString("DAD_TDC");
                        String ccliped3 = rs.getString("DAD_CHV");
                        String ccliped4 = rs.getString("DAD_TOT");
                        String ccliped5 = rs.getString("DAD_PGO");
                        String ccliped6 = rs.getString("DAD_PEN");

                        // Same padding and parse as the supplier version, with columns 20, 20, 15,
                        // 18 and 22 characters wide.
                        ccliped4 = String.format("%8s", ccliped4);
                        ccliped5 = String.format("%8s", ccliped5);
                        ccliped6 = String.format("%8s", ccliped6);

                        sb.append("\n");
                        sb.append(String.format("%-20s", ccliped1)).append("").append(String.format("%-20s", ccliped3)).append("").append(String.format("%15.2f", Float.parseFloat(ccliped4))).append("").append(String.format("%18.2f", Float.parseFloat(ccliped5))).append("").append(String.format("%22.2f", Float.parseFloat(ccliped6)));
                        sb.append("\n");

                        // The printer line is date, key, padded total and padded pending, followed
                        // by three line breaks.
                        sbprinter.append(ccliped1);
                        sbprinter.append(" ");
                        sbprinter.append(ccliped3);
                        sbprinter.append(" ");
                        sbprinter.append(ccliped4);
                        sbprinter.append("   ");
                        sbprinter.append(ccliped6);
                        sbprinter.append("\n");
                        sbprinter.append("\n\n");
                    } while (rs.next());
                    sb.append("\n");
                    sb.append("\n");
                    sb.append("\n");
                    sb.append(".................");
                    sb.append("\n");
                    sb.append("Cumprimentos.");
                    sb.append("\n");
                    sb.append("\n");
                }

                rs.close();
                ps.close();
                con.close();
                statusMessage = "Dados Atualizados";
            }
        } catch (Exception ex) {
            closeAfterError(con);
            statusMessage = "N\u00e3o foram devolvidos resultados";

        }
        return pendEntityList;
    }


    /**
     * Customer search returning maps with codigo, nome and contrib. An empty pident lists all
     * customers; otherwise it matches name, tax number or code.
     */
    public ArrayList<HashMap<String, String>> getAllClientes(String pident) {

        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, String>> clientList =new ArrayList<HashMap<String, String>>();
        ArrayList<String> params = new ArrayList<String>();


        try {
            if (con == null) {
                statusMessage = "Erro ao ligar ao SQL server";
            } else {
                if (pident.length() > 0) {
                    // pident "mar" becomes "%mar%" for name and tax number, while the code is
                    // bound as given.
                    String pattern = "%" + pident + "%";
                    // The ifs are not chained, but each prefix excludes the others, so at most one
                    // branch fills params and its count matches that branch's placeholders.
                    if (MainActivity.dbconnector.startsWith("3bc.pt")) {SqlConnectionClass.sqlquery = "SELECT CLI_COD,CLI_NOM,CLI_CON FROM cli where (CLI_NOM LIKE ? OR CLI_NCO LIKE ? OR CLI_COD LIKE ?) ORDER BY CLI_NOM"; params.add(pattern); params.add(pattern); params.add(pident);}
                    if (MainActivity.dbconnector.startsWith("3bcmysql")) {SqlConnectionClass.sqlquery = "SELECT CLI_COD,CLI_NOM,CLI_CON FROM cli where (CLI_NOM LIKE ? OR CLI_NCO LIKE ? OR CLI_COD LIKE ?) ORDER BY CLI_NOM"; params.add(pattern); params.add(pattern); params.add(pident);}
                    if (MainActivity.dbconnector.startsWith("3bcsql")) {SqlConnectionClass.sqlquery = "SELECT CLI_COD,CLI_NOM,CLI_CON FROM cli where (CLI_NOM LIKE ? OR CLI_NCO LIKE ? OR CLI_COD LIKE ?) ORDER BY CLI_NOM"; params.add(pattern); params.add(pattern); params.add(pident);}
                    // Only the organisation name is searched here, with one value.
                    if (MainActivity.dbconnector.startsWith("sage")) {SqlConnectionClass.sqlquery = "SELECT CustomerID AS CLI_COD,OrganizationName As CLI_NOM,FederalTaxID AS CLI_CON FROM Customer where OrganizationName LIKE ? order by OrganizationName"; params.add(pattern);}
                    if (MainActivity.dbconnector.startsWith("phc")) {SqlConnectionClass.sqlquery = "SELECT no AS CLI_COD,nome As CLI_NOM,ncont AS CLI_CON FROM cl where nome LIKE ? or no LIKE ? or ncont LIKE ? order by nome "; params.add(pattern); params.add(pident); params.add(pident);}
                    if (MainActivity.dbconnector.startsWith("eticadata")) {SqlConnectionClass.sqlquery = "SELECT intCodigo AS CLI_COD,strNome As CLI_NOM,strNumContrib AS CLI_CON FROM Tbl_Clientes where strNome LIKE ? or intCodigo LIKE ? or strNumContrib LIKE ? order by strNome "; params.add(pattern); params.add(pident); params.add(pident);}
                } else {

                    if (MainActivity.dbconnector.startsWith("3bc.pt")) {SqlConnectionClass.sqlquery = "SELECT CLI_COD,CLI_NOM,CLI_CON FROM cli ORDER BY CLI_NOM";}
                    if (MainActivity.dbconnector.startsWith("3bcmysql")) {SqlConnectionClass.sqlquery = "SELECT CLI_COD,CLI_NOM,CLI_CON FROM cli ORDER BY CLI_NOM";}
                    if (MainActivity.dbconnector.startsWith("3bcsql")) {SqlConnectionClass.sqlquery = "SELECT CLI_COD,CLI_NOM,CLI_CON FROM cli ORDER BY CLI_NOM";}
                    // The name is converted to VARCHAR(50), so longer names come back cut at 50
                    // characters when listing everything.
                    if (MainActivity.dbconnector.startsWith("sage")) {SqlConnectionClass.sqlquery = "SELECT CustomerID AS CLI_COD,CONVERT(VARCHAR(50), OrganizationName) As CLI_NOM,FederalTaxID AS CLI_CON FROM Customer order by OrganizationName";}
                    if (MainActivity.dbconnector.startsWith("phc")) {SqlConnectionClass.sqlquery = "SELECT no AS CLI_COD,nome As CLI_NOM,ncont AS CLI_CON FROM cl order by nome";}
                    if (MainActivity.dbconnector.startsWith("eticadata")) {SqlConnectionClass.sqlquery = "SELECT intCodigo AS CLI_COD,strNome As CLI_NOM,strNumContrib AS CLI_CON FROM Tbl_Clientes  order by strNome ";}
                }
                Log.e("Query", SqlConnectionClass.sqlquery);
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                bindParams(ps, params);
                rs = ps.executeQuery();


                while (rs.next()) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("codigo", rs.getString("CLI_COD"));
                    map.put("nome", rs.getString("CLI_NOM"));
                    map.put("contrib", rs.getString("CLI_CON"));
                    clientList.add(map);
                }
                rs.close();
                ps.close();
                con.close();


                statusMessage = "Dados Atualizados";
            }
        } catch (Exception ex) {
            closeAfterError(con);
            statusMessage = "N\u00e3o foram devolvidos resultados";

        }
        return clientList;
    }



    /**
     * Lists stock movements of article ref from ArmazemMov as maps with artigo, local (the
     * destination), qnt, lote and validade. On success it sets "Dados Recebidos" rather than the
     * text the other readers use.
     */
    public ArrayList<HashMap<String, String>> getAllMovimentosStk(String ref) {

        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, String>> stockList =new ArrayList<HashMap<String, String>>();
        ArrayList<String> params = new ArrayList<String>();

        try {
            if (con == null) {
                statusMessage = "Erro ao ligar ao SQL server";
            } else {
                if (ref.length() > 0) {
                    if (MainActivity.dbconnector.startsWith("3bc.pt")) {SqlConnectionClass.sqlquery = "XXX";}
                    if (MainActivity.dbconnector.startsWith("3bcmysql")) {SqlConnectionClass.sqlquery = "XXX";}
                    // ref goes to artigo LIKE as given, so it is an exact match unless it contains
                    // % or _.
                    if (MainActivity.dbconnector.startsWith("3bcsql")) {SqlConnectionClass.sqlquery = "SELECT Artigo,Descricao,Lote,Validade,Origem,Destino,Quantidade,Tipo,Estado,operador,dtalt,Chave from ArmazemMov where artigo LIKE ? "; params.add(ref);}
                    if (MainActivity.dbconnector.startsWith("sage")) {SqlConnectionClass.sqlquery = "XXX";}
                    if (MainActivity.dbconnector.startsWith("phc")) {SqlConnectionClass.sqlquery = "XXX";}
                }
                Log.e("Query", SqlConnectionClass.sqlquery);
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                bindParams(ps, params);
                rs = ps.executeQuery();

                while (rs.next()) {
                    HashMap<String, String> map = new HashMap<String, String>();

                    map.put("artigo",rs.getString("Artigo"));
                    map.put("local",rs.getString("Destino"));
                    map.put("qnt", rs.getString("Quantidade"));
                    map.put("lote", rs.getString("Lote"));
                    map.put("validade",rs.getString("Validade"));

                    stockList.add(map);
                }
                rs.close();
                ps.close();
                con.close();


                statusMessage = "Dados Recebidos";
            }

        } catch (Exception ex) {
            closeAfterError(con);
            statusMessage = "N\u00e3o foram devolvidos resultados";

        }
        return stockList;
    }



    /**
     * Lines of picking LIN_NUM=pid, newest LIN_CHV first, with the column names themselves as map
     * keys. ApagaLinhaPikSQL deletes by the LIN_NUM and LIN_REQ values these maps carry.
     */
    public ArrayList<HashMap<String, String>> getPickingDetalhes(String pid) {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, String>> pendEntityList =new ArrayList<HashMap<String, String>>();
        ArrayList<String> params = new ArrayList<String>();


        try {
            if (con == null) {
                statusMessage = "Erro ao ligar ao SQL server";
            } else {

                if (MainActivity.dbconnector.startsWith("3bc.pt")) {
                    SqlConnectionClass.sqlquery = "SELECT LIN_REQ, LIN_QNT, LIN_DCR, ART_REF, LIN_NUM FROM ficpdt WHERE LIN_NUM= ? order by LIN_CHV DESC ";
                    params.add(pid);

                }
                if (MainActivity.dbconnector.startsWith("3bcmysql")) {
                    SqlConnectionClass.sqlquery = "SELECT LIN_REQ, LIN_QNT, LIN_DCR, ART_REF, LIN_NUM FROM ficpdt WHERE LIN_NUM= ? order by LIN_CHV DESC ";
                    params.add(pid);

                }
                if (MainActivity.dbconnector.startsWith("3bcsql")) {
                    SqlConnectionClass.sqlquery = "SELECT LIN_REQ, LIN_QNT, LIN_DCR, ART_REF, LIN_NUM FROM ficpdt WHERE LIN_NUM= ? order by LIN_CHV DESC ";
                    params.add(pid);
                }
                if (MainActivity.dbconnector.startsWith("sage")) {
                    SqlConnectionClass.sqlquery = "XXX";}
                if (MainActivity.dbconnector.startsWith("phc")) {
                    SqlConnectionClass.sqlquery = "XXX";}

                Log.e("Query", SqlConnectionClass.sqlquery);
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                bindParams(ps, params);
                rs = ps.executeQuery();

                while (rs.next()) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("LIN_REQ",rs.getString("LIN_REQ"));
                    map.put("LIN_QNT", rs.getString("LIN_QNT"));
                    map.put("LIN_DCR", rs.getString("LIN_DCR"));
                    map.put("ART_REF", rs.getString("ART_REF"));
                    map.put("LIN_NUM", rs.getString("LIN_NUM"));
                    pendEntityList.add(map);



                }
                rs.close();
                ps.close();
                con.close();


                statusMessage = "Dados Atualizados";
            }
        } catch (Exception ex) {
            closeAfterError(con);
            statusMessage = "N\u00e3o foram devolvidos resultados";

        }

        return pendEntityList;

    }

    /**
     * Every query method opens its own connection and leaves a status text in statusMessage. That text is the
     * connection error, "Dados Atualizados" on success, or "Não foram devolvidos resultados" on any
     * exception. ps and rs are overwritten by each call.
     */

    public List<String> getAllFornecedoresList(String pident, String campo) {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        List<String> Array = new ArrayList<String>();
        Array.add("Todos");

        try {

            if (con == null) {
                statusMessage = "Erro ao ligar ao SQL server";
            } else {

                // number of LIKE placeholders in the chosen query
                int params = 0;
                // A non-empty pident filters by name, and in the first two branches also by tax
                // number; an empty pident lists every supplier.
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
                // params holds the placeholder count, and each placeholder gets the same pattern:
                // pident "abc" binds "%abc%".
                for (int i = 1; i <= params; i++) {
                    ps.setString(i, "%" + pident + "%");
                }
                rs = ps.executeQuery();

                while (rs.next()) {
                    Array.add(rs.getString(campo));
                }
                rs.close();
                ps.close();
                con.close();
                statusMessage = "Dados Atualizados";
            }
        } catch (Exception ex) {
            closeAfterError(con);
            statusMessage = "Não foram devolvidos resultados";
        }
        return Array;
    }

    /**
     * Same queries as getAllFornecedoresList, returned as maps with codigo, nome and contrib, the
     * same keys getAllClientes uses.
     */
    public ArrayList<HashMap<String, String>> getAllFornecedores(String pident) {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, String>> Array = new ArrayList<HashMap<String, String>>();
        try {

            if (con == null) {
                statusMessage = "Erro ao ligar ao SQL server";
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
                statusMessage = "Dados Atualizados";
            }
        } catch (Exception ex) {
            closeAfterError(con);
            statusMessage = "Não foram devolvidos resultados";
        }
        return Array;
    }

    /**
     * Families as maps with pidfam and namefam, ordered by description, with no leading sentinel
     * entry.
     */
    public ArrayList<HashMap<String, String>> getAllFamilias() {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, String>> Array = new ArrayList<HashMap<String, String>>();


        try {

            if (con == null) {
                statusMessage = "Erro ao ligar ao SQL server";
            } else {

                if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
                    SqlConnectionClass.sqlquery = "SELECT FAM_COD,FAM_DCR FROM fam order by FAM_DCR";
                } else if (MainActivity.dbconnector.startsWith("3bcsql")) {
                    SqlConnectionClass.sqlquery = "SELECT FAM_COD,FAM_DCR FROM fam order by FAM_DCR";
                } else if (MainActivity.dbconnector.startsWith("sage")) {
                    // This branch limits family rows by ParentID conditions and labels each one
                    // with its Fullpath.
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
                statusMessage = "Dados Atualizados";
            }
        } catch (Exception ex) {
            closeAfterError(con);
            statusMessage = "Não foram devolvidos resultados";
        }
        return Array;
    }

    /**
     * Same families as getAllFamilias, but in HashMap<String, Object> maps, the value type the
     * article lists below also use.
     */
    public ArrayList<HashMap<String, Object>> getAllFamiliasList() {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, Object>> Array = new ArrayList<HashMap<String, Object>>();


        try {

            if (con == null) {
                statusMessage = "Erro ao ligar ao SQL server";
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
                statusMessage = "Dados Atualizados";
            }
        } catch (Exception ex) {
            closeAfterError(con);
            statusMessage = "Não foram devolvidos resultados";
        }
        return Array;
    }

    /**
     * "Todas" first, then the column named by campo, FAM_COD or FAM_DCR, for each family. "Todas"
     * is added before the try, so a failed call still returns it.
     */
    public List<String> getAllFamiliasSpinnerList(String campo) {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        List<String> Array = new ArrayList<String>();
        Array.add("Todas");
        try {

            if (con == null) {
                statusMessage = "Erro ao ligar ao SQL server";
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
                statusMessage = "Dados Atualizados";
            }
        } catch (Exception ex) {
            closeAfterError(con);
            statusMessage = "Não foram devolvidos resultados";
        }
        return Array;
    }


    /**
     * Articles of family pidfam as maps with artcod and pidart (both the reference), artdcr,
     * artven, artqnt, artsiva and ART_FOTO. The maps hold Objects because ART_FOTO is a Bitmap, or
     * null.
     */
    public ArrayList<HashMap<String, Object>> getAllArtigosFamList(String pidfam) {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, Object>> Array = new ArrayList<HashMap<String, Object>>();


        try {

            if (con == null) {
                statusMessage = "Erro ao ligar ao SQL server";
            } else {
                if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
                    // Articles with art_sit below 2 in the exact family. ART_SIVA is the same
                    // rounded ART_VEN here, so artven and artsiva show equal values.
                    SqlConnectionClass.sqlquery = "SELECT ART_REF,ROUND(ART_VEN,2) AS ART_VEN,  ROUND(ART_VEN,2) AS ART_SIVA, ART_DCR,ART_FAM,  ART_QNT,FAM_DCR FROM art,fam WHERE ART_FAM=FAM_COD and art_sit<2  AND ART_FAM = ? order by ART_DCR";
                } else if (MainActivity.dbconnector.startsWith("3bcsql")) {
                    SqlConnectionClass.sqlquery = "SELECT ART_REF,ROUND(ART_VEN,2) AS ART_VEN,  ROUND(ART_VEN,2) AS ART_SIVA, ART_DCR,ART_FAM,  ART_QNT,FAM_DCR FROM art,fam WHERE ART_FAM=FAM_COD and art_sit<2  AND ART_FAM = ? order by ART_DCR";
                } else if (MainActivity.dbconnector.startsWith("sage")) {
                    SqlConnectionClass.sqlquery = "select Item.ItemID AS ART_REF,  Round(ItemSellingPrices.TaxIncludedPrice,2) AS ART_VEN, ROUND(ItemSellingPrices.UnitPrice,3) AS ART_SIVA, ItemNames.Description AS ART_DCR,Item.FamilyID AS ART_FAM,Item.AvailableQty AS ART_QNT,Family.FullPath AS FAM_DCR,Barcode AS ART_CBA  from Item with (noLock) INNER JOIN  ItemSellingPrices with (noLock) ON Item.ItemID = ItemSellingPrices.ItemID AND ItemSellingPrices.SizeID=0 AND ItemSellingPrices.PriceLineID='1'  INNER JOIN  Family  with (noLock) ON Item.FamilyID = Family.FamilyID  INNER JOIN 	ItemNames with (noLock) ON Item.ItemID = ItemNames.ItemID  where Item.FamilyID LIKE ?  order by ItemNames.Description";
                } else if (MainActivity.dbconnector.startsWith("phc")) {
                    // MainActivity.dbprice is pasted into column names: with dbprice 1 the SQL
                    // reads iva1incl and epv1. When that flag is 1, epv already includes tax and
                    // ART_SIVA divides it by 1+rate/100. Otherwise ART_VEN multiplies it: epv 10
                    // at rate 23 gives ART_VEN 12.300 and ART_SIVA 10.000.
                    SqlConnectionClass.sqlquery = "select st.ref AS ART_REF,  " +
                            "CASE WHEN iva" + MainActivity.dbprice + "incl=1 THEN CAST(Round(st.epv" + MainActivity.dbprice + ",3) AS DECIMAL(15,3)) ELSE CAST(Round(st.epv" + MainActivity.dbprice + "*(1+(taxasiva.taxa/100)),3) AS DECIMAL(15,3)) END AS ART_VEN, " +
                            "	CASE WHEN iva" + MainActivity.dbprice + "incl=1 THEN CAST(Round(st.epv" + MainActivity.dbprice + "/(1+(taxasiva.taxa/100)),3) AS DECIMAL(15,3)) ELSE CAST(Round(st.epv" + MainActivity.dbprice + ",3) AS DECIMAL(15,3)) END AS ART_SIVA,  " +
                            "st.design AS ART_DCR, 	CASE WHEN st.familia='' THEN '0' ELSE st.familia END AS ART_FAM,  CASE WHEN st.faminome='' THEN 'SEM FAMILIA' ELSE st.faminome END AS FAM_DCR,  CAST(ROUND(st.stock,2) AS DECIMAL(15,2)) AS ART_QNT,st.codigo AS ART_CBA  from 	st inner join taxasiva on st.tabiva=taxasiva.codigo where st.familia LIKE ?  order by st.design";
                }
                Log.e("Query", SqlConnectionClass.sqlquery );
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                ps.setString(1, pidfam);
                rs = ps.executeQuery();

                while (rs.next()) {
                    HashMap<String, Object> map = new HashMap<String, Object>();

                    map.put("artcod", rs.getString("ART_REF"));
                    map.put("pidart", rs.getString("ART_REF"));
                    map.put("artdcr", rs.getString("ART_DCR"));
                    // Parsing through Float and df turns "12.300" into "12.30". A null price makes
                    // parseFloat throw, which ends the loop in the catch with the rows read so
                    // far.
                    map.put("artven", String.valueOf(df.format(Float.parseFloat(rs.getString("ART_VEN")))));
                    map.put("artqnt", rs.getString("ART_QNT"));
                    map.put("artsiva", String.valueOf(df.format(Float.parseFloat(rs.getString("ART_SIVA")))));
                    // Each photo is looked up as <external storage>/comfotos/<trimmed
                    // reference>.jpg. BitmapFactory.decodeFile returns null when the file is
                    // absent or cannot be decoded, so ART_FOTO may be null. Decoding runs on the
                    // calling thread, once per row.
                    String remoteImagePath = Environment.getExternalStorageDirectory() + "/comfotos/" + rs.getString("ART_REF").trim() + ".jpg";
                    Bitmap image = BitmapFactory.decodeFile(remoteImagePath);
                    map.put("ART_FOTO", image);
                    Array.add(map);

                }
                rs.close();
                ps.close();
                con.close();
                statusMessage = "Dados Atualizados";
            }
        } catch (Exception ex) {
            closeAfterError(con);
            statusMessage = "Não foram devolvidos resultados";
        }
        return Array;
    }

    /**
     * Each call opens its own connection, puts its SQL in the shared static
     * SqlConnectionClass.sqlquery, and leaves a status message in statusMessage. Because of this shared state, an
     * instance should not be used from two threads at once.
     */

    public ArrayList<HashMap<String, Object>> getAllArtigosFamListbyname(String pidart ) {

        // Article search by text across description, reference and codes, returning the same map
        // layout as getAllArtigosFamList, photo included.
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, Object>> Array = new ArrayList<HashMap<String, Object>>();

        try
        {
            if (con == null)
            {
                statusMessage = "Erro ao ligar ao SQL server";
            }

            else {
                // values bound to the query placeholders, in order
                String[] params = new String[0];

                // query depends on the database type of the connector
                if(MainActivity.dbconnector.startsWith("3bc.pt")||MainActivity.dbconnector.startsWith("3bcmysql")){
                    // The left join adds ART_CBA only when the term equals a barcode in cba.
                    // Articles found by description or reference alone come back with a null
                    // ART_CBA, which the mapping does not read.
                    SqlConnectionClass.sqlquery = "select a.ART_REF,ROUND(a.ART_VEN,2) AS ART_VEN,ROUND(ART_VEN,2) AS ART_SIVA,a.ART_DCR,a.ART_FAM,a.ART_QNT,a.FAM_DCR,b.ART_CBA from(SELECT art.ART_REF,ROUND(ART_VEN,2) AS ART_VEN,ART_DCR,ART_FAM,ART_QNT,FAM_DCR FROM art,fam where ART_FAM=FAM_COD AND (ART_DCR LIKE ? OR art.ART_REF LIKE ? OR ART_CBP LIKE ?)) as a left join (select art_cba,art_ref from cba where art_cba=?)  as b on a.art_ref=b.art_ref order by ART_DCR";
                    // The LIKE values are wrapped in %, so the term matches anywhere in the
                    // description, reference or CBP column; the barcode must equal the term.
                    params = new String[]{"%" + pidart + "%", "%" + pidart + "%", "%" + pidart + "%", pidart};
                } else if (MainActivity.dbconnector.startsWith("3bcsql")) {
                    SqlConnectionClass.sqlquery = "select a.ART_REF,a.ART_VEN,a.ART_SIVA,a.ART_DCR,a.ART_FAM,a.ART_QNT,a.FAM_DCR,b.ART_CBA from(SELECT art.ART_REF,ROUND(ART_VEN,2) AS ART_VEN,ROUND(ART_VEN,2) AS ART_SIVA,ART_DCR,ART_FAM,ART_QNT,FAM_DCR FROM art,fam where ART_FAM=FAM_COD AND (ART_DCR LIKE  ? OR art.ART_REF LIKE ? OR ART_CBP LIKE ?)) as a left join (select art_cba,art_ref from cba where art_cba= ?)  as b on a.art_ref=b.art_ref order by ART_DCR";
                    params = new String[]{"%" + pidart + "%", "%" + pidart + "%", "%" + pidart + "%", pidart};
                } else if (MainActivity.dbconnector.startsWith("sage")) {
                    // Five values: the description pattern with %, the term against the first
                    // seven characters check on Barcode, the term as LIKE on Barcode, the ItemID
                    // pattern with %, and the term against POSIdentity.PosItemID. A term
                    // 5601234567890 therefore also matches a Barcode of 5601234.
                    SqlConnectionClass.sqlquery = "select Item.ItemID AS ART_REF,Round(ItemSellingPrices.TaxIncludedPrice,2) AS ART_VEN, ROUND(ItemSellingPrices.UnitPrice,3) AS ART_SIVA,ItemNames.Description AS ART_DCR,Item.FamilyID AS ART_FAM,Item.AvailableQty AS ART_QNT,Family.FullPath AS FAM_DCR,Barcode AS ART_CBA  from\tItem with (noLock) INNER JOIN  ItemSellingPrices with (noLock) ON Item.ItemID = ItemSellingPrices.ItemID AND ItemSellingPrices.SizeID=0 AND ItemSellingPrices.PriceLineID='1'  INNER JOIN Family  with (noLock) ON Item.FamilyID = Family.FamilyID  INNER JOIN ItemNames with (noLock) ON Item.ItemID = ItemNames.ItemID \twhere (ItemNames.Description LIKE  ? or Item.Barcode = Substring( ?,1,7) or Item.Barcode LIKE  ? or Item.ItemID LIKE  ? or Item.ItemID=(Select ItemID as ART_REF3 from POSIdentity where PosItemID=?))  order by ItemNames.Description";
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
                    // Reference and description get % wrappers; st.codigo is matched with LIKE
                    // against the term as given.
                    params = new String[]{"%" + pidart + "%", pidart, "%" + pidart + "%"};
                }

                Log.e("Query",SqlConnectionClass.sqlquery);
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                for (int i = 0; i < params.length; i++) {
                    ps.setString(i + 1, params[i]);
                }
                rs = ps.executeQuery();

                while (rs.next()) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("artcod", rs.getString("ART_REF"));
                    map.put("pidart", rs.getString("ART_REF"));
                    map.put("artdcr", rs.getString("ART_DCR"));
                    map.put("artven",String.valueOf(df.format(Float.parseFloat(rs.getString("ART_VEN")))));
                    map.put("artqnt", rs.getString("ART_QNT"));
                    map.put("artsiva", String.valueOf(df.format(Float.parseFloat(rs.getString("ART_SIVA")))));
                    // article photo stored on external storage, named after the article reference
                    String path = Environment.getExternalStorageDirectory()+"/comfotos/" + rs.getString("ART_REF").trim() + ".jpg";
                    Bitmap image = BitmapFactory.decodeFile(path);
                    map.put("ART_FOTO", image);
                    Array.add(map);

                }
                rs.close();
                ps.close();
                con.close();
                statusMessage = "Dados Atualizados";
            }

        } catch(Exception e){
            closeAfterError(con);
            statusMessage="Não foram devolvidos resultados";
        }

        return Array;

    }

    /**
     * Per-store stock of article pid as maps with pid (the store id), loja (an id - name label)
     * and qnt.
     */
    public ArrayList<HashMap<String, String>> getStocksLoja(String pid){

        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, String>> Array = new ArrayList<HashMap<String, String>>();

        try
        {
            if (con == null)
            {
                statusMessage = "Erro ao ligar ao SQL server";
            }

            else {
                // values bound to the query placeholders, in order
                String[] params = new String[0];

                if(MainActivity.dbconnector.startsWith("3bc.pt")||MainActivity.dbconnector.startsWith("3bcmysql")) {
                    // LOJAID is the store code as text, and ART_LOJ is the code, ' - ' and twenty
                    // characters of LOJ_DCR, ordered by store.
                    SqlConnectionClass.sqlquery = "select ART_REF,ART_QNT,CONCAT(CAST(ART_LOJ AS CHAR)) AS LOJAID,CONCAT(CAST(ART_LOJ AS CHAR),' - ',SUBSTR(loj.LOJ_DCR,1,20)) AS  ART_LOJ from exs,loj WHERE ART_LOJ=LOJ_COD AND ART_REF = ? order by ART_LOJ";
                    params = new String[]{pid};
                } else if (MainActivity.dbconnector.startsWith("3bcsql")) {
                    // Quantity is rounded to one place and stores are listed in descending order,
                    // unlike the branch above.
                    SqlConnectionClass.sqlquery = "select ART_REF,ROUND(ART_QNT,1) AS ART_QNT,SUBSTRING(CAST(ART_LOJ AS CHAR),1,2) AS LOJAID,SUBSTRING(CAST(ART_LOJ AS CHAR),1,2)+' - '+SUBSTRING(loj.LOJ_DCR,1,20) AS  ART_LOJ from exs,loj WHERE ART_LOJ=LOJ_COD AND ART_REF = ? order by ART_LOJ DESC";
                    params = new String[]{pid};
                } else if (MainActivity.dbconnector.startsWith("sage")) {
                    // AvailableQty is summed per warehouse, so several stock rows of one warehouse
                    // give one entry.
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
                con.close();
                statusMessage = "Dados Atualizados";
            }
        } catch(Exception e){
            closeAfterError(con);
            statusMessage = "Não foram devolvidos resultados";
        }
        return Array;
    }

    /**
     * Records a stock movement in ArmazemMov. When the picking id does not start with "0", it also
     * adds a picking line to ficpdt in the same batch. Returns the status text: "OK", the
     * connection error or the generic failure.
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
                statusMessage = "Erro ao ligar ao SQL server";
            }

            else{
                // Copies MainActivity.dbprofile into the static DatabaseHandler.myquery; nothing
                // in this method reads it back.
                DatabaseHandler.myquery=MainActivity.dbprofile;

                // datahora is the current time as yyyy-MM-dd HH:mm:ss for dtalt, and data is the
                // day alone for LIN_DAT and LIN_DMO, both in the device's default time zone.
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
                    if (pikid.trim().startsWith("0")){
                        // The batch first resolves the article. A reference match, or a barcode
                        // match in CBA, fills @artigo and @descricao; otherwise the raw reference
                        // and the text ARTIGO INEXISTENTE are used, so unknown codes are still
                        // inserted. Estado is written as 9 and Chave as a fresh newid(). The final
                        // SETs reset both variables.
                        SqlConnectionClass.sqlquery= "DECLARE @artigo CHAR(15) ; " +
                                "DECLARE @descricao CHAR(60);  " +
                                "SELECT @artigo= ART_REF, @descricao= ART_DCR FROM ART WHERE ART_REF=? OR ART_REF=(SELECT ART_REF FROM CBA WHERE ART_CBA=?);  " +
                                "IF (@artigo is null) begin  set @artigo = ?  end; if (@descricao is null) begin  set @descricao = 'ARTIGO INEXISTENTE'  end;  " +
                                "INSERT INTO ArmazemMov(Artigo,Descricao,Lote,Validade,Origem,Destino,Quantidade,Tipo,Estado,operador,dtalt,Chave)  VALUES(" +
                                "@artigo,@descricao,?,?,?,?,?," +
                                "?,9,?,?,newid());  SET @artigo='*'; SET @descricao='*'; ";
                        // Eleven values: the reference three times for the lookup, the barcode
                        // lookup and the fallback, then lote, validade, origem, destino,
                        // quantidade, tipo, operador and the timestamp.
                        params = new String[]{referencia, referencia, referencia,
                                lote, validade, origem, destino, quantidade, tipo, operador, datahora};
                    } else{
                        String pikchv=String.format("%6s",pikid);
                        SqlConnectionClass.sqlquery= "DECLARE @artigo CHAR(15) ; " +
                                "DECLARE @descricao CHAR(60);  " +
                                "SELECT @artigo= ART_REF, @descricao= ART_DCR FROM ART WHERE ART_REF=? OR ART_REF=(SELECT ART_REF FROM CBA WHERE ART_CBA=?);  " +
                                "IF (@artigo is null) begin  set @artigo = ?  end; if (@descricao is null) begin  set @descricao = 'ARTIGO INEXISTENTE'  end;  " +
                                "INSERT INTO ficpdt(LIN_DCR,LIN_FUN,LIN_DAD,LIN_QNT, ART_REF, LIN_TAL, LIN_REQ, LIN_QN2, LIN_DAT, LIN_DMO, LIN_NUM, LIN_CHV, ESTADO, LIN_LIN) " +
                                "\tVALUES(@descricao,?,?,?, @artigo," +
                                "?,?, ?, ?, ?, ?, " +
                                "?+SUBSTRING(CAST((select COALESCE(max(lin_lin)+1,1) from ficpdt where lin_num=?) AS CHAR),1,4), '9', " +
                                "(select COALESCE(max(lin_lin)+1,1) from ficpdt where lin_num=?));  " +
                                "INSERT INTO ArmazemMov(Artigo,Descricao,Lote,Validade,Origem,Destino,Quantidade,Tipo,Estado,operador,dtalt,Chave)  VALUES(" +
                                "@artigo,@descricao,?,?,?,?,?," +
                                "?,9,?,?,newid());  SET @artigo='*'; SET @descricao='*'; ";
                        // There are 23 values, one per placeholder in order: three references for
                        // the lookup and fallback, then LIN_FUN, LIN_DAD, LIN_QNT, LIN_TAL,
                        // LIN_REQ, LIN_QN2, LIN_DAT, LIN_DMO, LIN_NUM, the LIN_CHV prefix, the
                        // lin_num filters for its suffix and for LIN_LIN, then the eight ArmazemMov values. Adding a
                        // placeholder means inserting its value at the same position.
                        params = new String[]{referencia, referencia, referencia,
                                MainActivity.dbvendedor.trim(), pikid, quantidade,
                                referencia, lote, quantidade, data, data, pikid,
                                pikchv, pikid, pikid,
                                lote, validade, origem, destino, quantidade, tipo, operador, datahora};
                    }
                } else if (MainActivity.dbconnector.startsWith("sage")) {
                    SqlConnectionClass.sqlquery="XXX";
                } else if (MainActivity.dbconnector.startsWith("phc")) {
                    SqlConnectionClass.sqlquery="XXX";
                }

                Log.e("Query",SqlConnectionClass.sqlquery);

                // The update count from executeUpdate is ignored, so a batch that inserts nothing
                // still reports OK; an error the driver raises from the batch reaches the catch.
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                for (int i = 0; i < params.length; i++) {
                    ps.setString(i + 1, params[i]);
                }
                ps.executeUpdate();
                ps.close();

                con.close();

                statusMessage="OK";

            }

        }
        catch (Exception ex){
            closeAfterError(con);
            // The exception is printed to standard output; the caller sees only the generic text.
            System.out.println(ex);
            statusMessage="Não foram devolvidos resultados";
        }
        return statusMessage;
    }

    /**
     * Adds one line to picking num for article ref with quantity qnt, taking the description from
     * the article table.
     */
    public String InsereLinhasPickingSQL(String num, String ref, String qnt, String id, String descricao){
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();

        try
        {
            if (con == null)
            {
                statusMessage = "Erro ao ligar ao SQL server";
            }

            else{

                SimpleDateFormat data = new SimpleDateFormat("yyyy-MM-dd");
                DatabaseHandler.myquery=MainActivity.dbprofile;
                String pikdata=data.format(new Date());

                // values bound to the query placeholders, in order
                String[] params = new String[0];

                if(MainActivity.dbconnector.startsWith("3bc.pt")||MainActivity.dbconnector.startsWith("3bcmysql")) {
                    // An INSERT ... SELECT with aggregates over ficpdt yields one row even when
                    // the table is empty, so the first line gets LIN_CHV 1 and LIN_LIN 1. In this
                    // branch both maxima are taken over the whole table. The description subquery
                    // picks one art_dcr for ref, or null when there is none.
                    SqlConnectionClass.sqlquery = "INSERT INTO ficpdt(LIN_DCR,LIN_FUN,LIN_DAD,LIN_QNT, ART_REF, LIN_REQ, LIN_QN2, LIN_DAT, LIN_DMO, LIN_NUM, LIN_CHV, ESTADO, LIN_LIN) " +
                            "\tSELECT (select art.art_dcr from art where art.art_ref=? limit 1) ,?,?,?, ?," +
                            "?, ?, ?, ?, ?, " +
                            "COALESCE(max(lin_chv)+1,1), '9',COALESCE(max(lin_lin)+1,1) from ficpdt ";
                    // Ten values: ref for the description, the trimmed seller code, the picking,
                    // the quantity, ref as ART_REF and LIN_REQ, the quantity again for LIN_QN2,
                    // the day twice, and the picking for LIN_NUM.
                    params = new String[]{ref, MainActivity.dbvendedor.trim(), num, qnt, ref,
                            ref, qnt, pikdata, pikdata, num};

                } else if (MainActivity.dbconnector.startsWith("3bcsql")) {
                    // The description comes from an article matched by reference or barcode, cut
                    // to 59 characters. LIN_CHV is numbered across the table, but LIN_LIN restarts
                    // per LIN_NUM. LIN_LOJ is the trimmed store, and LIN_ALT is 0.
                    SqlConnectionClass.sqlquery = "INSERT INTO ficpdt(LIN_DCR,LIN_FUN,LIN_DAD,LIN_QNT, ART_REF, LIN_REQ, LIN_QN2, LIN_DAT, LIN_DMO, LIN_NUM, LIN_CHV, ESTADO, LIN_LIN, LIN_LOJ, LIN_ALT) " +
                            "\tVALUES((select top 1 substring(art.art_dcr,1,59) from art left join cba on  art.art_ref=cba.art_ref where art.art_ref=? or cba.art_cba=?) ,?,?,?, ?," +
                            "?, ?, ?, ?, ?, " +
                            "(select COALESCE(max(lin_chv)+1,1) from ficpdt), '9',(select COALESCE(max(lin_lin)+1,1) from ficpdt where lin_num=?),?,0 )";
                    // Thirteen values: ref twice for the lookup, the seller, the picking, the
                    // quantity, ref twice, the quantity, the day twice, the picking for LIN_NUM,
                    // the picking again for the LIN_LIN subquery, and the store.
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

                statusMessage="OK";

            }

        }
        catch (Exception ex){
            closeAfterError(con);
            System.out.println(ex);
            statusMessage="Não foram devolvidos resultados";
        }
        return statusMessage;
    }

    /**
     * Sets a new sale price for article ref. It updates ART_VEN and dtalt in art and prc_prc in
     * the prc row with prc_loj 0 and prc_lin 0, writing estado 9 to both.
     */
    public String AlteraPVPSQL(String ref,String prc){

        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();

        try
        {
            if (con == null) {
                statusMessage = "Erro ao ligar ao SQL server";
            } else {

                SimpleDateFormat data = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String datahora=data.format(new Date());

                // values bound to the query placeholders, in order
                String[] params = new String[0];

                if(MainActivity.dbconnector.startsWith("3bc.pt")||MainActivity.dbconnector.startsWith("3bcmysql")) {
                    // Two UPDATEs in one statement text. The five values bind prc, the timestamp
                    // and ref for art, then prc and ref for prc.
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

                statusMessage = "OK";
            }
        } catch (Exception ex) {
            closeAfterError(con);
            System.out.println(ex);
            statusMessage = "Não foram devolvidos resultados";
        }
        return statusMessage;
    }

    /**
     * Writes single rows to the backing database for the branch chosen by the MainActivity.dbconnector
     * prefix. Each call opens its own connection and returns "OK", a connection-error message or a
     * generic failure message. Calls share the static SqlConnectionClass.sqlquery and this instance's
     * ps, rs and statusMessage, so they must not overlap.
     */
	
	
	public String AlteraArtigoSQL(String ref,String cbp,String arm,String prc) {
		connectionClass = new SqlConnectionClass();
		Connection con=connectionClass.CONN();      
        try {
        	if (con == null)
            {
                statusMessage = "Erro ao ligar ao SQL server";
            }
            else{
            	SimpleDateFormat data = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            	String datahora=data.format(new Date());
            	String[] params = new String[0];
            	if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")){
            		// The timestamp is pasted into the SQL as a literal while cbp and ref are
            		// bound. The literal comes from the SimpleDateFormat above, so its shape is
            		// fixed as yyyy-MM-dd HH:mm:ss.
            		SqlConnectionClass.sqlquery = "UPDATE art SET ART_CBP=?,estado=9,dtalt='"+datahora+"' WHERE art_ref=?";
            		params = new String[]{cbp, ref};
                    }
            		else if (MainActivity.dbconnector.startsWith("3bcsql")) {
	            		SqlConnectionClass.sqlquery = "UPDATE art SET ART_CBP=?,estado=9,dtalt='"+datahora+"' WHERE art_ref=?";
	            		params = new String[]{cbp, ref};
            		}
	            	else if (MainActivity.dbconnector.startsWith("sage")) {
	                	// This branch binds arm and ref and does not use cbp.
	                	SqlConnectionClass.sqlquery = "update Item set BinLocation=? where ItemID=?";
	                	params = new String[]{arm, ref};
	                }
	            	else if (MainActivity.dbconnector.startsWith("phc")) {
	            		SqlConnectionClass.sqlquery = "XXX";
	                }
            	Log.e("Query",SqlConnectionClass.sqlquery);
            	ps = con.prepareStatement(SqlConnectionClass.sqlquery);
            	// bind the user-supplied values to the placeholders
            	for (int i = 0; i < params.length; i++) ps.setString(i + 1, params[i]);
                ps.executeUpdate();
                ps.close();
                con.close();
            	statusMessage="OK";
            }
        }
        catch (Exception ex)
        {
        	closeAfterError(con);
        	System.out.println(ex);
            statusMessage = "Não foram devolvidos resultados";
        }
        return statusMessage;
    }
	/**
	 * Adds barcode cba to article ref, with qpe and ven stored in ART_QPE and CBA_VEN, and stamps
	 * ESTADO and DTALT.
	 */
	public String InsereCbaSQL(String ref,String cba,String qpe,String ven) {
		connectionClass = new SqlConnectionClass();
		Connection con=connectionClass.CONN();      
        try {
        	if (con == null)
            {
                statusMessage = "Erro ao ligar ao SQL server";
            }
            else{
            	SimpleDateFormat data = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            	String datahora=data.format(new Date());
            	String[] params = new String[0];
            	if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")){
            		// ESTADO is written as the text '9' here and as a number in the next branch;
            		// DTALT is the pasted timestamp.
            		SqlConnectionClass.sqlquery = "INSERT INTO cba (ART_CBA,ART_REF,ART_QPE,CBA_VEN,ESTADO,DTALT) values(?,?,?,?,'9','"+datahora+"')";
            		params = new String[]{cba, ref, qpe, ven};
                    }
            		else if (MainActivity.dbconnector.startsWith("3bcsql")) {
	            		// This branch also fills extra columns with fixed values: CBA_FAC 0, an
	            		// empty CBA_DCR, CBA_DPDA 0 and LOJA 0.
	            		SqlConnectionClass.sqlquery = "INSERT INTO cba (ART_CBA,ART_REF,ART_QPE,CBA_VEN,ESTADO,CBA_FAC,CBA_DCR,CBA_DPDA,DTALT,LOJA) values(?,?,?,?,9,0,'',0,'"+datahora+"',0) ";
	            		params = new String[]{cba, ref, qpe, ven};
            		}
	            	else if (MainActivity.dbconnector.startsWith("sage")) {
	                	SqlConnectionClass.sqlquery = "XXX";
	                }
	            	else if (MainActivity.dbconnector.startsWith("phc")) {
	            		SqlConnectionClass.sqlquery = "XXX";
	                }
            	Log.e("Query",SqlConnectionClass.sqlquery);
            	ps = con.prepareStatement(SqlConnectionClass.sqlquery);
            	// bind the user-supplied values to the placeholders
            	for (int i = 0; i < params.length; i++) ps.setString(i + 1, params[i]);
                ps.executeUpdate();
                ps.close();
                con.close();
            	statusMessage="OK";
            }
   	 	}
        catch (Exception ex)
        {
        	closeAfterError(con);
        	System.out.println(ex);
            statusMessage = "Não foram devolvidos resultados";
        }
        return statusMessage;
    }
	/**
	 * Deletes the cba row matching both barcode and article. A pair that matches nothing deletes
	 * zero rows and still returns OK, since the update count is not checked.
	 */
	public String DeleteCbaSQL(String ref,String cba) {
		connectionClass = new SqlConnectionClass();
		Connection con=connectionClass.CONN();      
        try {
        	if (con == null)
            {
                statusMessage = "Erro ao ligar ao SQL server";
            }
            else{
            	SimpleDateFormat data = new SimpleDateFormat("yyyy-MM-dd");
            	data.format(new Date());
            	String[] params = new String[0];
            	if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")){
            		// Values go in placeholder order: barcode first, then reference.
            		SqlConnectionClass.sqlquery = "DELETE from cba WHERE ART_CBA=? and ART_REF=?; ";
            		params = new String[]{cba, ref};
                    }
            		else if (MainActivity.dbconnector.startsWith("3bcsql")) {
	            		SqlConnectionClass.sqlquery = "DELETE from cba WHERE ART_CBA=? and ART_REF=?; ";
	            		params = new String[]{cba, ref};
            		}
	            	else if (MainActivity.dbconnector.startsWith("sage")) {
	                	SqlConnectionClass.sqlquery = "XXX";
	                }
	            	else if (MainActivity.dbconnector.startsWith("phc")) {
	            		SqlConnectionClass.sqlquery = "XXX";
	                }
            	Log.e("Query",SqlConnectionClass.sqlquery);
            	ps = con.prepareStatement(SqlConnectionClass.sqlquery);
            	// bind the user-supplied values to the placeholders
            	for (int i = 0; i < params.length; i++) ps.setString(i + 1, params[i]);
                ps.executeUpdate();
                ps.close();
                con.close();
            	statusMessage="OK";
            }
   	 	}
        catch (Exception ex)
        {
        	closeAfterError(con);
        	System.out.println(ex);
            statusMessage = "Não foram devolvidos resultados";
        }
        return statusMessage;
    }
	/**
	 * Queues a label for article ref with quantity qnt on template modelo. It inserts an etq row
	 * when none exists for that article and template, and otherwise updates that row's quantity
	 * and price.
	 */
	public String InsereEtiquetaSQL(String ref,String qnt, String modelo) {
		connectionClass = new SqlConnectionClass();
		Connection con=connectionClass.CONN();      
        try {
        	if (con == null)
            {
                statusMessage = "Erro ao ligar ao SQL server";
            }
            else{
            	SimpleDateFormat data = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            	data.format(new Date());
            	int idbf = 0;
            	String[] params = new String[0];
            	if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")){
            		//confirmar se ja existe
            		try {
            			// Counts etq rows for the article and for the template code found by name.
            			// COUNT returns one row, so idbf ends up holding that count.
            			String seldbf = "SELECT COUNT(ETQ_REF) as conta FROM etq where etq_ref=? and etq_mod=(select fet_cod from fet where fet_nom=?)";
            			PreparedStatement getdbf = con.prepareStatement(seldbf);
            			getdbf.setString(1, ref);
            			getdbf.setString(2, modelo);
            			// The count's result set goes into the shared rs field; ps is left alone
            			// until the main statement is prepared.
            			rs = null;
            			rs = getdbf.executeQuery();
            			while (rs.next()) {
            				idbf = Integer.parseInt(rs.getString("conta"));
            			}    			 
            		} catch (SQLException e1) {
            			// If the check fails, idbf stays 0 and the method goes on to insert.
            			Log.e("Log","Erro ao verificar se está em Sede DBF");
            			e1.printStackTrace();
            		} 
            		if(idbf==0) {
            			// The insert copies from art, so an unknown ref inserts no row and the
            			// method still returns OK. The price is art_ppp when the CASE on art_ppp
            			// and the promotion dates holds, and art_ven otherwise; etq_lar takes
            			// art_pep.
            			SqlConnectionClass.sqlquery = "insert into etq (etq_ref,etq_dcr,etq_ven,etq_mod,etq_num,etq_lar) select art_ref,art_dcr,CASE WHEN art_ppp>0 and art_dip>=curdate() and curdate()>=ART_DFP THEN art_ppp ELSE art_ven END as precoveenda,(select fet_cod from fet where fet_nom=?),? as qnt,art_pep from art where art_ref=?";
            			// modelo, qnt and ref, matching fet_nom=?, the qnt column and art_ref=?.
            			params = new String[]{modelo, qnt, ref};
            		}
            		else {
            			// The WHERE matches the reference and model, as the count above does, so
            			// only that label row gets the new quantity and price.
            			SqlConnectionClass.sqlquery = "update etq set etq_num=?,etq_mod=(select fet_cod from fet where fet_nom=?),etq_ven=(select CASE WHEN art_ppp>0 and art_dip>=curdate() and curdate()>=ART_DFP THEN art_ppp ELSE art_ven END as precovenda from art where art_ref=?) where etq_ref=? and etq_mod=(select fet_cod from fet where fet_nom=?)";
            			// Order follows the SQL: quantity, template name, ref for the price
            			// lookup, then ref and template name for the WHERE.
            			params = new String[]{qnt, modelo, ref, ref, modelo};
            		}
            		
            	}
        		else if (MainActivity.dbconnector.startsWith("3bcsql")) {
        			try {
            			String seldbf = "SELECT COUNT(ETQ_REF) as conta FROM etq where etq_ref=? and etq_mod=(select fet_cod from fet where fet_nom=?)";
            			PreparedStatement getdbf = con.prepareStatement(seldbf);
            			getdbf.setString(1, ref);
            			getdbf.setString(2, modelo);
            			rs = null;
            			rs = getdbf.executeQuery();
            			while (rs.next()) {
            				idbf = Integer.parseInt(rs.getString("conta"));
            			}    			 
            		} catch (SQLException e1) {
            			Log.e("Log","Erro ao verificar se está em Sede DBF");
            			e1.printStackTrace();
            		}
        			if(idbf==0) {
        				// Same as the first branch, plus etq_tdc set to 'PDA' on insert and on
        				// update, with GETDATE in place of CURDATE.
        				SqlConnectionClass.sqlquery = "insert into etq (etq_ref,etq_dcr,etq_ven,etq_mod,etq_num,etq_lar,etq_tdc) select art_ref,art_dcr,CASE WHEN art_ppp>0 and art_dip>=getdate() and getdate()>=ART_DFP THEN art_ppp ELSE art_ven END as precoveenda,(select fet_cod from fet where fet_nom=?),? as qnt,art_pep,'PDA' as tdc from art where art_ref=?";
        				params = new String[]{modelo, qnt, ref};
        			}
        			else {
        				SqlConnectionClass.sqlquery = "update etq set etq_num=?,etq_tdc='PDA',etq_mod=(select fet_cod from fet where fet_nom=?),etq_ven=(select CASE WHEN art_ppp>0 and art_dip>=getdate() and getdate()>=ART_DFP THEN art_ppp ELSE art_ven END as precovenda from art where art_ref=?) where etq_ref=? and etq_mod=(select fet_cod from fet where fet_nom=?)";
        				params = new String[]{qnt, modelo, ref, ref, modelo};
        			}
	            	
        		}
            	else if (MainActivity.dbconnector.startsWith("sage")) {
                	SqlConnectionClass.sqlquery = "XXX";
                }
            	else if (MainActivity.dbconnector.startsWith("phc")) {
            		SqlConnectionClass.sqlquery = "XXX";
                }
            	Log.e("Query",SqlConnectionClass.sqlquery);
            	ps = con.prepareStatement(SqlConnectionClass.sqlquery);
            	// bind the user-supplied values to the placeholders
            	for (int i = 0; i < params.length; i++) ps.setString(i + 1, params[i]);
                ps.executeUpdate();
                ps.close();
                con.close();
            	statusMessage="OK";
            }
   	 	}
        catch (Exception ex)
        {
        	closeAfterError(con);
        	System.out.println(ex);
            statusMessage = "Não foram devolvidos resultados";
        }
        return statusMessage;
    }
	/**
	 * Deletes picking lines whose LIN_NUM is pid and LIN_REQ is pidlin, the values
	 * getPickingDetalhes returns under those keys. Every matching row is removed, and no match
	 * still returns OK.
	 */
	public String ApagaLinhaPikSQL(String pid,String pidlin) {
		connectionClass = new SqlConnectionClass();
		Connection con=connectionClass.CONN();      
        try {
        	if (con == null)
            {
                statusMessage = "Erro ao ligar ao SQL server";
            }
            else{
            	String[] params = new String[0];
            	if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")){
            		SqlConnectionClass.sqlquery = "DELETE FROM ficpdt WHERE LIN_NUM = ? AND LIN_REQ = ?";
            		params = new String[]{pid, pidlin};
                }
            	else if (MainActivity.dbconnector.startsWith("3bcsql")) {
            		SqlConnectionClass.sqlquery = "DELETE FROM ficpdt WHERE LIN_NUM = ? AND LIN_REQ = ?";
            		params = new String[]{pid, pidlin};
            	}
            	else if (MainActivity.dbconnector.startsWith("sage")) {
                	SqlConnectionClass.sqlquery = "XXX";
                }
            	else if (MainActivity.dbconnector.startsWith("phc")) {
            		SqlConnectionClass.sqlquery = "XXX";
            	}
            	Log.e("Query",SqlConnectionClass.sqlquery);
            	ps = con.prepareStatement(SqlConnectionClass.sqlquery);
            	// bind the user-supplied values to the placeholders
            	for (int i = 0; i < params.length; i++) ps.setString(i + 1, params[i]);
                ps.executeUpdate();
                ps.close();
                con.close();
            	statusMessage="OK";
            }
        }
        catch (Exception ex)
        {
        	closeAfterError(con);
        	System.out.println(ex);
            statusMessage = "Não foram devolvidos resultados";
        }
        return statusMessage;
    }  
	/**
	 * Updates the address, phones, e-mail and contact of customer pid, stamping ESTADO '9' and
	 * Dtalt with the current time.
	 */
	public String AlteraClienteSQL(String pid, String telefone, String fax, String telemovel, String email, String morada,String contacto) {
		connectionClass = new SqlConnectionClass();
		Connection con=connectionClass.CONN();      
        try {
        	if (con == null)
            {
                statusMessage = "Erro ao ligar ao SQL server";
            }
            else{
            	SimpleDateFormat data = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            	String datahora=data.format(new Date());
            	String[] params = new String[0];
            	if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")){
            		SqlConnectionClass.sqlquery = "UPDATE cli SET  CLI_MOR = ?, CLI_TEL = ?, CLI_FAX = ?, CLI_TLM = ?, CLI_EML = ?, CLI_RCO=?, ESTADO = '9',Dtalt='"+datahora+"' WHERE CLI_COD =?";
            		// Values follow the SET order: morada, telefone, fax, telemovel, email,
            		// contacto for CLI_RCO, then the customer code for the WHERE.
            		params = new String[]{morada, telefone, fax, telemovel, email, contacto, pid};
                }
            	else if (MainActivity.dbconnector.startsWith("3bcsql")) {
	            		SqlConnectionClass.sqlquery = "UPDATE cli SET  CLI_MOR = ?, CLI_TEL = ?, CLI_FAX = ?, CLI_TLM = ?, CLI_EML = ?, CLI_RCO=?, ESTADO = '9',Dtalt='"+datahora+"' WHERE CLI_COD =?";
	            		params = new String[]{morada, telefone, fax, telemovel, email, contacto, pid};
            	}
            	else if (MainActivity.dbconnector.startsWith("sage")) {
                	SqlConnectionClass.sqlquery = "select year(CREATEDATE) as DAD_DAT from SaleTransaction group by year(CREATEDATE) order by year(CREATEDATE) DESC";
                }
            	else if (MainActivity.dbconnector.startsWith("phc")) {
            		SqlConnectionClass.sqlquery = "select year(fdata) as DAD_DAT from ft group by year(fdata) order by year(fdata) DESC";
                }
            	Log.e("Query",SqlConnectionClass.sqlquery);
            	ps = con.prepareStatement(SqlConnectionClass.sqlquery);
            	// bind the user-supplied values to the placeholders
            	for (int i = 0; i < params.length; i++) ps.setString(i + 1, params[i]);
                ps.executeUpdate();
                ps.close();
                con.close();
            	statusMessage="OK";
            }
   	 	}
        catch (Exception ex)
        {
        	closeAfterError(con);
        	System.out.println(ex);
            statusMessage = "Não foram devolvidos resultados";
        }
        return statusMessage;
    }
	/**
	 * Adds an order line to ficpdt with LIN_MOV 'C' for article ref and quantity qnt, filed under
	 * pidenc.
	 */
	public String LancaEncCompraSQL(String ref, String dcr,String pidenc, String qnt, String prc, String dsc) {
		connectionClass = new SqlConnectionClass();
		Connection con=connectionClass.CONN();      
        try {
        	if (con == null)
            {
                statusMessage = "Erro ao ligar ao SQL server";
            }
            else{
            	SimpleDateFormat data = new SimpleDateFormat("yyyy-MM-dd");
            	String datahora=data.format(new Date());
            	SimpleDateFormat dia = new SimpleDateFormat("ddMM");
            	String datadia=dia.format(new Date());
            	// The key is the day and month as four digits, then pidenc, then ref, so pidenc F1
            	// and ref ABC give those four digits followed by F1ABC. The same article added
            	// twice on one day under one pidenc therefore gets the same key.
            	String chv = datadia+pidenc+ref;
            	String tdc = pidenc;
            	String[] params = new String[0];
            	if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")){
            		SqlConnectionClass.sqlquery = "INSERT INTO ficpdt(LIN_DAD,LIN_QNT, ART_REF, LIN_REQ, LIN_QN2, LIN_DAT, LIN_DMO, LIN_NUM, LIN_CHV, ESTADO, LIN_MOV, LIN_ENT) "
            				+ "\tVALUES(?,?, ?,?, ?, '" + datahora+ "', '" + datahora+ "', ?, ?, '9','C',?)";
            		// Eight values: pidenc as LIN_DAD, the quantity, ref for ART_REF and LIN_REQ,
            		// the quantity for LIN_QN2, pidenc as LIN_NUM, the key, and pidenc as LIN_ENT.
            		// The day is pasted in for LIN_DAT and LIN_DMO.
            		params = new String[]{tdc, qnt, ref, ref, qnt, pidenc, chv, pidenc};
                }
            	else if (MainActivity.dbconnector.startsWith("3bcsql")) {
            		SqlConnectionClass.sqlquery = "INSERT INTO ficpdt(LIN_DAD,LIN_QNT, ART_REF, LIN_REQ, LIN_QN2, LIN_DAT, LIN_DMO, LIN_NUM, LIN_CHV, ESTADO, LIN_MOV, LIN_ENT) "
            				+ "\tVALUES(?,?, ?,?, ?, '" + datahora+ "', '" + datahora+ "', ?, ?, '9','C',?)";
            		params = new String[]{tdc, qnt, ref, ref, qnt, pidenc, chv, pidenc};
            	}
            	else if (MainActivity.dbconnector.startsWith("sage")) {
                	SqlConnectionClass.sqlquery = "select year(CREATEDATE) as DAD_DAT from SaleTransaction group by year(CREATEDATE) order by year(CREATEDATE) DESC";
                }
            	else if (MainActivity.dbconnector.startsWith("phc")) {
            		SqlConnectionClass.sqlquery = "select year(fdata) as DAD_DAT from ft group by year(fdata) order by year(fdata) DESC";
                }
            	Log.e("Query",SqlConnectionClass.sqlquery);
            	ps = con.prepareStatement(SqlConnectionClass.sqlquery);
            	// bind the user-supplied values to the placeholders
            	for (int i = 0; i < params.length; i++) ps.setString(i + 1, params[i]);
                ps.executeUpdate();
                ps.close();
                con.close();
            	statusMessage="OK";
            }
   	 	}
        catch (Exception ex)
        {
        	closeAfterError(con);
        	System.out.println(ex);
            statusMessage = "Não foram devolvidos resultados";
        }
        return statusMessage;
    }
	/**
	 * Supplier twin of AlteraClienteSQL, with the same parameters and SET order applied to tfo:
	 * FOR_* columns, with FOR_COD as the key.
	 */
	public String AlteraFornecedorSQL(String pid, String telefone, String fax, String telemovel, String email, String morada,String contacto) {
		connectionClass = new SqlConnectionClass();
		Connection con=connectionClass.CONN();      
        try {
        	if (con == null)
            {
                statusMessage = "Erro ao ligar ao SQL server";
            }
            else{
            	SimpleDateFormat data = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            	String datahora=data.format(new Date());
            	String[] params = new String[0];
            	if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")){
            		SqlConnectionClass.sqlquery = "UPDATE tfo SET  FOR_MOR = ?, FOR_TEL = ?, FOR_FAX = ?, FOR_TLM = ?, FOR_EML = ?,FOR_RCO=?, ESTADO = '9',Dtalt='"+datahora+"' WHERE FOR_COD =?";
            		params = new String[]{morada, telefone, fax, telemovel, email, contacto, pid};
                }
            	else if (MainActivity.dbconnector.startsWith("3bcsql")) {
            		SqlConnectionClass.sqlquery = "UPDATE tfo SET  FOR_MOR = ?, FOR_TEL = ?, FOR_FAX = ?, FOR_TLM = ?, FOR_EML = ?,FOR_RCO=?, ESTADO = '9',Dtalt='"+datahora+"' WHERE FOR_COD =?";
            		params = new String[]{morada, telefone, fax, telemovel, email, contacto, pid};
            	}
            	else if (MainActivity.dbconnector.startsWith("sage")) {
                	SqlConnectionClass.sqlquery = "select year(CREATEDATE) as DAD_DAT from SaleTransaction group by year(CREATEDATE) order by year(CREATEDATE) DESC";
                }
            	else if (MainActivity.dbconnector.startsWith("phc")) {
            		SqlConnectionClass.sqlquery = "select year(fdata) as DAD_DAT from ft group by year(fdata) order by year(fdata) DESC";
                }
            	Log.e("Query",SqlConnectionClass.sqlquery);
            	ps = con.prepareStatement(SqlConnectionClass.sqlquery);
            	// bind the user-supplied values to the placeholders
            	for (int i = 0; i < params.length; i++) ps.setString(i + 1, params[i]);
                ps.executeUpdate();
                ps.close();
                con.close();
            	statusMessage="OK";
            }
   	 	}
        catch (Exception ex)
        {
        	closeAfterError(con);
        	System.out.println(ex);
            statusMessage = "Não foram devolvidos resultados";
        }
        return statusMessage;
    }


}
