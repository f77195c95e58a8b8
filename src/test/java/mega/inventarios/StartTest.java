/*
 * Checks the first screen after Start.startApp: the title, the picking ID field and the demo-mode
 * dialog.
 */
package mega.inventarios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsOnThePickingScreenInDemoMode() throws Exception {
        MainActivity activity = Start.startApp();
        assertEquals("Inventarios", activity.getTitle().toString());
        assertNotNull(activity.findViewById(R.id.pikinputident));
        // The latest dialog is the demo notice, since startApp grants every permission the
        // manifest lists and the permission request never appears.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("modo demo"));
    }
}
