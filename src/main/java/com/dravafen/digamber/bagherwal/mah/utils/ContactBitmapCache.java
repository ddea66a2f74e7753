/*
 * Loads contact photos from the Android contacts provider off the UI thread and keeps each bitmap
 * in memory, keyed by contact id. On a hit, fetchDrawableOnThread shows the bitmap at once. On a
 * miss it queues fetchDrawable on a single worker thread, which posts the result back through a
 * Handler. Entries are never removed in this class.
 */
package com.dravafen.digamber.bagherwal.mah.utils;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.widget.ImageView;

import com.dravafen.digamber.bagherwal.mah.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ContactBitmapCache {

    private static ContactBitmapCache INSTANCE = null;

    // Filled on the worker thread and read on the UI thread.
    private Map<Long, Bitmap> bitmapMap = Collections.synchronizedMap(new HashMap<>());
    /**
     * With one worker thread, photo loads run one at a time in the order they were requested.
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(1);

    public static ContactBitmapCache getInstance() {
        if (INSTANCE == null) {
            synchronized (ContactBitmapCache.class) {
                if (INSTANCE == null)
                    INSTANCE = new ContactBitmapCache();
            }
        }
        return INSTANCE;
    }

    public void fetchDrawableOnThread(final Context context, final long contactId, final ImageView imageView) {
        // The view's tag names the contact it shows now; a recycled view gets the new id.
        imageView.setTag(contactId);
        if (bitmapMap.containsKey(contactId)) {
            imageView.setImageBitmap(bitmapMap.get(contactId));
        } else {
            imageView.setImageDrawable(null);
            // The no-argument Handler binds to the calling thread's Looper. This method must
            // therefore run on a thread with a Looper, normally the UI thread, and handleMessage
            // runs there too.
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message message) {
                    // A late photo is dropped when the view was reused for another contact.
                    if (Long.valueOf(contactId).equals(imageView.getTag())) {
                        imageView.setImageBitmap((Bitmap) message.obj);
                    }
                }
            };

            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = fetchDrawable(context, contactId);
                    Message message = handler.obtainMessage(1, bitmap);
                    handler.sendMessage(message);
                }
            });
        }
    }

    private Bitmap fetchDrawable(Context context, long contactId) {
        Bitmap bitmap = null;
        // Checked again because two queued requests for the same contact can both miss in
        // fetchDrawableOnThread; the second then reuses the first's bitmap.
        if (bitmapMap.containsKey(contactId)) {
            bitmap = bitmapMap.get(contactId);
        } else {
            // If fetch throws, nothing is cached and null is returned, so the view gets a null
            // bitmap and a later call tries again.
            try {
                bitmap = fetch(context, contactId);
                bitmapMap.put(contactId, bitmap);
            } catch (Exception e) {
                // Do nothing
            }
        }
        return bitmap;
    }

    private Bitmap fetch(Context context, long contactId) {
        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
        InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), uri);
        Bitmap bitmap = null;
        if (input != null)
            bitmap = BitmapFactory.decodeStream(input);
        // A contact with no photo, or a stream that fails to decode, gets the R.drawable.contacts
        // bitmap, and that default is cached like a real photo.
        if (bitmap == null)
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.contacts);

        if (input != null) {
            try {
                input.close();
            } catch (IOException e) {
                // do nothing
            }
        }
        return bitmap;
    }
}
