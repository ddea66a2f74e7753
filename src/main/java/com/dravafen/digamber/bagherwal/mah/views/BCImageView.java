package com.dravafen.digamber.bagherwal.mah.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view of the app, used from layouts to show event invitations.
 */
public class BCImageView extends ImageView {

    public BCImageView(Context context) {
        super(context);
    }

    /**
     * This constructor is needed to inflate the view from layout XML.
     */
    public BCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
