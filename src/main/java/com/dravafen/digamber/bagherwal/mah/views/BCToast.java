/*
 * Shows a toast built from the app's own toast_layout with the given text, centred vertically with
 * no offset.
 */
package com.dravafen.digamber.bagherwal.mah.views;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravafen.digamber.bagherwal.mah.R;

/**
 * Shows toasts with the app's custom layout.
 */
public class BCToast
{
    
    public static void showToast(Context context,String text, int length){
        
        LayoutInflater inflater   = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.toast_layout,null);
        
        TextView textview =(TextView)layout.findViewById(R.id.toast_message_textview);
        textview.setText(text);
        
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER_VERTICAL,0,0);
        // length goes straight to setDuration, so callers should pass Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG.
        toast.setDuration(length);
        toast.setView(layout);
        
        toast.show();
    }

}
