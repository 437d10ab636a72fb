/*
 * Drives the side menu: it shows the user's name and avatar and opens a settings or management
 * screen for each row. Changing the avatar chains results through request codes: camera 1 or
 * gallery 2, then crop 3, which saves the bitmap, shows it and uploads it. AvatarHandler receives
 * answers from the user client, where 1000 is an error text and 1004 carries the avatar. Logout
 * clears preferences and returns to the login screen.
 */
package com.synolor.wmi.app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synolor.wmi.app.FragmentBase;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.myview.RoundImageView;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.ui.fragmentactivity.AboutActivity;
import com.synolor.wmi.app.ui.fragmentactivity.FamilyManageActivity;
import com.synolor.wmi.app.ui.fragmentactivity.MainFragmentActivity;
import com.synolor.wmi.app.ui.fragmentactivity.PersonalInfoActivity;
import com.synolor.wmi.app.ui.fragmentactivity.RmListActivity;
import com.synolor.wmi.app.ui.fragmentactivity.RouterBindActivity;
import com.synolor.wmi.app.ui.fragmentactivity.RouterManagementActivity;
import com.synolor.wmi.app.ui.fragmentactivity.SettingActivity;
import com.synolor.wmi.app.ui.fragmentactivity.ShareFamilyActivity;
import com.synolor.wmi.app.ui.login.LoginActivity;
import com.synolor.wmi.app.utils.CacheDirUtils;
import com.synolor.wmi.app.utils.DateUtils;
import com.synolor.wmi.app.utils.SpUtil;
import com.synolor.wmi.app.utils.StringUtils;

import java.io.File;
import java.io.IOException;

public class SlidingMenuFragment extends FragmentBase {

	Context context;
	@ViewInject(R.id.information)
	RelativeLayout informationLayout;
	@ViewInject(R.id.seniordevice)
	RelativeLayout seniorDeviceLayout;
	@ViewInject(R.id.management)
	RelativeLayout managementLayout;
	@ViewInject(R.id.sharefamily)
	RelativeLayout shareFamilyLayout;
	@ViewInject(R.id.routermanagement)
	RelativeLayout routerManagementLayout;
	@ViewInject(R.id.message)
	RelativeLayout messageLayout;
	@ViewInject(R.id.about)
	RelativeLayout aboutLayout;

	@ViewInject(R.id.user_icon_image)
	RoundImageView userIcon;
	@ViewInject(R.id.name)
	TextView userName;
	@ViewInject(R.id.layout_setting)
	LinearLayout settingLayout;
	AlertDialog iconDialog;

	/**
	 * Path of the last cropped avatar that was saved.
	 */
	String iconPath;

