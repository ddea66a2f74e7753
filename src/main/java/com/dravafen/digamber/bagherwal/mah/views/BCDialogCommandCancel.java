package com.dravafen.digamber.bagherwal.mah.views;

/**
 * Actions executed by the buttons of a two-button dialog.
 */
public interface BCDialogCommandCancel
{
    void executeCancel();
    void executeOk();
    
    /**
     * Do-nothing implementation for callers that need neither button action.
     */
    public BCDialogCommandCancel NO_OPERATION = new BCDialogCommandCancel()
    {
        @Override
        public void executeOk()
        {
            // NOP
        }

        @Override
        public void executeCancel()
        {
            // NOP
        }
    };

}
