/*
 * A dialog configured in two stages. The setters store the title, message, button texts and
 * listeners, a middle view and the header line visibility, resolving string resource ids at once
 * through the context. init then applies them to the inflated layout when onCreate runs. Because
 * onCreate runs only once, the setters must be called before the dialog is first shown, and later
 * calls change only the fields. Each configured button gets the dialog as its tag so that a shared
 * listener can find and dismiss it.
 */
package com.dravafen.digamber.bagherwal.mah.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravafen.digamber.bagherwal.mah.R;

/**
 * Dialog with a header, message, optional middle view and positive/negative buttons.
 */
public class BCCustomDialog extends Dialog {

    private TextView mHeader, mInfo;
    private Button mPositiveButton, mNegativeButton;
    private View.OnClickListener mNegativeButtonListener, mPositiveButtonListener;
    private LinearLayout mMiddleLayout;
    private View mMiddleView;
    private String mNegativeButtonText, mButtonPositiveText, mTitle, mMessage;
    private ImageView mHeaderLine;
    private String TAG = BCCustomDialog.class.getSimpleName();
    private int mHeaderLineVisibility = View.GONE;
    private Context mContext;
    
    public BCCustomDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, because Android throws if a window
        // feature is requested after content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_layout);
        getWindow().setBackgroundDrawableResource(R.drawable.pin_background);
        init();
    }

    private void init() {
        mHeader = (TextView) findViewById(R.id.hedaer_text);
        mInfo = (TextView) findViewById(R.id.info_text);
        mPositiveButton = (Button) findViewById(R.id.btn_positive);
        mNegativeButton = (Button) findViewById(R.id.btn_negative);
        mMiddleLayout = (LinearLayout) findViewById(R.id.middle_layout);
        mHeaderLine = (ImageView) findViewById(R.id.header_line);
        mHeader.setText(mTitle);
        mInfo.setText(mMessage);
        // A button is labelled and made visible only when its text is set; otherwise it keeps
        // whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(mNegativeButtonText)) {
            mNegativeButton.setText(mNegativeButtonText);
            mNegativeButton.setVisibility(View.VISIBLE);
        }
        if (mNegativeButtonListener != null) {
            // The tag lets a listener reach this dialog from the clicked view. The wrappers in
            // BCDialog cast view.getTag() to Dialog and depend on it.
            mNegativeButton.setTag(BCCustomDialog.this);
            mNegativeButton.setOnClickListener(mNegativeButtonListener);
        }

        if (!TextUtils.isEmpty(mButtonPositiveText)) {
            mPositiveButton.setText(mButtonPositiveText);
            mPositiveButton.setVisibility(View.VISIBLE);
        }
        if (mPositiveButtonListener != null) {
            mPositiveButton.setTag(BCCustomDialog.this);
            mPositiveButton.setOnClickListener(mPositiveButtonListener);
        }

        // The optional body view fills the width of the middle area and takes its own height.
        if (mMiddleView != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            mMiddleLayout.addView(mMiddleView, layoutParams);
        }
        // Stays GONE unless setHeaderLineVisibility was called before the dialog was created.
        mHeaderLine.setVisibility(mHeaderLineVisibility);
    }
    
    /**
     * Takes a string resource id, not text; an unknown id makes getString throw
     * Resources.NotFoundException.
     */
    public void setHeader(final int str) {
        this.mTitle = mContext.getResources().getString(str);
    }
    

    public void setMessage(final int str) {
        this.mMessage = mContext.getResources().getString(str);
    }

    public void setNegativeButton(final int str, View.OnClickListener clickListener) {
        mNegativeButtonText = mContext.getResources().getString(str);
        this.mNegativeButtonListener = clickListener;
    }

    public void setPositiveButton(final int str, View.OnClickListener clickListener) {
        mButtonPositiveText = mContext.getResources().getString(str);
        this.mPositiveButtonListener = clickListener;
    }

    public void setView(View dialogView) {
        this.mMiddleView = dialogView;
    }
    
    public void setHeaderLineVisibility(int visibility) {
        this.mHeaderLineVisibility = visibility;
    }
    
    @Override
    public void dismiss() {
        // Drops the references this object holds to its views and to the caller's middle view
        // before the base class closes the window.
        mHeader = null;
        mInfo = null;
        mPositiveButton = null;
        mNegativeButton = null;
        mMiddleLayout = null;
        mMiddleView = null;
        mHeaderLine = null;
        super.dismiss();
    }
}
