/*
 * Offers two ways to share the host's family, face to face or by phone number. Each click opens an
 * activity with the host's family as the "family" extra. The call goes through the host activity's
 * startActivityForResult with request code 1, so the result reaches the host activity and not this
 * fragment.
 */
package com.synolor.wmi.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synolor.wmi.app.FragmentBase;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.ui.fragmentactivity.FamilyShareTabActivity;
import com.synolor.wmi.app.ui.fragmentactivity.ShareFamilyCaptchaActivity;
import com.synolor.wmi.app.ui.fragmentactivity.ShareFamilyCodeActivity;

public class TabShareMethodsFragment extends FragmentBase {
	Context context;
	// 面对面共享家庭
	@ViewInject(R.id.face_share)
	RelativeLayout faceShareLayout;
	// 手机号共享
	@ViewInject(R.id.phone_share)
	RelativeLayout phoneShareLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_share_methods,
				container, false);
		ViewUtils.inject(this, rootView);
		System.out.println("FoundFragment onCreateView");
		// Held for the click handlers, which cast it to FamilyShareTabActivity; any other host
		// makes them throw ClassCastException.
		context = getActivity();
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@OnClick(R.id.face_share)
	public void onFaceShareClick(View view) {
		// Opens ShareFamilyCodeActivity for the face-to-face method.
		Intent intent = new Intent(context, ShareFamilyCodeActivity.class);
		intent.putExtra("family",
				((FamilyShareTabActivity) context).family);
		((FamilyShareTabActivity) context)
				.startActivityForResult(intent, 1);
	}

	@OnClick(R.id.phone_share)
	public void onPhoneShareClick(View view) {
		// Opens ShareFamilyCaptchaActivity for sharing by phone number.
		Intent intent = new Intent(context,
				ShareFamilyCaptchaActivity.class);
		intent.putExtra("family",
				((FamilyShareTabActivity) context).family);
		((FamilyShareTabActivity) context)
				.startActivityForResult(intent, 1);
	}

}
