package iscon.dev.lovelocketphotoframe.utils;

import android.content.Context;
import android.widget.ArrayAdapter;

// SKELETON: to be written
public class FontListAdapter extends ArrayAdapter<String> {
    public FontListAdapter(Context context, String[] fonts) {
        super(context, android.R.layout.simple_list_item_1, fonts);
    }
}
