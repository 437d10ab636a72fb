/*
 * Default OK action for PopupDialog, also used by the extra and other buttons when they have no
 * listener; a click dismisses the popup.
 */
package com.synolor.wmi.app.pubclass;

import android.view.View;

class PopupOkListener implements View.OnClickListener {
    PopupOkListener(PopupDialog dialog){
        this.popup=dialog;
    }
    public void onClick(View view) {
        popup.dismiss();
    }
    final PopupDialog popup;
}
