/*
 * Backs an adapter view of app entries whose names scroll as marquee text. Each row shows an
 * entry's name and icon and opens the entry's link when its card is tapped. getView builds or
 * reuses a row through a holder stored in the view's tag, then binds the entry at that position. A
 * tap fires an ACTION_VIEW intent for the link and shows a toast if no activity can take it.
 */
package iscon.dev.lovelocketphotoframe.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import iscon.dev.lovelocketphotoframe.R;
import iscon.dev.lovelocketphotoframe.modal.AppList;

import java.util.ArrayList;

public class MarqueeAppListAdapter extends BaseAdapter {

    private static LayoutInflater inflater = null;
    /**
     * Replaced by the caller's list in the constructor. The reference is kept, not copied, so the
     * caller's later edits show after a refresh.
     */
    ArrayList<AppList> apps = new ArrayList<>();
    SparseBooleanArray selectedPositions;
    private Activity activity;

    public MarqueeAppListAdapter(Activity activity, ArrayList<AppList> list) {
        this.apps = list;
        this.activity = activity;
        this.inflater = (LayoutInflater) this.activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.selectedPositions = new SparseBooleanArray(list.size());
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    /**
     * Gives back the position as a boxed Integer rather than the AppList at that position.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * When convertView is null, the row is inflated and its four child views are found and cached
     * in the tag. Otherwise the cached holder is read back, avoiding repeated lookups.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolderMarquee viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.splash_list_item, parent, false);
            viewHolder = new ViewHolderMarquee();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.ivApp);
            viewHolder.name = (TextView) convertView.findViewById(R.id.txtName);
            viewHolder.appLayout = (LinearLayout) convertView.findViewById(R.id.llApp);
            viewHolder.cardView = (LinearLayout) convertView.findViewById(R.id.card_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderMarquee) convertView.getTag();
        }

        // Set on each bind so a recycled row opens the link for its current position, which the
        // listener captures as the final position.
        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(position).getAppLink())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });


        viewHolder.name.setText(apps.get(position).getAppName());
        // selected state lets the marquee text scroll
        viewHolder.name.setSelected(true);
        // Glide fills the icon asynchronously, with the placeholder shown until loading ends and a
        // cross-fade into the center-cropped image.
        Glide.with(activity).load(apps.get(position).getAppIcon()).centerCrop().placeholder(R.mipmap.appicon).crossFade().into(viewHolder.icon);
        System.gc();
        return convertView;
    }

    /**
     * Per-row cache of child views. cardView receives taps and name carries the marquee text.
     */
    static class ViewHolderMarquee {
        ImageView icon;
        TextView name;
        LinearLayout appLayout;
        LinearLayout cardView;

    }
}
