package com.pelnemex.reader.dialog;

import base.BaseDialog;

/**
 * Builds its base with a null activity and declares no bound fields.
 */
public class ReceiveReadBookGiftDialog extends BaseDialog {

    protected ReceiveReadBookGiftDialog() {
        super(null);
    }
}
