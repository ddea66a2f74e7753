/*
 * Fills a ListView with branch rows, each showing a ShakhaDetails' name, year, and the president
 * and secretary names with one phone number each. setShakhaList swaps in the data and redraws the
 * list. getView binds a row and stores its ShakhaDetails as the row's tag. The president and
 * secretary blocks of every row share this adapter as their click listener, and onClick reads that
 * tag back to place a call through AppUtils.makeCall.
 */
package com.dravafen.digamber.bagherwal.mah.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravafen.digamber.bagherwal.mah.R;
import com.dravafen.digamber.bagherwal.mah.model.ShakhaDetails;
import com.dravafen.digamber.bagherwal.mah.views.AppUtils;

import java.util.ArrayList;

public class ShakhaListAdapter extends BaseAdapter implements View.OnClickListener {

    private LayoutInflater mInflater;
    private Context mContext;
    private ArrayList<ShakhaDetails> mShakhaList;

    public ShakhaListAdapter(Context context){
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws. A null list is ignored, so the list
     * already shown stays.
     */
    public void setShakhaList(ArrayList<ShakhaDetails> shakhaList){
        if(shakhaList != null) {
            mShakhaList = shakhaList;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mShakhaList != null  ? mShakhaList.size() : 0 ;
    }

    @Override
    public Object getItem(int i) {
        return mShakhaList != null  ? mShakhaList.get(i): null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Reuses a recycled row when the list offers one. There is a single view type, so any row
        // fits any position.
        View rowView = convertView;
        if(rowView == null) {
            rowView = mInflater.inflate(R.layout.shakha_item_layout, viewGroup, false);
        }
        try {
            TextView shakhaName = (TextView) rowView.findViewById(R.id.shakha_name);
            TextView shakhaYear = (TextView) rowView.findViewById(R.id.shakha_year);
            TextView shakhaPresidentName = (TextView) rowView.findViewById(R.id.shakha_president_name);
            TextView shakhaPresidentNumber = (TextView) rowView.findViewById(R.id.shakha_president_number);
            TextView shakhaSecretaryName = (TextView) rowView.findViewById(R.id.shakha_secreatary_name);
            TextView shakhaSecretaryNumber = (TextView) rowView.findViewById(R.id.shakha_secreatary_number);

            // Both blocks are given this adapter again on every bind, so a recycled row always
            // reaches the shared handler, which finds its data through the row tag.
            rowView.findViewById(R.id.shakha_president_layout).setOnClickListener(this);
            rowView.findViewById(R.id.shakha_secreatary_layout).setOnClickListener(this);

            ShakhaDetails shakhaDetails = mShakhaList.get(i);
            shakhaName.setText(shakhaDetails.getShakhaName());
            shakhaYear.setText(shakhaDetails.getYear());
            shakhaPresidentName.setText(shakhaDetails.getShakhaPresidentName());
            shakhaPresidentNumber.setText(formatNumber(shakhaDetails.getShakhaPresidentMobile()));
            shakhaSecretaryName.setText(shakhaDetails.getShakhaSecreataryName());
            shakhaSecretaryNumber.setText(formatNumber(shakhaDetails.getShakhaSecreataryMobile()));
            // onClick reads this tag from the clicked block's parent.
            rowView.setTag(shakhaDetails);
        }catch(Exception e){
            // A failed bind is only logged, and the row is still returned with whatever text it
            // held before.
            e.printStackTrace();
        }
        return rowView;
    }

    /**
     * Returns the text before the first '#': "98765#12345#" splits into ["98765","12345"] and
     * gives "98765". Null or empty input comes back unchanged. So does "#", since its split is
     * empty.
     */
    private String formatNumber(String number){
        if(!TextUtils.isEmpty(number)){
            String[] numbers = number.split("#");
            if(numbers != null && numbers.length > 0){
                number = numbers[0];
            }
        }
        return number;
    }

    /**
     * BaseAdapter reports one view type for every position.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onClick(View view) {
        // Assumes the clicked block sits directly inside the row view, whose tag holds the
        // ShakhaDetails set in getView.
        View parent = (View)view.getParent();
        ShakhaDetails data = (ShakhaDetails) parent.getTag();

        switch (view.getId()){
            case R.id.shakha_president_layout :
                // The number shown in the row is called: the part before the first "#".
                AppUtils.makeCall(mContext, formatNumber(data.getShakhaPresidentMobile()));
                break;
            case R.id.shakha_secreatary_layout :
                AppUtils.makeCall(mContext, formatNumber(data.getShakhaSecreataryMobile()));
                break;
            default:
                break;
        }
    }
}
