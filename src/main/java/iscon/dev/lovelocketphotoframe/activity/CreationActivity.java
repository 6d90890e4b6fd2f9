package iscon.dev.lovelocketphotoframe.activity;

import android.support.v7.app.AppCompatActivity;

// SKELETON: to be written
public class CreationActivity extends AppCompatActivity {
}
