/*
 * Main contact list screen: it loads contacts for a chosen location from the local database into a
 * ListView, and fills that database from the server on first run. initUI sets up the location
 * spinner from the cached default location and starts PullContacts. PullContacts downloads and
 * saves contacts in the background only while the contact-copy flag is unset, and its
 * onPostExecute reads the rows for mLocation and binds them. mLocation is shared state: the
 * PullContacts constructor and spinner selection write it, and getContactList reads it. The row of
 * buttons opens other activities.
 */
package com.dravafen.digamber.bagherwal.mah.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dravafen.digamber.bagherwal.mah.R;
import com.dravafen.digamber.bagherwal.mah.adapter.ContactListAdapter;
import com.dravafen.digamber.bagherwal.mah.adapter.LocationAdapter;
import com.dravafen.digamber.bagherwal.mah.manager.ContactDataSource;
import com.dravafen.digamber.bagherwal.mah.manager.ContactThread;
import com.dravafen.digamber.bagherwal.mah.model.Contact;
import com.dravafen.digamber.bagherwal.mah.nw.NetworkManagerResponse;
import com.dravafen.digamber.bagherwal.mah.nw.exe.GetContactsExecutor;
import com.dravafen.digamber.bagherwal.mah.utils.BagherwalCache;
import com.dravafen.digamber.bagherwal.mah.utils.PermissionUtils;
import com.dravafen.digamber.bagherwal.mah.utils.logger.AppLogger;
import com.dravafen.digamber.bagherwal.mah.views.AppUtils;
import com.dravafen.digamber.bagherwal.mah.views.BCDialog;
import com.dravafen.digamber.bagherwal.mah.views.BCDialogCommand;
import com.dravafen.digamber.bagherwal.mah.views.BCToast;

import org.apache.http.HttpStatus;

import java.util.ArrayList;

