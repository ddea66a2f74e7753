package com.dravafen.digamber.bagherwal.mah.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dravafen.digamber.bagherwal.mah.R;

/**
 * This is an activity class to display the sponsors of the app.
 */
public class SponsorsActivity extends BaseActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.info_screen);
    ((TextView) findViewById(R.id.info_screen_text)).setText(R.string.sponsors_text);
  }

}
