/*
 * Drives MainActivity end to end under Robolectric: deleting with its confirm checkbox, exporting
 * to a txt or csv file in PATH_EXPORT, and then uploading by FTP or sending by e-mail, each
 * followed by the offer to delete the picking. Network steps use local servers: an Apache
 * FtpServer on localhost and a GreenMail SMTP server, reached by overriding GMailSender's
 * mail.smtp.* defaults through system properties. The helpers dialog, title, export and listed
 * read the newest dialog, the written file and the list after each step. Start supplies app
 * start-up, line entry and waiting.
 */
package mega.inventarios;

import static mega.inventarios.Start.addLine;
import static mega.inventarios.Start.idle;
import static mega.inventarios.Start.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import jakarta.mail.Multipart;
import jakarta.mail.internet.MimeMessage;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

/** Deleting and exporting a picking, and sending it by FTP or e-mail. */
@RunWith(RobolectricTestRunner.class)
public class ExportTest {
    private MainActivity activity;

    @Before
    public void startApp() throws Exception {
        // Each test starts a fresh activity and lets queued work settle before any click.
        activity = Start.startApp();
        idle();
    }

    private static AlertDialog dialog() {
        // Returns the latest dialog shown, which may be an older one that is still open if a step
        // shows none.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String title() {
        return String.valueOf(shadowOf(dialog()).getTitle());
    }

