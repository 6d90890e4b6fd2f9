/*
 * Backs an adapter view of sticker thumbnails. Each list entry is a drawable resource id that
 * Glide loads into the row's image. getItem returns that id and getItemId returns the position.
 * getView reuses a recycled row or inflates sticker_item without a parent.
 */
package iscon.dev.lovelocketphotoframe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import iscon.dev.lovelocketphotoframe.R;

import java.util.ArrayList;

public class StickerAdapter extends BaseAdapter {

    Context context;
    ImageView imageView;
    ArrayList<Integer> stickers;
    private LayoutInflater inflater;

    public StickerAdapter(Context context, ArrayList<Integer> stickers) {
        this.context = context;
        this.stickers = stickers;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.stickers.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the boxed resource id, not a view or drawable.
        return this.stickers.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.inflater.inflate(R.layout.sticker_item, null);
        }
        // This field is overwritten on every call, so it refers only to the row bound most
        // recently. The Glide load below uses it within the same call.
        this.imageView = (ImageView) view.findViewById(R.id.iv_sticker_item);

        // An Integer picks Glide's load overload that treats the value as a drawable resource id.
        Glide.with(this.context).load(this.stickers.get(i)).into(this.imageView);
        System.gc();
        return view;
    }
}
