/*
 * Runnable that applies one AC action result to RmAcYunActivity: it stores the value into the
 * matching field of acData and writes acData with dbUtils.update, adjusting the temperature, fan
 * and mode labels along the way. The action number picks the case. Action 0 instead forwards the
 * value to the activity's handler as a Message, and action 14 only changes the mode label and
 * background from acMode. stopLearning is called after the switch and also when a DbException is
 * caught, so the activity leaves learning mode in either outcome.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.os.Message;

import com.lidroid.xutils.exception.DbException;
import com.synolor.wmi.app.R;

class AcStateUpdateTask implements Runnable {
    final RmAcYunActivity activity;
    private final int action;
    private final String value;

    AcStateUpdateTask(RmAcYunActivity activity, int action, String value) {
        this.activity = activity;
        this.action = action;
        this.value = value;
    }

    @Override
    public void run() {
        try {
            switch (action) {
                case 0:
                    // Action 0 touches neither acData nor the database; the value travels as
                    // msg.obj under what code 1000 for the handler to process.
                    final Message msg = new Message();
                    msg.what = 1000;
                    msg.obj = value;
                    activity.handler.sendMessage(msg);
                    break;
                case 1://空调开
                    activity.acData.setBtn_ac_power(value);
                    // update is given the whole acData object, so other fields already changed on
                    // it are written in the same call.
                    activity.dbUtils.update(activity.acData);
                    break;
                case 2://空调温度增高
                    // Concatenating with "" makes a String; passing the int alone would pick the
                    // setText overload that takes a string resource id.
                    activity.roomTem.setText(activity.temperature + "");
                    activity.acData.setBtn_ac_tem_add(value);
                    activity.dbUtils.update(activity.acData);
                    break;
                case 3://空调温度降低
                    activity.roomTem.setText(activity.temperature + "");
                    activity.acData.setBtn_ac_tem_reduce(value);
                    activity.dbUtils.update(activity.acData);
                    break;
                case 4://调高风速
                    // The label is chosen by comparing windSpeed with AcSpeed ordinals, so
                    // windSpeed must hold an ordinal of that enum; only the automatic case sets
                    // non-empty text.
                    if (activity.windSpeed == RmAcYunActivity.AcSpeed.AC_SPEED_AUTO.ordinal())
                        activity.roomTemBelow.setText("风速（自动）");
                    else if (activity.windSpeed == RmAcYunActivity.AcSpeed.AC_SPEED_HIGH.ordinal())
                        activity.roomTemBelow.setText("");
                    else if (activity.windSpeed == RmAcYunActivity.AcSpeed.AC_SPEED_LOW.ordinal())
                        activity.roomTemBelow.setText("");
                    else if (activity.windSpeed == RmAcYunActivity.AcSpeed.AC_SPEED_HIGH.ordinal())
                        activity.roomTemBelow.setText("");
                    activity.acData.setBtn_ac_fan_add(value);
                    activity.dbUtils.update(activity.acData);
                    break;
                case 5://调低风速
                    // Same label rule as raising the fan speed; the label depends on the current
                    // windSpeed, not on which direction was pressed.
                    if (activity.windSpeed == RmAcYunActivity.AcSpeed.AC_SPEED_AUTO.ordinal())
                        activity.roomTemBelow.setText("风速（自动）");
                    else if (activity.windSpeed == RmAcYunActivity.AcSpeed.AC_SPEED_HIGH.ordinal())
                        activity.roomTemBelow.setText("");
                    else if (activity.windSpeed == RmAcYunActivity.AcSpeed.AC_SPEED_LOW.ordinal())
                        activity.roomTemBelow.setText("");
                    else if (activity.windSpeed == RmAcYunActivity.AcSpeed.AC_SPEED_HIGH.ordinal())
                        activity.roomTemBelow.setText("");
                    activity.acData.setBtn_ac_fan_reduce(value);
                    activity.dbUtils.update(activity.acData);
                    break;
                case 6://空调睡眠
                    // Sleep is stored in the Iv_ field, unlike the Btn_ fields used by the other
                    // actions.
                    activity.acData.setIv_ac_sleep_toggle(value);
                    activity.dbUtils.update(activity.acData);
                    break;
                case 7://空调自动
                    activity.acData.setBtn_ac_automatic(value);
                    activity.dbUtils.update(activity.acData);
                    break;
                case 8://空调制冷
                    activity.acData.setBtn_ac_cooling(value);
                    // Only cooling and heating clear textMode; the automatic, dehumidify and
                    // fan-only cases leave the label as it was.
                    activity.textMode.setText("");
                    activity.dbUtils.update(activity.acData);
                    break;
                case 9://空调除湿
                    activity.acData.setBtn_ac_dehumidification(value);
                    activity.dbUtils.update(activity.acData);
                    break;
                case 10://空调制热
                    activity.acData.setBtn_ac_heating(value);
                    activity.textMode.setText("");
                    activity.dbUtils.update(activity.acData);
                    break;
                case 11://空调送风
                    activity.acData.setBtn_ac_aeration(value);
                    activity.dbUtils.update(activity.acData);
                    break;
                case 12://上下扫风
                    activity.acData.setBtn_ac_wind(value);
                    activity.dbUtils.update(activity.acData);
                    break;
                case 13://左右扫风
                    activity.acData.setBtn_ac_lr_wind(value);
                    activity.dbUtils.update(activity.acData);
                    break;
                case 14://模式
                    // acMode 1 and 4 also swap the root background; any acMode outside 0 to 4
                    // leaves both label and background unchanged. Nothing is saved in this case,
                    // so there is no database write.
                    if (activity.acMode == 0)
                        activity.textMode.setText("");
                    else if (activity.acMode == 1) {
                        activity.textMode.setText("");
                        activity.rootLayout.setBackgroundResource(R.drawable.rm_ac_background_up);
                    } else if (activity.acMode == 2)
                        activity.textMode.setText("");
                    else if (activity.acMode == 3)
                        activity.textMode.setText("");
                    else if (activity.acMode == 4) {
                        activity.textMode.setText("");
                        activity.rootLayout.setBackgroundResource(R.drawable.rm_ac_background_heat);
                    }
                    break;
                case 15:
                    // Actions 15 and 16 write setBtn_ac_wind1 and setBtn_ac_lr_wind1, distinct
                    // from the swing fields written by 12 and 13.
                    activity.acData.setBtn_ac_wind1(value);
                    activity.dbUtils.update(activity.acData);
                    break;
                case 16:
                    activity.acData.setBtn_ac_lr_wind1(value);
                    activity.dbUtils.update(activity.acData);
                    break;
                default:
                    break;
            }
            // Reached after every case, including 14 and default, as long as no exception was
            // thrown.
            activity.stopLearning();
        } catch (DbException e) {
            // The failed write is only logged; stopLearning is repeated here because the call in
            // the try block is skipped when update throws.
            e.printStackTrace();
            activity.stopLearning();
        }
    }
}
