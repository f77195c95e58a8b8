/*
 * Extends SimpleAdapter only to give each row a background colour chosen by its position,
 * alternating between two fixed colours.
 */
package mega.inventarios;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * List adapter over the picking lines that paints the rows in two alternating colours.
 */
public class ListAdapter2Cor extends SimpleAdapter {
    private static final int[] colors = new int[]{Color.parseColor("#FFFFFFFF"), Color.parseColor("#FFE3F2FD")};

    public ListAdapter2Cor(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // The colour is set on every call because a recycled convertView still has the colour of
        // its old position: row 0 gets the first colour, row 1 the second, row 2 the first again.
        view.setBackgroundColor(colors[position % colors.length]);
        return view;
    }
}
