/*
 * Assembles an About screen in code as a vertical LinearLayout, through chained calls that each
 * return the same page. addLink and addEmail turn a string into an element whose click starts a
 * view or mailto intent. addItem draws any element as a row with an optional tinted icon and a
 * title. setImage puts its picture at the top whatever the call order, and create wraps the
 * finished layout in a ScrollView.
 */
package mega.inventarios;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Builds the About screen: the logo on top, then a row for each link, e-mail and item added.
 */
public class AboutPage {
    private final Context context;
    private final LinearLayout layout;

    public AboutPage(Context context) {
        this.context = context;
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
    }

    public AboutPage isRTL(boolean rtl) {
        layout.setLayoutDirection(rtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        return this;
    }

    public AboutPage setImage(int resource) {
        ImageView image = new ImageView(context);
        image.setImageResource(resource);
        // Index 0 puts the image above any rows already added, so it can be called after addItem.
        layout.addView(image, 0);
        return this;
    }

    public AboutPage addLink(String link) {
        return addItem(intentElement(link, new Intent(Intent.ACTION_VIEW, Uri.parse(link))));
    }

    public AboutPage addEmail(String email) {
        return addItem(intentElement(email, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email))));
    }

    private AboutElement intentElement(final String title, final Intent intent) {
        AboutElement element = new AboutElement();
        element.setTitle(title);
        element.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // If no app handles the intent, the click only shows the title as a short
                    // toast instead of failing.
                    Toast.makeText(context, title, Toast.LENGTH_SHORT).show();
                }
            }
        });
        return element;
    }

    public AboutPage addItem(AboutElement element) {
        LinearLayout row = new LinearLayout(context);
        // The element's horizontal gravity (START unless set) is kept, and vertical centring is
        // added so the icon and the title line up.
        row.setGravity(element.gravity | Gravity.CENTER_VERTICAL);
        row.setPadding(0, 24, 0, 24);
        if (element.iconDrawable != null) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(element.iconDrawable);
            boolean night = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
            // The night tint is used only in night mode and only when it is set; otherwise the day
            // tint is used, and that may itself be null.
            Integer tint = night && element.iconNightTint != null ? element.iconNightTint : element.iconTint;
            if (tint != null) {
                // The tint is a colour resource id that is resolved here, not a colour value.
                icon.setColorFilter(context.getResources().getColor(tint));
            }
            icon.setPadding(0, 0, 16, 0);
            row.addView(icon);
        }
        TextView title = new TextView(context);
        title.setText(element.title);
        title.setTextSize(16);
        row.addView(title);
        // A null listener leaves the row with no click action.
        row.setOnClickListener(element.onClickListener);
        layout.addView(row);
        return this;
    }

    public View create() {
        ScrollView scroll = new ScrollView(context);
        scroll.addView(layout);
        return scroll;
    }
}
