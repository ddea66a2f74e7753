/*
 * Covers the contact sync screen, the contact list's drawer, the contact-us intents, the info
 * screens and the runtime permission requests made by the contact list. The sync tests edit
 * contacts.json in the data folder, tap sync and call settle. They then read the toast, the
 * last-sync label and the contacts stored by ContactManager. The error test also checks that a
 * disconnected device sends no request at all.
 */
package com.dravafen.digamber.bagherwal.mah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dravafen.digamber.bagherwal.mah.activity.AboutActivity;
import com.dravafen.digamber.bagherwal.mah.activity.ContactListActivity;
import com.dravafen.digamber.bagherwal.mah.activity.ContactSyncActivity;
import com.dravafen.digamber.bagherwal.mah.activity.ContactUsActivity;
import com.dravafen.digamber.bagherwal.mah.activity.LegalActivity;
import com.dravafen.digamber.bagherwal.mah.activity.SponsorsActivity;
import com.dravafen.digamber.bagherwal.mah.manager.ContactManager;
import com.dravafen.digamber.bagherwal.mah.model.Contact;
import com.dravafen.digamber.bagherwal.mah.utils.BagherwalCache;
import com.dravafen.digamber.bagherwal.mah.utils.PermissionUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class SyncDrawerPermissionsTest extends AppTestBase {

    @Test
    public void syncReplacesStoredContactsWithTheServersList() throws Exception {
        registered("Pune");
        // The contact list is launched before the sync screen, in the same way as in the error
        // test below, where five contacts are already stored before the failed sync.
        launch(ContactListActivity.class);
        Calendar lastSync = Calendar.getInstance();
        // Setting 5 March 2026 at 09:07 yields the label "5-March-2026 9:07 ". The hour is
        // unpadded, the minute is padded to two digits and the label ends with a space.
        lastSync.set(2026, Calendar.MARCH, 5, 9, 7);
        BagherwalCache.setLastSyncTimeInMillis(app, lastSync.getTimeInMillis());
        Activity sync = launch(ContactSyncActivity.class);
        View root = sync.getWindow().getDecorView();
        assertEquals("5-March-2026 9:07 ", text(root, R.id.date_update));

        String contacts = new String(Files.readAllBytes(new File(dataDir, "contacts.json").toPath()), "UTF-8");
        // replace changes every occurrence of "\"2\"," as well as the one name, so the edited file
        // differs from the original in both places.
        writeData("contacts.json", contacts.replace("\"suresh PATIL\"", "\"dinesh JAIN\"").replace("\"2\",", "\"6\","));
        sync.findViewById(R.id.contact_sync).performClick();
        settle();
        assertEquals(app.getString(R.string.contact_sync_success), latestToast());
        // Only the change away from the old label is checked, because the new label depends on the
        // current clock.
        assertNotEquals("5-March-2026 9:07 ", text(root, R.id.date_update));
        // The stored name reads "Dinesh Jain" although the file holds "dinesh JAIN", so the
        // expected value depends on the case change that sync applies.
        assertEquals(Arrays.asList("Ramesh Kumar Jain", "Dinesh Jain", "Anita Shah", "Mahesh Bagherwal", "Kavita Jain"),
                storedNames());
        Activity list = launch(ContactListActivity.class);
        // Only two of the five stored contacts appear in the Pune list, and the edited contact is
        // one of them.
        assertEquals(Arrays.asList("Ramesh Kumar Jain | 9822000001", "Dinesh Jain | 9822000003"),
                rows((ListView) list.findViewById(R.id.contact_listview)));
    }

    @Test
    public void syncErrorsKeepStoredContacts() throws Exception {
        registered("Pune");
        Activity sync = launch(ContactSyncActivity.class);
        // Before any sync time is stored, the label shows the label_last_sync string instead of a
        // date.
        assertEquals(app.getString(R.string.label_last_sync), text(sync.getWindow().getDecorView(), R.id.date_update));
        launch(ContactListActivity.class);
        // A known sync time is stored before the failing sync so that the test can prove a failed
        // sync leaves it unchanged.
        BagherwalCache.setLastSyncTimeInMillis(app, 1000L);
        // With the contacts file gone, the sync request fails and the error toast is expected.
        Files.delete(new File(dataDir, "contacts.json").toPath());
        sync.findViewById(R.id.contact_sync).performClick();
        settle();
        assertEquals(app.getString(R.string.error_contact_sync), latestToast());
        assertEquals(1000L, BagherwalCache.getLastSyncTimeInMillis(app));
        assertEquals(5, storedNames().size());

        // Counting requests before and after the disconnected tap shows that the network check
        // stops the sync before any request is made.
        int requests = server.requests().size();
        disconnect();
        sync.findViewById(R.id.contact_sync).performClick();
        settle();
        // The dialog is read back as its title, ": " and its message.
        assertEquals("Alert: " + app.getString(R.string.error_network_unavailable), latestDialog());
        assertEquals(requests, server.requests().size());
    }

    @Test
    public void drawerOpensEachScreenAndContactUsStartsMailAndForm() {
        registered("Pune");
        ListView drawer = (ListView) launch(ContactListActivity.class).findViewById(R.id.drawer_list_left);
        List<Class<?>> screens = Arrays.<Class<?>>asList(ContactSyncActivity.class, SponsorsActivity.class,
                ContactUsActivity.class, AboutActivity.class, LegalActivity.class);
        // Drawer positions 0 to 4 map in order to the five screens listed above. Each click's
        // child view, position and id are passed together.
        for (int i = 0; i < screens.size(); i++) {
            drawer.performItemClick(drawer.getChildAt(i), i, i);
            assertEquals(screens.get(i).getName(), nextStarted().getComponent().getClassName());
        }

        Activity contactUs = launch(ContactUsActivity.class);
        contactUs.findViewById(R.id.email_layout).performClick();
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getScheme());
        // The mail goes to the address held in the email_address string.
        assertEquals(app.getString(R.string.email_address), mail.getData().getSchemeSpecificPart());
        contactUs.findViewById(R.id.contact_update_layout).performClick();
        Intent form = nextStarted();
        assertEquals(Intent.ACTION_VIEW, form.getAction());
        assertEquals("https://forms.example/contact-update", form.getDataString());

        assertEquals("Version: 1.0", text(launch(AboutActivity.class).getWindow().getDecorView(), R.id.app_version));
        // The sponsors and legal screens show their different texts under the same view id.
        assertEquals(app.getString(R.string.sponsors_text),
                text(launch(SponsorsActivity.class).getWindow().getDecorView(), R.id.info_screen_text));
        assertEquals(app.getString(R.string.legal_text),
                text(launch(LegalActivity.class).getWindow().getDecorView(), R.id.info_screen_text));
    }

    @Test
    public void contactListAsksForStorageAndCallPermissionsNotGranted() {
        registered("Pune");
        // With nothing granted, the call permission is asked for first. Each launch is a new
        // activity, so its last request reflects only that launch.
        ShadowActivity.PermissionsRequest request = shadowOf(launch(ContactListActivity.class)).getLastRequestedPermission();
        assertEquals(PermissionUtils.REQUEST_CALL, request.requestCode);
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        request = shadowOf(launch(ContactListActivity.class)).getLastRequestedPermission();
        // Once the call permission is granted, the next launch asks for storage instead.
        assertEquals(PermissionUtils.REQUEST_EXTERNAL_STORAGE, request.requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With all three permissions granted, a launch makes no request at all.
        assertNull(shadowOf(launch(ContactListActivity.class)).getLastRequestedPermission());
    }

    private List<String> storedNames() {
        List<String> names = new ArrayList<>();
        // Names are read back in the order ContactManager returns them, which the sync test
        // compares with the file's order.
        for (Contact contact : ContactManager.getInstance().getContactList(app)) {
            names.add(contact.getName());
        }
        return names;
    }
}
