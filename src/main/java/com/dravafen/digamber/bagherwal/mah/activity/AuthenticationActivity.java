/*
 * Lets a user register a phone number and pick a location before reaching the rest of the app. A
 * ten-character number enables Submit, which reveals the code field and runs a background task
 * that registers the number through RegisterExecutor and keeps the returned OTPObject. A
 * six-character code enables Verify, which checks the typed code against that object; a match
 * stores the verification flag and location in BagherwalCache and opens the contact list,
 * otherwise an error dialog appears. A delayed handler message closes the progress dialog after
 * ten seconds. Once verification is cached, onCreate skips straight to the contact list.
 */
package com.dravafen.digamber.bagherwal.mah.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.dravafen.digamber.bagherwal.mah.R;
import com.dravafen.digamber.bagherwal.mah.adapter.LocationAdapter;
import com.dravafen.digamber.bagherwal.mah.manager.ContactThread;
import com.dravafen.digamber.bagherwal.mah.model.OTPObject;
import com.dravafen.digamber.bagherwal.mah.nw.NetworkManagerResponse;
import com.dravafen.digamber.bagherwal.mah.nw.exe.RegisterExecutor;
import com.dravafen.digamber.bagherwal.mah.utils.BagherwalCache;
import com.dravafen.digamber.bagherwal.mah.utils.logger.AppLogger;
import com.dravafen.digamber.bagherwal.mah.views.AppUtils;
import com.dravafen.digamber.bagherwal.mah.views.BCDialog;
import com.dravafen.digamber.bagherwal.mah.views.BCDialogCommand;

import java.net.HttpURLConnection;
import java.util.ArrayList;

/**
 * This activity is used to allow user to enter a phone number and location of origin to proceed with
 * App usage .
 */
