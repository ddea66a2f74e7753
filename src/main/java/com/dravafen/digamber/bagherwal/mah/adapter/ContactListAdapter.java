/*
 * Backs a ListView of contacts and handles taps on its rows. The owner calls setContactList, which
 * redraws the list. getView binds each row from that list and asks ContactBitmapCache to load the
 * photo by contact id. onItemClick sends the tapped Contact whole to ContactDetailsActivity for a
 * result. The context must be an Activity, because the click handler casts it in order to start
 * the details screen.
 */
package com.dravafen.digamber.bagherwal.mah.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravafen.digamber.bagherwal.mah.R;
import com.dravafen.digamber.bagherwal.mah.activity.ContactDetailsActivity;
import com.dravafen.digamber.bagherwal.mah.model.Contact;
import com.dravafen.digamber.bagherwal.mah.utils.ContactBitmapCache;

import java.util.ArrayList;

/**
 * List adapter for contacts; each row shows the photo, the name and the first number, and tapping
 * a row opens the contact's details.
 */
public class ContactListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private LayoutInflater mInflater;
    private Context mContext;
    private ListView mListView;
    private ArrayList<Contact> mContactList;

    public ContactListAdapter(Context context, ListView listView){
        mContext = context;
        mListView = listView;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Registering here makes rows tappable as soon as the adapter exists; a listener set later
        // on the list replaces this one.
        mListView.setOnItemClickListener(this);
    }

    public void setContactList(ArrayList<Contact> contactList){
        mContactList = contactList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero until setContactList is given a list, so getView is not asked for a row before
        // then.
        return mContactList != null  ? mContactList.size() : 0 ;
    }

    @Override
    public Object getItem(int i) {
        return mContactList != null  ? mContactList.get(i): null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Every field of a recycled row is rebound below, so nothing keeps a value from the
        // contact shown before.
        View rowView = convertView;
        if(rowView == null) {
            rowView = mInflater.inflate(R.layout.contact_item_layout, viewGroup, false);
        }
        Contact contact = mContactList.get(i);
        ImageView photoView = (ImageView) rowView.findViewById(R.id.contact_photo);
        TextView nameView = (TextView) rowView.findViewById(R.id.contact_name);
        TextView numberView = (TextView) rowView.findViewById(R.id.contact_number);
        // The photo is requested by contact id on each bind, so a recycled row is pointed at the
        // new contact's photo.
        ContactBitmapCache.getInstance().fetchDrawableOnThread(mContext, contact.getContactId(), photoView);
        nameView.setText(contact.getName());
        ArrayList<String> numberList = contact.getNumberList();
        // Shows only the first number; for example, ["9822000001", "9822000002"] shows 9822000001.
        // A null or empty list shows an empty string.
        numberView.setText(numberList != null && numberList.size() > 0 ? numberList.get(0) : "");
        return rowView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mContext, ContactDetailsActivity.class);
        // Contact is Serializable, so the whole object goes into the extra. position indexes
        // mContactList directly, which assumes the list has no header rows.
        // REQUEST_CODE_CONTACT_DETAILS lets the hosting activity match the answer in
        // onActivityResult.
        intent.putExtra(ContactDetailsActivity.CONTACT_DETAILS_OBJECT, mContactList.get(position));
        ((Activity) mContext).startActivityForResult(intent,
                ContactDetailsActivity.REQUEST_CODE_CONTACT_DETAILS);
    }
}
