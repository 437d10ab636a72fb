/*
 * When run, reads the SSID and password text from the configuration screen's inputs and passes
 * both, with the flag 1, to configureDevice.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

class SendCommandRunnable implements Runnable {

    final ConfigInfraredActivity infraredActivity;

    SendCommandRunnable(ConfigInfraredActivity activity) {
        super();
        this.infraredActivity = activity;
    }

    @Override
    public void run() {
        String ssid = infraredActivity.ssidInput.getText().toString();
        String password = infraredActivity.passwordInput.getText().toString();
        infraredActivity.configureDevice(ssid, password, 1);
    }

}
