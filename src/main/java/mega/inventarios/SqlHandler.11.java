package mega.inventarios;
import android.util.Log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Runs read-only queries per back end, chosen by the prefix of MainActivity.dbconnector. Each
 * query aliases its columns to one shared set of names, so a single reading loop serves every back
 * end.
 */
public class SqlHandler {

    /**
     * Static and shared by every instance. getDetalhesPendenteCli only appends to it, so the
     * caller must create it before the call and clear it between calls.
     */
    public static StringBuilder sb;
    /**
     * Same ownership as sb. It receives the plainer per-row text built alongside sb.
     */
    public static StringBuilder sbprinter;

    SqlConnectionClass connectionClass;
    /**
     * Status text for the last call. It is overwritten on connect failure, on success and on any
     * exception, so read it right after the call returns.
     */
    String z;
    PreparedStatement ps;
    ResultSet rs;
    int size=0;

    /**
     * JDBC indexes are 1-based, so params.get(0) binds to the first '?'. The order of params.add
     * calls must match the placeholder order in the query.
     */
    private static void bindParams(PreparedStatement statement, ArrayList<String> params) throws SQLException {
        for (int i = 0; i < params.size(); i++) {
            statement.setString(i + 1, params.get(i));
        }
    }



    /**
     * Lists the open documents of one entity, newest first. Every back end returns the same
     * aliases: DAD_ENT, DAD_CHV, DAD_DAT, DAD_TDC, DAD_NUM, DAD_TOT, DAD_PGO and DAD_PEN.
     */
    public ArrayList<HashMap<String, String>> getDetalhesPendenteCli(String pid) {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, String>> pendEntityList =new ArrayList<HashMap<String, String>>();
        ArrayList<String> params = new ArrayList<String>();


        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {

                // The branches are independent ifs rather than else-ifs. Exactly one prefix should
                // match, or the query is overwritten and pid is added more than once.
                if (MainActivity.dbconnector.startsWith("3bc.pt")) {
                    SqlConnectionClass.sqlquery = "SELECT DAD_ENT,DAD_CHV,DAD_DAT,DAD_TDC,DAD_NUM,ROUND(DAD_TOT,2) AS DAD_TOT,ROUND(DAD_PGO,2) AS DAD_PGO,ROUND((DAD_TOT-DAD_PGO),2) AS DAD_PEN FROM dad,tdc WHERE DAD_MOV='V' AND DAD_ENT= ? AND DAD_PDO='0' AND TDC_ACM='1' AND SUBSTR(DAD_TDC,1,2)=TDC_COD AND TDC_DAD='DAD'  order by DAD_DAT DESC";
                    params.add(pid);
                }
                if (MainActivity.dbconnector.startsWith("3bcmysql")) {
                    SqlConnectionClass.sqlquery = "SELECT DAD_ENT,DAD_CHV,DAD_DAT,DAD_TDC,DAD_NUM,ROUND(DAD_TOT,2) AS DAD_TOT,ROUND(DAD_PGO,2) AS DAD_PGO,ROUND((DAD_TOT-DAD_PGO),2) AS DAD_PEN FROM dad,tdc WHERE DAD_MOV='V' AND DAD_ENT= ? AND DAD_PDO='0' AND TDC_ACM='1' AND SUBSTR(DAD_TDC,1,2)=TDC_COD AND TDC_DAD='DAD'  order by DAD_DAT DESC";
                    params.add(pid);
                }
                if (MainActivity.dbconnector.startsWith("3bcsql")) {
                    // Same query as the two above except SUBSTRING in place of SUBSTR, which this
                    // dialect needs.
                    SqlConnectionClass.sqlquery = "SELECT DAD_ENT,DAD_CHV,DAD_DAT,DAD_TDC,DAD_NUM,ROUND(DAD_TOT,2) AS DAD_TOT,ROUND(DAD_PGO,2) AS DAD_PGO,ROUND((DAD_TOT-DAD_PGO),2) AS DAD_PEN FROM dad,tdc WHERE DAD_MOV='V' AND DAD_ENT= ? AND DAD_PDO='0' AND TDC_ACM='1' AND SUBSTRING(DAD_TDC,1,2)=TDC_COD AND TDC_DAD='DAD'  order by DAD_DAT DESC";
                    params.add(pid);
                }
                if (MainActivity.dbconnector.startsWith("sage")) {
                    // This source stores the pending amount, so the paid amount is derived from
                    // it. For example, a total of 100.00 with 30.00 pending gives DAD_PGO 70.00.
                    SqlConnectionClass.sqlquery = "SELECT PartyID AS DAD_ENT,SUBSTRING(CAST(TRANSSERIAL AS CHAR(3)),1,3)+' / '+SUBSTRING(CAST(TRANSDOCUMENT AS CHAR(3)) ,1,3) +' - '+SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR(6)),1,6) AS  DAD_CHV,CONVERT(VARCHAR(10),CREATEDATE,105) AS DAD_DAT,SUBSTRING(CAST(TRANSSERIAL AS CHAR(3)),1,3)+' / '+SUBSTRING(CAST(TRANSDOCUMENT AS CHAR(3)) ,1,3) AS DAD_TDC,SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR(6)),1,6) AS DAD_NUM,ROUND(TotalAmount,2) AS DAD_TOT,Round(TotalAmount-TotalPendingAmount,2) AS DAD_PGO,ROUND(TotalPendingAmount,2) AS DAD_PEN FROM CustomerLedgerAccount WHERE PartyID= ? AND TotalPendingAmount<>0 order by CREATEDATE DESC";
                    params.add(pid);
                }
                if (MainActivity.dbconnector.startsWith("phc")) {
                    SqlConnectionClass.sqlquery = "SELECT cc.no AS DAD_ENT,\tSUBSTRING(CAST(year(dataven) AS CHAR(4)),1,4)+' / '+SUBSTRING(CAST(ft.nmdoc AS CHAR(20)) ,1,20) +' - '+SUBSTRING(CAST(nrdoc AS CHAR(10)),1,10) AS  DAD_CHV,\tCONVERT(VARCHAR(10),datalc,105) AS DAD_DAT,\tSUBSTRING(CAST(year(dataven) AS CHAR(4)),1,4)+' / '+SUBSTRING(CAST(ft.nmdoc AS CHAR(20)) ,1,20) AS DAD_TDC,SUBSTRING(CAST(nrdoc AS CHAR(10)),1,10) AS DAD_NUM, CAST(ROUND(edeb-ecred,2) AS DECIMAL(15,2)) AS DAD_TOT,Cast(Round(edebf-ecredf,2) AS DECIMAL(15,2)) AS DAD_PGO,Cast(ROUND((edeb-ecred)-(edebf-ecredf),2) AS DECIMAL(15,2)) AS DAD_PEN FROM cc,ft WHERE cc.ccstamp=ft.ftstamp and cc.no= ? AND ROUND((edeb-ecred)-(edebf-ecredf),2)<>0 and edeb>=0 and ecred>=0 and recibado=0 order by datalc DESC";
                    params.add(pid);
                }

                if (MainActivity.dbconnector.startsWith("eticadata")) {
                    // Amounts are multiplied by intsinal, so the document's sign is applied to the
                    // total, paid and pending values alike.
                    SqlConnectionClass.sqlquery = "SELECT intCodEntidade AS DAD_ENT,SUBSTRING(CAST(strCodExercicio AS CHAR(7)),1,7)+' / '+SUBSTRING(CAST(strAbrevTpDoc AS CHAR(7)) ,1,7) +' - '+SUBSTRING(CAST(intNumero AS CHAR(7)),1,7) AS  DAD_CHV,CONVERT(VARCHAR(10),dtmData,105) AS DAD_DAT,SUBSTRING(CAST(strCodExercicio AS CHAR(7)),1,7)+' / '+SUBSTRING(CAST(strAbrevTpDoc AS CHAR(7)) ,1,7) AS DAD_TDC,SUBSTRING(CAST(intNumero AS CHAR(15)),1,15) AS DAD_NUM,Cast(Round(fltTotal*intsinal,2) AS DECIMAL(15,2)) AS DAD_TOT,Cast(Round(fltvalorPago*intsinal,2) AS DECIMAL(15,2)) AS DAD_PGO,Cast(Round(fltValorPendente*intsinal,2) AS DECIMAL(15,2)) AS DAD_PEN, 'C' as TIPOENT FROM Mov_Venda_Cab WHERE intCodEntidade= ?  and fltValorPendente<>0 and bitAnulado=0";
                    params.add(pid);
                }

                Log.e("Query", SqlConnectionClass.sqlquery);
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                bindParams(ps, params);
                rs = ps.executeQuery();
                // size is an instance field, so it is reset here to keep a count from an earlier
                // call out of this one.
                size = 0;

                if (MainActivity.dbconnector.startsWith("3bc.pt")||(MainActivity.dbconnector.startsWith("3bcmysql"))) {
                    // Peek at the first row to know whether anything came back
                    if (rs.next()) {
                        size = 1;
                        rs.previous();
                    }
                } else {
                    size = rs.getFetchSize();
                }
                Log.e("Registos devolvidos:", String.valueOf(size));

                // When there are no rows, the list still gets one placeholder row whose "tdd" is
                // "SEM DADOS". Callers therefore never receive an empty list from this branch.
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

                    while (rs.next()) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("pid",rs.getString("DAD_ENT"));
                        map.put("date", rs.getString("DAD_DAT"));
                        map.put("tdd", rs.getString("DAD_TDC"));
                        // "num" takes DAD_CHV, the composed document key, not DAD_NUM.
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

                        // Right-pads each amount to 8 characters for the printer text, e.g. "12.5"
                        // becomes "    12.5". Float.parseFloat below ignores the leading spaces.
                        ccliped4 = String.format("%8s", ccliped4);
                        ccliped5 = String.format("%8s", ccliped5);
                        ccliped6 = String.format("%8s", ccliped6);

                        sb.append("\n");
                        // Fixed-width columns: date 20, key 20, total 15, paid 18, pending 22,
                        // with two decimals each. A null amount formats as "null", which makes
                        // parseFloat throw. That exception jumps to the catch and ends the loop,
                        // leaving the rows added so far in the list.
                        sb.append(String.format("%-20s", ccliped1)).append("").append(String.format("%-20s", ccliped3)).append("").append(String.format("%15.2f", Float.parseFloat(ccliped4))).append("").append(String.format("%18.2f", Float.parseFloat(ccliped5))).append("").append(String.format("%22.2f", Float.parseFloat(ccliped6)));
                        sb.append("\n");

                        // The printer text carries date, key, total and pending, without the paid
                        // amount.
                        sbprinter.append(ccliped1);
                        sbprinter.append(" ");
                        sbprinter.append(ccliped3);
                        sbprinter.append(" ");
                        sbprinter.append(ccliped4);
                        sbprinter.append("   ");
                        sbprinter.append(ccliped6);
                        sbprinter.append("\n");
                        sbprinter.append("\n\n");
                    }
                    // The closing block is added only when rows were found, never after the "SEM
                    // DADOS" placeholder.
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
                z = "Dados Atualizados";
            }
        } catch (Exception ex) {
            z = "N\u00e3o foram devolvidos resultados";

        }
        return pendEntityList;
    }


    /**
     * Lists clients. A non-empty pident filters the list, and an empty pident returns every client
     * ordered by name.
     */
    public ArrayList<HashMap<String, String>> getAllClientes(String pident) {

        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, String>> clientList =new ArrayList<HashMap<String, String>>();
        ArrayList<String> params = new ArrayList<String>();


        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {
                if (pident.length() > 0) {
                    // Name-type columns are matched with the term wrapped in %, so "ab" becomes
                    // "%ab%" and matches anywhere in the text. Code and tax-number columns get the
                    // bare term, so LIKE matches them only as given.
                    String pattern = "%" + pident + "%";
                    if (MainActivity.dbconnector.startsWith("3bc.pt")) {SqlConnectionClass.sqlquery = "SELECT CLI_COD,CLI_NOM,CLI_CON FROM cli where (CLI_NOM LIKE ? OR CLI_NCO LIKE ? OR CLI_COD LIKE ?) ORDER BY CLI_NOM"; params.add(pattern); params.add(pattern); params.add(pident);}
                    if (MainActivity.dbconnector.startsWith("3bcmysql")) {SqlConnectionClass.sqlquery = "SELECT CLI_COD,CLI_NOM,CLI_CON FROM cli where (CLI_NOM LIKE ? OR CLI_NCO LIKE ? OR CLI_COD LIKE ?) ORDER BY CLI_NOM"; params.add(pattern); params.add(pattern); params.add(pident);}
                    if (MainActivity.dbconnector.startsWith("3bcsql")) {SqlConnectionClass.sqlquery = "SELECT CLI_COD,CLI_NOM,CLI_CON FROM cli where (CLI_NOM LIKE ? OR CLI_NCO LIKE ? OR CLI_COD LIKE ?) ORDER BY CLI_NOM"; params.add(pattern); params.add(pattern); params.add(pident);}
                    // Only the name is searched here, so exactly one parameter is bound.
                    if (MainActivity.dbconnector.startsWith("sage")) {SqlConnectionClass.sqlquery = "SELECT CustomerID AS CLI_COD,OrganizationName As CLI_NOM,FederalTaxID AS CLI_CON FROM Customer where OrganizationName LIKE ? order by OrganizationName"; params.add(pattern);}
                    if (MainActivity.dbconnector.startsWith("phc")) {SqlConnectionClass.sqlquery = "SELECT no AS CLI_COD,nome As CLI_NOM,ncont AS CLI_CON FROM cl where nome LIKE ? or no LIKE ? or ncont LIKE ? order by nome "; params.add(pattern); params.add(pident); params.add(pident);}
                    if (MainActivity.dbconnector.startsWith("eticadata")) {SqlConnectionClass.sqlquery = "SELECT intCodigo AS CLI_COD,strNome As CLI_NOM,strNumContrib AS CLI_CON FROM Tbl_Clientes where strNome LIKE ? or intCodigo LIKE ? or strNumContrib LIKE ? order by strNome "; params.add(pattern); params.add(pident); params.add(pident);}
                } else {

                    if (MainActivity.dbconnector.startsWith("3bc.pt")) {SqlConnectionClass.sqlquery = "SELECT CLI_COD,CLI_NOM,CLI_CON FROM cli ORDER BY CLI_NOM";}
                    if (MainActivity.dbconnector.startsWith("3bcmysql")) {SqlConnectionClass.sqlquery = "SELECT CLI_COD,CLI_NOM,CLI_CON FROM cli ORDER BY CLI_NOM";}
                    if (MainActivity.dbconnector.startsWith("3bcsql")) {SqlConnectionClass.sqlquery = "SELECT CLI_COD,CLI_NOM,CLI_CON FROM cli ORDER BY CLI_NOM";}
                    // The name is converted to VARCHAR(50) only in the unfiltered query.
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


                z = "Dados Atualizados";
            }
        } catch (Exception ex) {
            z = "N\u00e3o foram devolvidos resultados";

        }
        return clientList;
    }



    /**
     * Reads stock movements for an article reference. ref is bound without added wildcards, so it
     * matches only as typed unless the caller includes %.
     */
    public ArrayList<HashMap<String, String>> getAllMovimentosStk(String ref) {

        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, String>> stockList =new ArrayList<HashMap<String, String>>();
        ArrayList<String> params = new ArrayList<String>();

        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {
                if (ref.length() > 0) {
                    if (MainActivity.dbconnector.startsWith("3bc.pt")) {SqlConnectionClass.sqlquery = "XXX";}
                    if (MainActivity.dbconnector.startsWith("3bcmysql")) {SqlConnectionClass.sqlquery = "XXX";}
                    // Only five of the selected columns reach the map. "local" takes Destino, the
                    // destination of the movement.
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


                z = "Dados Recebidos";
            }

        } catch (Exception ex) {
            z = "N\u00e3o foram devolvidos resultados";

        }
        return stockList;
    }



    /**
     * Reads the lines of one picking document, newest line key first. The map keys keep the raw
     * column names.
     */
    public ArrayList<HashMap<String, String>> getPickingDetalhes(String pid) {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, String>> pendEntityList =new ArrayList<HashMap<String, String>>();
        ArrayList<String> params = new ArrayList<String>();


        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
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


                z = "Dados Atualizados";
            }
        } catch (Exception ex) {
            z = "N\u00e3o foram devolvidos resultados";

        }

        return pendEntityList;

    }

}
