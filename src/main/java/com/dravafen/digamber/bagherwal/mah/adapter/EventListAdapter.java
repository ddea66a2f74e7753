/*
 * Backs a ListView of events and handles both row taps and taps on each row's video and web
 * buttons. getView fills a row and passes each button with its link to bindLink. bindLink hides
 * the button when the link is empty and stores the link as the button's tag. A single onClick then
 * serves every button of every row by reading the tag and the view id. onItemClick starts
 * EventDetailsActivity with the event's id.
 */
package com.dravafen.digamber.bagherwal.mah.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravafen.digamber.bagherwal.mah.R;
import com.dravafen.digamber.bagherwal.mah.activity.EventDetailsActivity;
import com.dravafen.digamber.bagherwal.mah.model.Event;
import com.dravafen.digamber.bagherwal.mah.views.AppUtils;

import java.util.ArrayList;

/**
 * List adapter for events; each row shows the title, date and venue, with video and web buttons
 * only for the links the event has. Tapping a row opens the event's invitation.
 */
public class EventListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener,
        View.OnClickListener {

    private LayoutInflater mInflater;
    private Context mContext;
    private ListView mListView;
    private ArrayList<Event> mEventArrayList;

    public EventListAdapter(Context context, ListView listView){
        mContext = context;
        mListView = listView;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Set in the constructor, so row taps work as soon as the adapter exists.
        mListView.setOnItemClickListener(this);
    }

    public void setEventList(ArrayList<Event> eventArrayList){
        mEventArrayList = eventArrayList;
        notifyDataSetChanged();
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
            rowView = mInflater.inflate(R.layout.event_item_layout, viewGroup, false);
        }
        // Every view of the row is set on each bind, because convertView may still hold another
        // event's texts and links.
        Event event = mEventArrayList.get(i);
        ((TextView) rowView.findViewById(R.id.event_name)).setText(event.getEventTitle());
        ((TextView) rowView.findViewById(R.id.event_time)).setText(event.getEventFormattedDate());
        ((TextView) rowView.findViewById(R.id.event_location)).setText(event.getLocation());
        bindLink(rowView.findViewById(R.id.event_video_button), event.getVideoLink());
        bindLink(rowView.findViewById(R.id.event_web_button), event.getWebLink());
        return rowView;
    }

    private void bindLink(View button, String link) {
        // TextUtils.isEmpty treats null and "" alike, so an event with no video link has its video
        // button removed from the row layout.
        button.setVisibility(TextUtils.isEmpty(link) ? View.GONE : View.VISIBLE);
        // Rewritten on every bind, since a recycled button would otherwise open the previous
        // event's link.
        button.setTag(link);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String link = (String) view.getTag();
        // Only the video button goes to launchVideo; the other button bound here, the web button,
        // goes to openLink.
        if (view.getId() == R.id.event_video_button) {
            AppUtils.launchVideo(mContext, link);
        } else {
            AppUtils.openLink(mContext, link);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mContext, EventDetailsActivity.class);
        // Only the id is passed, as a String under the "EVENTS" key, because Event is not
        // Serializable. EventDetailsActivity must read it with the same key.
        intent.putExtra("EVENTS", mEventArrayList.get(position).getEventId());
        mContext.startActivity(intent);
    }
}
