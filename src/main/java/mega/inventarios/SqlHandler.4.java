package mega.inventarios;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * Each public method opens its own connection, picks a query by the prefix of
 * MainActivity.dbconnector, and returns the first column of every row as text. None of them
 * throws. The outcome message goes into z, and the list is returned even when the query fails.
 */
public class SqlHandler {
    SqlConnectionClass connectionClass ;

    /**
     * These fields are shared by every method, and each call overwrites them. After a call, z
     * holds the message from that call only.
     */
    PreparedStatement ps;
    ResultSet rs;
    String z;

    public List<String> getAnosTrabalho() {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN(); // Connect to database
        List<String> Array = new ArrayList<>();

        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {
                // Every branch must alias its year column as DAD_DAT, because the loop below reads
                // that label and not a column position.
                if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
                    // substr(DAD_DAT,1,4) keeps the first four characters of the value, which is
                    // the year part of a date stored year-first.
                    connectionClass.sqlquery = "select substr(DAD_DAT,1,4) as DAD_DAT from dad group by year(DAD_DAT) DESC";
                } else if (MainActivity.dbconnector.startsWith("3bcsql")) {
                    connectionClass.sqlquery = "select year(DAD_DAT) as DAD_DAT from dad group by year(DAD_DAT) order by year(DAD_DAT) DESC";
                } else if (MainActivity.dbconnector.startsWith("sage")) {
                    connectionClass.sqlquery = "select year(CREATEDATE) as DAD_DAT from SaleTransaction group by year(CREATEDATE) order by year(CREATEDATE) DESC";
                } else if (MainActivity.dbconnector.startsWith("phc")) {
                    connectionClass.sqlquery = "select year(fdata) as DAD_DAT from ft group by year(fdata) order by year(fdata) DESC";
                } else if (MainActivity.dbconnector.startsWith("eticadata")) {
                    connectionClass.sqlquery = "SELECT year(dtminicio) as DAD_DAT FROM Tbl_Exercicios order by year(dtminicio) DESC";
                }
                // If no prefix matches, the statement is built from whatever sqlquery already held
                // in the new SqlConnectionClass.
                ps = con.prepareStatement(connectionClass.sqlquery);
                rs = ps.executeQuery();
                while (rs.next()) {
                    // getString returns the year as text, so callers get strings even where the
                    // database yields a number.
                    Array.add(rs.getString("DAD_DAT"));
                }

                rs.close();
                ps.close();

                con.close();

                // This is set only after the last row is read and everything is closed. It
                // therefore means the whole list is present.
                z = "Dados Atualizados";
            }
        } catch (Exception e) {
            z = "Não foram devolvidos resultados";
        }

        return Array;
    }
    /*Funcao para vir buscar os pickings de loja*/
    public List<String> getListPicking() {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN(); // Connect to database
        List<String> Array = new ArrayList<>();
        // The blank entry is added before the connection is checked, so the list always starts
        // with "" even when the connection is null or the query fails.
        Array.add("");
        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {
                if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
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

                z = "Dados Atualizados";
            }
        } catch (Exception e) {
            z = "Não foram devolvidos resultados";
        }

        return Array;
    }
    /*Lista dos doc de compra*/
    public List<String> getListDocCompras() {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN(); // Connect to database
        List<String> Array = new ArrayList<>();
        // The blank entry comes first here too, whatever happens afterwards.
        Array.add("");
        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {
                if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
                    // The label is the first 2 characters of the code, then " - ", then the first
                    // 20 of the description. For example, code "FC" and description "Fatura" give
                    // "FC - Fatura".
                    connectionClass.sqlquery = "select CONCAT(SUBSTRING(tdc_cod,1,2),' - ',SUBSTRING(tdc_dcr,1,20)) as ID from tdc where tdc_mov='C' and tdc_stk='E' and tdc_dad='DAD'";
                } else if (MainActivity.dbconnector.startsWith("3bcsql")) {
                    // SQL Server joins strings with +, where MySQL needs CONCAT. Both produce the
                    // same label shape.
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

                z = "Dados Atualizados";
            }
        } catch (Exception e) {
            z = "Não foram devolvidos resultados";
        }

        return Array;
    }
    /*Lista dos doc de encomenda de loja*/
    public List<String> getListDocEncLoja() {
        connectionClass = connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN(); // Connect to database
        // Unlike the other document lists, no blank entry is added, so index 0 is the first
        // document returned.
        List<String> Array = new ArrayList<>();

        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {
                if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
                    // The MySQL branch filters on tdc_stk='E' and tdc_dad='DAD'. The SQL Server
                    // branch below filters on tdc_stk='N' only, so the two can return different
                    // sets.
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

                z = "Dados Atualizados";
            }
        } catch (Exception e) {
            z = "Não foram devolvidos resultados";
        }

        return Array;
    }
