/*
 * Shows one row per font asset path, each row the word "Hello" in black, drawn in that font.
 * Typefaces are created the first time their row is shown and cached by position, so later rows
 * reuse them instead of reading the asset again.
 */
package iscon.dev.lovelocketphotoframe.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/** The font grid's entries: a sample word in each font file from assets, each loaded once. */
public class FontListAdapter extends ArrayAdapter<String> {
    private final Typeface[] typefaces;

    public FontListAdapter(Context context, String[] fonts) {
        super(context, android.R.layout.simple_list_item_1, fonts);
        // Same length as fonts, so every position has a slot; null means that font has not been
        // loaded yet.
        typefaces = new Typeface[fonts.length];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super fills the row with the asset path as text, which the lines below replace with the
        // sample word.
        TextView view = (TextView) super.getView(position, convertView, parent);
        if (typefaces[position] == null) {
            typefaces[position] = Typeface.createFromAsset(getContext().getAssets(),
                    getItem(position));
        }
        view.setTypeface(typefaces[position]);
        view.setText("Hello");
        view.setTextColor(Color.BLACK);
        return view;
    }
}
