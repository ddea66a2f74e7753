/*
 * Lets the user pull contact changes from the server and shows when the last successful sync
 * happened. A button click checks connectivity and starts SyncContactsTask. The task disables the
 * button, shows a non-cancelable dialog and sends the stored last-sync time to
 * SyncContactsExecutor on a background thread. It writes the returned contacts into the database
 * through ContactThread, then on the UI thread reports the outcome, stores the new sync time on
 * success, refreshes the label and re-enables the button. The dialog and button are fields so the
 * task can reach them across its callbacks.
 */
package com.dravafen.digamber.bagherwal.mah.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dravafen.digamber.bagherwal.mah.R;
import com.dravafen.digamber.bagherwal.mah.manager.ContactThread;
import com.dravafen.digamber.bagherwal.mah.model.Contact;
import com.dravafen.digamber.bagherwal.mah.nw.NetworkManagerResponse;
import com.dravafen.digamber.bagherwal.mah.nw.exe.SyncContactsExecutor;
import com.dravafen.digamber.bagherwal.mah.utils.BagherwalCache;
import com.dravafen.digamber.bagherwal.mah.utils.logger.AppLogger;
import com.dravafen.digamber.bagherwal.mah.views.AppUtils;
import com.dravafen.digamber.bagherwal.mah.views.BCToast;

import org.apache.http.HttpStatus;

import java.util.ArrayList;

public class ContactSyncActivity extends BaseActivity {
    private static final String TAG = ContactSyncActivity.class.getSimpleName();

    /**
     * Label for the formatted last-sync date; it stays as laid out while the stored time is zero
     * or below.
     */
    private TextView mTimeUpdate;

    private Button mContactSyncButton;
    private ProgressDialog mProgressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_sync);
        mTimeUpdate = (TextView) findViewById(R.id.date_update);
        setText();

        mContactSyncButton = (Button) findViewById(R.id.contact_sync);
        mContactSyncButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before a task is created, so with no network nothing is
                // sent and only the error is shown.
                if (AppUtils.isNetworkAvailable(ContactSyncActivity.this)) {
                    // A new task is needed per click because an AsyncTask instance can execute
                    // only once; disabling the button in onPreExecute keeps a second click from
                    // starting a parallel sync.
                    SyncContactsTask syncContactsTask = new SyncContactsTask();
                    syncContactsTask.execute();
                } else {
                    displayNetworkError();
                }
            }
        });
    }

    /**
     * Updates the label only for a positive stored time, so a value of zero or below leaves the
     * existing text in place.
     */
    private void setText() {
        long lastSyncTimeInMillis = BagherwalCache.getLastSyncTimeInMillis(this);
        if (lastSyncTimeInMillis > 0) {
            String lastSyncDate = getFormattedDate(lastSyncTimeInMillis);
            mTimeUpdate.setText(lastSyncDate);
        }
    }

    /**
     * Raw AsyncTask, so doInBackground receives Object[] and onPostExecute gets an Object that it
     * casts back to NetworkManagerResponse.
     */
    class SyncContactsTask extends AsyncTask {
        /**
         * Read on the UI thread in onPreExecute and then used by doInBackground as the request
         * argument.
         */
        private long lastSyncTimeInMillis;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AppLogger.debug(TAG, "onPreExecute", "Starting the process of syncing the contacts ");
            mContactSyncButton.setEnabled(false);
            mProgressBar = new ProgressDialog(ContactSyncActivity.this);
            mProgressBar.setMessage(getString(R.string.message_contact_sync));
            mProgressBar.setCancelable(false);
            mProgressBar.setIndeterminate(true);
            mProgressBar.show();
            lastSyncTimeInMillis = BagherwalCache.getLastSyncTimeInMillis(ContactSyncActivity.this);
            // Only a negative stored value is replaced by the current time; a stored zero is sent
            // as is, making the request argument "0".
            if (lastSyncTimeInMillis < 0) {
               lastSyncTimeInMillis = System.currentTimeMillis();
            }
            AppLogger.debug(TAG, "onPreExecute", "Progress Bar Launched for sync activity ");
        }

        @Override
        protected Object doInBackground(Object[] params) {
            AppLogger.debug(TAG, "doInBackground", "Started background processing ");
            SyncContactsExecutor syncContactsExecutor = new SyncContactsExecutor();
            // Concatenation turns the time into its decimal string, e.g. 1500 becomes "1500".
            NetworkManagerResponse networkManagerResponse = (NetworkManagerResponse) syncContactsExecutor.executeRequest
                    (lastSyncTimeInMillis + "");
            // The database is updated only on HTTP 200; any other status returns the response
            // untouched so onPostExecute can report the error.
            if (networkManagerResponse.getHttpStatus() == HttpStatus.SC_OK) {
                AppLogger.debug(TAG, "doInBackground", "Background processing success ");
                ArrayList<Contact> contactList = (ArrayList<Contact>) networkManagerResponse.getResponse();
                AppLogger.debug(TAG, "doInBackground", "Start updating contacts in DB ");
                // Runs on the background thread, so the database write stays off the UI thread.
                new ContactThread().syncContactsToDB(ContactSyncActivity.this, contactList);
                AppLogger.debug(TAG, "doInBackground", "Completed DB Update ");
            }
            return networkManagerResponse;
        }

        @Override
        protected void onPostExecute(Object object) {
            super.onPostExecute(object);
            AppLogger.debug(TAG, "onPostExecute", "On Post Execute Started ");
            NetworkManagerResponse networkManagerResponse = (NetworkManagerResponse) object;
            if (networkManagerResponse.getHttpStatus() == HttpStatus.SC_OK) {
                BCToast.showToast(ContactSyncActivity.this,
                        ContactSyncActivity.this.getString(R.string.contact_sync_success),
                        Toast.LENGTH_SHORT);
                // The sync time is saved only after a successful sync; a failure keeps the last one.
                BagherwalCache.setLastSyncTimeInMillis(ContactSyncActivity.this, System.currentTimeMillis());
            } else {
                BCToast.showToast(ContactSyncActivity.this,
                        ContactSyncActivity.this.getString(R.string.error_contact_sync),
                        Toast.LENGTH_SHORT);
            }
            // Dismissed on both outcomes; setText then rereads the cached time, so after a success
            // the label shows the value just saved.
            mProgressBar.dismiss();
            setText();
            mContactSyncButton.setEnabled(true);
            AppLogger.debug(TAG, "onPostExecute", "On Post Execute End ");
        }
    }


}
