/*
 * Shows saved creations in a RecyclerView. Each path string becomes a row whose image is set from
 * that path parsed as a URI, with share and delete areas beside it. onCreateViewHolder and
 * onBindViewHolder forward to buildViewHolder and populateViewHolder, which inflate the row and
 * bind it. Image, share and delete taps pass the row's position to the caller's CreationListener,
 * which decides what each action does.
 */
package iscon.dev.lovelocketphotoframe.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import iscon.dev.lovelocketphotoframe.R;

import java.util.ArrayList;

public class CreationAdapter extends RecyclerView.Adapter<CreationAdapter.CreationViewHolder> {

    Context context;
    CreationListener listener;
    ArrayList<String> paths;

    /**
     * Each callback gets the position the row was bound with. That position indexes paths.
     */
    public interface CreationListener {
        void onImageClick(int i);

        void onShareClick(int i);

        void onDeleteClick(int i);
    }

    public class CreationViewHolder extends RecyclerView.ViewHolder {
        ImageView creationImage;
        LinearLayout deleteLayout;
        LinearLayout shareLayout;

        public CreationViewHolder(View view) {
            super(view);
            this.creationImage = (ImageView) view.findViewById(R.id.iv_creationimage);
            this.shareLayout = (LinearLayout) view.findViewById(R.id.ll_share);
            this.deleteLayout = (LinearLayout) view.findViewById(R.id.ll_delete);
        }
    }

    public CreationAdapter(Context context, CreationListener listener, ArrayList<String> paths) {
        this.context = context;
        this.listener = listener;
        this.paths = paths;
    }

    public CreationViewHolder buildViewHolder(ViewGroup viewGroup, int i) {
        return new CreationViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mycreation_items, viewGroup, false));
    }

    /**
     * Listeners are replaced on every bind, so a recycled holder reports the position it now shows
     * rather than the one it was created for.
     */
    public void populateViewHolder(CreationViewHolder creationViewHolder, final int i) {
        creationViewHolder.creationImage.setImageURI(Uri.parse(this.paths.get(i)));
        creationViewHolder.creationImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CreationAdapter.this.listener.onImageClick(i);
            }
        });
        creationViewHolder.shareLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CreationAdapter.this.listener.onShareClick(i);
            }
        });
        creationViewHolder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CreationAdapter.this.listener.onDeleteClick(i);
            }
        });
    }

    /**
     * The count comes straight from the caller's paths list. After a path is added or removed, the
     * caller must notify the adapter before rows and callback positions match the list again.
     */
    public int getItemCount() {
        return this.paths.size();
    }

    @Override
    public void onBindViewHolder(CreationViewHolder holder, int position) {
        populateViewHolder(holder, position);
    }

    @Override
    public CreationViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return buildViewHolder(viewGroup, i);
    }
}
