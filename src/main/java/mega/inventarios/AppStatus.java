/*
 * Answers reachability questions for the app. It checks whether any network interface is
 * connected, and whether particular hosts (a public site, a licence host, the FTP host, a GPS
 * service and the database server) accept a TCP connection within 3000 ms. All instance methods
 * read the static context, so getInstance must be called with a Context before any of them.
 * isServerAvailable also reads MainActivity.dbserver and dbserver2, and can swap them. Each socket
 * probe blocks its calling thread for up to three seconds per host tried. Mensagem is a standalone
 * helper that shows a one-button alert.
 */
package mega.inventarios;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import org.apache.commons.net.ftp.FTP;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class AppStatus {
    /**
     * The instance is created eagerly and shared. Every getInstance call overwrites the static
     * context, so the most recent caller's application context is the one used.
     */
    private static AppStatus instance = new AppStatus();
    static Context context;
    ConnectivityManager connectivityManager;
    NetworkInfo wifiInfo, mobileInfo;
    boolean connected = false;

    public static AppStatus getInstance(Context ctx) {
        // The application context is stored rather than the caller's context, so the static field
        // does not keep an Activity alive.
        context = ctx.getApplicationContext();
        return instance;
    }

    /**
     * The "type/name" form with a null defType looks up drawable/ic_launcher. The result is 0 if
     * that drawable is absent.
     */
    public static int getImageId(Context context) {
        String imageName = "ic_launcher";
        return context.getResources().getIdentifier(
                "drawable/" + imageName, null, context.getPackageName());
    }

    /**
     * Only the active network is consulted here, and no host is probed. The result is cached in
     * the connected field.
     */
    public boolean isOnline() {
        try {
            connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager
                    .getActiveNetworkInfo();
            connected = networkInfo != null && networkInfo.isAvailable()
                    && networkInfo.isConnected();
            return connected;


        } catch (Exception e) {
            System.out.println("CheckConnectivity Exception: " + e.getMessage());
            Log.v("connectivity", e.toString());
        }
        // This line is reached only after an exception. It returns whatever the field held from an
        // earlier call, which is false if no call has succeeded yet.
        return connected;
    }

    /**
     * The check has two stages. If no interface reports CONNECTED, the method returns false
     * without touching the network; otherwise it tries a TCP connect to port 80. When
     * getAllNetworkInfo returns null, the first stage is skipped and the socket probe runs
     * directly. When there is no ConnectivityManager, the result is false.
     */
    public boolean isInternetAvailable1() {
        boolean available = false;
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr != null) {
            NetworkInfo[] netInfo = conMgr.getAllNetworkInfo();
            if (netInfo != null) {
                for (int i = 0; i < netInfo.length; i++)
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED)
                        available = true;
                if (!available) {
                    return false;
                }
            }
            // The flag is reset here because from this point it means "host accepted a connection"
            // rather than "an interface is up".
            available = false;
            SocketAddress sockaddr = new InetSocketAddress("www.google.pt", 80);
            Socket sock = new Socket();
            try {
                sock.connect(sockaddr, 3000);
                available = true;

            } catch (Exception ex) {
                available = false;
            } finally {
                try {
                    sock.close();
                } catch (Exception e3) {
                }
            }
        }
        return available;
    }

    /**
     * Uses the same two-stage pattern as isInternetAvailable1, but probes the licence host on port
     * 80.
     */
    public boolean isLicenceAvailable() {
        boolean available = false;
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr != null) {
            NetworkInfo[] netInfo = conMgr.getAllNetworkInfo();
            if (netInfo != null) {
                for (int i = 0; i < netInfo.length; i++)
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED)
                        available = true;
                if (!available) {
                    return false;
                }
            }
            available = false;
            SocketAddress sockaddr = new InetSocketAddress("www.licence.example", 80);
            Socket sock = new Socket();
            try {
                sock.connect(sockaddr, 3000);
                available = true;
            } catch (Exception ex) {
                available = false;
            } finally {
                try {
                    sock.close();
                } catch (Exception e3) {
                }
            }
        }
        return available;
    }

    public boolean isFtpAvailable() {
        boolean available = false;
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr != null) {
            NetworkInfo[] netInfo = conMgr.getAllNetworkInfo();
            if (netInfo != null) {
                for (int i = 0; i < netInfo.length; i++)
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED)
                        available = true;
                if (!available) {
                    return false;
                }
            }
            available = false;
            // MainActivity.ftphost is read at call time, and the port is the standard FTP control
            // port, 21.
            SocketAddress sockaddr = new InetSocketAddress(MainActivity.ftphost, FTP.DEFAULT_PORT);
            Socket sock = new Socket();
            try {
                sock.connect(sockaddr, 3000);
                available = true;
            } catch (Exception ex) {
                available = false;
            } finally {
                try {
                    sock.close();
                } catch (Exception e3) {
                }
            }
        }
        return available;
    }

    /**
     * Builds and shows an alert titled "Mensagem!" whose OK button only dismisses it. Showing it
     * needs a context that can host a window, such as an Activity.
     */
    public static void Mensagem(Context context, String mensagem){
        AlertDialog alert_back = new AlertDialog.Builder(context).create();
        alert_back.setTitle("Mensagem!");
        alert_back.setMessage(mensagem);
        alert_back.setButton("OK", new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alert_back.show();
    }

    public boolean isOpenGPSAvailable() {
        boolean available = false;
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr != null) {
            NetworkInfo[] netInfo = conMgr.getAllNetworkInfo();
            if (netInfo != null) {
                for (int i = 0; i < netInfo.length; i++)
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED)
                        available = true;
                if (!available) {
                    return false;
                }
            }
            available = false;
            // Uses the same two-stage pattern, but the GPS service is probed on port 8080 instead
            // of 80.
            SocketAddress sockaddr = new InetSocketAddress("gps.licence.example", 8080);
            Socket sock = new Socket();
            try {
                sock.connect(sockaddr, 3000);
                available = true;
            } catch (Exception ex) {
                available = false;
            } finally {
                try {
                    sock.close();
                } catch (Exception e3) {
                }
            }
        } else {
            available = false;
        }
        return available;
    }

    public boolean isServerAvailable() {
        boolean available = false;
        // dbserver must have the form "host:port". Without a colon the method returns false and
        // does no network work at all.
        if (MainActivity.dbserver.contains(":")) {
            ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conMgr == null) {
                available = false;
            } else {
                NetworkInfo[] netInfo = conMgr.getAllNetworkInfo();
                if (netInfo != null) {
                    for (int i = 0; i < netInfo.length; i++)
                        if (netInfo[i].getState() == NetworkInfo.State.CONNECTED)
                            available = true;
                    if (!available) {
                        return false;
                    }
                }
                available = false;
                String[] split = MainActivity.dbserver.split("\\:");
                // The port is parsed through Float, so " 1433" and "1433.0" both become 1433. A
                // port that is not a number throws NumberFormatException to the caller, because
                // the parse sits outside the try block.
                SocketAddress sockaddr = new InetSocketAddress(split[0], (int) Float.parseFloat(split[1].trim()));
                Socket sock = new Socket();
                try {
                    sock.connect(sockaddr, 3000);
                    available = true;
                } catch (Exception ex) {
                    available = false;
                } finally {
                    try {
                        sock.close();
                    } catch (Exception e3) {
                        System.out.println("Erro: " + e3.getMessage());
                    }
                }
                // Fall back to the secondary server and make it the primary one when reachable
                if (!available && MainActivity.dbserver2.contains(":")) {
                    String[] split2 = MainActivity.dbserver2.split("\\:");
                    SocketAddress sockaddr2 = new InetSocketAddress(split2[0], (int) Float.parseFloat(split2[1].trim()));
                    sock = new Socket();
                    try {
                        sock.connect(sockaddr2, 3000);
                        available = true;
                        // The swap is written to MainActivity's static fields. Later callers that
                        // read dbserver, such as SqlConnectionClass, therefore use the reachable
                        // host, and the old primary becomes the fallback. The method returns true
                        // at once, while the finally block still closes the socket.
                        String xserver = MainActivity.dbserver;
                        MainActivity.dbserver = MainActivity.dbserver2;
                        MainActivity.dbserver2 = xserver;
                        return true;
                    } catch (Exception ex) {
                        System.out.println("Host 2 not found: " + ex.getMessage());
                        available = false;
                    } finally {
                        try {
                            sock.close();
                        } catch (Exception e3) {
                            System.out.println("Erro: " + e3.getMessage());
                        }
                    }
                }
            }
        } else {
            available = false;
        }
        return available;
    }

    /**
     * This method checks interface state only and opens no socket. It returns true at the first
     * CONNECTED entry and false when none is found. It also returns false if the manager or the
     * list is null.
     */
    public boolean isInternetAvailable() {
        boolean available = false;
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr != null) {
            NetworkInfo[] netInfo = conMgr.getAllNetworkInfo();
            if (netInfo != null) {
                for (int i = 0; i < netInfo.length; i++)
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED)
                        return true;
                return false;
            }
        }
        return available;
    }
}
