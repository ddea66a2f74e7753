/*
 * Fills a ListView with upcoming event rows, each showing the event's two names, its start date
 * and its location. setEventList stores a copy of the given events, and getView reads that copy by
 * position to fill one inflated or recycled row.
 */
package com.dravafen.digamber.bagherwal.mah.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravafen.digamber.bagherwal.mah.R;
import com.dravafen.digamber.bagherwal.mah.model.UpcomingEvent;

import java.util.ArrayList;

public class UpcomingEventListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private ListView mListView;
    private ArrayList<UpcomingEvent> mEventArrayList;

    public UpcomingEventListAdapter(Context context, ListView listView){
        mContext = context;
        mListView = listView;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * A null list is ignored. The adapter keeps its own copy, so the lists that callers hold, and
     * the same list passed in again, are left as they are.
     */
    public void setEventList(ArrayList<UpcomingEvent> eventArrayList){
        if(eventArrayList != null) {
            // No data-set notification follows the copy, so callers must call notifyDataSetChanged
            // afterward for the list to redraw.
            mEventArrayList = new ArrayList<>(eventArrayList);
        }
    }

    @Override
    public int getCount() {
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
        if(rowView == null) {
            rowView = mInflater.inflate(R.layout.upcoming_event_item_layout, viewGroup, false);
        }
        try {
            TextView eventNameView = (TextView) rowView.findViewById(R.id.event_name);
            TextView eventTimeView = (TextView) rowView.findViewById(R.id.event_time);
            TextView eventLocationView = (TextView) rowView.findViewById(R.id.event_location);
            UpcomingEvent event = mEventArrayList.get(i);
            // Builds a three-line label: names "A" and "B" give "A", then a line "  and ", then "
            // B".
            String name = event.getBoyName()+"\n  and \n "+event.getGirlName();
            eventNameView.setText(name);
            eventTimeView.setText(event.getStartDate());
            eventLocationView.setText(event.getLocation());
        }catch(Exception e){
            // A failed bind is only logged, and the row is returned as it was.
            e.printStackTrace();
        }
        return rowView;
    }

    /**
     * Delegates to BaseAdapter, which reports one view type, so recycled rows fit any position.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

}
