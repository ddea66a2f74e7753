/*
 * Backs a list of gruh udyog entries and handles no clicks. The owner sets the list with
 * setEventList and must then call notifyDataSetChanged itself, because this setter does not.
 * getView fills each row's text fields and uses join to merge up to three mobiles into one
 * comma-separated line. It likewise merges the three product fields onto separate lines, dropping
 * any that are empty.
 */
package com.dravafen.digamber.bagherwal.mah.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravafen.digamber.bagherwal.mah.R;
import com.dravafen.digamber.bagherwal.mah.model.GruhUdyogEvent;

import java.util.ArrayList;

/**
 * List adapter for gruh udyog entries; each row shows the business, its owner, place, address,
 * mobiles, products and other details.
 */
public class GruhUdyogListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private ListView mListView;
    private ArrayList<GruhUdyogEvent> mEventArrayList;

    public GruhUdyogListAdapter(Context context, ListView listView){
        mContext = context;
        mListView = listView;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Keeps the reference only; the list view is not refreshed until the caller notifies the
     * adapter.
     */
    public void setEventList(ArrayList<GruhUdyogEvent> eventArrayList){
        mEventArrayList = eventArrayList;
    }

    @Override
    public int getCount() {
        // Zero while no list has been set.
        return mEventArrayList != null  ? mEventArrayList.size() : 0 ;
    }

    @Override
    public Object getItem(int i) {
        return mEventArrayList != null  ? mEventArrayList.get(i): null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View rowView = convertView;
        // A new row is inflated only when no recycled view is offered; either way, every field is
        // reset below.
        if(rowView == null) {
            rowView = mInflater.inflate(R.layout.gruh_udyog_item_layout, viewGroup, false);
        }
        // Every text view is set on each bind, so recycled rows show no stale values.
        GruhUdyogEvent event = mEventArrayList.get(i);
        ((TextView) rowView.findViewById(R.id.gruh_business_name)).setText(event.getGruhBusinessName());
        ((TextView) rowView.findViewById(R.id.gruh_owner_name)).setText(event.getGruhName());
        ((TextView) rowView.findViewById(R.id.gruh_place)).setText(event.getGruhPlace());
        ((TextView) rowView.findViewById(R.id.gruh_address)).setText(event.getGruhAddress());
        ((TextView) rowView.findViewById(R.id.gruh_mobiles)).setText(join(", ",
                event.getGruhMobile1(), event.getGruhMobile2(), event.getGruhMobile3()));
        ((TextView) rowView.findViewById(R.id.gruh_products)).setText(join("\n",
                event.getProductNameSeasonWise(), event.getProductNameAllSeason(),
                event.getProductNameOrderWise()));
        ((TextView) rowView.findViewById(R.id.gruh_other)).setText(event.getOther());
        return rowView;
    }

    /**
     * Joins the parts that are not empty, e.g. ("98200", "", "98201") gives "98200, 98201".
     */
    private String join(String delimiter, String... parts) {
        // Collects only non-empty parts, so no doubled or trailing delimiter appears. For example,
        // a newline delimiter with "Papad", null and "Pickle" gives Papad and Pickle on two lines.
        ArrayList<String> present = new ArrayList<>();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                present.add(part);
            }
        }
        // When every part is null or empty the list is empty, the result is an empty string and
        // the field shows blank.
        return TextUtils.join(delimiter, present);
    }
}
