package mega.inventarios;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import java.util.Calendar;

public class AboutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing 0 selects the DAY branch of simulateDayNight, so the default night mode is
        // switched off unless the current configuration already reports night-off.
        simulateDayNight(/* DAY */ 0);
        AboutElement adsElement = new AboutElement();
        adsElement.setTitle("Sempre disponiveis");
        View aboutPage = new AboutPage(this)
                .isRTL(false)
                .setImage(getResources().getIdentifier(getString(R.string.logo), "mipmap", getPackageName()))
                .addLink("barcodeapp")
                .addEmail("suporte@inventarios.example") // Send Email
                .addItem(getCopyRightsElement())
                .create();
        setContentView(aboutPage);
    }

    AboutElement getCopyRightsElement() {
        AboutElement copyRightsElement = new AboutElement();
        // The copy_right string is a format pattern that gets the current calendar year. It is
        // final so that the anonymous click listener below can capture it.
        final String copyrights = String.format(getString(R.string.copy_right), Calendar.getInstance().get(Calendar.YEAR));
        copyRightsElement.setTitle(copyrights);
        copyRightsElement.setIconDrawable(R.drawable.about_icon_copy_right);
        copyRightsElement.setIconTint(R.color.about_item_icon_color);
        copyRightsElement.setIconNightTint(android.R.color.white);
        copyRightsElement.setGravity(Gravity.CENTER);
        copyRightsElement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(AboutActivity.this, copyrights, Toast.LENGTH_SHORT).show();

            }
        });
        return copyRightsElement;

    }

    void simulateDayNight(int currentSetting) {
        final int DAY = 0;
        final int NIGHT = 1;
        final int FOLLOW_SYSTEM = 3;

        // Masking uiMode keeps only the night bits, so the comparisons below ignore the UI-type
        // bits packed into the same integer.
        int currentNightMode = getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        // DAY and NIGHT only change the mode when the configuration differs from the request,
        // while FOLLOW_SYSTEM (3) is always applied. Any other value, such as 2, changes nothing.
        if (currentSetting == DAY && currentNightMode != Configuration.UI_MODE_NIGHT_NO) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if (currentSetting == NIGHT && currentNightMode != Configuration.UI_MODE_NIGHT_YES) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else if (currentSetting == FOLLOW_SYSTEM) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }
}
