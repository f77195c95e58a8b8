package mega.inventarios;
import android.util.Log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fetches purchase-line details and supplier pending documents for the backend chosen by
 * MainActivity.dbconnector. Results are lists of string maps, and z holds a status message for the
 * caller.
 */
public class SqlHandler {

    SqlConnectionClass connectionClass;

    /**
     * sb and sbprinter are only appended to here, never created or cleared. They must be set
     * before getDetalhesPendenteFor runs, and text builds up across calls.
     */
    public static StringBuilder sb;
    public static StringBuilder sbprinter;

    String z;

    PreparedStatement ps;
    ResultSet rs;
    int size=0;

    /**
     * Returns one map per line with keys pid, ref, dcr, qnt, prc, dsc and tot. If the query finds
     * nothing, it returns a single "SEM DADOS" row. On an exception it returns whatever rows were
     * added before it.
     */
    public ArrayList<HashMap<String, String>> getDetalhesCompras(String pid){

        connectionClass = new SqlConnectionClass();

        Connection con = connectionClass.CONN();

        ArrayList<HashMap<String, String>> Array = new ArrayList<HashMap<String, String>>();

        try {
            if (con == null) {

                z = "Erro ao ligar ao SQL server";

            } else {

                // SQL CODE To fetch data from  table
                // you can change your code in here.
                if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
                    //  MYSQL
                    SqlConnectionClass.sqlquery="SELECT LIN_DAD,ART_REF,LIN_DCR,ROUND(LIN_QNT,2) AS LIN_QNT,ROUND(LIN_PRC,2) AS LIN_PRC,ROUND(LIN_DSC,2) AS LIN_DSC,ROUND((LIN_TOT),2) AS LIN_TOT FROM lin WHERE LIN_DAD= ? order by LIN_CHV ";
                }

                // The prefixes "3bcsql" and "3bcmysql" differ, so at most one of these checks
                // matches. If none matches, sqlquery keeps whatever text it held before.
                if (MainActivity.dbconnector.startsWith("3bcsql")) {
                    //  T S Q L
                    SqlConnectionClass.sqlquery="SELECT LIN_DAD,ART_REF,LIN_DCR,CAST(ROUND(LIN_QNT,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(LIN_PRC,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(LIN_DSC,2) AS DECIMAL(10,2)) AS LIN_DSC,CAST(ROUND((LIN_TOT),2) AS DECIMAL(10,2)) AS LIN_TOT FROM lin WHERE LIN_DAD= ? order by LIN_CHV";
                }

                if (MainActivity.dbconnector.startsWith("eticadata")) {
                    //  E T I C A D A T A
                    SqlConnectionClass.sqlquery="SELECT '' as LIN_DAD,strCodArtigo as ART_REF,strDescArtigo as LIN_DCR,CAST(ROUND(fltQuantidade,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(fltPrecoUnitario,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(fltDesconto1,2) AS DECIMAL(10,2)) AS LIN_DSC,CAST(ROUND((fltValorLiquido),2) AS DECIMAL(10,2)) AS LIN_TOT FROM Mov_Compra_Lin WHERE strCodExercicio=Substring(?,1,7) and strAbrevTpDoc=SUBSTRING(? ,11,7) and intNumero=SUBSTRING(?,21,7)  order by intNumLinha";
                }

                if (MainActivity.dbconnector.startsWith("phc")) {
                    //  P H C  S Q L
                    SqlConnectionClass.sqlquery="SELECT '' AS LIN_DAD,ref AS ART_REF,design AS LIN_DCR,CAST(ROUND(qtt,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(epv,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(desconto,2) AS DECIMAL(10,2)) AS LIN_DSC,CAST(ROUND((etiliquido),2) AS DECIMAL(10,2)) AS LIN_TOT FROM fn WHERE fostamp=? order by lordem";
                }

                if (MainActivity.dbconnector.startsWith("sage")) {
                    //  S a g e  S Q L Server
                    if (MainActivity.cortam.startsWith("S")) {
                        SqlConnectionClass.sqlquery="SELECT '' AS LIN_DAD,ItemId AS ART_REF,BuyTransactionDetails.Description+' : '+SUBSTRING(CAST(Size.Description AS CHAR),1,2)+' - '+SUBSTRING(CAST(Color.Description AS CHAR),1,15) AS LIN_DCR,CAST(ROUND(Quantity,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(UnitPrice,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(CumulativeDiscountPercent1,2) AS DECIMAL(10,2)) AS LIN_DSC,CAST(ROUND((TotalAmount),2) AS DECIMAL(10,2)) AS LIN_TOT FROM BuyTransactionDetails,Size,Color WHERE BuyTransactionDetails.SizeID=Size.SizeID and BuyTransactionDetails.ColorID=Color.ColorID and TransSerial=Substring(?,1,3) and TransDocument=Substring(?,7,3) and TransDocNumber=Substring(?,13,6) order by LineItemID ";
                    } else {
                        // pid is cut at positions 1-3, 7-9 and 13-18. This matches DAD_CHV from
                        // the Sage query in getDetalhesPendenteFor, e.g. "A01 / FCO - 000123"
                        // gives A01, FCO and 000123.
                        SqlConnectionClass.sqlquery="SELECT '' AS LIN_DAD,ItemId AS ART_REF,BuyTransactionDetails.Description AS LIN_DCR,CAST(ROUND(Quantity,2) AS DECIMAL(10,2)) AS LIN_QNT,CAST(ROUND(UnitPrice,2) AS DECIMAL(10,2)) AS LIN_PRC,CAST(ROUND(CumulativeDiscountPercent1,2) AS DECIMAL(10,2)) AS LIN_DSC,CAST(ROUND((TotalAmount),2) AS DECIMAL(10,2)) AS LIN_TOT FROM BuyTransactionDetails WHERE TransSerial=Substring(?,1,3) and TransDocument=Substring(?,7,3) and TransDocNumber=Substring(?,13,6) order by LineItemID ";
                    }
                }


                Log.e("Query",SqlConnectionClass.sqlquery);

                ps = con.prepareStatement(SqlConnectionClass.sqlquery);

                // bind pid to every placeholder of the query
                int paramCount = 0;
                // Each query needs pid in every placeholder: eticadata and Sage take three
                // substrings of it. Any '?' in the text counts, including one inside a string
                // literal.
                for (char c : SqlConnectionClass.sqlquery.toCharArray()) {
                    if (c == '?') paramCount++;
                }
                for (int i = 1; i <= paramCount; i++) {
                    ps.setString(i, pid);
                }

                rs = ps.executeQuery();

                // validar conteúdo do rs
                size=0;


                if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
                    //if mysql
                    size=0;
                    if(rs.next()){
                        size = 1;
                        // This moves back before the first row so the while loop below still reads
                        // it.
                        rs.previous();
                    }

                } else {
                    //if sqlserver
                    size = rs.getFetchSize();
                }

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

                    while (rs.next()) {
                        HashMap<String, String> map = new HashMap<String, String>();

                        map.put("pid", rs.getString("LIN_DAD"));
                        map.put("ref", rs.getString("ART_REF"));
                        map.put("dcr", rs.getString("LIN_DCR"));
                        map.put("qnt", rs.getString("LIN_QNT"));
                        map.put("prc", rs.getString("LIN_PRC"));
                        map.put("dsc", rs.getString("LIN_DSC"));
                        map.put("tot", rs.getString("LIN_TOT"));

                        Array.add(map);
                    }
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
     * Returns one map per pending document with keys pid, date, tdd, num, tot, pgo and pen. Each
     * row is also written to sb as a fixed-width line and to sbprinter as a short line.
     */
    public ArrayList<HashMap<String, String>> getDetalhesPendenteFor(String pid){

        String lp=" ";

        connectionClass = new SqlConnectionClass();

        Connection con = connectionClass.CONN();

        ArrayList<HashMap<String, String>> Array = new ArrayList<HashMap<String, String>>();

        try {
            if (con == null) {

                z = "Erro ao ligar ao SQL server";

            } else {

                // SQL CODE To fetch data from  table
                // you can change your code in here.
                if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
                    //  MYSQL
                    SqlConnectionClass.sqlquery="SELECT DAD_ENT,DAD_CHV,DAD_DAT,DAD_TDC,DAD_NUM,ROUND(DAD_TOT,2) AS DAD_TOT,ROUND(DAD_PGO,2) AS DAD_PGO,ROUND((DAD_TOT-DAD_PGO),2) AS DAD_PEN FROM dad,tdc WHERE DAD_MOV='C' AND DAD_ENT= ? AND DAD_PDO='0' AND TDC_ACM='1' AND SUBSTR(DAD_TDC,1,2)=TDC_COD AND TDC_DAD='DAD'  order by DAD_DAT DESC";
                }

                if (MainActivity.dbconnector.startsWith("3bcsql")) {
                    //  T S Q L
                    SqlConnectionClass.sqlquery="SELECT DAD_ENT,DAD_CHV,DAD_DAT,DAD_TDC,DAD_NUM,ROUND(DAD_TOT,2) AS DAD_TOT,ROUND(DAD_PGO,2) AS DAD_PGO,ROUND((DAD_TOT-DAD_PGO),2) AS DAD_PEN FROM dad,tdc WHERE DAD_MOV='C' AND DAD_ENT= ? AND DAD_PDO='0' AND TDC_ACM='1' AND SUBSTRING(DAD_TDC,1,2)=TDC_COD AND TDC_DAD='DAD'  order by DAD_DAT DESC";
                    }

                if (MainActivity.dbconnector.startsWith("eticadata")) {
                    //  E T I C A D A T A
                    SqlConnectionClass.sqlquery="SELECT intCodEntidade AS DAD_ENT,SUBSTRING(CAST(strCodExercicio AS CHAR(7)),1,7)+'/'+SUBSTRING(CAST(strAbrevTpDoc AS CHAR(7)) ,1,7) +' - '+SUBSTRING(CAST(intNumero AS CHAR(7)),1,7) AS  DAD_CHV,CONVERT(VARCHAR(10),dtmData,105) AS DAD_DAT,SUBSTRING(CAST(strCodExercicio AS CHAR(7)),1,7)+' / '+SUBSTRING(CAST(strAbrevTpDoc AS CHAR(7)) ,1,7) AS DAD_TDC,SUBSTRING(CAST(intNumero AS CHAR(15)),1,15) AS DAD_NUM,ROUND(fltTotal*intsinal,2) AS DAD_TOT,Round(fltValorPago*intsinal,2) AS DAD_PGO,ROUND(fltValorPendente*intsinal,2) AS DAD_PEN, 'F' as TIPOENT FROM Mov_Compra_Cab WHERE intCodEntidade= ? and fltValorPendente<>0 and bitAnulado=0";
                }

                if (MainActivity.dbconnector.startsWith("phc")) {
                    //  P H C  S Q L
                    SqlConnectionClass.sqlquery="SELECT fc.no AS DAD_ENT,\tSUBSTRING(CAST(year(dataven) AS CHAR(4)),1,4)+' / '+SUBSTRING(CAST(fo.doccode AS CHAR(3)) ,1,3) +' - '+SUBSTRING(CAST(fc.adoc AS CHAR(20)),1,20) AS  DAD_CHV,CONVERT(VARCHAR(10),dataven,105) AS DAD_DAT, SUBSTRING(CAST(year(dataven) AS CHAR(4)),1,4)+' / '+SUBSTRING(CAST(fo.doccode AS CHAR(3)) ,1,3) AS DAD_TDC,SUBSTRING(CAST(fc.adoc AS CHAR(20)),1,20) AS DAD_NUM,Cast(ROUND(ecred-edeb,2) AS DECIMAL(15,2)) AS DAD_TOT,Cast(Round(ecredf-edebf,2) AS DECIMAL(15,2)) AS DAD_PGO,Cast(ROUND((ecred-edeb)-(ecredf-edebf),2) AS DECIMAL(15,2)) AS DAD_PEN FROM fc,fo Where fc.fcstamp=fo.fostamp and fc.no= ? AND ROUND((ecred-edeb)-(ecredf-edebf),2)<>0 and edeb>=0 and ecred>=0 and recibado=0 order by dataven DESC";
                    }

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
                size=0;


                if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
                    //if mysql
                    size=0;
                    if(rs.next()){
                        size = 1;
                        rs.previous();
                    }

                } else {
                    //if sqlserver
                    size = rs.getFetchSize();
                }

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

                    while (rs.next()) {

                        HashMap<String, String> map = new HashMap<String, String>();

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

                        // Values are right-aligned to 8 characters for the printer line, e.g.
                        // "12.50" becomes "   12.50". Float.parseFloat ignores the added spaces.
                        tot=String.format("%8s", tot);
                        pgo=String.format("%8s", pgo);
                        pen=String.format("%8s", pen);

                        lp = "\n";
                        // Columns are date 20 and key 20, left-aligned, then amounts 15, 18 and 22
                        // wide with two decimals. %f uses the default locale, so the separator may
                        // be a comma. A null amount makes parseFloat throw, which ends the loop in
                        // the catch.
                        lp= lp + String.format( "%-20s",dad)+ ""+
                                String.format( "%-20s",num)+ ""+
                                String.format("%15.2f", Float.parseFloat(tot))+ ""+
                                String.format("%18.2f", Float.parseFloat(pgo))+
                                ""+
                                String.format("%22.2f", Float.parseFloat(pen));
                        lp = lp + "\n";

                        sb.append(lp);

                        lp= dad + " "+
                                num + " "+
                                tot+ "   "+
                                pen+ "\n";
                        lp= lp +"\n\n";

                        sbprinter.append(lp);

                    }
                    // The closing footer is added once after all rows, and only when rows were
                    // found.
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

            z = "Não foram devolvidos resultados";
        }
        return Array;
    }
}
