/*
 * Backs an adapter view of frame thumbnails. Each row decodes the drawable resource id of the
 * FrameItem at its position into a bitmap and shows it. getItem returns the FrameItem itself, and
 * getItemId returns the position.
 */
package iscon.dev.lovelocketphotoframe.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import iscon.dev.lovelocketphotoframe.R;
import iscon.dev.lovelocketphotoframe.modal.FrameItem;

import java.util.ArrayList;

public class FrameAdapter extends BaseAdapter {

    Context context;
    ArrayList<FrameItem> frames;
    private LayoutInflater inflater;

    public FrameAdapter(Context context, ArrayList<FrameItem> frames) {
        this.context = context;
        this.frames = frames;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.frames.size();
    }

    @Override
    public Object getItem(int i) {
        return this.frames.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused as it is. A new one is inflated with no parent, so layout
        // params on the root of frame_item are not applied. The bitmap is then decoded in full
        // from resources on every call, including for reused rows.
        View row = view == null ? this.inflater.inflate(R.layout.frame_item, null) : view;
        ((ImageView) row.findViewById(R.id.img_editing)).setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), this.frames.get(i).getFrameResId()));
        return row;
    }
}
