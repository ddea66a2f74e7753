/*
 * Shows the about screen: onCreate inflates its layout and rewrites the version label once,
 * keeping the text the layout already holds.
 */
package com.dravafen.digamber.bagherwal.mah.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dravafen.digamber.bagherwal.mah.R;

/**
 * This is an activity class to display about the app .
 */
public class AboutActivity extends BaseActivity {

  private TextView mAboutTextVersion;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.about_screen);
    mAboutTextVersion = (TextView) findViewById(R.id.app_version);
    // Appends rather than replaces, so the label text from the layout stays in front of the colon
    // and the version string.
    String version = mAboutTextVersion.getText() + ": "+getString(R.string.version_value);
    mAboutTextVersion.setText(version);
  }

}