public class ContactListActivity extends BaseActivity implements TextWatcher,
		AdapterView.OnItemSelectedListener, View.OnClickListener {
	private static final String TAG = ContactListActivity.class.getSimpleName();

	public final static String KEY_CONTACT_SEARCH = "search";
	private ArrayList<Contact> mContactDetailsArrayList = new ArrayList<Contact>();
	private ContactListAdapter mContactListAdapter;
	private LinearLayout mSearchLinearLayout;
	private TextView mSearchTextView;
	private EditText mSearchEditText;
	private ListView mContactListView;
	private Context mContext;
	/**
	 * Only a starting value: the PullContacts constructor and onItemSelected overwrite it before
	 * any query reads it.
	 */
	private String mLocation = "Pune";
	private Spinner mSpinner;
	private ContactDataSource mContactDataSource;
	private InputMethodManager mInputMethodManager;

	private boolean isKeyboardVisible;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// These flags are set before super.onCreate so they already hold when
		// BaseActivity.onCreate runs.
		setDrawerSetupRequired(true);
		setRegistrationDone(true);
		setSearchVisibile(true);
		super.onCreate(savedInstanceState);
		// Adds the layout that initUI searches by id, so it has to come before initUI.
		addView(R.layout.contact_tab_content);
		mContext = this;
		mContactDataSource = new ContactDataSource(mContext);
		mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		initUI();
	}

	@Override
	public boolean onSearchRequested() {
		mSearchEditText.bringToFront();
		return true;
	}

	public void initUI() {
		mSearchLinearLayout = (LinearLayout) findViewById(R.id.contactlist_search_linearlayout);
		mSearchTextView = (TextView) findViewById(R.id.contactlist_search_text);
		mSearchEditText = (EditText) findViewById(R.id.contactlist_search_edittext);
		mContactListView = (ListView) findViewById(R.id.contact_listview);

		mSearchEditText.addTextChangedListener(this);
		findViewById(R.id.events_button).setOnClickListener(this);
		findViewById(R.id.trust_button).setOnClickListener(this);
		findViewById(R.id.upcomig_events_button).setOnClickListener(this);
		findViewById(R.id.program_button).setOnClickListener(this);
		findViewById(R.id.gruh_udyog).setOnClickListener(this);
		findViewById(R.id.shakha_details).setOnClickListener(this);

		mSpinner = (Spinner) findViewById(R.id.location_seletion_spinner);
		LocationAdapter locationAdapter = new LocationAdapter(mContext,
				mSpinner);
		ArrayList<String> locationList = AppUtils.getLocationList();
		String defaultLocation = BagherwalCache.getDefaultLocation(mContext);
		locationAdapter.setLocationList(locationList);
		// indexOf gives -1 when the cached default is empty or is not among the listed locations.
		int position = locationList.indexOf(defaultLocation);
		mSpinner.setAdapter(locationAdapter);
		mSpinner.setSelection(position);
		// The listener is attached after setSelection; from then on each selected row view's tag
		// becomes the new location.
		mSpinner.setOnItemSelectedListener(this);
		mContactListAdapter = new ContactListAdapter(this, mContactListView);

		// Loads contacts for the cached default rather than for the spinner's current item.
		getContactsList(defaultLocation);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so a permission that is still missing is asked for again each time
		// the screen comes back.
		checkPermissions();
	}

	private void checkPermissions() {
		if (PermissionUtils.isExternalStoragePermissionRequired(this)) {
			PermissionUtils.requestExternalStoragePermissions(this);
		}

		if (PermissionUtils.isPhoneCallPermissionRequired(this)) {
			PermissionUtils.requestPhoneCallPermissions(this);
		}

	}

	/**
	 * Until the first copy is done the server is needed, so with no network only an error is shown
	 * and no task starts. Once the copy is done, the task only reads the local database, so it
	 * runs offline too.
	 */
	private void getContactsList(String defaultLocation) {
		if (!BagherwalCache.isContactCopyDone(this)) {
			if (!AppUtils.isNetworkAvailable(this)) {
				displayNetworkError();
			} else {
				PullContacts pullContact = new PullContacts(defaultLocation);
				pullContact.execute();
			}
		} else {
			PullContacts pullContact = new PullContacts(defaultLocation);
			pullContact.execute();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.events_button:
			Intent eventListIntent = new Intent(this, EventListActivity.class);
			startActivity(eventListIntent);
			break;
		case R.id.trust_button:
			Intent trustIntent = new Intent(this, TrustActivity.class);
			// Program and gruh udyog screens both receive TYPE 3; the value is passed as is to the
			// started activity.
			trustIntent.putExtra("TYPE", 1);
			startActivity(trustIntent);
			break;

		case R.id.program_button:
			Intent programIntent = new Intent(this, ProgramListActivity.class);
			programIntent.putExtra("TYPE", 3);
			startActivity(programIntent);
			break;
		case R.id.gruh_udyog:
			Intent gruhUdyogIntent = new Intent(this, GruhUdyogActivity.class);
			gruhUdyogIntent.putExtra("TYPE", 3);
			startActivity(gruhUdyogIntent);
			break;

		case R.id.upcomig_events_button:
			Intent upcomingEventIntent = new Intent(this, UpcomingEventListActivity.class);
			upcomingEventIntent.putExtra("TYPE", 2);
			startActivity(upcomingEventIntent);
			break;
		
		case R.id.shakha_details:
			Intent shakhaIntent = new Intent(this, ShakhaDetailsActivity.class);
			startActivity(shakhaIntent);
			break;

		default:
			break;
		}

	}

	private class PullContacts extends AsyncTask<Void, Void, NetworkManagerResponse> {
		/**
		 * Created in onPreExecute and dismissed in onPostExecute; it is not cancelable, so the
		 * screen is blocked while the task runs.
		 */
		private ProgressDialog progressDialog;

		protected PullContacts(String location) {
			// Writes the outer mLocation rather than a field of the task, so getContactList later
			// queries this location.
			mLocation = location;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			AppLogger.debug(TAG, "onPreExecute", "Starting Pull Contacts Async Task ");
			progressDialog = new ProgressDialog(mContext);
			// The message tells a first download apart from a plain local load.
			if (!BagherwalCache.isContactCopyDone(mContext)) {
				progressDialog.setMessage(getString(R.string.generating_contacts));
			} else {
				progressDialog.setMessage(getString(R.string.loading_contacts));
			}
			progressDialog.setCancelable(false);
			progressDialog.setIndeterminate(true);
			progressDialog.show();
			AppLogger.debug(TAG, "onPreExecute", "Location Set , Leaving Pull Contacts Constructor ");
		}

		@Override
		protected NetworkManagerResponse doInBackground(Void... params) {
			// Stays null when the copy flag is already set; onPostExecute treats null as "read the
			// local database only".
			NetworkManagerResponse networkManagerResponse = null;
			long time1 = System.currentTimeMillis();
			if (!BagherwalCache.isContactCopyDone(mContext)) {
				GetContactsExecutor contactsExecutor = new GetContactsExecutor();
				networkManagerResponse = (NetworkManagerResponse) contactsExecutor.executeRequest(null);
				// Contacts are saved and the sync time stored only for an HTTP 200 reply; any
				// other status is returned unchanged for onPostExecute to report.
				if (networkManagerResponse.getHttpStatus() == HttpStatus.SC_OK) {

					@SuppressWarnings("unchecked")
					ArrayList<Contact> contactList = (ArrayList<Contact>) networkManagerResponse.getResponse();
					new ContactThread().saveContactsToDB(mContext, contactList);
					BagherwalCache.setLastSyncTimeInMillis(mContext, System.currentTimeMillis());
					// Integer division drops the fraction, e.g. 4500 ms elapsed is logged as 4
					// seconds.
					long timeDifference = (System.currentTimeMillis() - time1)/ 1000;
					AppLogger.debug(TAG, "doInBackground", " Time Required for contacts loading in seconds ::  "
											+ timeDifference);
				}

			}
			return networkManagerResponse;
		}

		@Override
		protected void onPostExecute(NetworkManagerResponse networkManagerResponse) {
			super.onPostExecute(networkManagerResponse);
			AppLogger.debug(TAG, "onPostExecute", " Progress Dialog Dismissing ");
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			AppLogger.debug(TAG, "onPostExecute", " Progress Dialog Dismissed ");

			if (networkManagerResponse != null) {
				if (networkManagerResponse.getHttpStatus() == HttpStatus.SC_OK) {
					getContactList();
					// The copy flag is set only when the database query for mLocation returns
					// rows. With none, the flag stays unset, the list is not refreshed and the
					// next start downloads again.
					if (mContactDetailsArrayList != null
							&& mContactDetailsArrayList.size() > 0) {
						BagherwalCache.setContactCopyDone(mContext, true);
						refreshContactList();
					}
				} else {
					// Any status other than 200 shows an error dialog that closes the screen.
					displayWarningMessage();
				}
			} else {
				// A null response means no download was made, so the list comes straight from the
				// database.
				getContactList();
				refreshContactList();
			}
		}
	}

	private void displayWarningMessage() {

		// Passed to the dialog; when executed it closes the activity.
		BCDialogCommand dialogCommand = new BCDialogCommand() {
			@Override
			public void execute() {
				finish();

			}
		};

		Dialog confirmationDialog = BCDialog.createDialogWithId(mContext,
				dialogCommand, R.string.label_app_error,
				R.string.error_contact_fetch, null, false);
		confirmationDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Back also closes the activity; returning false leaves the key to the dialog's
				// own handling.
				if (KeyEvent.KEYCODE_BACK == keyCode) {
					finish();
				}
				return false;
			}
		});
		confirmationDialog.show();

	}

	private void getContactList() {
		// query the database over here
		mContactDataSource = new ContactDataSource(mContext);
		// The query result replaces the list reference rather than adding to it, and is filtered
		// by whatever mLocation holds at this moment.
		mContactDetailsArrayList = mContactDataSource.getContactList(mLocation);
	}

	private void refreshContactList() {
		// After onDestroy the adapter is null, so a task that finishes late changes nothing here.
		if (mContactListAdapter != null) {
			if (mContactDetailsArrayList == null
					|| mContactDetailsArrayList.size() <= 0) {
				// An empty result still goes to the adapter below, so the old rows are replaced by
				// an empty list.
				BCToast.showToast(mContext, "No Contacts Available for location " + mLocation, Toast.LENGTH_SHORT);
			}
			AppLogger.debug(TAG, "refreshContactList", "Setting the list view in adapter ");
			
			mContactListAdapter.setContactList(mContactDetailsArrayList);
			mContactListView.setAdapter(mContactListAdapter);
		}
	}

	@Override
	protected void onPause() {
		// Hides the soft keyboard of the search field before the screen is paused.
		mInputMethodManager.hideSoftInputFromWindow(
				mSearchEditText.getWindowToken(), 0);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Once these are null, refreshContactList skips its work because it checks the adapter
		// first.
		mContactDetailsArrayList = null;
		mContactListView = null;
		mContactListAdapter = null;

		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The location comes from the selected row view's tag, not from the adapter position.
		mLocation = (String) view.getTag();
		// A first selection with no cached default only stores it as the default and hides the
		// prompt text; it does not reload the list.
		if (TextUtils.isEmpty(BagherwalCache.getDefaultLocation(mContext))) {
			BCToast.showToast(mContext, "Default Location Selected :: " + mLocation, Toast.LENGTH_SHORT);
			findViewById(R.id.location_selection_text).setVisibility(View.GONE);
			BagherwalCache.setDefaultLocation(mContext, mLocation);
		} else if (BagherwalCache.isContactCopyDone(this)) {
			BCToast.showToast(mContext, "Location Selected :: " + mLocation, Toast.LENGTH_SHORT);
			getContactList();
			refreshContactList();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
