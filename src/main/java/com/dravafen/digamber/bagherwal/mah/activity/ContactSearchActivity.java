/*
 * Live search over all contacts held by ContactManager, matching the typed text anywhere in the
 * contact name regardless of case. Text changes go through mTextWatcher. It searches at once if
 * the previous change is over 300 ms old, and otherwise reschedules mTrailingSearch on the edit
 * field so that one search runs after typing pauses. doMySearch rebuilds the result list on each
 * call and hands it to the adapter, or hands over the full list when the text is empty. The
 * keyboard is shown on start, and the pending search is removed on destroy.
 */
package com.dravafen.digamber.bagherwal.mah.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dravafen.digamber.bagherwal.mah.R;
import com.dravafen.digamber.bagherwal.mah.adapter.ContactListAdapter;
import com.dravafen.digamber.bagherwal.mah.manager.ContactManager;
import com.dravafen.digamber.bagherwal.mah.model.Contact;
import com.dravafen.digamber.bagherwal.mah.utils.logger.AppLogger;

import java.util.ArrayList;

public class ContactSearchActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private static final String TAG = ContactSearchActivity.class
			.getSimpleName();

	public final static String KEY_CONTACT_SEARCH = "search";
	public final static String SEARCH_SUGGESTION_CLICKED = "com.verizon.ubv.SEARCH_SUGGESTION_CLICKED";

	private EditText mSearchEditText;
	private ContactListAdapter mSearchResultAdapter;
	private ListView mListView;
	private static final long DELAY_TIMER = 50;
	private TextView mEmptyView;
	private InputMethodManager mInputMethodManager;
	private boolean isKeyboardVisible;
	private ArrayList<Contact> mSearchContactList;
	/**
	 * Time of the last text change; it starts at 0, so the first change is always searched at
	 * once.
	 */
	private long previousTimeInMillis;
	private ArrayList<Contact> mCompleteContactList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_layout);
		mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		mCompleteContactList = ContactManager.getInstance().getContactList(this);
		mSearchContactList = new ArrayList<Contact>();
		// initUI creates mSearchResultAdapter, so it must run before the adapter is used below.
		initUI();
		mSearchResultAdapter.setContactList(mSearchContactList);
		mListView.setAdapter(mSearchResultAdapter);
		getIntent();
		String queryText = "";

		mSearchEditText.addTextChangedListener(mTextWatcher);
		// The watcher is attached first, so this setText also fires afterTextChanged, which
		// searches at once because previousTimeInMillis is 0. The doMySearch call below then
		// repeats the empty search, which lists every contact.
		mSearchEditText.setText(queryText);
		mSearchEditText.setSelection(queryText.length());
		doMySearch(queryText);

		showNativeKeyboard();

	}

	private TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// only search when the last change is more than 300 ms old; a quicker change is
			// searched once typing pauses for 300 ms
			if (System.currentTimeMillis() - previousTimeInMillis > 300L) {
				previousTimeInMillis = System.currentTimeMillis();
				AppLogger.debug(TAG, "afterTextChanged", "Search Before :: "
						+ s);
				String search = s.toString();
				AppLogger.debug(TAG, "afterTextChanged", "Search After :: "
						+ search);
				// A cleared field is searched too, which lists every contact again.
				doMySearch(search);

			} else {
				previousTimeInMillis = System.currentTimeMillis();
				// E.g. changes at 1000, 1100 and 1200 ms: the first searches at once, the second
				// posts a search for 1400, and the third cancels that and posts one for 1500,
				// which then runs on the latest text.
				mSearchEditText.removeCallbacks(mTrailingSearch);
				mSearchEditText.postDelayed(mTrailingSearch, 300L);
			}
		}

	};

	private final Runnable mTrailingSearch = new Runnable() {
		@Override
		public void run() {
			// Reads the field when it runs, so it searches whatever text is current at that time.
			doMySearch(mSearchEditText.getText().toString());
		}
	};

	public void initUI() {
		mSearchEditText = (EditText) findViewById(R.id.contactlist_search_edittext);

		mEmptyView = (TextView) findViewById(android.R.id.empty);
		mListView = (ListView) findViewById(android.R.id.list);
		mListView.setEmptyView(mEmptyView);

		mListView.setOnItemClickListener(this);
		mSearchResultAdapter = new ContactListAdapter(this, mListView);
	}

	private void doMySearch(String queryText) {

		if (mSearchContactList != null) {
			for (int i = 0; i < mSearchContactList.size(); i++) {
				mSearchContactList.remove(i);
			}
			mSearchContactList.clear();
			mSearchContactList = null;
			mSearchContactList= new ArrayList<Contact>();
		}

		// look up in the complete contact list
		mCompleteContactList = ContactManager.getInstance().getContactList(this);

		if (!TextUtils.isEmpty(queryText)) {

			for (Contact contact : mCompleteContactList) {
				// Case-insensitive substring match on the name, e.g. the query "ab" matches both
				// "Abc" and "Cab".
				if (contact.getName().toLowerCase()	.contains(queryText.toLowerCase())) {
					mSearchContactList.add(contact);
				}
			}
			mSearchResultAdapter.setContactList(mSearchContactList);
		} else {
			// empty query shows all contacts
			mSearchResultAdapter.setContactList(mCompleteContactList);
		}
		mSearchResultAdapter.notifyDataSetChanged();

	}

	@Override
	protected void onNewIntent(Intent intent) {
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			// A search intent resets the screen to the full list; its query is not read.
			String queryText = "";
			doMySearch(queryText);
		}

		super.onNewIntent(intent);

	}

	@Override
	public boolean onSearchRequested() {
		return super.onSearchRequested();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Removed before mSearchEditText is set to null, because a pending mTrailingSearch reads
		// that field when it runs.
		mSearchEditText.removeCallbacks(mTrailingSearch);
		mListView = null;
		mEmptyView = null;
		mSearchEditText = null;
		mSearchResultAdapter = null;
		super.onDestroy();

	}

	private boolean showNativeKeyboard() {
		isKeyboardVisible = true;
		// SHOW_FORCED asks for the keyboard even though the user has not touched the field; the
		// returned boolean is the input manager's answer to that request.
		return mInputMethodManager.showSoftInput(
				mSearchEditText, InputMethodManager.SHOW_FORCED);
	}

	private boolean hideNativeKeyboard() {
		isKeyboardVisible = false;
		return mInputMethodManager.hideSoftInputFromWindow(
				mSearchEditText.getWindowToken(), 0);
	}

}
