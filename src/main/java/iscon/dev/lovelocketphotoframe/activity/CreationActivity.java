/*
 * Lists the saved pictures from CreationActivity.folder as a two-column grid, newest first, and
 * handles the adapter's taps. onCreate reads the folder once into paths. The adapter is given that
 * list and this class then edits it, so index i in every callback is a position in the same list.
 * Viewing and sharing both hand the file to other apps as a FileProvider content URI with a read
 * grant. Deleting removes the file first, and removes the list entry only if that worked.
 */
package iscon.dev.lovelocketphotoframe.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import iscon.dev.lovelocketphotoframe.R;
import iscon.dev.lovelocketphotoframe.adapter.CreationAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * My Creations: the saved pictures, newest first, in a grid. Tapping one opens it in a viewer,
 * Share sends it and Delete removes the file.
 */
public class CreationActivity extends AppCompatActivity implements CreationAdapter.CreationListener {
    /**
     * Shared with the adapter as its data, so removing an entry here is what drops a cell from the
     * grid.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    private CreationAdapter adapter;

    /** The folder that ShareActivity saves into and this screen lists. */
    public static File folder(Context context) {
        // Lives in internal storage, so no storage permission is needed. mkdirs runs on every call
        // so that listFiles here and the save in ShareActivity find the folder even on first use.
        File dir = new File(context.getFilesDir(), "creations");
        dir.mkdirs();
        return dir;
    }

    static Uri uri(Context context, File file) {
        // The authority is the package name plus ".fileprovider" and must match a FileProvider
        // authority the app declares. The file must also lie in a path that provider exposes, or
        // getUriForFile throws.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    static void share(Activity activity, File file) {
        // The read-grant flag lets the receiving app open the content URI; the chooser lets the
        // user pick the target app each time.
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, uri(activity, file))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(send, "Share via"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation);
        // names carry the save time, so the reverse name order is newest first
        File[] files = folder(this).listFiles();
        // Compares whole paths in descending order. Example: creation_200.png sorts before
        // creation_100.png.
        Arrays.sort(files, Collections.<File>reverseOrder());
        for (File file : files) {
            paths.add(file.getPath());
        }
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_creations);
        list.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new CreationAdapter(this, this, paths);
        list.setAdapter(adapter);
    }

    @Override
    public void onImageClick(int i) {
        startActivity(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri(this, new File(paths.get(i))), "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    @Override
    public void onShareClick(int i) {
        share(this, new File(paths.get(i)));
    }

    @Override
    public void onDeleteClick(int i) {
        // The entry stays if the delete fails, so the grid never drops a picture that is still on
        // disk.
        if (new File(paths.get(i)).delete()) {
            paths.remove(i);
            // every row is bound again, because the adapter's clicks keep the position they were bound with
            adapter.notifyDataSetChanged();
        }
    }
}
