/*
 * Static helpers that hand work to other apps through intents started on the given context:
 * calling or texting a number, email, sharing text, opening a link, a video or a map search. The
 * phone and email helpers do nothing when their input fails validation, while the rest pass their
 * input straight into the intent. The class also supplies a fixed location list, a connectivity
 * check and a date-time formatter.
 */
package com.dravafen.digamber.bagherwal.mah.views;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AppUtils {

	 private static final String TAG = AppUtils.class.getSimpleName();

	/**
	 * The number is dialled only if it is non-empty, is not the literal text null and contains
	 * digits alone. A number with a leading + or with spaces fails isDigitsOnly, and nothing
	 * happens.
	 */
	public static void makeCall(final Context context, final String number) {

		if (!TextUtils.isEmpty(number) && !number.equals("null")
				&& TextUtils.isDigitsOnly(number)) {
			Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ number));
			context.startActivity(callIntent);
		}
	}

	/**
	 * Applies the same check as makeCall, then opens the messaging app through an sms: URI rather
	 * than sending anything itself.
	 */
	public static void sendSMS(final Context context, final String number) {
		if (!TextUtils.isEmpty(number) && !number.equals("null")
				&& TextUtils.isDigitsOnly(number)) {
			Intent sendIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("sms:" + number));
			context.startActivity(sendIntent);
		}
	}

	public static void sendEmail(final Context context, final String emailID) {
		if (!TextUtils.isEmpty(emailID) && !emailID.equals("null")) {
			Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri
					.fromParts("mailto", emailID, null));
			context.startActivity(emailIntent);
		}
	}

	public static void sendWhatsApp(final Context context, final String number) {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.");
		sendIntent.setType("text/plain");
		sendIntent.setPackage("com.whatsapp");
		context.startActivity(sendIntent);
	}

	public static void openLink(final Context context, final String link) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		context.startActivity(browserIntent);
	}

	public static void launchVideo(final Context context, String videoLink) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoLink));
		try {
			// When YouTube is absent, getPackageInfo throws NameNotFoundException instead of
			// returning null. The catch then leaves the intent open to any app that handles the
			// link.
			if (context.getPackageManager().getPackageInfo("com.google.android.youtube", 0) != null)
			{
				intent.setPackage("com.google.android.youtube");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		context.startActivity(intent);
	}

	/**
	 * Maps receives only the city and pin code that getPinCode picks from the address. Because the
	 * package is fixed, startActivity throws ActivityNotFoundException when Google Maps is not
	 * installed.
	 */
	public static void launchGoogleMapAddress(final Context context,
			final String address) {
		String pinCodeAddress = getPinCode(address);
		String GMAP_URI_FORMAT = "geo:0,0?q=";

		Uri gmmIntentUri = Uri.parse(GMAP_URI_FORMAT + pinCodeAddress);
		Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
		String GOOGLE_MAP_PACKAGE = "com.google.android.apps.maps";
		mapIntent.setPackage(GOOGLE_MAP_PACKAGE);
		context.startActivity(mapIntent);
	}

	/**
	 * Splits on single spaces and looks only at the last two tokens. The last token is kept as the
	 * pin code if it is all digits, and the one before it as the city if it is not. For example,
	 * "MG Road Pune 411001" gives "Pune 411001", while "MG Road Pune" gives "Road " because Pune
	 * is not digits.
	 */
	private static String getPinCode(final String address) {
		String pinCode = "";
		String city = "";
		String SPACE = " ";
		String[] splitAddress = address.split(SPACE);

		if (splitAddress != null && splitAddress.length > 0) {
			if (TextUtils.isDigitsOnly(splitAddress[splitAddress.length - 1])) {
				pinCode = splitAddress[splitAddress.length - 1];
			}

			if (splitAddress.length > 1
					&& !TextUtils.isDigitsOnly(splitAddress[splitAddress.length - 2])) {
				city = splitAddress[splitAddress.length - 2];
			}
		}

		String pinCodeAddress = city + SPACE + pinCode;

		return pinCodeAddress;
	}

	/**
	 * Returns a new, modifiable list of the 20 names in array order, so callers can change it
	 * without affecting later calls.
	 */
	public static ArrayList<String> getLocationList() {
		String[] locationArray = { "Akola", "Amravati", "Anjangaon",
				"Aurangabad", "Deulgaonraja", "Jalna", "Jintur",
				"Karanja-Lad", "Mumbai", "Nagpur", "Nanded", "Nashik",
				"Parbhani", "Paratwada", "Pune", "Wardha", "Yavatmal",
				"Rest_of_MH", "Rest_Of_India", "Foreign" };
		ArrayList<String> locations = new ArrayList<String>();
		for (String location : locationArray) {
			locations.add(location);
		}

		return locations;
	}
	
	/**
	 * Returns false for a null context or on any exception, which is logged. Returns true as soon
	 * as one network reports itself both available and connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
        boolean networkIsAvailable = false;

        if (context == null) {
            return networkIsAvailable;
        }

        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getApplicationContext().getSystemService(
                            Context.CONNECTIVITY_SERVICE);
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            for (NetworkInfo ni : netInfo) {
                if (ni.isAvailable() && ni.isConnected()) {
                    networkIsAvailable = true;
                    break;
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "Network Exception Occurred " + ex.getMessage());
        }

        return networkIsAvailable;
    }
	
	/**
	 * Formats with the device's default locale and time zone. A new SimpleDateFormat on each call
	 * means no formatter is shared between threads.
	 */
	public static String getFormattedTime(long timeMilli){
        Date date = new Date();
        date.setTime(timeMilli);
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy HH:m:s");
        StringBuffer sb = new StringBuffer();
        return formatter.format(date,sb, new FieldPosition(0)).toString();
    }

}
