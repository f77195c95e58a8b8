/*
 * Shows a dialog whose EditText is filled from an on-screen keypad built from the keys grid, and
 * reports the result through numbPadInterface. show builds the field, then one row of buttons per
 * grid row, then the AlertDialog around them. setAdditionalText must be called before show for its
 * text to appear as the dialog message. Each show builds a fresh layout, so the field starts
 * empty.
 */
package mega.inventarios;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Keypad dialog: an entry field with digit, point and delete keys below it. OK hands the typed
 * value to numPadInputValue, Cancelar calls numPadCanceled.
 */
public class NumPadActivity {
    /** Input type of the entry field: text, so the keyboard can also type into it. */
    public static final int TEXT = InputType.TYPE_CLASS_TEXT;
    /**
     * Four rows of three keys; "<" is the delete key, and every other label is appended exactly as
     * written.
     */
    private static final String[][] keys = {{"7", "8", "9"}, {"4", "5", "6"}, {"1", "2", "3"}, {".", "0", "<"}};
    private String additionalText = "";

    public interface numbPadInterface {
        /**
         * show ignores the return values of both callbacks.
         */
        String numPadInputValue(String value);

        String numPadCanceled();
    }

    public void setAdditionalText(String text) {
        additionalText = text;
    }

    public void show(Context context, String title, int inputType, final numbPadInterface callback) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText value = new EditText(context);
        value.setInputType(inputType);
        layout.addView(value);
        for (String[] row : keys) {
            LinearLayout line = new LinearLayout(context);
            for (final String key : row) {
                Button button = new Button(context);
                button.setText(key);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int length = value.length();
                        if (key.equals("<")) {
                            // This guard makes "<" on an empty field do nothing instead of
                            // deleting an invalid range.
                            if (length > 0) {
                                value.getText().delete(length - 1, length);
                            }
                        } else {
                            value.append(key);
                        }
                    }
                });
                // A width of 0 with weight 1 splits each row into three equal buttons.
                line.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            layout.addView(line);
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(additionalText)
                .setView(layout)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The raw text is passed on, and it may be empty or hold several points;
                        // no number check is made here.
                        callback.numPadInputValue(value.getText().toString());
                    }
                })
                .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.numPadCanceled();
                    }
                })
                .show();
    }
}
