package mega.inventarios;

import android.view.View;

/**
 * One row of the About page: its title, icon with day and night tints, gravity and click action.
 */
public class AboutElement {
    String title;
    Integer iconDrawable;
    Integer iconTint;
    Integer iconNightTint;
    int gravity = android.view.Gravity.START;
    View.OnClickListener onClickListener;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIconDrawable(int iconDrawable) {
        this.iconDrawable = iconDrawable;
    }

    public void setIconTint(int iconTint) {
        this.iconTint = iconTint;
    }

    public void setIconNightTint(int iconNightTint) {
        this.iconNightTint = iconNightTint;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