public class AuthenticationActivity extends BaseActivity
    implements View.OnClickListener , AdapterView.OnItemSelectedListener {

  private static final String TAG = AuthenticationActivity.class.getSimpleName();
  /**
   * Message code that onPreExecute posts with a delay and the handler at the end of the class
   * checks.
   */
  private static final int NO_SMS_WHAT = 100;
  /**
   * 10 * 1000 = 10000 milliseconds, so the progress dialog is closed ten seconds after the request
   * starts even if no response has arrived.
   */
  private static final long DELAY_FOR_VERIFY = 10 * 1000;
  /**
   * SERVER_ERROR and OTP_ERROR only decide in displayWarningMessage whether the code controls are
   * hidden again; both show the same message.
   */
  private static final int SERVER_ERROR = 0;
  private static final int OTP_ERROR = 1;
  private Context mContext;
  private EditText mNumberEditText;
  private EditText mEnterOTPText;
  private ArrayList<String> mLocationList;
  private Spinner mSpinner;
  private String mLocation;
  private Button mSubmitButton;
  private Button mVerifyButton;
  /**
   * Updated only when the field holds exactly ten characters, so after shortening the field it
   * keeps the last ten-character value.
   */
  private String mNumber;
  private String mOTP;
  private ContactThread mContactThread;
  private BroadcastReceiver mIntentReceiver;
  private OTPInitiateTask otpInitiateTask;
  /**
   * Null until onPostExecute gets an HTTP 200, which is why the Verify path checks it before
   * reading the code.
   */
  private OTPObject mOTPObject;
  /**
   * Shared by the task and the handler, either of which may dismiss it first.
   */
  private ProgressDialog progressDialog;

  private TextWatcher mNumberTextWatcher = new TextWatcher() {
    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    // Gates Submit on length alone: typing the tenth character enables it, deleting one disables
    // it again.
    @Override public void afterTextChanged(Editable s) {
      if (s.length() == 10) {
        setSubmitButtonState(true);
        mNumber = s.toString();
      } else {
        setSubmitButtonState(false);
      }
    }
  };

  private TextWatcher mOTPTextWatcher = new TextWatcher() {
    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    // Same rule for the code field at six characters; Verify stays disabled for any other length.
    @Override public void afterTextChanged(Editable s) {
      if (s.length() == 6) {
        setVerifyButtonState(true);
        mOTP = s.toString();
      } else {
        setVerifyButtonState(false);
      }
    }
  };

  @Override protected void onCreate(Bundle savedInstanceState) {
    // These flags must be set before super.onCreate because BaseActivity builds the drawer there;
    // with registration not done, setUpDrawer drops the items at indices 4, 3, 1 and 0.
    setDrawerSetupRequired(true);
    setSearchVisibile(false);
    setRegistrationDone(false);
    super.onCreate(savedInstanceState);
    mContext = this;
    // An already verified user never sees this layout, so initUI and its views are not set up on
    // that path.
    if (BagherwalCache.isContactVerificationDone(this)) {
      launchContactList();
    } else {
      addView(R.layout.authentication_layout);
      initUI();
    }
  }

  private void initUI() {
    mSpinner = (Spinner) findViewById(R.id.location_seletion_spinner);
    mNumberEditText = (EditText) findViewById(R.id.number_input);
    mSubmitButton = (Button) findViewById(R.id.submit_button);
    mSubmitButton.setOnClickListener(this);
    // Submit starts disabled until the number watcher sees ten characters.
    setSubmitButtonState(false);
    mEnterOTPText = (EditText) findViewById(R.id.otp_input);
    mVerifyButton = (Button) findViewById(R.id.verify_button);
    mEnterOTPText.addTextChangedListener(mOTPTextWatcher);
    mVerifyButton.setOnClickListener(this);
    // The same list backs the adapter and the position lookups in onItemSelected, so their indices
    // match.
    LocationAdapter locationAdapter = new LocationAdapter(mContext, mSpinner);
    mLocationList = AppUtils.getLocationList();
    locationAdapter.setLocationList(mLocationList);
    mSpinner.setAdapter(locationAdapter);
    mSpinner.setOnItemSelectedListener(this);
    mNumberEditText.addTextChangedListener(mNumberTextWatcher);
  }

  @Override protected void onResume() {
    super.onResume();
  }

  @Override protected void onPause() {
    super.onPause();
  }

  @Override public void onClick(View v) {
    int id = v.getId();
    switch (id) {
      case R.id.submit_button:
        // Without a network only the alert is shown and the layout stays unchanged.
        if (AppUtils.isNetworkAvailable(this)) {
          mEnterOTPText.setVisibility(View.VISIBLE);
          mVerifyButton.setVisibility(View.VISIBLE);
          // Verify stays disabled until the code watcher sees six characters.
          mVerifyButton.setEnabled(false);
          findViewById(R.id.enter_otp_verification_message).setVisibility(View.VISIBLE);
          findViewById(R.id.verification_layout).setVisibility(View.GONE);
          initateOTPVerificationProcess();
        } else {
          displayNetworkError();
        }
        break;
      case R.id.verify_button:
        // Removes spaces and tabs, so a typed "12 34 56" becomes "123456" before validation.
        mOTP = mEnterOTPText.getText().toString();
        mOTP = mOTP.replace(" ",  "");
        mOTP = mOTP.replace("\t",  "");
        mOTP = mOTP.trim();
        // The OTP response may not have arrived yet
        onTaskComplete(validateOTP(mOTPObject != null ? mOTPObject.getOtp() : null));
        // Clearing the field also makes the watcher disable Verify for the next attempt.
        mEnterOTPText.setText("");
      default:
        break;
    }
  }

  private void initateOTPVerificationProcess() {
    AppLogger.debug(TAG, "initateOTPVerificationProcess",
        "Initiate process of OTP verification !");
    otpInitiateTask = new OTPInitiateTask();
    otpInitiateTask.execute();
  }

  private boolean validateOTP(String otpValue) {
    boolean verified = false;
    AppLogger.debug(TAG, "onSMSReceived", "Validating OTP :: ");
    // Passes only when both codes are non-empty and the typed code contains the server code; for
    // example a server code of "4821" and a typed "482190" pass, because containment is tested
    // rather than equality.
    if (!TextUtils.isEmpty(otpValue) && !TextUtils.isEmpty(mOTP) && mOTP.contains(otpValue)) {
      // Writes back the cleaned value and locks the field so the accepted code cannot be edited.
      mEnterOTPText.setText(mOTP);
      mEnterOTPText.setEnabled(false);
      AppLogger.debug(TAG, "onSMSReceived", "OTP Validated correctly ");
      verified = true;
    }
    return verified;
  }

  private void onTaskComplete(boolean isVerified) {
    AppLogger.debug(TAG, "onTaskComplete", "Task Completed " + isVerified);
    if (isVerified) {
      // The cached flag is what lets onCreate skip this screen on later launches.
      BagherwalCache.setContactVerificationDone(mContext, isVerified);
      BagherwalCache.setDefaultLocation(mContext, mLocation);
      launchContactList();
    } else {
      displayWarningMessage(OTP_ERROR);
    }
  }

  @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // mLocation stays null until the spinner reports a selection, and that value is what gets
    // cached on success.
    mLocation = mLocationList.get(position);
  }

  @Override public void onNothingSelected(AdapterView<?> parent) {

  }

  /**
   * Used to launch Contact List .
   */
  private void launchContactList() {
    AppLogger.debug(TAG, "launchContactList", "Launching contacts list ");
    Intent intent = new Intent(mContext, ContactListActivity.class);
    startActivity(intent);
    // Finishing removes this screen from the back stack, so back from the contact list does not
    // return here.
    finish();
  }

  private void displayWarningMessage(final int errorType) {
    BCDialogCommand dialogCommand = new BCDialogCommand() {
      @Override public void execute() {
        // A server error restores the pre-Submit layout so the user can submit again; an OTP error
        // leaves the code field visible for another try.
        if (errorType == SERVER_ERROR) {
          mEnterOTPText.setVisibility(View.GONE);
          mVerifyButton.setVisibility(View.GONE);
          mVerifyButton.setEnabled(false);
          findViewById(R.id.enter_otp_verification_message).setVisibility(View.GONE);
          findViewById(R.id.verification_layout).setVisibility(View.VISIBLE);
        }
      }
    };
    Dialog confirmationDialog = BCDialog
        .createDialogWithId(mContext, dialogCommand, R.string.label_app_error,
            R.string.error_phone_location, null, false);

    confirmationDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back while the dialog is shown closes the whole activity; returning false still lets the
        // dialog handle the key.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
          finish();
        }
        return false;
      }
    });
    confirmationDialog.show();
  }

  /**
   * This call is used to enable or disable the submit button.
   * @param enabled : To be set.
   */
  private void setSubmitButtonState(boolean enabled) {
    mSubmitButton.setEnabled(enabled);
    if (enabled) {
      // Besides enabling, the text colour switches between the accept colour and the disabled
      // border colour.
      mSubmitButton.setTextColor(getResources().getColor(R.color.button_accept_text_color));
    } else {
      mSubmitButton.setTextColor(getResources()
          .getColor(R.color.button_accept_border_color_disabled));
    }
  }

  /**
   * This call is used to enable or disable the verify button.
   * @param enabled : To be set.
   */
  private void setVerifyButtonState(boolean enabled) {
    mVerifyButton.setEnabled(enabled);
    if (enabled) {
      mVerifyButton.setTextColor(getResources().getColor(R.color.button_accept_text_color));
    } else {
      mVerifyButton.setTextColor(getResources()
          .getColor(R.color.button_accept_border_color_disabled));
    }
  }

  /**
   * AsyncTask used to initiate the verification Process .
   */
  private class OTPInitiateTask extends AsyncTask<Void, Void, Object> {

    /**
     * Runs on the UI thread before the request: shows a non-cancelable progress dialog and arms
     * the ten-second fallback message.
     */
    @Override protected void onPreExecute() {
      super.onPreExecute();
      progressDialog = new ProgressDialog(mContext);
      progressDialog.setMessage(getString(R.string.otp_verification_loading));
      progressDialog.setCancelable(false);
      progressDialog.setIndeterminate(true);
      progressDialog.show();
      mNoSMSHandler.sendEmptyMessageDelayed(NO_SMS_WHAT, DELAY_FOR_VERIFY);
      AppLogger.debug(TAG, "onPreExecute", "On Pre-execute end !");
    }

    @Override
    protected Object doInBackground(Void... params) {
      AppLogger.debug(TAG, "doInBackground", "Do In Background initiated ");
      RegisterExecutor registerExecutor = new RegisterExecutor();
      Object result = registerExecutor.executeRequest(mNumber);
      AppLogger.debug(TAG, "doInBackground", "Returning result for doInBackground ");
      return result;
    }

    /**
     * Treats HTTP 200 with a result other than 1 as success and only closes the progress dialog; a
     * result of 1 or any other status shows the server error dialog.
     */
    @Override protected void onPostExecute(Object result) {
      super.onPostExecute(result);
      AppLogger.debug(TAG, "onPostExecute", "Starting onPostExecute ");
      NetworkManagerResponse networkManagerResponse = (NetworkManagerResponse) result;
      if (networkManagerResponse.getHttpStatus() == HttpURLConnection.HTTP_OK) {
        mOTPObject = (OTPObject) networkManagerResponse.getResponse();
        if (mOTPObject.getResult() == 1) {
          AppLogger.debug(TAG, "onPostExecute", "Received Error , display error ");
          displayError();
        } else if (progressDialog != null) {
          progressDialog.dismiss();
        }
      } else {
        AppLogger.debug(TAG, "onPostExecute", "Received Error , display error ");
        displayError();
      }
    }

    /**
     * Closes the progress dialog before showing the warning so the two dialogs do not overlap.
     */
    private void displayError() {
      if (progressDialog != null) {
        progressDialog.dismiss();
      }
      displayWarningMessage(SERVER_ERROR);
    }
  }

  private Handler mNoSMSHandler = new Handler() {
    // Only closes the progress dialog; the request keeps running, and a later onPostExecute can
    // still store the code or show an error.
    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case NO_SMS_WHAT:
          if (progressDialog != null) {
            progressDialog.dismiss();
          }
          break;
      }
    }
  };
}