public List<String> getLojas() {
    connectionClass = new SqlConnectionClass();
    Connection con = connectionClass.CONN(); // Connect to database
    List<String> Array = new ArrayList<>();
    try {
        if (con == null) {
            z = "Erro ao ligar ao SQL server";
        } else {
            if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
                // For example, LOJ_COD "05" with LOJ_DCR "Armazem" gives "L 05 - Armazem". LOJ_DCR
                // is selected but never read.
                connectionClass.sqlquery = "SELECT CONCAT('L ',SUBSTRING(LOJ_COD,1,2),' - ',SUBSTRING(LOJ_DCR,1,20)) as LOJ_COD,LOJ_DCR FROM loj order by LOJ_COD";
            } else if (MainActivity.dbconnector.startsWith("3bcsql")) {
                // LOJ_COD is converted to varchar before SUBSTRING so that a numeric code can be
                // cut and joined with +.
                connectionClass.sqlquery = "SELECT 'L '+SUBSTRING(convert(varchar, LOJ_COD ),1,2)+' - '+SUBSTRING(LOJ_DCR,1,20) as LOJ_COD,LOJ_DCR FROM loj order by LOJ_COD";
            } else if (MainActivity.dbconnector.startsWith("sage")) {
                connectionClass.sqlquery = "SELECT 'L '+SUBSTRING(CAST(WarehouseID AS CHAR),1,3)+' - '+SUBSTRING(Description,1,25)  as LOJ_COD,Description as LOJ_DCR FROM Warehouse order by WarehouseID";
            } else if (MainActivity.dbconnector.startsWith("phc")) {
                connectionClass.sqlquery = "SELECT 'L '+SUBSTRING(CAST(no AS CHAR),1,2) as LOJ_COD,nome as LOJ_DCR FROM sz order by no";
            }
            ps = con.prepareStatement(connectionClass.sqlquery);
            rs = ps.executeQuery();
            // "Todas" is added only after the query has run. A failed connection or query returns
            // an empty list, and a successful one always has "Todas" at index 0.
            Array.add("Todas");
            while (rs.next()) {
                Array.add(rs.getString("LOJ_COD"));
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


    public List<String> getLojasEnc() {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN(); // Connect to database
        List<String> Array = new ArrayList<>();
        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {
                if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
                    // These labels have no "L " prefix, unlike getLojas. The 3bc branches keep
                    // only rows with loj_pri=1 and put two spaces before the dash, while the sage
                    // and phc branches list every row with a single space.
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
                z = "Dados Atualizados";
            }
        } catch (Exception e) {
            z = "Não foram devolvidos resultados";
        }
        return Array;
    }

    public List<String> getIvas() {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN(); // Connect to database
        List<String> Array = new ArrayList<>();
        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {
                if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
                    // Rows are ordered by iva_pre, highest first, then by rate, highest first.
                    connectionClass.sqlquery = "SELECT CONCAT(SUBSTRING(IVA_COD,1,2),' - ',IVA_TAX) as IVA FROM iva order by iva_pre desc,IVA_TAX DESC";
                } else if (MainActivity.dbconnector.startsWith("3bcsql")) {
                    // CHAR(n) pads to a fixed width with trailing spaces. Code 1 with rate 23.00
                    // gives "1  - 23.00", with one more space than the MySQL branch, which has no
                    // cast.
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
                z = "Dados Atualizados";
            }
        } catch (Exception e) {
            z = "Não foram devolvidos resultados";
        }
        return Array;
    }

    public List<String> getFamilias() {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN(); // Connect to database
        List<String> Array = new ArrayList<>();

        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {
                if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
                    connectionClass.sqlquery = "SELECT CONCAT(SUBSTRING(FAM_COD,1,3),' - ',FAM_DCR) as FAM FROM fam order by FAM_DCR ";
                } else if (MainActivity.dbconnector.startsWith("3bcsql")) {
                    // CAST to CHAR(4) pads shorter codes with spaces. Code 12 becomes "12   - "
                    // before the description.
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
                // "0 - Indicar" is added only after the query succeeds. On any earlier failure the
                // list is empty.
                Array.add("0 - Indicar");
                while (rs.next()) {
                    Array.add(rs.getString("FAM"));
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
    public List<String> getSubFamilias(String fam) {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN(); // Connect to database
        List<String> Array = new ArrayList<>();
        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {
                if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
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
                    // A null fam binds SQL NULL. The condition sfa_fam = NULL matches no row, so
                    // the list then holds only "0 - Indicar".
                    ps.setString(1, fam);
                }
                rs = ps.executeQuery();
                // Like getFamilias, the placeholder entry is added only after the query has run.
                Array.add("0 - Indicar");
                while (rs.next()) {
                    Array.add(rs.getString("FAM"));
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

    public List<String> getLojasPed() {
        connectionClass = new SqlConnectionClass();
        Connection con = connectionClass.CONN(); // Connect to database
        List<String> Array = new ArrayList<>();

        try {
            if (con == null) {
                z = "Erro ao ligar ao SQL server";
            } else {
                if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
                    // The queries are the same as in getLojas. Only the first entry differs: ""
                    // here instead of "Todas".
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
                // The blank first entry is added only after a successful query. A failed
                // connection or query returns an empty list.
                Array.add("");
                while (rs.next()) {
                    Array.add(rs.getString("LOJ_COD"));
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

public List<String> getEtiquetas() {
    connectionClass = new SqlConnectionClass();
    Connection con = connectionClass.CONN(); // Connect to database
    List<String> Array = new ArrayList<>();

    try {
        if (con == null) {
            z = "Erro ao ligar ao SQL server";
        } else {
            if (MainActivity.dbconnector.startsWith("3bc.pt") || MainActivity.dbconnector.startsWith("3bcmysql")) {
                // The MySQL branch lists only type 'E', while the SQL Server branch lists types
                // 'P' and 'E'.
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
                // Only FET_NOM is returned. FET_COD is selected but never read, so callers cannot
                // recover a code from a name in this list.
                Array.add(rs.getString("FET_NOM"));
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
