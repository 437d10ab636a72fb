/*
 * Runnable that stores a learned code string into one button field of RmAcCustomActivity's
 * customData, picked by the key, then saves it and ends the learning session. The key is prefixed
 * with "ac" and resolved through AcActionCode.fromName, so a key such as "7_2" selects ac7_2 and
 * writes the cooling field. Mode keys also clear modeText. If saveCustomData reports failure, a
 * ResetMessageTask is posted to the UI thread to show a toast, and cancelLearning runs in both
 * cases.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

class AcButtonUpdateTask implements Runnable {
    /**
     * Package-visible so ResetMessageTask can reach this activity to show its toast.
     */
    final RmAcCustomActivity activity;
    private final String key;
    private final String value;

    AcButtonUpdateTask(RmAcCustomActivity activity, String key, String value) {
        this.activity = activity;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        // Example: key "0_1" becomes "ac0_1", which matches ac0_1 and sets the second power field;
        // a code with no listed case falls to default and is only saved.
        RmAcCustomActivity.AcActionCode code = RmAcCustomActivity.AcActionCode.fromName("ac" + key);
        switch (code) {
            case ac0_0 ://空调开
                activity.customData.setBtn_ac_power(value);
                break;
            case ac0_1 ://空调关
                activity.customData.setBtn_ac_power1(value);
                break;
            case ac1_0 ://空调温度增高
                activity.customData.setBtn_ac_tem_add(value);
                break;
            case ac2_0 ://空调温度降低
                activity.customData.setBtn_ac_tem_reduce(value);
                break;
            // ac3_0 and ac7_4 both write the heating field, and ac4_0 and ac7_2 both write the
            // cooling field, so two keys share each of these slots.
            case ac3_0 :
                activity.customData.setBtn_ac_heating(value);
                activity.modeText.setText("");
                break;
            case ac4_0 :
                activity.customData.setBtn_ac_cooling(value);
                activity.modeText.setText("");
                break;
            case ac5_0 :
                activity.customData.setBtn_ac_fan_add(value);
                break;
            case ac6_0 :
                activity.customData.setBtn_ac_fan_reduce(value);
                break;
            case ac8_0 :
                activity.customData.setBtn_ac_wind(value);
                break;
            case ac9_0 :
                activity.customData.setBtn_ac_lr_wind(value);
                break;
            case ac7_1 ://空调自动
                activity.customData.setBtn_ac_automatic(value);
                activity.modeText.setText("");
                break;
            case ac7_2 ://空调制冷
                activity.customData.setBtn_ac_cooling(value);
                activity.modeText.setText("");
                break;
            case ac7_3 ://空调除湿
                activity.customData.setBtn_ac_dehumidification(value);
                activity.modeText.setText("");
                break;
            case ac7_4 ://空调制热
                activity.customData.setBtn_ac_heating(value);
                activity.modeText.setText("");
                break;
            case ac7_5 ://空调送风
                activity.customData.setBtn_ac_aeration(value);
                activity.modeText.setText("");
                break;
            case ac100_0:
                activity.customData.setBtn_time(value);
                break;

            default:
                break;
        }
        // The same value goes to saveCustomData; false means the save did not go through, and
        // runOnUiThread routes the failure toast to the UI thread.
        if (!activity.saveCustomData(value)) {
            activity.runOnUiThread(new ResetMessageTask(this));
        }
        // Runs whether or not the save succeeded, so learning ends after one captured code.
        activity.cancelLearning();
    }

}
