/*
 * Default cancel action for PopupDialog; a click on the button simply dismisses the popup window.
 */
package com.synolor.wmi.app.pubclass;

import android.view.View;

class PopupCancelListener implements View.OnClickListener{

    PopupCancelListener(PopupDialog dialog){
        this.popup=dialog;
    }
    public void onClick(View view) {
        popup.dismiss();
    }

    final PopupDialog popup;
}
