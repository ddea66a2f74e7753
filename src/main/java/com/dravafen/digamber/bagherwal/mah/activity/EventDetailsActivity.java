/*
 * Shows the image attached to one event, looked up by the id passed in the "EVENTS" intent extra.
 * If the event already has a local file path, the image is decoded from that file directly.
 * Otherwise PullEventImage downloads it through GetEventsImageExecutor and writes it as a JPEG
 * into a bagherwal_images folder on external storage. It then records the file path on the event,
 * saves it through ContactThread and displays the file, so a later opening of the same event reads
 * the saved file instead of downloading again.
 */
package com.dravafen.digamber.bagherwal.mah.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.dravafen.digamber.bagherwal.mah.R;
import com.dravafen.digamber.bagherwal.mah.manager.ContactThread;
import com.dravafen.digamber.bagherwal.mah.model.Event;
import com.dravafen.digamber.bagherwal.mah.nw.NetworkManagerResponse;
import com.dravafen.digamber.bagherwal.mah.nw.exe.GetEventsImageExecutor;
import com.dravafen.digamber.bagherwal.mah.utils.logger.AppLogger;
import com.dravafen.digamber.bagherwal.mah.views.BCImageView;

import org.apache.http.HttpStatus;

import java.io.File;
import java.io.FileOutputStream;

public class EventDetailsActivity extends BaseActivity {
    private static final String TAG = EventDetailsActivity.class.getSimpleName();
    private Event event;


    private BCImageView mImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_image_layout);
        mImageView = (BCImageView) findViewById(R.id.image_layout);
        String eventId = getIntent().getStringExtra("EVENTS");
        event = new ContactThread().getEvent(this, eventId);
        // With no matching event nothing is loaded and the image view stays empty.
        if (event != null) {
            if (TextUtils.isEmpty(event.getEventLocalPath())) {
                PullEventImage pullEventImage = new PullEventImage();
                pullEventImage.execute();
            } else {
                setImage(event.getEventLocalPath());
            }
        }
    }

    /**
     * Decodes with default options, so the full-size bitmap is loaded; decodeFile returns null for
     * a missing or unreadable file, which leaves the view without an image.
     */
    private void setImage(String path) {
        File image = new File(path);
        Bitmap bmp = null;
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmp = BitmapFactory.decodeFile(image.getAbsolutePath(), bmOptions);
        mImageView.setImageBitmap(bmp);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The event field is read in doInBackground, so it must be set before execute is called, as
     * onCreate does.
     */
    private class PullEventImage extends AsyncTask<Void, Void, File> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AppLogger.debug(TAG, "onPreExecute", "Starting Pull Events Async Task ");
            progressDialog = new ProgressDialog(EventDetailsActivity.this);
            progressDialog.setMessage("Downloading Invitation !!");
            progressDialog.show();
            AppLogger.debug(TAG, "onPreExecute", "Location Set , Leaving Pull Events " +
                    "Constructor " + "");
        }

        @Override
        protected File doInBackground(Void... params) {
            String url = event.getEventImage();
            GetEventsImageExecutor eventsExecutor = new GetEventsImageExecutor();
            NetworkManagerResponse networkManagerResponse = (NetworkManagerResponse) eventsExecutor.executeRequest(url);
            // Stays null on any non-200 status, which makes onPostExecute skip displaying.
            File f = null;
            if (networkManagerResponse.getHttpStatus() == HttpStatus.SC_OK) {
                try {
                    Bitmap bitmap = (Bitmap) networkManagerResponse.getResponse();
                    String root = Environment.getExternalStorageDirectory().toString();
                    File myDir = new File(root + "/bagherwal_images");
                    myDir.mkdirs();
                    // The file name is the last path segment of the URL, e.g. a URL ending in
                    // /img/party.jpg gives party.jpg, so events whose URLs end in the same name
                    // write to one file.
                    String fname = url.substring(url.lastIndexOf('/') + 1);
                    f = new File(myDir, fname);
                    // Any older file of that name is removed before the new one is written.
                    if (f.exists()) {
                        f.delete();
                    }
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(f);
                        // Quality 100 is the highest JPEG quality Bitmap.compress accepts.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                        out.close();
                        // The path is recorded and saved only after the stream is flushed and
                        // closed, so a failed write leaves the event without a local path and it
                        // is downloaded again next time.
                        event.setEventLocalPath(f.getAbsolutePath());
                        new ContactThread().updateEventPathToDB(EventDetailsActivity.this, event);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (out != null) {
                            out.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return f;

        }

        @Override
        protected void onPostExecute(File result) {
            super.onPostExecute(result);
            AppLogger.debug(TAG, "onPostExecute", " Progress Dialog Dismissing ");
            // Dismissed whatever the outcome, before the result is checked.
            progressDialog.dismiss();
            if (result != null) {
                setImage(result.getAbsolutePath());
            }
        }
    }
}
