package mega.inventarios;
import android.util.Log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the statement, result set, status text and row count in fields, so one instance should
 * serve one call at a time. The query text lives in the static SqlConnectionClass.sqlquery and is
 * shared by every instance.
 */
public class SqlHandler {
    SqlConnectionClass connectionClass;
    PreparedStatement ps;
    ResultSet rs;
    String z;
    int size = 0;

    //#####################################################################################
    // Compras - Lista de documentos
    //#####################################################################################

    public ArrayList<HashMap<String, String>> getAllCompras(String pid, String pident) {
        // A new connection is opened on every call. If it is null, only z is set and an empty list
        // is returned.
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();

        // This list is returned on every path and is never null. After an exception it holds
        // whatever rows were added before the failure.
        ArrayList<HashMap<String, String>> Array = new ArrayList<HashMap<String, String>>();
        // Values bound to the "?" placeholders of the chosen query, in order
        ArrayList<String> params = new ArrayList<String>();
        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            }
            else {
                // A null pid throws here and ends in the catch below, so the caller gets an empty
                // list.
                if (pid.length()>0)
                {
                    // Any pident other than "1", including null, searches name, tax number and
                    // code. "1" searches by supplier code only.
                    if (!"1".equals(pident))
                    {
                        // The MySQL-based connectors use SUBSTR and the SQL Server ones use
                        // SUBSTRING, so each dialect needs its own query text.
                        if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
                            SqlConnectionClass.sqlquery = "SELECT DAD_CHV as PID,DAD_CHV,DAD_ENT,DAD_DAT,ROUND(DAD_TOT,2) AS DAD_TOT,FOR_NOM FROM dad,tfo,tdc where (FOR_NOM LIKE ? or FOR_NCO LIKE ? or FOR_COD LIKE ?) AND DAD_ENT=FOR_COD AND SUBSTR(DAD_TDC,1,2)=TDC_COD AND TDC_STK<>'R' AND DAD_MOV='C' AND TDC_DAD='DAD' ORDER BY DAD_DAT DESC,DAD_TDC,DAD_NUM DESC ";
                            // Name and tax number get "%" on both sides for a contains match. The
                            // code is matched with LIKE but no wildcards, so it must match
                            // exactly.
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
                            // PID and DAD_CHV are built from the same series / document - number
                            // expression, for example "A / FT - 12". Name matching uses wildcards,
                            // while tax id and party id must match exactly.
                            SqlConnectionClass.sqlquery = "SELECT SUBSTRING(TRANSSERIAL,1,3)+' / '+SUBSTRING(TRANSDOCUMENT ,1,3) +' - '+SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR),1,6) AS  PID,SUBSTRING(TRANSSERIAL,1,3)+' / '+SUBSTRING(TRANSDOCUMENT ,1,3) +' - '+SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR),1,6) AS  DAD_CHV,PARTYID AS DAD_ENT,CONVERT(VARCHAR(10),CREATEDATE,105) AS DAD_DAT,ROUND(TOTALAMOUNT,2) AS DAD_TOT,PARTYNAME AS FOR_NOM FROM BuyTransaction,Documents where BuyTransaction.TransDocument=Documents.TransDocumentID and Documents.UpdateTaxReport=1 and  (PARTYNAME LIKE ? or PartyFederalTaxID LIKE ? or PARTYID LIKE ?)  ORDER BY CREATEDATE DESC ";
                            params.add("%" + pid + "%");
                            params.add(pid);
                            params.add(pid);
                        }
                        else
                        if (MainActivity.dbconnector.startsWith("phc")) {
                            // PID is fostamp, and DAD_CHV is a display label built as year /
                            // docnome - adoc.
                            SqlConnectionClass.sqlquery = "SELECT fostamp as PID,SUBSTRING(CAST(year(data) AS CHAR(4)),1,4)+' / '+SUBSTRING(CAST(docnome AS CHAR(20)) ,1,20) +' - '+SUBSTRING(CAST(adoc AS CHAR(20)),1,20) AS  DAD_CHV,no AS DAD_ENT,CONVERT(VARCHAR(10),data,105) AS DAD_DAT,CAST(ROUND(etotal,2) AS DECIMAL(15,2)) AS DAD_TOT,nome AS FOR_NOM FROM fo where (nome LIKE ? or ncont LIKE ? or no LIKE ?)  ORDER BY data DESC ";
                            params.add("%" + pid + "%");
                            params.add(pid);
                            params.add(pid);
                        }
                        else
                        if (MainActivity.dbconnector.startsWith("eticadata")) {
                            // This query has only two placeholders. DAD_TOT is multiplied by
                            // intsinal, so its sign follows that column.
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
                    // With no search text, the list is limited by date: two months back for the
                    // 3bc connectors and one month for the others. Style 105 formats the date as
                    // dd-mm-yyyy.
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
                // Logs the query at error level on every call.
                Log.e("Query", SqlConnectionClass.sqlquery);
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                // Binds params by position. Their count and order must match the "?" marks in the
                // chosen query: three for most connectors, two for eticadata's combined search and
                // one for code-only searches. If no prefix matches, sqlquery keeps its previous
                // value and nothing is bound.
                for (int i = 0; i < params.size(); i++)
                    ps.setString(i + 1, params.get(i));
                rs = ps.executeQuery();
                size = 0;

                // For the 3bc connectors this only checks that at least one row exists. It steps
                // back afterwards so the while loop below still reads the first row.
                if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
                    size = 0;
                    if (rs.next())
                    {
                        size = 1;
                        rs.previous();
                    }
                }
                else size=rs.getFetchSize();

                Log.e("Registos devolvidos:", String.valueOf(size));
                // The placeholder row sets "clinom" to "SEM DADOS" and includes "mrg". Data rows
                // use "fornom" instead and have no "mrg".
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
                    while (rs.next()) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("pid", rs.getString("PID"));
                        map.put("dadchv", rs.getString("DAD_CHV"));
                        map.put("fornom", rs.getString("FOR_NOM"));
                        map.put("data", rs.getString("DAD_DAT"));
                        map.put("total", rs.getString("DAD_TOT"));

                        Array.add(map);
                    }
                }
                // These closes run only when the query succeeds.
                rs.close();
                ps.close();
                con.close();
                // z is the status text left for the caller: connection failure, success, or no
                // results.
                z="Dados Atualizados";
            }
        }
        catch (Exception e) {
            // Every exception, including a null pid or a failed query, ends here with the same
            // message.
            z = "N\u00e3o foram devolvidos resultados";
        }
        return Array;
    }
}
