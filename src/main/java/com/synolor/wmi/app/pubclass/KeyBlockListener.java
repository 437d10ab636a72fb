/*
 * Dialog key listener that returns false for every key, so it consumes no key event and the
 * dialog's own key handling still runs.
 */
package com.synolor.wmi.app.pubclass;

import android.content.DialogInterface;
import android.view.KeyEvent;

class KeyBlockListener implements DialogInterface.OnKeyListener {

    final WaitDialog dialog;

    KeyBlockListener(WaitDialog _dialog) {
        dialog = _dialog;
    }
    
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }
}
