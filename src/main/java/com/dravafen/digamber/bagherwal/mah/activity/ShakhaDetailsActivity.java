/*
 * Lists the shakhas with their president and secretary. onCreate attaches a ShakhaListAdapter to
 * the list view and then starts PullShakhaDetails. That task shows a progress dialog, runs
 * GetShakhaPramukhExecutor off the main thread and hands the list from a 200 response to the
 * adapter. Nothing is kept between launches, so every opening of the screen fetches again.
 */
package com.dravafen.digamber.bagherwal.mah.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravafen.digamber.bagherwal.mah.R;
import com.dravafen.digamber.bagherwal.mah.adapter.ShakhaListAdapter;
import com.dravafen.digamber.bagherwal.mah.model.ShakhaDetails;
import com.dravafen.digamber.bagherwal.mah.nw.NetworkManagerResponse;
import com.dravafen.digamber.bagherwal.mah.nw.exe.GetShakhaPramukhExecutor;
import com.dravafen.digamber.bagherwal.mah.views.AppUtils;
import com.dravafen.digamber.bagherwal.mah.views.BCToast;

import org.apache.http.HttpStatus;

import java.util.ArrayList;

/**
 * Shows the shakhas with their president and secretary, fetched from the server each time.
 */
public class ShakhaDetailsActivity extends BaseActivity {

    /**
     * Created in onCreate before the task starts, so onPostExecute always has an adapter to fill.
     */
    private ShakhaListAdapter mShakhaListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the event list layout, with its title replaced by the shakha label.
        setContentView(R.layout.event_list);
        ListView shakhaListView = (ListView) findViewById(R.id.event_listview);
        ((TextView) findViewById(R.id.event_list_title)).setText(R.string.label_shakha_list);
        mShakhaListAdapter = new ShakhaListAdapter(this);
        shakhaListView.setAdapter(mShakhaListAdapter);
        new PullShakhaDetails().execute();
    }

    private class PullShakhaDetails extends AsyncTask<Void, Void, NetworkManagerResponse> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Without a network only a toast is shown. The task still goes on to doInBackground,
            // and progressDialog stays null.
            if (AppUtils.isNetworkAvailable(ShakhaDetailsActivity.this)) {
                progressDialog = new ProgressDialog(ShakhaDetailsActivity.this);
                progressDialog.setMessage("Downloading Shakha Details !!");
                progressDialog.show();
            } else {
                BCToast.showToast(ShakhaDetailsActivity.this, "Make sure that internet is connected..", Toast.LENGTH_SHORT);
            }
        }

        @Override
        protected NetworkManagerResponse doInBackground(Void... params) {
            // The executor is given no argument, and its untyped result is cast to
            // NetworkManagerResponse.
            return (NetworkManagerResponse) new GetShakhaPramukhExecutor().executeRequest(null);
        }

        @Override
        protected void onPostExecute(NetworkManagerResponse result) {
            super.onPostExecute(result);
            // Null when onPreExecute found no network, hence the check.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // A null result or any status other than 200 leaves the list as it was and shows no
            // message.
            if (result != null && result.getHttpStatus() == HttpStatus.SC_OK) {
                // setShakhaList refreshes the list view itself.
                mShakhaListAdapter.setShakhaList((ArrayList<ShakhaDetails>) result.getResponse());
            }
        }
    }
}
