/*
 * Lists the phone numbers of one Contact. setNumberList takes the contact's own number list and
 * redraws. getView shows each number and tags both the number text and the SMS button with it.
 * onClick then uses the tag and the view id to either call the number or open messaging for it. No
 * row click is set; taps reach the adapter only through the listeners on these two views.
 */
package com.dravafen.digamber.bagherwal.mah.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravafen.digamber.bagherwal.mah.R;
import com.dravafen.digamber.bagherwal.mah.model.Contact;
import com.dravafen.digamber.bagherwal.mah.views.AppUtils;

import java.util.ArrayList;

/**
 * List adapter for the numbers of one contact; tapping a number calls it and its SMS button opens
 * the messaging app for it.
 */
public class NumberListAdapter extends BaseAdapter implements View.OnClickListener {

    private LayoutInflater mInflater;
    private Context mContext;
    private ArrayList<String> mNumberList;

    public NumberListAdapter(Context context){
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setNumberList(Contact contact){
        // Holds the Contact's own list object, so later changes to that list appear at the next
        // redraw.
        mNumberList = contact.getNumberList();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero before setNumberList, or when the contact's list was set to null.
        return mNumberList != null  ? mNumberList.size() : 0 ;
    }

    @Override
    public Object getItem(int i) {
        return mNumberList != null  ? mNumberList.get(i): null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View rowView = convertView;
        if(rowView == null) {
            rowView = mInflater.inflate(R.layout.number_item_layout, viewGroup, false);
        }
        String number = mNumberList.get(i);
        TextView numberView = (TextView) rowView.findViewById(R.id.number_text);
        View smsView = rowView.findViewById(R.id.sms_button);
        numberView.setText(number);
        // Both views carry the number as a tag, so a single onClick can serve every row without
        // looking up the position.
        numberView.setTag(number);
        smsView.setTag(number);
        numberView.setOnClickListener(this);
        smsView.setOnClickListener(this);
        return rowView;
    }

    @Override
    public void onClick(View view) {
        String number = (String) view.getTag();
        // Only the SMS button sends a message; the other view given this listener, the number
        // text, places a call.
        if (view.getId() == R.id.sms_button) {
            AppUtils.sendSMS(mContext, number);
        } else {
            AppUtils.makeCall(mContext, number);
        }
    }
}
