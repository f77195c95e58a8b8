/*
 * Builds one mail session per sender, with the SMTP settings and this object as its authenticator,
 * and sends a text body plus one file attachment through it. When the session logs in, it asks
 * getPasswordAuthentication for the stored user and password. Callers learn the result only
 * through MainActivity's static fields, which are set after each send.
 */
package mega.inventarios.MainHelpers;

import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import mega.inventarios.MainActivity;

/**
 * Sends a file as an e-mail attachment over authenticated SMTP, by default through Gmail's server.
 * Each mail.smtp.* default below gives way to a system property of the same name, which points it
 * at another server. The outcome is left in MainActivity.sendemail (1 when sent) and
 * MainActivity.senderror.
 */
public class GMailSender extends Authenticator {
    private final String user;
    private final String password;
    private final Session session;

    public GMailSender(String user, String password) {
        this.user = user;
        this.password = password;
        Properties props = new Properties();
        props.setProperty("mail.transport.protocol", "smtp");
        props.setProperty("mail.smtp.host", "smtp.gmail.com");
        props.setProperty("mail.smtp.port", "465");
        props.setProperty("mail.smtp.ssl.enable", "true");
        props.setProperty("mail.smtp.auth", "true");
        // This runs before the session is created, so a system property must be set before
        // construction to take effect; one set later does not change this sender.
        for (String name : props.stringPropertyNames()) {
            props.setProperty(name, System.getProperty(name, props.getProperty(name)));
        }
        // Passing this makes the session call getPasswordAuthentication for the login that
        // mail.smtp.auth requires.
        session = Session.getInstance(props, this);
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(user, password);
    }

    /**
     * Synchronized, so sends through one instance run one at a time and each sets the two result
     * fields in turn.
     */
    public synchronized void sendMail(String subject, String body, String sender, String recipients,
                                      String mimetype, String filepath, String filename) {
        try {
            MimeMessage message = new MimeMessage(session);
            message.setFrom(new InternetAddress(sender));
            // recipients may hold several comma-separated addresses.
            message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients));
            message.setSubject(subject);
            MimeBodyPart text = new MimeBodyPart();
            text.setContent(body, mimetype);
            MimeBodyPart attachment = new MimeBodyPart();
            attachment.setDataHandler(new DataHandler(new FileDataSource(filepath)));
            attachment.setFileName(filename);
            Multipart multipart = new MimeMultipart();
            // Body first and attachment second, so the file is always body part 1.
            multipart.addBodyPart(text);
            multipart.addBodyPart(attachment);
            message.setContent(multipart);
            Transport.send(message);
            MainActivity.sendemail = 1;
            MainActivity.senderror = "Email enviado para " + recipients + ".";
        } catch (Exception e) {
            // Any failure, such as a bad address, a missing file or a refused login, sets 0 and
            // keeps the exception text for display.
            MainActivity.sendemail = 0;
            MainActivity.senderror = "Erro ao Enviar Email: " + e;
        }
    }
}
