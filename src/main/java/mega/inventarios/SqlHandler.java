package mega.inventarios;
import android.util.Log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class SqlHandler  {
    String TAG="Testa Con";
    public static StringBuilder sb, sbprinter;
    String z;
    int size=0;
    SqlConnectionClass connectionClass;
    PreparedStatement ps;
    ResultSet rs;
    DecimalFormat df=new DecimalFormat("###,##0.00");	// formato numérico

    /**
     * Returns the open customer order lines for entity pident, one map per line with keys ref,
     * dcr, qnt, prc, dsc, tot, doc and data. It returns an empty list if there is no connection,
     * and z holds the status text.
     */
    public ArrayList<HashMap<String, String>> getEncomendasProdutoCli(String pident) {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, String>> Array = new ArrayList<HashMap<String, String>>() ;

        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {
                // The connector prefix picks the SQL dialect. The 3bc MySQL variants use SUBSTR on
                // table lin, and 3bcsql uses SUBSTRING on table lie.
                if (MainActivity.dbconnector.startsWith("3bc.pt")||(MainActivity.dbconnector.startsWith("3bcmysql")) ) {
                    // LIN_MOV='V' selects sale movements. The supplier method uses 'C' in the same
                    // query.
                    SqlConnectionClass.sqlquery = "SELECT ART_REF,LIN_DCR,LIN_ENT,ROUND(LIN_QNT,2) AS LIN_QNT,ROUND(LIN_PRC,2) AS LIN_PRC,ROUND(LIN_DSC,2) AS LIN_DSC,ROUND((LIN_TOT),2) AS MEULINTOT,LIN_DAT,LIN_DAD FROM lin,tdc WHERE LIN_MOV='V' AND LIN_ENT= ? AND SUBSTR(LIN_TDC,1,2)=TDC_COD AND TDC_DAD='ENC' order by LIN_DAT DESC";
                    } else if (MainActivity.dbconnector.startsWith("3bcsql")) {
                    // This keeps only lines where LIN_SAT+LIN_NSAT has not yet reached LIN_QNT.
                    SqlConnectionClass.sqlquery = "SELECT ART_REF,LIN_DCR,LIN_ENT,ROUND(LIN_QNT,2) AS LIN_QNT,ROUND(LIN_PRC,2) AS LIN_PRC,ROUND(LIN_DSC,2) AS LIN_DSC,ROUND((LIN_TOT),2) AS MEULINTOT,LIN_DAT,LIN_DAD FROM lie,tdc WHERE LIN_MOV='V' AND LIN_ENT= ? AND SUBSTRING(LIN_TDC,1,2)=TDC_COD AND TDC_DAD='ENC' AND LIN_SAT+LIN_NSAT<>LIN_QNT order by LIN_DAT DESC";
                    } else if (MainActivity.dbconnector.startsWith("sage")) {
                    SqlConnectionClass.sqlquery = "XXX";
                    } else if  (MainActivity.dbconnector.startsWith("phc")) {
                    SqlConnectionClass.sqlquery = "XXX";
                    } else if  (MainActivity.dbconnector.startsWith("eticadata")) {
                // Columns are aliased to the 3bc names so the same row mapping works for every
                // dialect. LIN_ENT is an empty string here. LIN_DAD joins exercise, doc type and
                // number, each cut to 7 characters, as "EX / ENC - 42". LIN_DAT uses CONVERT style
                // 112, which gives eight digits yyyymmdd. Only lines with pending quantity that
                // are not cancelled are kept, and intTpEntidade=0 marks customers.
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

                Log.e("Query", SqlConnectionClass.sqlquery);
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                // Every dialect has exactly one placeholder, and the entity code is always bound
                // as a string.
                ps.setString(1, pident);
                rs = ps.executeQuery();

                // this while creates a list array map with the results from the sql query
                while (rs.next()) {
                    // LIN_ENT is selected but never put in the map. Callers read only these eight
                    // keys.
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
                z = "Dados Atualizados";
            }
        } catch (Exception e) {
            // Any failure, including a missing column, returns the rows added so far. The caller
            // learns of the error only through z.
            z = "Não foram devolvidos resultados" ;
        }
        return Array ;
    }


    /**
     * Supplier counterpart of getEncomendasProdutoCli. It uses the same keys and status handling,
     * with purchase movements instead of sales.
     */
    public ArrayList<HashMap<String, String>> getEncomendasProdutoFor(String pident) {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        ArrayList<HashMap<String, String>> Array = new ArrayList<HashMap<String, String>>() ;

        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {
                if (MainActivity.dbconnector.startsWith("3bc.pt")||(MainActivity.dbconnector.startsWith("3bcmysql")) ) {
                    // LIN_MOV='C' selects purchase movements.
                    SqlConnectionClass.sqlquery = "SELECT ART_REF,LIN_DCR,LIN_ENT,ROUND(LIN_QNT,2) AS LIN_QNT,ROUND(LIN_PRC,2) AS LIN_PRC,ROUND(LIN_DSC,2) AS LIN_DSC,ROUND((LIN_TOT),2) AS MEULINTOT,LIN_DAT,LIN_DAD FROM lin,tdc WHERE LIN_MOV='C' AND LIN_ENT= ? AND SUBSTR(LIN_TDC,1,2)=TDC_COD AND TDC_DAD='ENC' order by LIN_DAT DESC";
                } else if (MainActivity.dbconnector.startsWith("3bcsql")) {
                            SqlConnectionClass.sqlquery = "SELECT ART_REF,LIN_DCR,LIN_ENT,ROUND(LIN_QNT,2) AS LIN_QNT,ROUND(LIN_PRC,2) AS LIN_PRC,ROUND(LIN_DSC,2) AS LIN_DSC,ROUND((LIN_TOT),2) AS MEULINTOT,LIN_DAT,LIN_DAD FROM lie,tdc WHERE LIN_MOV='C' AND LIN_ENT= ? AND SUBSTRING(LIN_TDC,1,2)=TDC_COD AND TDC_DAD='ENC' AND LIN_SAT+LIN_NSAT<>LIN_QNT order by LIN_DAT DESC";
                        } else if (MainActivity.dbconnector.startsWith("sage")) {
                            SqlConnectionClass.sqlquery = "XXX";
                        } else if  (MainActivity.dbconnector.startsWith("phc")) {
                            SqlConnectionClass.sqlquery = "XXX";
                    } else if  (MainActivity.dbconnector.startsWith("eticadata")) {
                    // intTpEntidade=2 selects suppliers. Everything else matches the customer
                    // query.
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
                z = "Dados Atualizados";
            }
        } catch (Exception e) {
            z = "Não foram devolvidos resultados" ;
        }
        return Array ;
    }


}
