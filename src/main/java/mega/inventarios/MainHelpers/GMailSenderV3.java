package mega.inventarios.MainHelpers;

/**
 * The sender that MainActivity.sendmail uses; it sends the same way as GMailSender.
 */
public class GMailSenderV3 extends GMailSender {
    public GMailSenderV3(String user, String password) {
        super(user, password);
    }
}