    /** Exports the typed picking through the "Exportar?" question and the file type, and reads the file. */
    private String export(int sendButton, String type) throws Exception {
        shadowOf(activity).clickMenuItem(R.id.action_Envia);
        // The button chosen in the first question decides the route. The second question then
        // picks the file type: positive for txt, negative for csv.
        dialog().getButton(sendButton).performClick();
        idle();
        dialog().getButton(type.equals("txt") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        // Waits for the "Confirmar?" dialog, the step that follows the writing of the file.
        waitFor(() -> title().equals("Confirmar?"));
        File file = new File(MainActivity.PATH_EXPORT, activity.ficheiro);
        // The name must be the picking code, '_', the date, a space and the time with '-' between
        // its fields, then the type as the extension.
        assertTrue(activity.ficheiro.matches(((TextView) activity.findViewById(R.id.pikinputident)).getText() + "_\\d{4}-\\d\\d-\\d\\d \\d\\d-\\d\\d-\\d\\d\\." + type));
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private String listed() {
        // Gives the row count plus the first row's movref; an emptied picking shows one "Sem
        // Linhas" row, read as "1 Sem Linhas".
        return String.valueOf(activity.getListAdapter().getCount()) + " " + ((java.util.Map<?, ?>) activity.getListAdapter().getItem(0)).get("movref");
    }

    @Test
    public void deletingAPickingWritesItsLinesToADelFileWhenConfirmed() throws Exception {
        addLine(activity, "DEL1", "ABC");
        addLine(activity, "DEL1", "XYZ");
        activity.findViewById(R.id.btnApagar).performClick();
        // Confirming with the checkbox unticked cancels the delete.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Opera\u00e7\u00e3o Cancelada.", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btnApagar).performClick();
        ((CheckBox) dialog().findViewById(R.id.c1)).setChecked(true);
        // With c1 ticked, the confirm deletes the picking and first writes its lines to a file
        // whose name starts with the code and _del_.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.ficheiro.startsWith("DEL1_del_"));
        // Each line holds the reference left-aligned in 20, the quantity in 10 with two decimals,
        // then blank fields 20 and 10 wide, ending in CRLF, newest line first.
        assertEquals(String.format("%-20s%10.2f%-20s%-10s\r\n%-20s%10.2f%-20s%-10s\r\n", "XYZ", 1f, "", "", "ABC", 1f, "", ""),
                new String(Files.readAllBytes(new File(MainActivity.PATH_EXPORT, activity.ficheiro).toPath()), StandardCharsets.UTF_8));
        assertEquals("1 Sem Linhas", listed());
        activity.findViewById(R.id.btnApagar).performClick();
        // After deletion the code field is empty, so a second delete is refused.
        assertEquals("Erro. Codigo de Documento Vazio", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exportingWritesTheFirstTwoLinesWhileUnregisteredAndOffersToDelete() throws Exception {
        ((TextView) activity.findViewById(R.id.pikinputident)).setText("EXP0");
        // A picking with no lines gives a toast and no dialog.
        activity.findViewById(R.id.btnFinalizar).performClick();
        assertEquals("Este Picking n\u00e3o tem linhas a enviar.", ShadowToast.getTextOfLatestToast());
        for (String reference : new String[]{"A1", "A2", "A3"}) {
            addLine(activity, "EXP1", reference);
        }
        String txt = export(AlertDialog.BUTTON_POSITIVE, "txt");
        // Of three lines, only A3 and A2, the two newest, are written.
        assertEquals(String.format("%-20s%10.2f%-20s%-10s\r\n%-20s%10.2f%-20s%-10s\r\n", "A3", 1f, "", "", "A2", 1f, "", ""), txt);
        assertEquals("Exportado para o SDCARD.\r\nDeseja apagar o picking do terminal?", shadowOf(dialog()).getMessage().toString());
        // Accepting the follow-up question deletes the picking, and the list then shows only the
        // placeholder row.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1 Sem Linhas", listed());
    }

    @Test
    public void theTxtLayoutTakesItsWidthsDecimalsAndSeparatorFromTheSettings() throws Exception {
        // The settings are static fields read at export time: reference width 16, quantity width 8
        // with 3 decimals and a comma separator, lot width 4.
        MainActivity.tamref = "16";
        MainActivity.tamqnti = "8";
        MainActivity.tamqntd = "3";
        MainActivity.separador = ",";
        MainActivity.tamlote = "4";
        addLine(activity, "TXT1", "(01)05601234567890(10)L1(17)261231");
        // The GS1 scan is split: the GTIN is padded to 16, "1,000" is right-aligned in 8, "L1"
        // takes 4, and 261231 is written as 20261231 in a 10-wide field, which leaves two trailing
        // spaces.
        assertEquals("05601234567890     1,000L1  20261231  \r\n", export(AlertDialog.BUTTON_NEUTRAL, "txt"));
        MainActivity.tamqntd = "0";
        MainActivity.separador = ".";
        addLine(activity, "TXT2", "ABC");
        addLine(activity, "TXT2", "ABC");
        // Two scans of ABC merge into a quantity of 2. With 0 decimals no separator is written,
        // and the empty lot and date leave 4 and 10 spaces.
        assertEquals("ABC                    2              \r\n", export(AlertDialog.BUTTON_NEUTRAL, "txt"));
    }

    @Test
    public void theCsvHasAHeaderAndARowPerLine() throws Exception {
        addLine(activity, "CSV1", "ABC");
        addLine(activity, "CSV1", "(01)05601234567890(10)L1(17)261231");
        // Every field is quoted, lines end in LF and the quantity has no decimals; the GS1 line,
        // added last, comes first.
        assertEquals("\"artigo\",\"quantidade\",\"lote\",\"validade\"\n\"05601234567890\",\"1\",\"L1\",\"20261231\"\n\"ABC\",\"1\",\"\",\"\"\n",
                export(AlertDialog.BUTTON_NEUTRAL, "csv"));
    }

    private FtpServer ftpServer(boolean canWrite, File home) throws Exception {
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("localhost");
        // putftp is given only a host name, so the server listens on the standard FTP port 21.
        listener.setPort(21);
        factory.addListener("default", listener.createListener());
        BaseUser user = new BaseUser();
        user.setName("picker");
        user.setPassword("segredo");
        user.setHomeDirectory(home.getAbsolutePath());
        // Without WritePermission the login succeeds but storing the file is refused.
        user.setAuthorities(canWrite ? Collections.<Authority>singletonList(new WritePermission()) : Collections.<Authority>emptyList());
        factory.getUserManager().save(user);
        FtpServer server = factory.createServer();
        server.start();
        return server;
    }

    @Test
    public void putftpStoresTheExportedFileAndOffersToDelete() throws Exception {
        addLine(activity, "FTP1", "ABC");
        String txt = export(AlertDialog.BUTTON_POSITIVE, "txt");
        File home = Files.createTempDirectory("ftp").toFile();
        FtpServer server = ftpServer(true, home);
        try {
            // Called directly on the test thread, so the toast and the dialog exist when it
            // returns; the server is stopped even if the call throws.
            activity.putftp("localhost", "picking", "picker", "segredo", activity.ficheiro);
        } finally {
            server.stop();
        }
        assertEquals("Picking enviado para o servidor.", ShadowToast.getTextOfLatestToast());
        // The uploaded file must match the exported one exactly, under the same name in the user's
        // home folder.
        assertEquals(txt, new String(Files.readAllBytes(new File(home, activity.ficheiro).toPath()), StandardCharsets.UTF_8));
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1 Sem Linhas", listed());
    }

    @Test
    public void putftpSaysItFailedWhenTheLoginOrTheStoreIsRefused() throws Exception {
        addLine(activity, "FTP2", "ABC");
        export(AlertDialog.BUTTON_POSITIVE, "txt");
        FtpServer server = ftpServer(false, Files.createTempDirectory("ftp").toFile());
        try {
            // A wrong password makes the server refuse the login.
            activity.putftp("localhost", "picking", "picker", "errada", activity.ficheiro);
            assertEquals("Erro ao enviar para o servidor.", ShadowToast.getTextOfLatestToast());
            // Reset so that the next assertion sees only the toast from the second call.
            ShadowToast.reset();
            // The right password but no write permission: the store is refused and the same toast
            // is shown.
            activity.putftp("localhost", "picking", "picker", "segredo", activity.ficheiro);
            assertEquals("Erro ao enviar para o servidor.", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }

    @Test
    public void theServerCheckSaysNoWhenThePrimaryIsDownAndTheSecondaryHasNoPort() {
        // Nothing is expected to listen on port 1, and the secondary name has no ':port' part, so
        // neither server counts as available.
        MainActivity.dbserver = "localhost:1";
        MainActivity.dbserver2 = "backup";
        try {
            assertFalse(AppStatus.getInstance(activity).isServerAvailable());
        } finally {
            // Reset so that later tests do not inherit the server names.
            MainActivity.dbserver = MainActivity.dbserver2 = "";
        }
    }

    /** Sends the exported file with EnviaEmail through an SMTP server on this machine, and gives what it received. */
    private MimeMessage[] sendByEmail(String password) throws Exception {
        GreenMail smtp = new GreenMail(ServerSetupTest.SMTP);
        smtp.start();
        // These must be set before EnviaEmail builds its GMailSender, whose constructor copies
        // them over the Gmail defaults. SSL is off because the test server speaks plain SMTP.
        System.setProperty("mail.smtp.host", "localhost");
        System.setProperty("mail.smtp.port", String.valueOf(smtp.getSmtp().getPort()));
        System.setProperty("mail.smtp.ssl.enable", "false");
        MainActivity.emailuser = "picker@example.com";
        MainActivity.emailpass = password;
        MainActivity.to = "office@example.com";
        try {
            // Only this login is accepted, so any other emailpass is refused.
            smtp.setUser("picker@example.com", "picker@example.com", "segredo");
            activity.new EnviaEmail().execute();
            // "Mensagem!" is the dialog shown after the send, whether it succeeds or fails.
            waitFor(() -> shadowOf(dialog()).getTitle().equals("Mensagem!"));
            return smtp.getReceivedMessages();
        } finally {
            // Stopping the server and clearing the properties keeps later senders on the Gmail
            // defaults.
            smtp.stop();
            System.clearProperty("mail.smtp.host");
            System.clearProperty("mail.smtp.port");
            System.clearProperty("mail.smtp.ssl.enable");
        }
    }

    @Test
    public void enviaEmailSendsTheFileAsAnAttachmentAndOffersToDelete() throws Exception {
        addLine(activity, "MAIL1", "ABC");
        String txt = export(AlertDialog.BUTTON_NEUTRAL, "txt");
        MimeMessage[] received = sendByEmail("segredo");
        assertEquals(1, received.length);
        assertEquals("office@example.com", received[0].getAllRecipients()[0].toString());
        Multipart parts = (Multipart) received[0].getContent();
        // Part 1 is the attachment, named after the exported file and holding exactly its text.
        assertEquals(activity.ficheiro, parts.getBodyPart(1).getFileName());
        assertEquals(txt, new String(parts.getBodyPart(1).getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        assertTrue(ShadowToast.showedToast("Picking enviado para o servidor."));
        // The newest dialog may be the message box, so the "Confirmar?" dialog that is still open
        // is found among all the dialogs shown.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shadowOf((AlertDialog) shown).getTitle().equals("Confirmar?")) {
                ((AlertDialog) shown).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            }
        }
        idle();
        assertEquals("1 Sem Linhas", listed());
    }

    @Test
    public void enviaEmailExplainsARefusedLogin() throws Exception {
        addLine(activity, "MAIL2", "ABC");
        export(AlertDialog.BUTTON_NEUTRAL, "txt");
        // A refused login delivers nothing, and the message points the user to Gmail's
        // less-secure-apps setting.
        assertEquals(0, sendByEmail("errada").length);
        assertTrue(shadowOf(dialog()).getMessage().toString().contains("aplicações menos seguras"));
    }
}
