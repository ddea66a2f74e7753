package com.dravafen.digamber.bagherwal.mah.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dravafen.digamber.bagherwal.mah.R;
import com.dravafen.digamber.bagherwal.mah.utils.logger.AppLogger;
import com.dravafen.digamber.bagherwal.mah.views.BCDialog;
import com.dravafen.digamber.bagherwal.mah.views.BCDialogCommand;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Base class for all the other activities residing under the same package.
 */
public class BaseActivity extends AppCompatActivity {

  private static final String TAG = BaseActivity.class.getSimpleName();
  protected static final int REQUEST_CODE_CONTACT_SEARCH = 5001;
  private ActionBarDrawerToggle mDrawerToggle;
  private DrawerLayout mDrawerLayout;
  private LinearLayout mScreenContainerLayout;
  private ListView mDrawerListView;
  private Context mContext = this;
  private boolean isRegistrationDone;
  private boolean isSearchVisible;
  private LinearLayout mDrawerLeftContainer;
  protected boolean isViewClicked;
  private boolean isDrawerSetupRequired = false;

  /**
   * This method is to be called by child called to mention that they want to have a side drawer or
   * not .
   * @param drawerSetupRequired : Status of drawer setup requirement.
   */
  protected void setDrawerSetupRequired(boolean drawerSetupRequired) {
    this.isDrawerSetupRequired = drawerSetupRequired;
  }

  /**
   * Method to Set the Registration status .
   */
  protected void setRegistrationDone(boolean isRegistrationDone) {
    this.isRegistrationDone = isRegistrationDone;
  }

  /**
   * Method used to set the Visibility of Search View on Action Bar .
   * @param isSearchVisible : Value to be set .
   */
  protected void setSearchVisibile(boolean isSearchVisible) {
    this.isSearchVisible = isSearchVisible;
  }

  /**
   * Subclasses must call the setters before super.onCreate, since the drawer is built here from
   * those flags.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Locks every screen built on this class to portrait.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    setContentView(R.layout.navigation_drawer_screen);
    mScreenContainerLayout = (LinearLayout) findViewById(R.id.layout_container);
    // Hide keyboard onResume by default
    this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    if (Build.VERSION.SDK_INT > 9) {
      // permitAll turns off thread-policy checks, so disk or network calls on the main thread are
      // not flagged.
      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll()
          .build();
      StrictMode.setThreadPolicy(policy);
    }
    // Without a drawer, mDrawerToggle stays null, which the null checks in the menu and lifecycle
    // methods depend on.
    if (isDrawerSetupRequired) {
      setUpDrawer();
    }
    updateActionBarBackground();
  }

  /**
   * This method is called to allow child class to add a view specific to that screen .
   * @param layout : Layout to be added to the screen.
   */
  protected void addView(int layout) {
    // Inflating with a null root means layout_ attributes on the inflated layout's root view are
    // not applied.
    View registrationScreen =
        ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
            .inflate(layout, null);
    mScreenContainerLayout.addView(registrationScreen);
  }

  /**
   * This screen is used to set up drawer list .
   */
  private void setUpDrawer() {
    String listItems[] = getResources().getStringArray(R.array.slider_options);
    ArrayList<String> updatedListItems = new ArrayList<>();
    // Copied into an ArrayList so entries can be removed.
    for (int i = 0; i < listItems.length; i++) {
      String item = listItems[i];
      updatedListItems.add(item);
    }
    // Removes from the highest index down so earlier removals do not shift later ones; with five
    // items A to E only C remains. The array needs at least five entries.
    if (!isRegistrationDone) {
      updatedListItems.remove(4);
      updatedListItems.remove(3);
      updatedListItems.remove(1);
      updatedListItems.remove(0);
    }
    AppLogger.debug(TAG, "setUpDrawer", "Items Added :: " + updatedListItems);
    mDrawerLeftContainer = (LinearLayout) findViewById(R.id.items_container);
    mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
    mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
    mDrawerListView = (ListView) findViewById(R.id.drawer_list_left);
    mDrawerListView.setAdapter(
        new ArrayAdapter<String>(mContext, R.layout.drawer_list_item, R.id.drawer_text_view,
            updatedListItems));

    // The 0 values mean no accessibility text for opening or closing.
    mDrawerToggle = new ActionBarDrawerToggle(this,                  /* host Activity */
        mDrawerLayout,         /* DrawerLayout object */
        R.drawable.ic_drawer,  /* nav drawer image to replace 'Up' caret */
        0,  /* "open drawer" description for accessibility */
        0  /* "close drawer" description for accessibility */
    ) {
      public void onDrawerOpened(View drawerView) {
        // Invalidating makes onPrepareOptionsMenu run again when the drawer opens or closes.
        supportInvalidateOptionsMenu();
        super.onDrawerOpened(drawerView);
      }

      public void onDrawerClosed(View drawerView) {
        supportInvalidateOptionsMenu();
        super.onDrawerClosed(drawerView);
      }
    };
    mDrawerToggle.setDrawerIndicatorEnabled(true);
    mDrawerLayout.setDrawerListener(mDrawerToggle);
    mDrawerListView.setOnItemClickListener(new DrawerItemClickListener());
  }

