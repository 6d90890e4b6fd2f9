/*
 * Backs an adapter view of effect previews. Each row shows the drawable at its position, passes
 * its ImageView to one ColorEffects method, and sets a name label. The position picks both the
 * effect and the name: 0 is Original, 1 Greyscale, and so on up to 18, Punch, in the order of
 * effectNames. getView reuses rows through a holder in the view's tag, then runs the single check
 * whose index equals the position.
 */
package iscon.dev.lovelocketphotoframe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import iscon.dev.lovelocketphotoframe.R;
import iscon.dev.lovelocketphotoframe.utils.ColorEffects;

import java.util.ArrayList;

public class EffectAdapter extends BaseAdapter {
    /**
     * Nineteen labels indexed by position. getView reads index i for position i. Adding an effect
     * therefore needs a name here and a matching check in getView at the same index.
     */
    public String[] effectNames = {"Original", "Greyscale", "Sepia", "Bloom", "Kakao", "Old", "Moon", "Night", "Gold", "Blue", "Charm", "Happy", "Candy", "Smoky", "Green", "Toon", "Moonrise", "Midnight", "Punch"};
    private Context context;
    private ArrayList<Integer> images = new ArrayList<>();

    public EffectAdapter(Context context, ArrayList<Integer> values) {
        this.context = context;
        images = values;
    }

    /**
     * The count comes from the images list, not effectNames. For a position of 19 or more, no
     * check in getView matches: the row gets its image, but no ColorEffects call is made and the
     * name text is left as the row last had it.
     */
    public int getCount() {
        return this.images.size();
    }

    /**
     * Items are not exposed. Every position gives null here and 0 from getItemId.
     */
    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        EffectViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.effect, viewGroup, false);
            viewHolder = new EffectViewHolder();
            viewHolder.image = (ImageView) view.findViewById(R.id.img);
            viewHolder.name = (TextView) view.findViewById(R.id.img_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (EffectViewHolder) view.getTag();
        }
        // The image is set first, so the ColorEffects call below receives an ImageView already
        // holding this position's drawable. On a reused row, this also replaces the previous
        // image.
        viewHolder.image.setImageResource(this.images.get(i).intValue());
        // Positions 0 to 18 each match exactly one of these checks. They are separate ifs rather
        // than an else chain, so all nineteen comparisons run on every call.
        if (i == 0) {
            ColorEffects.applyOriginal(viewHolder.image);
            viewHolder.name.setText(this.effectNames[0]);
        }

        if (i == 1) {
            ColorEffects.applyGreyscale(viewHolder.image);
            viewHolder.name.setText(this.effectNames[1]);
        }
        if (i == 2) {
            ColorEffects.applySepia(viewHolder.image);
            viewHolder.name.setText(this.effectNames[2]);
        }
        if (i == 3) {
            ColorEffects.applyBloom(viewHolder.image);
            viewHolder.name.setText(this.effectNames[3]);
        }
        if (i == 4) {
            ColorEffects.applyKakao(viewHolder.image);
            viewHolder.name.setText(this.effectNames[4]);
        }
        if (i == 5) {
            ColorEffects.applyOld(viewHolder.image);
            viewHolder.name.setText(this.effectNames[5]);
        }
        if (i == 6) {
            ColorEffects.applyMoon(viewHolder.image);
            viewHolder.name.setText(this.effectNames[6]);
        }
        if (i == 7) {
            ColorEffects.applyNight(viewHolder.image);
            viewHolder.name.setText(this.effectNames[7]);
        }
        if (i == 8) {
            ColorEffects.applyGold(viewHolder.image);
            viewHolder.name.setText(this.effectNames[8]);
        }
        if (i == 9) {
            ColorEffects.applyBlue(viewHolder.image);
            viewHolder.name.setText(this.effectNames[9]);
        }
        if (i == 10) {
            ColorEffects.applyCharm(viewHolder.image);
            viewHolder.name.setText(this.effectNames[10]);
        }
        if (i == 11) {
            ColorEffects.applyHappy(viewHolder.image);
            viewHolder.name.setText(this.effectNames[11]);
        }
        if (i == 12) {
            ColorEffects.applyCandy(viewHolder.image);
            viewHolder.name.setText(this.effectNames[12]);
        }
        if (i == 13) {
            ColorEffects.applySmoky(viewHolder.image);
            viewHolder.name.setText(this.effectNames[13]);
        }
        if (i == 14) {
            ColorEffects.applyGreen(viewHolder.image);
            viewHolder.name.setText(this.effectNames[14]);
        }
        if (i == 15) {
            ColorEffects.applyToon(viewHolder.image);
            viewHolder.name.setText(this.effectNames[15]);
        }
        if (i == 16) {
            ColorEffects.applyMoonrise(viewHolder.image);
            viewHolder.name.setText(this.effectNames[16]);
        }
        if (i == 17) {
            ColorEffects.applyMidnight(viewHolder.image);
            viewHolder.name.setText(this.effectNames[17]);
        }
        if (i == 18) {
            ColorEffects.applyPunch(viewHolder.image);
            viewHolder.name.setText(this.effectNames[18]);
        }
        return view;
    }

    /**
     * Holds the image and name views, looked up once per inflated row.
     */
    static class EffectViewHolder {
        ImageView image;
        TextView name;

        EffectViewHolder() {
        }
    }
}
