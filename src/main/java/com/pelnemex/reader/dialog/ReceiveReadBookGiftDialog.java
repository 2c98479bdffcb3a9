package com.pelnemex.reader.dialog;

import base.BaseDialog;

/**
 * Builds its base with a null activity and declares no bound fields. Abstract: it has no layout
 * or view setup of its own, and nothing shows it.
 */
public abstract class ReceiveReadBookGiftDialog extends BaseDialog {

    protected ReceiveReadBookGiftDialog() {
        super(null);
    }
}
