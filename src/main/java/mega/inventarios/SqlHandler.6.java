package mega.inventarios;
import android.util.Log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

public class SqlHandler {
    /**
     * ps, rs, size and z are kept per instance and overwritten by each getAllVendas call.
     */
    SqlConnectionClass connectionClass ; // connection class
    PreparedStatement ps;
    ResultSet rs;
    int size = 0;
    String z;

    // devolve as vendas como lista de mapas (pid, dadchv, clinom, data, total, mrg)
    public ArrayList<HashMap<String,String>> getAllVendas(String pid,String pident, String vendedor) {
        // Each call opens its own connection through SqlConnectionClass.
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, String>> Array = new ArrayList<HashMap<String, String>>();
        ArrayList<String> params = new ArrayList<String>(); // valores para os parâmetros da query
        try {
            // sem dashboard e com o terceiro módulo diferente de "0" mantém o vendedor; nos outros casos consulta todos
            if (!(MainActivity.pdashboard.equals("0") && !MainActivity.Modulos.substring(2,3).equals("0"))) {
                vendedor="%";
            }
            // With no connection, only z is set and the empty list is returned.
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            }  else  {
                if(pid.length()>0) { // se existir pid indicado
                    if(pident!="1")// consulta por designação ou contribuinte
                    {
                        if(MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")){//se for uma base de dados para 3BC
                            // The "3bc.pt" and "3bcmysql" connectors use MySQL syntax (SUBSTR, and
                            // DATE_SUB below). "3bcsql" runs the same query with SQL Server
                            // SUBSTRING and DATEADD.
                            SqlConnectionClass.sqlquery = "SELECT DAD_CHV as PID,'' as mrg,DAD_CHV,DAD_ENT,DAD_DAT,ROUND(DAD_TOT,2) AS DAD_TOT,CLI_NOM FROM dad,cli,tdc where CLI_VEN LIKE ? and (CLI_NOM LIKE ? or CLI_NCO LIKE ? or CLI_COD LIKE ?) AND DAD_ENT=CLI_COD AND SUBSTR(DAD_TDC,1,2)=TDC_COD AND TDC_STK<>'R' AND DAD_MOV='V' AND TDC_DAD='DAD' ORDER BY DAD_DAT DESC,DAD_TDC,DAD_NUM DESC";
                            params.add(vendedor);
                            // The name and CLI_NCO are matched anywhere in the text. CLI_COD gets
                            // pid unchanged, so the same pid string serves as both a partial and
                            // an exact search.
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
                                    // Style 105 in CONVERT gives dd-mm-yyyy. The 3BC queries
                                    // return DAD_DAT without converting it, so the "data" format
                                    // depends on the backend.
                                    SqlConnectionClass.sqlquery = "SELECT SUBSTRING(CAST(TRANSSERIAL AS CHAR(3)),1,3)+' # '+SUBSTRING(CAST(TRANSDOCUMENT AS CHAR(3)) ,1,3) +' - '+SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR(6)),1,6) AS  PID,'' as mrg" +
                                            ",SUBSTRING(CAST(TRANSSERIAL AS CHAR(3)),1,3)+' # '+SUBSTRING(CAST(TRANSDOCUMENT AS CHAR(3)) ,1,3) +' - '+SUBSTRING(CAST(TRANSDOCNUMBER AS CHAR(6)),1,6) AS  DAD_CHV,PARTYID AS DAD_ENT" +
                                            ",CONVERT(VARCHAR(10),CREATEDATE,105) AS DAD_DAT,ROUND(TOTALAMOUNT,2) AS DAD_TOT,PARTYNAME AS CLI_NOM " +
                                            "FROM SaleTransaction,Documents where SaleTransaction.SalesmanID LIKE ? and SaleTransaction.TransDocument=Documents.TransDocumentID and Documents.UpdateTaxReport=1 and  (PARTYNAME LIKE ? or PartyFederalTaxID LIKE ? or PARTYID LIKE ?) " +
                                            " ORDER BY CREATEDATE DESC ";
                                    // In Sage only the name search gets wildcards. Tax ID and
                                    // PARTYID receive pid unchanged, so they match exactly unless
                                    // the user typed a "%" or "_".
                                    params.add(vendedor);
                                    params.add("%" + pid + "%");
                                    params.add(pid);
                                    params.add(pid);
                                }
                                else{
                                    if(MainActivity.dbconnector.startsWith("phc"))//se for uma base de dados para phc
                                    {
                                        // The margin is (ettiliq-ecusto)/ettiliq*100, and only
                                        // when both values are above 0; otherwise it is 0. ettiliq
                                        // 200 and ecusto 150 give "25.00%". The text is cut to 6
                                        // characters before "%" is added, so 1234.56 becomes
                                        // "1234.5%".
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
                                            // The total is multiplied by intsinal, so each row's
                                            // sign comes from that column. Cancelled documents
                                            // (bitAnulado=1) are left out.
                                            SqlConnectionClass.sqlquery = "SELECT SUBSTRING(CAST(strCodExercicio AS CHAR(7)),1,7)+' / '+SUBSTRING(CAST(strAbrevTpDoc AS CHAR(7)) ,1,7) +' - '+SUBSTRING(CAST(intNumero AS CHAR(7)),1,7) as PID,'' as mrg" +
                                                    ",SUBSTRING(CAST(strCodExercicio AS CHAR(7)),1,7)+' / '+SUBSTRING(CAST(strAbrevTpDoc AS CHAR(7)) ,1,7) +' - '+SUBSTRING(CAST(intNumero AS CHAR(7)),1,7) AS  DAD_CHV" +
                                                    ",intCodEntidade AS DAD_ENT,CONVERT(VARCHAR(10),dtmData,105) AS DAD_DAT,CAST(ROUND(fltTotal*intsinal,2) AS DECIMAL(10,2)) AS DAD_TOT,strCVDNome as CLI_NOM " +
                                                    "FROM Mov_Venda_Cab where intCodVendedor LIKE ? " +
                                                    "and (strCVDNome LIKE ? or intCodEntidade LIKE ? or strCVDNumContrib LIKE ?) and bitAnulado=0 " +
                                                    "ORDER BY DtmData DESC,strNumero DESC ";
                                            params.add(vendedor);
                                            // The parameter order follows the placeholders: name
                                            // is partial, while intCodEntidade and
                                            // strCVDNumContrib take pid unchanged.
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
                        // Lookup by client code: pid is bound without wildcards. Each branch binds
                        // just two values, the seller and the code.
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
                    // Without a pid, each backend returns only sales dated within the last month
                    // of the server's current date.
                    if(MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")){//se for uma base de dados para 3BC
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
                                    // Without a pid the margin keeps the same formula when ettiliq
                                    // is above 0 and negates it otherwise. ettiliq -200 and ecusto
                                    // -150 give ((-200+150)/-200)*(-100) = -25.00%. A cost of 0
                                    // yields 100.00% here, but 0% in the pid queries, which also
                                    // require ECUSTO>0.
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
                // The full query text is logged at error level on every call.
                Log.e("Query", SqlConnectionClass.sqlquery);
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);//PREPARA A QUERY
                // Values bind in list order to the "?" marks, starting at index 1. Every branch
                // must add exactly one value per placeholder, in the same order the placeholders
                // appear in its query.
                for (int i = 0; i < params.size(); i++) {
                    ps.setString(i + 1, params.get(i));
                }
                rs = ps.executeQuery();                                //RESULTADOS DA QUERY
                size=0;
                // MySQL results are probed by reading the first row and stepping back. The while
                // loop below then still starts at that first row.
                if(MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")){//se for uma base de dados para 3BC
                    if(rs.next()){
                        size=1;
                        rs.previous();
                    }//se for devolvido resultados
                }else{
                    // For the other backends, size comes from the result set's fetch size. Only
                    // the value 0 changes the path taken below.
                    size=rs.getFetchSize();//GET DO TAMANHO DA QUERY (REGISTOS DEVOLVIDOS)
                }
                Log.e("Registos devolvidos:", String.valueOf(size));               //AVISO PARA A CONSOLA
                // An empty result still yields one row, with clinom "SEM DADOS" and every other
                // key set to "". The list is only empty when the connection is null or an
                // exception is thrown before any row is added.
                if(size==0) // Se não foram devolvidos dados
                {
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
                    while (rs.next()) {
                        HashMap<String, String> map = new HashMap<String,String>();
                        // Every query must alias its columns as PID, DAD_CHV, CLI_NOM, DAD_DAT,
                        // DAD_TOT and mrg, because these names are read here into fixed map keys.
                        map.put("pid",rs.getString("PID"));
                        map.put("dadchv",rs.getString("DAD_CHV"));
                        map.put("clinom",rs.getString("CLI_NOM"));
                        map.put("data",rs.getString("DAD_DAT"));
                        map.put("total",rs.getString("DAD_TOT"));
                        map.put("mrg",rs.getString("mrg"));
                        Array.add(map);
                    }
                }
                rs.close();
                ps.close();
                con.close();
                // z holds the status text of the last call; it is only set to this message when
                // every row was read and everything was closed.
                z = "Dados Atualizados";
            }
        } catch (Exception e)
        {
            // Any failure, whether in connecting, preparing or reading rows, ends here. The rows
            // added before the failure are still returned.
            z = "Não foram devolvidos resultados";

        }
        return Array;
    }
}
