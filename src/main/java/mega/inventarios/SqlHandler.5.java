package mega.inventarios;
import android.util.Log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app's lookup queries against the configured backend. It picks a query per connector
 * prefix in MainActivity.dbconnector and returns flat string lists.
 */
public class SqlHandler {
    SqlConnectionClass connectionClass;
    /**
     * Status text set by each query method: a connection error, "Dados Atualizados" on success, or
     * the no-results message after any exception.
     */
    String z=null;
    /**
     * These fields are shared by every call on this instance, so one instance should not run two
     * queries at once.
     */
    int size = 0;
    ResultSet rs = null;
    PreparedStatement ps =null;
    /**
     * Static and never created here. A caller must assign it before getTotalPendenteFor or
     * getTotalPendenteCli, which append to it without a null check.
     */
    public static StringBuilder sb=null;



    public List<String> getVendedores(){
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        List<String> Array = new ArrayList<>();
        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            }else {
                // The connector prefix picks the SQL dialect. SqlConnectionClass.sqlquery is
                // static and no branch clears it, so a prefix that matches nothing runs whatever
                // query an earlier call left there.
                if (MainActivity.dbconnector.startsWith("3bc.pt")||MainActivity.dbconnector.startsWith("3bcmysql")) {
                    SqlConnectionClass.sqlquery = "SELECT CONCAT('V ',SUBSTRING(VEN_COD,1,2),' - ',SUBSTRING(VEN_ABR,1,20)) as VEN_COD,VEN_ABR AS LOJ_DCR FROM ven order by VEN_COD";
                }else if(MainActivity.dbconnector.startsWith("3bcsql")) {
                    SqlConnectionClass.sqlquery = "SELECT 'V '+SUBSTRING(CAST(VEN_COD AS CHAR),1,2)+' - '+SUBSTRING(VEN_ABR,1,20) as VEN_COD,VEN_ABR AS LOJ_DCR FROM ven order by VEN_COD";
                }else if(MainActivity.dbconnector.startsWith("sage")) {
                    SqlConnectionClass.sqlquery = "SELECT 'V '+SUBSTRING(CAST(SalesmanID AS CHAR),1,3)+' - '+SUBSTRING(Salesmanname,1,25) as VEN_COD,Salesmanname as LOJ_DCR FROM Salesman order by SalesmanID";
                }else if(MainActivity.dbconnector.startsWith("phc")) {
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
                z="Dados Atualizados";
            }

        }catch(Exception e){
            z="Não foram devolvidos resultados";
        }
        return Array;
    }

    /**
     * Looks up a sales document by id and returns the customer name and document total as a pair,
     * or a single "ERRO" if nothing matched.
     */
    public List<String> getTotalDocVenda(String pid){
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        List<String> Array = new ArrayList<>();
        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            }else {
                if (MainActivity.dbconnector.startsWith("3bc.pt")||MainActivity.dbconnector.startsWith("3bcmysql")) {
                    SqlConnectionClass.sqlquery = "SELECT CLI_NOM,ROUND(SUM(LIN_TOT),2) AS DAD_SUM FROM lin,cli WHERE LIN_ENT=CLI_COD AND LIN_DAD= ?";
                }else if(MainActivity.dbconnector.startsWith("3bcsql")) {
                    SqlConnectionClass.sqlquery = "SELECT CLI_NOM,ROUND(SUM(LIN_TOT),2) AS DAD_SUM FROM lin,cli WHERE LIN_ENT=CLI_COD AND LIN_DAD= ? GROUP BY CLI_NOM,LIN_DAD";
                }else if(MainActivity.dbconnector.startsWith("sage")) {
                    // The Sage id is read by position: characters 1-3 give the serial, 7-9 the
                    // document type and 13-18 the number. It reaches all three placeholders whole
                    // through the binding loop below.
                    SqlConnectionClass.sqlquery = "SELECT OrganizationName AS CLI_NOM,ROUND(SUM(TotalAmount),2) AS DAD_SUM FROM Customer,SaleTransactionDetails WHERE Customer.PartyID=SaleTransactionDetails.PartyID AND TransSerial=Substring(?,1,3) and TransDocument=Substring(?,7,3) and TransDocNumber=Substring(?,13,6) GROUP BY Customer.OrganizationName";
                }else if(MainActivity.dbconnector.startsWith("phc")) {
                    SqlConnectionClass.sqlquery = "SELECT ft.nome AS CLI_NOM,ROUND(SUM(etotal),2) AS DAD_SUM FROM ft WHERE ftstamp=? GROUP BY nome";
                } else if(MainActivity.dbconnector.startsWith("eticadata")) {
                    // The eticadata id is sliced at characters 1-7, 11-17 and 21-27. The two gaps
                    // of three characters between the fields are never read.
                    SqlConnectionClass.sqlquery = "SELECT strCVDNome as CLI_NOM, CAST(ROUND((SUM(fltValorLiquido)),2) AS DECIMAL(10,2)) AS DAD_SUM FROM Mov_Venda_Lin as Lin inner join Mov_Venda_Cab as Cab on Lin.strCodExercicio=Cab.strCodExercicio and Lin.strAbrevTpDoc=Cab.strAbrevTpDoc and Lin.intNumero=Cab.intNumero  WHERE Lin.strCodExercicio=Substring(?,1,7) and Lin.strAbrevTpDoc=SUBSTRING(? ,11,7) and Lin.intNumero=SUBSTRING(?,21,7) group by Lin.strCodExercicio,Lin.strAbrevTpDoc,Lin.intNumero,Cab.strCVDNome";
                }
                Log.e("Query",SqlConnectionClass.sqlquery);
                ps = con.prepareStatement(SqlConnectionClass.sqlquery);
                // every placeholder in the query takes the document id
                int paramIndex = 1;
                // Counting every '?' character binds the same id once per placeholder, so a query
                // may slice the id several times but must not hold a literal '?' inside a string,
                // or the bind count would exceed the placeholders.
                for (char c : SqlConnectionClass.sqlquery.toCharArray()) {
                    if (c == '?') {
                        ps.setString(paramIndex++, pid);
                    }
                }
                rs = ps.executeQuery();
                size=0;
                // On the 3bc MySQL connectors one row is read to see whether any exist, then the
                // cursor steps back so the loop below still starts at the first row.
                if (MainActivity.dbconnector.startsWith("3bc.pt")||MainActivity.dbconnector.startsWith("3bcmysql")) {
                    size=0;
                    if(rs.next()){
                        size=1;
                        rs.previous();
                    }
                }else{
                    // The other connectors take size from the result set's fetch size. The code
                    // treats any nonzero value as having rows.
                    size=rs.getFetchSize();
                }
                Log.e("Registos devolvidos:",String.valueOf(size));
                // A lone "ERRO" entry marks an empty result. A list with no entries at all means
                // the connection failed or an exception was caught.
                if(size==0){
                    Array.add("ERRO");
                }else{
                    // Entries are appended in pairs: the customer name, then its rounded total.
                    // Callers read them two at a time.
                    while (rs.next()){
                        Array.add(rs.getString("CLI_NOM"));
                        Array.add(rs.getString("DAD_SUM"));
                    }
                }
                rs.close();
                ps.close();
                con.close();
                z="Dados Atualizados";
            }

        }catch(Exception e){
            z="Não foram devolvidos resultados";
        }
        return Array;
    }

    /**
     * The purchase-side counterpart of getTotalDocVenda. It returns supplier name and total pairs
     * under the same rules for empty results and failures.
     */
    public List<String> getTotalDocCompra(String pid){
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        List<String> Array = new ArrayList<>();
        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            }else {

                if (MainActivity.dbconnector.startsWith("3bc.pt")||MainActivity.dbconnector.startsWith("3bcmysql")) {
                    SqlConnectionClass.sqlquery = "SELECT FOR_NOM,ROUND(SUM(LIN_TOT),2) AS DAD_SUM FROM lin,tfo WHERE LIN_ENT=FOR_COD AND LIN_DAD=?";
                }else if(MainActivity.dbconnector.startsWith("3bcsql")) {
                    SqlConnectionClass.sqlquery = "SELECT FOR_NOM,ROUND(SUM(LIN_TOT),2) AS DAD_SUM FROM lin,tfo WHERE LIN_ENT=FOR_COD AND LIN_DAD=? GROUP BY FOR_NOM,LIN_DAD";
                }else if(MainActivity.dbconnector.startsWith("sage")) {
                    SqlConnectionClass.sqlquery = "SELECT OrganizationName AS FOR_NOM,ROUND(SUM(TotalAmount),2) AS DAD_SUM FROM Supplier,BuyTransactionDetails WHERE Supplier.SupplierID=BuyTransactionDetails.PartyID AND TransSerial=Substring(?,1,3) and TransDocument=Substring(?,7,3) and TransDocNumber=Substring(?,13,6) GROUP BY Supplier.OrganizationName";
                }else if(MainActivity.dbconnector.startsWith("phc")) {
                    SqlConnectionClass.sqlquery = "SELECT nome AS FOR_NOM,ROUND(SUM(etotal),2) AS DAD_SUM FROM fo WHERE fostamp=? GROUP BY nome";
                }else if(MainActivity.dbconnector.startsWith("phc")) {
                    SqlConnectionClass.sqlquery = "SELECT nome AS FOR_NOM,ROUND(SUM(etotal),2) AS DAD_SUM FROM fo WHERE fostamp=? GROUP BY nome";
                }else if(MainActivity.dbconnector.startsWith("eticadata")) {
                    // Only this eticadata purchase query appends " €" to the total. The sales
                    // version returns the bare number.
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
                size=0;
                if (MainActivity.dbconnector.startsWith("3bc.pt")||MainActivity.dbconnector.startsWith("3bcmysql")) {
                    size=0;
                    if(rs.next()){
                        size=1;
                        rs.previous();
                    }
                }else{
                    size=rs.getFetchSize();
                }
                Log.e("Registos devolvidos:",String.valueOf(size));
                if(size==0){
                    Array.add("ERRO");
                }else{
                    while (rs.next()){
                        Array.add(rs.getString("FOR_NOM"));
                        Array.add(rs.getString("DAD_SUM"));
                    }
                }
                rs.close();
                ps.close();
                con.close();
                z="Dados Atualizados";
            }

        }catch(Exception e){
            z="Não foram devolvidos resultados";
        }
        return Array;
    }

    /**
     * Returns supplier name and pending-balance pairs for one supplier id. It also appends a
     * letter header with the debt total and a column heading for the document list to sb.
     */
    public List<String> getTotalPendenteFor(String pid){
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        List<String> Array = new ArrayList<>();
        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            }else {
                if (MainActivity.dbconnector.startsWith("3bc.pt")||MainActivity.dbconnector.startsWith("3bcmysql")) {
                    SqlConnectionClass.sqlquery = "SELECT FOR_NOM,FOR_EML,ROUND(SUM(DAD_TOT-DAD_PGO),2) AS DAD_SUM FROM dad,tdc,tfo WHERE DAD_MOV='C' AND DAD_ENT= ? AND DAD_PDO='0' AND TDC_ACM='1' AND SUBSTR(DAD_TDC,1,2)=TDC_COD AND TDC_DAD='DAD' AND DAD_ENT=FOR_COD  order by DAD_DAT DESC";
                }else if(MainActivity.dbconnector.startsWith("3bcsql")) {
                    SqlConnectionClass.sqlquery = "SELECT FOR_NOM,FOR_EML,ROUND(SUM(DAD_TOT-DAD_PGO),2) AS DAD_SUM FROM dad,tdc,tfo WHERE DAD_MOV='C' AND DAD_ENT= ? AND DAD_PDO='0' AND TDC_ACM='1' AND SUBSTRING(DAD_TDC,1,2)=TDC_COD AND TDC_DAD='DAD' AND DAD_ENT=FOR_COD  GROUP BY FOR_COD,FOR_NOM,FOR_EML";
                }else if(MainActivity.dbconnector.startsWith("sage")) {
                    SqlConnectionClass.sqlquery = "SELECT OrganizationName AS FOR_NOM, EmailAddress AS FOR_EML, ROUND(SUM(TotalPendingAmount),2) AS DAD_SUM FROM Supplier,SupplierLedgerAccount WHERE Supplier.SupplierID=SupplierLedgerAccount.PartyID and TotalPendingAmount<>0 and SupplierLedgerAccount.PartyID=? GROUP BY Supplier.OrganizationName,Supplier.EmailAddress";
                }else if(MainActivity.dbconnector.startsWith("phc")) {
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
                size=0;
                if (MainActivity.dbconnector.startsWith("3bc.pt")||MainActivity.dbconnector.startsWith("3bcmysql")) {
                    size=0;
                    if(rs.next()){
                        size=1;
                        rs.previous();
                    }
                }else{
                    size=rs.getFetchSize();
                }
                Log.e("Registos devolvidos:",String.valueOf(size));
                if(size==0){
                    Array.add("ERRO");
                }else{
                    while (rs.next()){
                        Array.add(rs.getString("FOR_NOM"));
                        Array.add(rs.getString("DAD_SUM"));
                        // Each returned row adds its own greeting, name and debt line to sb, so
                        // several rows produce several greeting blocks.
                        sb.append("Exmo.(s)");
                        sb.append("\n\n");
                        sb.append(rs.getString("FOR_NOM"));
                        sb.append("\n");
                        sb.append("\n");
                        sb.append("Total em divida:             ").append(rs.getString("DAD_SUM")).append("   Euros");

                    }
                    // The column header and divider are appended once, after all rows, and only
                    // when rows were found.
                    sb.append("\n");
                    sb.append("\n");
                    sb.append("DATA").append("                  ").append("DOCUMENTO").append("              ").append("TOTAL").append("            ").append("PAGO").append("       ").append("PENDENTE");
                    sb.append("\n");
                    sb.append("--------------------------------------------------------------------------------");


                }
                rs.close();
                ps.close();
                con.close();
                z="Dados Atualizados";
            }

        }catch(Exception e){
            z="Não foram devolvidos resultados";
        }
        return Array;
    }

    /**
     * The customer counterpart of getTotalPendenteFor. It has the same pair layout and the same
     * additions to sb, using CLI_NOM and DAD_SUM.
     */
    public List<String> getTotalPendenteCli(String pid){
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN();
        List<String> Array = new ArrayList<>();
        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            }else {
                if (MainActivity.dbconnector.startsWith("3bc.pt")||MainActivity.dbconnector.startsWith("3bcmysql")) {
                    SqlConnectionClass.sqlquery = "SELECT CLI_NOM,CLI_EML,ROUND(SUM(DAD_TOT-DAD_PGO),2) AS DAD_SUM FROM dad,tdc,cli WHERE DAD_MOV='V' AND DAD_ENT= ? AND DAD_PDO='0' AND TDC_ACM='1' AND SUBSTR(DAD_TDC,1,2)=TDC_COD AND TDC_DAD='DAD' AND DAD_ENT=CLI_COD  order by DAD_DAT DESC";
                }else if(MainActivity.dbconnector.startsWith("3bcsql")) {
                    SqlConnectionClass.sqlquery = "SELECT CLI_NOM,CLI_EML,ROUND(SUM(DAD_TOT-DAD_PGO),2) AS DAD_SUM FROM dad,tdc,cli WHERE DAD_MOV='V' AND DAD_ENT= ? AND DAD_PDO='0' AND TDC_ACM='1' AND SUBSTRING(DAD_TDC,1,2)=TDC_COD AND TDC_DAD='DAD' AND DAD_ENT=CLI_COD  GROUP BY CLI_COD,CLI_NOM,CLI_EML";
                }else if(MainActivity.dbconnector.startsWith("sage")) {
                    SqlConnectionClass.sqlquery = "SELECT OrganizationName AS CLI_NOM, EmailAddress AS CLI_EML, ROUND(SUM(TotalPendingAmount),2) AS DAD_SUM FROM Customer,CustomerLedgerAccount WHERE Customer.PartyID=CustomerLedgerAccount.PartyID and TotalPendingAmount<>0 and CustomerLedgerAccount.PartyID=? GROUP BY Customer.OrganizationName,EmailAddress";
                }else if(MainActivity.dbconnector.startsWith("phc")) {
                    SqlConnectionClass.sqlquery = "SELECT cc.nome AS CLI_NOM, email AS CLI_EML, Cast(ROUND(SUM((edeb-ecred)-(edebf-ecredf)),2) AS DECIMAL(15,2)) AS DAD_SUM FROM cl,cc WHERE cl.no=cc.no and ROUND((edeb-ecred)-(edebf-ecredf),2)<>0 and cc.no=?  and edeb>=0 and ecred>=0 and recibado=0 GROUP BY cc.nome,cl.email";
                }else if(MainActivity.dbconnector.startsWith("eticadata")) {
                    // This query has two placeholders, the name subquery and the entity filter,
                    // and both receive the customer id. The email column is always an empty string
                    // here.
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
                size=0;
                if (MainActivity.dbconnector.startsWith("3bc.pt")||MainActivity.dbconnector.startsWith("3bcmysql")) {
                    size=0;
                    if(rs.next()){
                        size=1;
                        rs.previous();
                    }
                }else{
                    size=rs.getFetchSize();
                }
                Log.e("Registos devolvidos:",String.valueOf(size));
                if(size==0){
                    Array.add("ERRO");
                }else{
                    while (rs.next()){
                        Array.add(rs.getString("CLI_NOM"));
                        Array.add(rs.getString("DAD_SUM"));
                        sb.append("Exmo.(s)");
                        sb.append("\n\n");
                        sb.append(rs.getString("CLI_NOM"));
                        sb.append("\n");
                        sb.append("\n");
                        sb.append("Total em divida:             ").append(rs.getString("DAD_SUM")).append("   Euros");
                    }
                    sb.append("\n");
                    sb.append("\n");
                    sb.append("DATA").append("                  ").append("DOCUMENTO").append("              ").append("TOTAL").append("            ").append("PAGO").append("       ").append("PENDENTE");
                    sb.append("\n");
                    sb.append("--------------------------------------------------------------------------------");


                }
                rs.close();
                ps.close();
                con.close();
                z="Dados Atualizados";
            }

        }catch(Exception e){
            z="Não foram devolvidos resultados";
        }
        return Array;
    }


}
