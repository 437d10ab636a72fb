/*
 * Returns the infrared configuration screen to its idle look by calling resetConfigUi and then
 * setting the submit wheel's text back to "配置".
 */
package com.synolor.wmi.app.ui.fragmentactivity;

class ConfigResetRunnable implements Runnable {

    final ConfigInfraredActivity infraredActivity;

    ConfigResetRunnable(ConfigInfraredActivity activity) {
        super();
        this.infraredActivity = activity;
    }

    @Override
    public void run() {
        infraredActivity.resetConfigUi();
        infraredActivity.submitWheel.setText("配置");
    }

}
