/*
 * Shows the bitmap held in EditingActivity.screenshot and writes it as a PNG into
 * CreationActivity.folder. The file name carries the current time in milliseconds, which is what
 * gives that screen its newest-first reverse sort. The path is kept in the saved state, so a
 * recreated screen reuses the file instead of writing the picture a second time. Share passes that
 * file to CreationActivity.share; any other click sets RESULT_OK and finishes.
 */
package iscon.dev.lovelocketphotoframe.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import iscon.dev.lovelocketphotoframe.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the editor's framed picture and saves it once in the creations folder. Share sends the
 * file; Home answers RESULT_OK, which closes the editor and the frame picker.
 */
public class ShareActivity extends AppCompatActivity implements View.OnClickListener {
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ((ImageView) findViewById(R.id.iv_share)).setImageBitmap(EditingActivity.screenshot);
        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.home).setOnClickListener(this);
        // On recreation the picture was already written, so only its path is taken back and
        // nothing is saved again.
        if (savedInstanceState != null) {
            file = new File(savedInstanceState.getString("file"));
            return;
        }
        file = new File(CreationActivity.folder(this), "creation_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect.
            EditingActivity.screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            Toast.makeText(this, "Could not save the picture", Toast.LENGTH_SHORT).show();
            // Finishing on failure keeps Share from sending a file that was never written.
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the path is what lets onCreate skip the second write after recreation.
        outState.putString("file", file.getPath());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share) {
            CreationActivity.share(this, file);
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }
}
