/*
 * Shows one contact's name and phone numbers, taking the Contact object serialized into the
 * launching intent under CONTACT_DETAILS_OBJECT. onCreate reads that extra first and then binds
 * the views. A configuration change rebuilds the layout and binds it again from the kept contact.
 */
package com.dravafen.digamber.bagherwal.mah.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.dravafen.digamber.bagherwal.mah.R;
import com.dravafen.digamber.bagherwal.mah.adapter.NumberListAdapter;
import com.dravafen.digamber.bagherwal.mah.model.Contact;

public class ContactDetailsActivity extends BaseActivity {
	public final static String KEY_CONTACT_SEARCH = "search";
	public final static String CONTACT_DETAILS_OBJECT = "CONTACT_DETAILS_OBJECT";
	public static final int REQUEST_CODE_CONTACT_DETAILS = 4001;

	private TextView mContactNameTextView;
	private ListView mNumberDetailsListView;

	private Contact mContact;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_details);
		// Must run before initUI, which reads mContact to fill the views.
		populateFromIntent();
		initUI();
	}

	private void populateFromIntent() {
		mContact = (Contact) getIntent().getSerializableExtra(
				CONTACT_DETAILS_OBJECT);
	}

	public void initUI() {
		mContactNameTextView = (TextView) findViewById(R.id.contact_details_name_textview);
		mNumberDetailsListView= (ListView) findViewById(R.id.contact_detail_numbers_listview);
		NumberListAdapter adapter = new NumberListAdapter(this);
		// With no contact extra the name stays blank and no adapter is attached, so the list shows
		// nothing.
		if (mContact != null) {
			mContactNameTextView.setText(mContact.getName());
			adapter.setNumberList(mContact);
			mNumberDetailsListView.setAdapter(adapter);

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The new layout replaces the old views, so initUI has to find them again and refill them
		// from the stored mContact.
		setContentView(R.layout.contact_details);
		initUI();
	}

	@Override
	protected void onDestroy() {
		mContactNameTextView = null;
		mNumberDetailsListView= null;
		super.onDestroy();
	}
}
