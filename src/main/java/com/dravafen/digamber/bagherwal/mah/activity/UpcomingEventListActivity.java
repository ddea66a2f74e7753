/*
 * Lists upcoming weddings. onCreate gives an UpcomingEventListAdapter the list view and starts
 * PullUpcomingEvents. When a network is present, that task shows a progress dialog while it
 * fetches through GetUpcomingEventsExecutor in the background. On a 200 response it hands the list
 * to the adapter and redraws the rows.
 */
package com.dravafen.digamber.bagherwal.mah.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravafen.digamber.bagherwal.mah.R;
import com.dravafen.digamber.bagherwal.mah.adapter.UpcomingEventListAdapter;
import com.dravafen.digamber.bagherwal.mah.model.UpcomingEvent;
import com.dravafen.digamber.bagherwal.mah.nw.NetworkManagerResponse;
import com.dravafen.digamber.bagherwal.mah.nw.exe.GetUpcomingEventsExecutor;
import com.dravafen.digamber.bagherwal.mah.views.AppUtils;
import com.dravafen.digamber.bagherwal.mah.views.BCToast;

import org.apache.http.HttpStatus;

import java.util.ArrayList;

/**
 * Shows the upcoming weddings fetched from the server each time; nothing is stored locally.
 */
public class UpcomingEventListActivity extends BaseActivity {

    private UpcomingEventListAdapter mEventListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the event list layout, with its title replaced by the upcoming weddings label.
        setContentView(R.layout.event_list);
        ListView eventListView = (ListView) findViewById(R.id.event_listview);
        ((TextView) findViewById(R.id.event_list_title)).setText(R.string.label_upcoming_events_list);
        // Unlike the shakha screen's adapter, this one also receives the list view itself.
        mEventListAdapter = new UpcomingEventListAdapter(this, eventListView);
        eventListView.setAdapter(mEventListAdapter);
        new PullUpcomingEvents().execute();
    }

    private class PullUpcomingEvents extends AsyncTask<Void, Void, NetworkManagerResponse> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // With no network only a toast appears. doInBackground still runs, and progressDialog
            // stays null.
            if (AppUtils.isNetworkAvailable(UpcomingEventListActivity.this)) {
                progressDialog = new ProgressDialog(UpcomingEventListActivity.this);
                progressDialog.setMessage("Downloading Upcoming Weddings !!");
                progressDialog.show();
            } else {
                BCToast.showToast(UpcomingEventListActivity.this, "Make sure that internet is connected..", Toast.LENGTH_SHORT);
            }
        }

        @Override
        protected NetworkManagerResponse doInBackground(Void... params) {
            // No argument is passed to the executor; its untyped result is cast to
            // NetworkManagerResponse.
            return (NetworkManagerResponse) new GetUpcomingEventsExecutor().executeRequest(null);
        }

        @Override
        protected void onPostExecute(NetworkManagerResponse result) {
            super.onPostExecute(result);
            // Null when onPreExecute found no network.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // A null result or a non-200 status keeps the current list and shows nothing further.
            if (result != null && result.getHttpStatus() == HttpStatus.SC_OK) {
                mEventListAdapter.setEventList((ArrayList<UpcomingEvent>) result.getResponse());
                // Redraws the rows for the list just set.
                mEventListAdapter.notifyDataSetChanged();
            }
        }
    }
}
