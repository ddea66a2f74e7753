package com.dravafen.digamber.bagherwal.mah.views;

/**
 * Action executed when a dialog button is clicked.
 */
public interface BCDialogCommand
{
    void execute();
    
    /**
     * Do-nothing command, used for buttons that should only close the dialog.
     */
    public BCDialogCommand NO_OPERATION = new BCDialogCommand()
    {
        @Override
        public void execute()
        {
            // NOP
        }
    };
}