	/**
	 * Receives the replies of the user client for both the initial request and uploadUserInfo. Its
	 * pending messages are cleared in onDestroy.
	 */
	AvatarHandler handler3;

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_myself, container,
				false);
		ViewUtils.inject(this, view);
		context = getActivity();

		handler3 = new AvatarHandler();
		if (AppState.userLoginInfo != null) {
			userName.setText(AppState.userLoginInfo.getUserName());
		}

		try {
			// Asks the user client for this user's data. Replies come back through handler3 as
			// what 1000 or 1004.
			ApiHolder.getUserClient().sendCommand(handler3, AppState.familyPrefix);
		} catch (ApiException e) {
			e.printStackTrace();
			showToast(e.getMessage());
		}

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@OnClick(R.id.user_icon_image)
	public void onIconClick(View v) {
		showIconDialog();
	}

	@OnClick(R.id.personal_info)
	public void onPersonalInfoClick(View v) {
		Intent intent = new Intent(context, PersonalInfoActivity.class);
		// Request code 4 makes onActivityResult refresh the name and avatar when that screen
		// returns.
		startActivityForResult(intent, 4);
	}

	@OnClick(R.id.message)
	public void onRmListClick(View v) {
		Intent intent = new Intent(context, RmListActivity.class);
		// Starts through the context, not the fragment, so no result comes back here.
		context.startActivity(intent);
	}

	@OnClick(R.id.routermanagement)
	public void onRouterClick(View v) {
		// Blocks only when a family exists and its id is empty; a null family passes this check.
		if (AppState.family != null
				&& StringUtils.isEmpty(AppState.family.getFamilyId())) {
			showToast("请先创建家庭");
			return;
		}
		// Opens the management screen when the switch list is already loaded, otherwise the
		// binding screen with request code 0, which onActivityResult ignores.
		if (MainFragmentActivity.airSwitchItems != null) {
			Intent intent = new Intent(context, RouterManagementActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(context, RouterBindActivity.class);
			startActivityForResult(intent, 0);
		}
	}

	@OnClick(R.id.management)
	public void onFamilyManageClick(View v) {
		Intent intent = new Intent(context, FamilyManageActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.sharefamily)
	public void onShareFamilyClick(View v) {
		Intent intent = new Intent(context, ShareFamilyActivity.class);
		startActivity(intent);
	}
	
	@OnClick(R.id.placeholder)
	public void onPlaceholderClick(View v) {
	}

	@OnClick(R.id.about)
	public void onAboutClick(View v) {
		Intent intent = new Intent(context, AboutActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.layout_setting)
	public void onSettingClick(View v) {
		Intent intent = new Intent(context, SettingActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.setting_logout)
	public void onLogoutClick(View v) {
		// Creates the preference helper if it was not set up yet, so logout works even before
		// anything else initialised it.
		if (AppState.spUtil == null) {
			AppState.spUtil = new SpUtil(context);
		}
		// Resets index to 0 and turns off AUTO_ISCHECK, then finishes the host activity so back
		// does not return to the menu.
		AppState.spUtil.putString("index", "0");
		AppState.spUtil.putBoolean("AUTO_ISCHECK", false);
		Intent intent = new Intent(context, LoginActivity.class);
		startActivity(intent);
		((Activity) context).finish();
	}

	public void showIconDialog() {
		iconDialog = new AlertDialog.Builder(context).create();
		iconDialog.setCanceledOnTouchOutside(true);
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_usericon, null);
		// show() comes before setContentView because the AlertDialog installs its own content when
		// it is shown, which would replace a view set earlier.
		iconDialog.show();
		iconDialog.setContentView(view);

		Window dialogWindow = iconDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		TextView albumTextView = (TextView) view.findViewById(R.id.album_pic);
		TextView cameraTextView = (TextView) view.findViewById(R.id.camera_pic);
		albumTextView.setOnClickListener(new SlidingMenuDismissListener(this));
		cameraTextView.setOnClickListener(new SlidingMenuClickListener(this));

	}

	final void pickFromGallery() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		// Request code 2 sends the picked image to cropImage.
		startActivityForResult(intent, 2);
	}

	final void takePhoto() {
		// Temp file in the icon cache directory that the camera writes into; case 1 rebuilds the
		// same path to read it back.
		File files = new File(CacheDirUtils.getDiskCacheDir(context, true,
				"icon") + "_temp.jpg");
		// Deletes an old capture first, so a cancelled or failed shot cannot leave a stale picture
		// for case 1 to crop.
		if (files.exists()) {
			files.delete();
		}
		try {
			files.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Uri fileUri = Uri.fromFile(files);
		Log.e("uri", fileUri + "");
		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		i.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
		startActivityForResult(i, 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every request code is ignored when the result is not RESULT_OK.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		switch (requestCode) {
		case 0:
			break;
		case 1:
			// photo taken with the camera
			String files = CacheDirUtils.getDiskCacheDir(context, true, "icon")
					+ "_temp.jpg";
			System.out.println("files=" + files);
			File f = new File(files);

			// A zero-length file means the camera wrote nothing, so no crop is started.
			if (f.exists() && f.length() > 0) {
				cropImage(Uri.fromFile(f));
			}
			break;
		case 2:
			// image picked from the gallery
			if (data != null) {
				cropImage(data.getData());
			}
			break;
		case 3:
			// cropped image
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					// The crop returns the image inline under data because cropImage asks for
					// return-data.
					Bitmap photo = extras.getParcelable("data");
					// Saves the cropped image under familyPrefix plus _user.jpg and then decodes
					// that file again for display and upload.
					iconPath = DateUtils.saveBitmap(
							context,
							photo,
							new StringBuilder(String
									.valueOf(AppState.familyPrefix)).append(
									"_user.jpg").toString());
					System.out.println(iconPath);
					Bitmap bitmap = DateUtils.decodeFile(iconPath);
					if (bitmap != null) {
						userIcon.setImageBitmap(bitmap);
					}
					// Uploads only when the decode worked and a login record exists, sending the
					// image as a string along with the current name and sex.
					if (bitmap != null && AppState.userLoginInfo != null) {
						String imgUrl = DateUtils.bitmapToString(bitmap);
						uploadUserInfo(AppState.userLoginInfo.getUserName(),
								imgUrl, AppState.userLoginInfo.getSex());
					}
				}
			}
			break;
		case 4:
			// back from the personal info screen
			if (AppState.userLoginInfo != null) {
				userName.setText(AppState.userLoginInfo.getUserName());
			}
			Bitmap bitmap = DateUtils.decodeFile(CacheDirUtils.getDiskCacheDir(
					context, true, "icon") + AppState.familyPrefix + "_user.jpg");
			if (bitmap != null) {
				userIcon.setImageBitmap(bitmap);
			}
			break;
		}
	}

	public void uploadUserInfo(String username, String imgurl, String gender) {

		try {
			// Replies arrive on handler3 in the same way as the initial request.
			ApiHolder.getUserClient().sendCommandWithFourArgs(handler3, AppState.familyPrefix, username, imgurl,
					gender);
		} catch (ApiException e) {
			e.printStackTrace();
			showToast(e.getMessage());
		}
	}

	public void cropImage(Uri _uri) {

		// Asks for a square crop scaled to 120 by 120 pixels. The result comes back under request
		// code 3 with the bitmap in the extras.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(_uri, "image/*");

		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 120);
		intent.putExtra("outputY", 120);
		intent.putExtra("crop", "true");

		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);

		intent.putExtra("return-data", true);

		startActivityForResult(intent, 3);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops pending replies so the handler does not touch views after the fragment is
		// destroyed.
		handler3.removeCallbacksAndMessages(null);
	}

	@SuppressLint("ResourceAsColor")
	private class AvatarHandler extends Handler {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1000:
				// error message text
				String errortext = (String) msg.obj;
				Toast.makeText(context, errortext, Toast.LENGTH_SHORT).show();
				break;
			case 1004:
				// user icon received
				Bitmap bitmap = DateUtils.loadBitmap((String) msg.obj);
				if (bitmap != null) {
					Bitmap avatarBitmap = null;
					String path = DateUtils.saveBitmap(context, bitmap,
							new StringBuilder(
									String.valueOf(AppState.familyPrefix))
									.append("_user.jpg").toString());
					avatarBitmap = DateUtils.decodeFile(path);
					userIcon.setImageBitmap(avatarBitmap);
				}
				break;
			}
		}
	}

}
