/*
 * Builds BCCustomDialog instances whose buttons run caller commands through click-listener
 * wrappers. The BCDialogCommandCancel overload adds Submit and Cancel buttons that share one
 * wrapper type, which tells the buttons apart by view id. The BCDialogCommand overload adds OK
 * and, when asked, a Cancel button that only closes the dialog. Each wrapper fetches the dialog
 * from the clicked view's tag, dismisses it and then runs the command, and neither dialog closes
 * on an outside touch.
 */
package com.dravafen.digamber.bagherwal.mah.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.dravafen.digamber.bagherwal.mah.R;

/**
 * Factory for {@link BCCustomDialog} instances wired to dialog commands.
 */
public final class BCDialog
{

    /**
     * Shared by every dialog, because it holds no per-dialog state: the dialog to close comes from
     * the view tag, and its command does nothing.
     */
    private static final CommandWrapper DISMISS = new CommandWrapper(BCDialogCommand.NO_OPERATION);
    private BCDialog()
    {
        
    }
    
    public static BCCustomDialog createDialogWithId(final Context context,
            final BCDialogCommandCancel command,
            final int headerId, final int messageId, final View bodyView, final boolean isNegativeButtonRequired)
    {
        BCCustomDialog dialog = new BCCustomDialog(context);
            dialog.setHeader(headerId);
            dialog.setMessage(messageId);
            dialog.setPositiveButton(R.string.label_submit,
                    new CommandWrapperCancel(command));
            dialog.setView(bodyView);
            dialog.setHeaderLineVisibility(View.VISIBLE);
            dialog.setNegativeButton(R.string.label_cancel,
                    new CommandWrapperCancel(command));
        // Outside touches no longer cancel the dialog, so it closes through its buttons or the
        // back key.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
    public static Dialog createDialogWithId(final Context context,
            final BCDialogCommand command,
            final int headerId, final int messageId, final View bodyView, final boolean isNegativeButtonRequired)
    {
        BCCustomDialog dialog = new BCCustomDialog(context);
            dialog.setHeader(headerId);
            dialog.setMessage(messageId);
            dialog.setPositiveButton(R.string.label_ok,
                    new CommandWrapper(command));
            dialog.setView(bodyView);
            dialog.setHeaderLineVisibility(View.VISIBLE);
            if(isNegativeButtonRequired){
                dialog.setNegativeButton(R.string.label_cancel,
                        DISMISS);
            }
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
    
    private static final class CommandWrapper implements
            View.OnClickListener
    {
        private BCDialogCommand mCommand;

        public CommandWrapper(final BCDialogCommand command)
        {
            mCommand = command;
        }

        /* (non-Javadoc)
         * @see android.view.View.OnClickListener#onClick(android.view.View)
         */
        @Override
        public void onClick(View view)
        {
            // The dialog is dismissed before the command runs, so the command acts with this
            // dialog already closed.
            Dialog dialog = (Dialog) view.getTag();
            dialog.dismiss();
            
            mCommand.execute();
        }
    }
    
    private static final class CommandWrapperCancel implements
    View.OnClickListener
    {
        private BCDialogCommandCancel mCommand;

        public CommandWrapperCancel(final BCDialogCommandCancel command)
        {
            mCommand = command;
        }

        /* (non-Javadoc)
         * @see android.view.View.OnClickListener#onClick(android.view.View)
         */
        @Override
        public void onClick(View view)
        {
            Dialog dialog = (Dialog) view.getTag();
            dialog.dismiss();
            // A clicked view with neither button id only dismisses the dialog.
            if(R.id.btn_positive == view.getId()){
                mCommand.executeCancel();
            }else if(R.id.btn_negative == view.getId()){
                mCommand.executeOk();
            }
            
        }
    }
    
}
