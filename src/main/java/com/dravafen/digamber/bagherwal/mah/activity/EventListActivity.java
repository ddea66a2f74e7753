/*
 * Lists events from the local database and adds newer ones from the server. On creation it clears
 * the stored events once, guarded by a cache flag, and shows what is in the database. It then runs
 * PullEvents, which finds the highest numeric event id stored, passes it to GetEventsExecutor and
 * saves any returned events through ContactThread. When the task finishes, the list is always
 * reloaded from the database, so the screen shows stored data whether or not the download
 * succeeded.
 */
package com.dravafen.digamber.bagherwal.mah.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.dravafen.digamber.bagherwal.mah.R;
import com.dravafen.digamber.bagherwal.mah.adapter.EventListAdapter;
import com.dravafen.digamber.bagherwal.mah.manager.ContactDataSource;
import com.dravafen.digamber.bagherwal.mah.manager.ContactThread;
import com.dravafen.digamber.bagherwal.mah.model.Event;
import com.dravafen.digamber.bagherwal.mah.nw.NetworkManagerResponse;
import com.dravafen.digamber.bagherwal.mah.nw.exe.GetEventsExecutor;
import com.dravafen.digamber.bagherwal.mah.utils.BagherwalCache;
import com.dravafen.digamber.bagherwal.mah.utils.logger.AppLogger;

import org.apache.http.HttpStatus;

import java.util.ArrayList;

public class EventListActivity extends BaseActivity {
    private static final String TAG = EventListActivity.class.getSimpleName();

    private ArrayList<Event> mEventList;
    private EventListAdapter mEventListAdapter;
    private ContactThread mContactThread;
    private ListView mEventListView;
    /**
     * Number of events shown at start; it stays 0 when the database is empty, which is the case
     * where PullEvents shows a progress dialog.
     */
    private int size;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_list);
        mContactThread = new ContactThread();
        // After setEventClear(true), later launches skip the delete and keep their stored events.
        if (!BagherwalCache.isEventClear(this)) {
            mContactThread.deleteAllEvent(this);
            BagherwalCache.setEventClear(this, true);
        }
        mEventList = mContactThread.getEventList(this);
        mEventListView = (ListView) findViewById(R.id.event_listview);
        mEventListAdapter = new EventListAdapter(this, mEventListView);
        mEventListView.setAdapter(mEventListAdapter);
        // A null or empty result leaves the adapter without a list until PullEvents finishes.
        if (mEventList != null && mEventList.size() > 0) {
            size = mEventList.size();
            mEventListAdapter.setEventList(mEventList);
        }
        PullEvents pullEvent = new PullEvents();
        pullEvent.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private class PullEvents extends AsyncTask<Void, Void, NetworkManagerResponse> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AppLogger.debug(TAG, "onPreExecute", "Starting Pull Events Async Task ");
            // The dialog appears only when nothing could be shown from the database, so a list
            // already on screen is not covered during the refresh.
            if (size == 0) {
                progressDialog = new ProgressDialog(EventListActivity.this);
                progressDialog.setMessage("Downloading Events it will take some time !!");
                progressDialog.show();
            }
            AppLogger.debug(TAG, "onPreExecute", "Location Set , Leaving Pull Events " +
                    "Constructor " + "");
        }

        @Override
        protected NetworkManagerResponse doInBackground(Void... params) {
            GetEventsExecutor eventsExecutor = new GetEventsExecutor();
            // Reads the events again on the background thread to work out the id to pass to the
            // request.
            ContactDataSource contactDataSource = new ContactDataSource(EventListActivity.this);
            ArrayList<Event> eventList = contactDataSource.getEventList();
            // Stays 0 for an empty database or when parsing fails; e.g. stored ids "3", "12", "7"
            // give 12, while a non-numeric id throws before the assignment, so the value remains
            // 0.
            int latestEventId = 0;
            try {
                if (eventList != null) {
                    if (eventList.size() > 0) {
                        int highestIdValue = 0;
                        // This local size is separate from the activity field of the same name.
                        int size = eventList.size();
                        for (int i = 0; i < size; i++) {
                            Event event = eventList.get(i);
                            int currentId = Integer.parseInt(event.getEventId());
                            if (currentId > highestIdValue) {
                                highestIdValue = currentId;
                            }
                        }
                        latestEventId = highestIdValue;
                        Log.d("test", "latestEvent Id "+latestEventId);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            NetworkManagerResponse networkManagerResponse = (NetworkManagerResponse) eventsExecutor.executeRequest(latestEventId);
            // Returned events are saved only on HTTP 200 and only when the list is non-empty.
            if (networkManagerResponse.getHttpStatus() == HttpStatus.SC_OK) {
                ArrayList<Event> events = (ArrayList<Event>) networkManagerResponse.getResponse();
                if (events != null && events.size() > 0) {
                    Log.d(TAG, "Event " + events.get(0));
                    mContactThread.saveEventsToDB(EventListActivity.this, events);
                }
            } else {
                // Any other status turns the returned value into null.
                networkManagerResponse = null;
            }
            return networkManagerResponse;

        }

        @Override
        protected void onPostExecute(NetworkManagerResponse result) {
            super.onPostExecute(result);
            AppLogger.debug(TAG, "onPostExecute", " Progress Dialog Dismissing ");
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            // The reload runs on every outcome, so after a failed download the list still shows
            // the stored events.
            mEventList = mContactThread.getEventList(EventListActivity.this);
            mEventListAdapter.setEventList(mEventList);
            mEventListAdapter.notifyDataSetChanged();
        }
    }
}