  /**
   * Sets the visibility of Action Bar .
   * @param isHide : Boolean value to be used .
   */
  @SuppressLint("NewApi") protected void setActionBarVisibility(boolean isHide) {
    if (isHide) {
      this.getActionBar().hide();
    } else {
      this.getActionBar().show();
    }
  }

  /**
   * Alters the action bar initially .
   * @param menu : menu object used to load the Menu File .
   * @return boolean values as per super class.
   */
  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.action_bar_menu, menu);
    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Update the menu list As Per the {@link #onCreateOptionsMenu(Menu)}.
   * @param menu : menu object used to load the Menu File .
   * @return boolean values as per super class.
   */
  @Override public boolean onPrepareOptionsMenu(Menu menu) {
    MenuItem menuItem = menu.findItem(R.id.action_menu_search);
    // Requires the inflated menu to contain action_menu_search.
    menuItem.setVisible(isSearchVisible);
    return super.onPrepareOptionsMenu(menu);
  }

  /**
   * Methos is used to handle the state when user have selected any of the option from Action Bar .
   * @param item : MenuItem which is used to handle the events of action bar menu .
   * @return : boolean value as per the handling of the state.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // Pass the event to ActionBarDrawerToggle, if it returns
    // true, then it has handled the app icon touch event
    if (mDrawerToggle != null) {
      // The toggle gets first chance, so with a drawer the home icon opens it instead of
      // finishing.
      if (mDrawerToggle.onOptionsItemSelected(item)) {
        return true;
      }
    }
    // Handle your other action bar items...
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
      case R.id.action_menu_search:
        launchSearchActivity();
        break;
      default:
        break;
    }
    // Search also falls through to the superclass after launching.
    return super.onOptionsItemSelected(item);
  }

  /**
   * Syncs the State of drawer .
   * @param savedInstanceState : Bundle which is used to sync the Drawer Toggle .
   */
  @Override protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // Sync the toggle state after onRestoreInstanceState has occurred.
    if (mDrawerToggle != null) {
      mDrawerToggle.syncState();
    }
  }

  /**
   * Called when configuration changes occur . Handles the state to sync drawer toggle
   * @param newConfig : Latest changed configuration as per the modified values are received .
   */
  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (mDrawerToggle != null) {
      mDrawerToggle.onConfigurationChanged(newConfig);
    }
  }

  /**
   * This nethod is used to modify the Background color of Action Bar.
   */
  @SuppressLint("NewApi") private void updateActionBarBackground() {
    // Assumes the theme supplies a support action bar; a null here makes onCreate throw.
    ActionBar actionBar = getSupportActionBar();
    actionBar.setBackgroundDrawable(new ColorDrawable(
        getResources().getColor(R.color.background_color)
    ));
    View viewActionBar = getLayoutInflater()
        .inflate(R.layout.actionbar_title_layout, null);
    // WRAP_CONTENT width with CENTER gravity keeps the title centred in the bar.
    ActionBar.LayoutParams params = new ActionBar.LayoutParams( //Center the textview in the ActionBar !
        ActionBar.LayoutParams.WRAP_CONTENT,
        ActionBar.LayoutParams.MATCH_PARENT,
        Gravity.CENTER);
    actionBar.setCustomView(viewActionBar, params);
    actionBar.setDisplayShowCustomEnabled(true);
    actionBar.setDisplayShowTitleEnabled(false);
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setIcon(R.drawable.ic_transparent);
    actionBar.setHomeButtonEnabled(true);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
    }
    setActionbarTitle(R.string.app_name);
  }

  /**
   * Forces size 20 and white text; the String overload below changes only the text. Both need the
   * custom view set in updateActionBarBackground.
   */
  protected void setActionbarTitle(int title) {
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    TextView textviewTitle = (TextView) getSupportActionBar().getCustomView()
        .findViewById(R.id.actionbar_textview);
    textviewTitle.setTextSize(20);
    textviewTitle.setTextColor(Color.WHITE);
    textviewTitle.setText(title);
  }

  protected void setActionbarTitle(String title) {
    TextView textviewTitle = (TextView) getSupportActionBar().getCustomView()
        .findViewById(R.id.actionbar_textview);
    textviewTitle.setText(title);
  }

  /**
   * This call is used to launch Search Activity.
   */
  private void launchSearchActivity() {
    Intent intent = new Intent(this, ContactSearchActivity.class);
    intent.setAction(Intent.ACTION_SEARCH);
    // Results come back under REQUEST_CODE_CONTACT_SEARCH (5001).
    startActivityForResult(intent, REQUEST_CODE_CONTACT_SEARCH);
  }

  @Override protected void onResume() {
    super.onResume();
    // Reset on every resume so subclasses can accept a click again after returning to the screen.
    isViewClicked = false;
  }

  /**
   * Method to display the error dialogue.
   */
  protected void displayNetworkError() {
    BCDialogCommand dialogCommand = new BCDialogCommand() {
      @Override public void execute() {

      }
    };
    Dialog confirmationDialog = BCDialog
        .createDialogWithId(mContext, dialogCommand, R.string.label_app_alert,
            R.string.error_network_unavailable, null, false);

    confirmationDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
          // Back on the dialog closes the activity, not just the dialog.
          finish();
        }
        return false;
      }
    });
    confirmationDialog.show();
  }

  /**
   * This method is used to set the Date as per the milliseconds passed as parameters.
   * @param currentTime : Current time is milliseconds which have to be converted in Date .
   * @return : Formatted Date .
   */
  protected String getFormattedDate(long currentTime) {
    // Hour is unpadded and minute is zero-padded, so 9 hours and 7 minutes give "9:07 " with a
    // trailing space.
    StringBuilder builder = new StringBuilder();
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(currentTime);
    builder.append(calendar.get(Calendar.DAY_OF_MONTH)).append("-");
    int month = calendar.get(Calendar.MONTH);
    builder.append(getMonth(month)).append("-");
    builder.append(calendar.get(Calendar.YEAR)).append(" ");
    builder.append(calendar.get(Calendar.HOUR_OF_DAY)).append(":");
    builder.append(String.format(Locale.US, "%02d", calendar.get(Calendar.MINUTE))).append(" ");
    return builder.toString();
  }

  /**
   * Used to return Name of month as per the month position .
   * @param month : Month whose value is to be returned .
   * @return String value representing present month.
   */
  private String getMonth(int month) {
    // Calendar.MONTH is 0-based, so months_name needs 12 entries with January at index 0.
    String[] months = getResources().getStringArray(R.array.months_name);
    return months[month];
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * Listner to be set on the Drawer opened .
   */
  private class DrawerItemClickListener implements ListView.OnItemClickListener {

    @Override public void onItemClick(AdapterView parent, View view, int pos, long id) {
      String value = (String) parent.getItemAtPosition(pos);
      if (!TextUtils.isEmpty(value)) {
        Intent callIntent = null;
        // Matches the fixed English labels case-insensitively; an unmatched label starts nothing.
        if (value.equalsIgnoreCase("CONTACT US")) {
          callIntent = new Intent(BaseActivity.this, ContactUsActivity.class);
        } else if (value.equalsIgnoreCase("ABOUT")) {
          callIntent = new Intent(BaseActivity.this, AboutActivity.class);
        } else if (value.equalsIgnoreCase("SPONSORS")) {
          callIntent = new Intent(BaseActivity.this, SponsorsActivity.class);
        } else if (value.equalsIgnoreCase("SYNC CONTACTS")) {
          callIntent = new Intent(BaseActivity.this, ContactSyncActivity.class);
        } else if (value.equalsIgnoreCase("LEGAL")) {
          callIntent = new Intent(BaseActivity.this, LegalActivity.class);
        }
        if (callIntent != null) {
          startActivity(callIntent);
        }
      }
      // Runs for every click, matched or not, so the drawer always closes.
      mDrawerListView.setItemChecked(pos, true);
      mDrawerLayout.closeDrawer(mDrawerLeftContainer);
    }
  }
}
