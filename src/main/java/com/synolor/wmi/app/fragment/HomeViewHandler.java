/*
 * Turns result messages into updates of HomeViewFragment. Code 1500 carries a Boolean switch-off
 * result and code 0 carries a String to toast; both first hide the fragment's waitDialog.
 */
package com.synolor.wmi.app.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.synolor.wmi.app.state.AppState;

class HomeViewHandler extends Handler {

	final HomeViewFragment homeViewFragment;

	HomeViewHandler(HomeViewFragment homeviewfragment)
	{
		super();
		homeViewFragment = homeviewfragment;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch(msg.what)
		{
		case 1500: // result of switching the circuit off
			homeViewFragment.waitDialog.hide();
			// msg.obj must be a Boolean here. On true, the switch at the fragment's position is
			// recorded as "0" in the shared AppState.stateDataList, the listener is notified only
			// when it is a MainFragment, and the on and off views swap. On false only a failure
			// toast shows.
			if(((Boolean)msg.obj).booleanValue())
			{
				AppState.stateDataList.get(homeViewFragment.position).setSwitchStatus("0");
				if(homeViewFragment.listener instanceof MainFragment)
					homeViewFragment.listener.onComplete();
				homeViewFragment.switchOnView.setVisibility(View.INVISIBLE);
				homeViewFragment.switchOffView.setVisibility(View.VISIBLE);
				break;
			}
			Toast.makeText(homeViewFragment.context, "\u5173\u95ED\u5931\u8D25", Toast.LENGTH_SHORT).show();
			break;

		case 0:
			homeViewFragment.waitDialog.hide();
			Toast.makeText(homeViewFragment.context, (String)msg.obj, Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
		// The superclass call runs after every case, including unknown codes.
		super.handleMessage(msg);
	}
}
