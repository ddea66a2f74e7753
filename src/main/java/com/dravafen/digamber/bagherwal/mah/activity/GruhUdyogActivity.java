/*
 * Shows a list of Gruh Udyog items fetched from the server each time the screen opens, reusing the
 * event list layout with its own title. PullEvents shows a progress dialog when the network is
 * available, or a toast otherwise. It requests the items through GruhUdyogEventsExecutor with a
 * null argument, and on the UI thread it hands the list from a 200 response to
 * GruhUdyogListAdapter. Nothing is stored locally, so the list is empty until a request succeeds.
 */
package com.dravafen.digamber.bagherwal.mah.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravafen.digamber.bagherwal.mah.R;
import com.dravafen.digamber.bagherwal.mah.adapter.GruhUdyogListAdapter;
import com.dravafen.digamber.bagherwal.mah.manager.ContactThread;
import com.dravafen.digamber.bagherwal.mah.model.GruhUdyogEvent;
import com.dravafen.digamber.bagherwal.mah.nw.NetworkManagerResponse;
import com.dravafen.digamber.bagherwal.mah.nw.exe.GruhUdyogEventsExecutor;
import com.dravafen.digamber.bagherwal.mah.utils.logger.AppLogger;
import com.dravafen.digamber.bagherwal.mah.views.AppUtils;
import com.dravafen.digamber.bagherwal.mah.views.BCToast;

import org.apache.http.HttpStatus;

import java.util.ArrayList;

public class GruhUdyogActivity extends BaseActivity {
    private static final String TAG = GruhUdyogActivity.class.getSimpleName();

    private ArrayList<GruhUdyogEvent> gruhUdyogEvents;
    private GruhUdyogListAdapter gruhUdyogListAdapter;
    private ContactThread mContactThread;
    private ListView gruhUdyogListView;
    private int size;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_list);
        gruhUdyogListView = (ListView) findViewById(R.id.event_listview);
        TextView textView = (TextView)findViewById(R.id.event_list_title);
        // Replaces the shared layout's title so the screen is labelled for these items.
        textView.setText(R.string.label_gruh_udyog_list);
        gruhUdyogListAdapter = new GruhUdyogListAdapter(this, gruhUdyogListView);
        gruhUdyogListView.setAdapter(gruhUdyogListAdapter);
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
            // Connectivity only decides between the dialog and the toast; doInBackground runs the
            // request in both cases.
            if (AppUtils.isNetworkAvailable(GruhUdyogActivity.this)) {
                AppLogger.debug(TAG, "onPreExecute", "Starting Pull Events Async Task ");
                progressDialog = new ProgressDialog(GruhUdyogActivity.this);
                progressDialog.setMessage("Downloading Gruh Udyog Items !!");
                progressDialog.show();
                AppLogger.debug(TAG, "onPreExecute", "Location Set , Leaving Pull Events " +
                        "Constructor " + "");
            } else {
                BCToast.showToast(GruhUdyogActivity.this,"Make sure that internet is connected..", Toast.LENGTH_SHORT);
            }
        }

        @Override
        protected NetworkManagerResponse doInBackground(Void... params) {
            GruhUdyogEventsExecutor eventsExecutor = new GruhUdyogEventsExecutor();
            // The response, including a non-200 one, is passed unchanged to onPostExecute.
            NetworkManagerResponse networkManagerResponse = (NetworkManagerResponse) eventsExecutor.executeRequest(null);
            return networkManagerResponse;

        }

        @Override
        protected void onPostExecute(NetworkManagerResponse result) {
            super.onPostExecute(result);
            AppLogger.debug(TAG, "onPostExecute", " Progress Dialog Dismissing ");
            // progressDialog is null when the network check failed, so this check avoids
            // dismissing a dialog that was never shown.
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
         // The adapter is updated only for a non-null response with HTTP 200; otherwise the list
         // keeps its previous content.
         if (result != null) {
            if  (result.getHttpStatus() == HttpStatus.SC_OK) {
                gruhUdyogEvents = (ArrayList<GruhUdyogEvent>) result.getResponse();
                Log.d(TAG, "gruhUdyogEvents "+gruhUdyogEvents.size());
                gruhUdyogListAdapter.setEventList(gruhUdyogEvents);
                gruhUdyogListAdapter.notifyDataSetChanged();
            }
         }
        }
    }
}
