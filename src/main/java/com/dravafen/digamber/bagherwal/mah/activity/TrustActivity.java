/*
 * Shows the trust report or the programme as a PDF in whatever app handles that type. onCreate
 * reads TYPE from the intent and looks up the saved path for that document in BagherwalCache,
 * opening the file if it still exists. Otherwise, with a network, PullDocument fetches BASE_URL
 * plus the document's name, writes it, stores its path and opens it; without one,
 * displayNetworkError is called. The isProgram flag set in onCreate drives every later choice of
 * URL, file name and cache key.
 */
package com.dravafen.digamber.bagherwal.mah.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.dravafen.digamber.bagherwal.mah.R;
import com.dravafen.digamber.bagherwal.mah.nw.NetworkManagerResponse;
import com.dravafen.digamber.bagherwal.mah.nw.exe.GetEventsFileExecutor;
import com.dravafen.digamber.bagherwal.mah.utils.BagherwalCache;
import com.dravafen.digamber.bagherwal.mah.utils.logger.AppLogger;
import com.dravafen.digamber.bagherwal.mah.views.AppUtils;

import org.apache.http.HttpStatus;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Opens the trust report (TYPE 1) or the programme (TYPE 3) document. It is downloaded once,
 * saved on external storage with its path kept in the cache, and opened from there afterwards.
 */
public class TrustActivity extends BaseActivity {
    private static final String TAG = TrustActivity.class.getSimpleName();
    private static final String BASE_URL = "http://app-server.example/bjain_contact/";
    private static final String REPORT_URL_PART = "trust-report.pdf";
    private static final String PROGRAM_URL_PART = "program.pdf";
    /**
     * Any TYPE other than 3 selects the trust report, including a missing extra, which reads as 1.
     */
    private static final int TYPE_PROGRAM = 3;

    private boolean isProgram;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isProgram = getIntent().getIntExtra("TYPE", 1) == TYPE_PROGRAM;
        setActionbarTitle(isProgram ? R.string.label_program : R.string.label_trust);
        String path = isProgram ? BagherwalCache.getProgramFilePath(this)
                : BagherwalCache.getReportFilePath(this);
        // An empty path means no download has finished yet. A path whose file has since been
        // deleted also falls through to a new download.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            openDocument(new File(path));
        } else if (AppUtils.isNetworkAvailable(this)) {
            new PullDocument().execute();
        } else {
            displayNetworkError();
        }
    }

    private void openDocument(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The file URI and the pdf MIME type let the system pick a viewer; this activity only
        // launches it.
        intent.setDataAndType(Uri.fromFile(file), "application/pdf");
        startActivity(intent);
    }

    private class PullDocument extends AsyncTask<Void, Void, File> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(TrustActivity.this);
            progressDialog.setMessage(getString(R.string.message_downloading_document));
            // Not cancelable, so the user cannot dismiss it during the download; onPostExecute
            // always dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected File doInBackground(Void... params) {
            // The URL part also names the saved file. For example, TYPE 3 fetches BASE_URL +
            // "program.pdf" and writes bagherwal_files/program.pdf.
            String urlPart = isProgram ? PROGRAM_URL_PART : REPORT_URL_PART;
            NetworkManagerResponse networkManagerResponse = (NetworkManagerResponse)
                    new GetEventsFileExecutor().executeRequest(BASE_URL + urlPart);
            // A non-200 status returns null, so nothing is written or cached and onPostExecute
            // opens nothing.
            if (networkManagerResponse.getHttpStatus() != HttpStatus.SC_OK) {
                return null;
            }
            File dir = new File(Environment.getExternalStorageDirectory(), "bagherwal_files");
            // The result of mkdirs is not checked; an existing directory is left as it is.
            dir.mkdirs();
            File file = new File(dir, urlPart);
            try {
                // FileOutputStream replaces any earlier file of the same name, so a new download
                // overwrites the old copy.
                FileOutputStream out = new FileOutputStream(file);
                // The executor's response here is the body as a byte array, written in one call.
                out.write((byte[]) networkManagerResponse.getResponse());
                out.close();
            } catch (Exception e) {
                AppLogger.error(TAG, "doInBackground", "Error in saving document " + e.getMessage());
                return null;
            }
            // The path is kept only after the file is written, so a failed write downloads again.
            if (isProgram) {
                BagherwalCache.setProgramFilePath(TrustActivity.this, file.getAbsolutePath());
            } else {
                BagherwalCache.setReportFilePath(TrustActivity.this, file.getAbsolutePath());
            }
            return file;
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            progressDialog.dismiss();
            // Null after any failure above, in which case only the dialog is dismissed.
            if (file != null) {
                openDocument(file);
            }
        }
    }
}
