/*
 * Feeds a Spinner with location names. setLocationList swaps the list and redraws. getView
 * inflates or reuses a row, shows the name and sets it as the row's tag, so code holding only the
 * row view can read the chosen location.
 */
package com.dravafen.digamber.bagherwal.mah.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.dravafen.digamber.bagherwal.mah.R;

import java.util.ArrayList;

/**
 * Spinner adapter for the locations; each row shows a location and carries it as its tag.
 */
public class LocationAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private Spinner mSpinner;
    private ArrayList<String> mLocationList;

    public LocationAdapter(Context context, Spinner spinner){
        mContext = context;
        mSpinner = spinner;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setLocationList(ArrayList<String> locationList){
        mLocationList = locationList;
        // Tells the spinner that the count and the rows have changed.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mLocationList != null  ? mLocationList.size() : 0 ;
    }

    @Override
    public Object getItem(int i) {
        return mLocationList != null  ? mLocationList.get(i): null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * BaseAdapter's getDropDownView calls getView, so this one layout serves both the closed
     * spinner and its drop-down list.
     */
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View rowView = convertView;
        if(rowView == null) {
            rowView = mInflater.inflate(R.layout.location_item_layout, viewGroup, false);
        }
        String location = mLocationList.get(i);
        TextView locationView = (TextView) rowView.findViewById(R.id.location_text);
        locationView.setText(location);
        // Reset on every bind, so a recycled row never carries the previous location.
        rowView.setTag(location);
        return rowView;
    }
}
