/*
 * Reacts to taps on two rows: the email row reads the address shown on screen and hands it to
 * AppUtils.sendEmail, and the update row opens the LINK address through AppUtils.openLink.
 */
package com.dravafen.digamber.bagherwal.mah.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dravafen.digamber.bagherwal.mah.R;
import com.dravafen.digamber.bagherwal.mah.utils.BagherwalCache;
import com.dravafen.digamber.bagherwal.mah.views.AppUtils;

public class ContactUsActivity extends BaseActivity implements View.OnClickListener {

    private boolean isAccountVerified;
    private static final String LINK = "https://forms.example/contact-update";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_us_screen);
        isAccountVerified = BagherwalCache.isContactVerificationDone(this);
        findViewById(R.id.email_layout).setOnClickListener(this);
        findViewById(R.id.contact_update_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both rows share this one listener, so a view id not matched here is ignored.
        switch (id) {
            case R.id.email_layout:
                TextView textView = (TextView) findViewById(R.id.email_key_value);
                // The address comes from the on-screen text, so changing the layout's value
                // changes where mail goes.
                String emailAddress = (String) textView.getText();
                AppUtils.sendEmail(this, emailAddress);
                break;
            case R.id.contact_update_layout:
                AppUtils.openLink(this, LINK);
                break;
        }
    }
}
