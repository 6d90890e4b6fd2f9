/*
 * Backs an adapter view of app entries. Each row shows an entry's name and icon, plays a zoom
 * animation on its inner layout, and opens the entry's link when its card is tapped. The
 * constructor stores the caller's list and activity, and getCount sizes the view from that list.
 * getView builds or reuses a row through a holder kept in the view's tag, then binds the entry at
 * the given position. A tap fires an ACTION_VIEW intent for the link and shows a toast if no
 * activity can take it.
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
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import iscon.dev.lovelocketphotoframe.R;
import iscon.dev.lovelocketphotoframe.modal.AppList;

import java.util.ArrayList;

public class AppListAdapter extends BaseAdapter {


    private static LayoutInflater inflater = null;
    /**
     * The constructor keeps the caller's list reference rather than a copy, so later changes to
     * that list appear once the view refreshes.
     */
    ArrayList<AppList> apps = new ArrayList<>();
    SparseBooleanArray selectedPositions;
    private Activity activity;

    public AppListAdapter(Activity activity, ArrayList<AppList> list) {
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
     * Returns the position itself, boxed as an Integer, not the AppList entry at that position.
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
     * A new row is inflated and its child views are looked up once, then stored in the tag. Any
     * later call with that row reads them back from the tag.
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

        // The listener is set on every bind, not only when the row is created. A reused row must
        // open the link for its current position, which the anonymous class captures as the final
        // position.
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
        // Glide loads the icon into the reused ImageView. It shows the placeholder until the image
        // arrives, then cross-fades to the center-cropped result.
        Glide.with(this.activity).load(apps.get(position).getAppIcon()).centerCrop().placeholder(R.mipmap.appicon).crossFade().into(viewHolder.icon);
        // Runs on every bind, so a row replays the zoom each time it is bound again.
        viewHolder.appLayout.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.zoominout));
        System.gc();
        return convertView;
    }

    static class ViewHolderMarquee {
        ImageView icon;
        TextView name;
        LinearLayout appLayout;
        LinearLayout cardView;

    }
}
