/*
 * Shows and edits the logged-in user's profile (nickname, sex, avatar) and offers settings
 * actions: change password, clear cache, check for updates and log out. An avatar comes from the
 * album (request 2) or the camera (request 1). Either source goes through cropPhoto (request 3),
 * and the cropped bitmap is saved, reloaded, Base64-encoded and sent by updateUserInfo. Every
 * update sends all three fields nickName, photoBase64 and sex together. The reply reaches
 * UpdateHandler, which dismisses the wait dialog and, on success, copies those fields into
 * AppState.userLoginInfo.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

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
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synolor.wmi.app.AppManager;
import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.myview.RoundImageView;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.ui.login.LoginActivity;
import com.synolor.wmi.app.utils.CacheDirUtils;
import com.synolor.wmi.app.utils.DateUtils;
import com.synolor.wmi.app.utils.SpUtil;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

@ContentView(R.layout.activity_personal_info)
public class PersonalInfoActivity extends BaseActivity {
	 /**
	  * Set to this activity in onCreate before any dialog or request uses it.
	  */
	 Context context;
	 String photoFilePath ;
	 /**
	  * Stays empty until a crop succeeds, so a nickname update sent before then carries an empty
	  * photo string.
	  */
	 String photoBase64 = "";
	 String nickName = "";
	 /**
	  * "1" when the sex switch is checked, "0" otherwise, the same values onCreate reads from
	  * userLoginInfo.
	  */
	 String sex ="0";
	@ViewInject(R.id.user_logout)
	TextView logoutText;		//注销
	@ViewInject(R.id.settings_update)
	RelativeLayout updateLayout;	//更新
	@ViewInject(R.id.settings_cache)
	RelativeLayout cacheLayout;	//缓存
	@ViewInject(R.id.change_password)
	RelativeLayout passwordLayout;	//更改密码
	@ViewInject(R.id.settings_push_switch)
	CheckBox pushSwitch;	//推送
	@ViewInject(R.id.sex_choice_switch)
	CheckBox sexSwitch;	//性别
	@ViewInject(R.id.user_icon)
	RelativeLayout userIconLayout;	//用户更换头像布局
	@ViewInject(R.id.user_icon_image)
	RoundImageView userIconImage;	//头像
	@ViewInject(R.id.user_nick)
	RelativeLayout userNickLayout;
	@ViewInject(R.id.user_nick_text)
	TextView userNickText;	//用户昵称
	@ViewInject(R.id.user_sign)
	RelativeLayout userSignLayout;	//个性签名布局
	@ViewInject(R.id.user_sign_text)
	TextView userSignText;	//个性签名
	@ViewInject(R.id.versionName)
	TextView versionNameText;
	/**
	 * Kept apart from codes 1, 2 and 3 (camera, album, crop) so onActivityResult can route each
	 * result.
	 */
	static final int REQUEST_EDIT_SIGN = 15;	//编辑签名
	/**
	 * Each showAlbumDialog call replaces this, so it refers to whichever dialog, avatar or
	 * password, was opened last.
	 */
	AlertDialog albumDialog ;
	/**
	 * Reassigned each time change_password inflates a new dialog.
	 */
	EditText passwordInput;		//密码输入框
	UpdateHandler updateHandler;
	WaitDialog waitDialog;
	static final int RESERVED_CODE_11 = 11;
	static final int RESERVED_CODE_12 = 12;
	static final int RESERVED_CODE_13 = 13;
	static final int RESERVED_CODE_14 = 14;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.customTagPrefix = "xUtilsSample";
		LogUtils.allowI = false;
		ViewUtils.inject(this);
		context = this;
		// Created before any request so updateUserInfo always has a handler to pass.
		updateHandler = new UpdateHandler(this);
		waitDialog = new WaitDialog(context);
		// Reads AppState.userLoginInfo directly, so it must already be filled in when this
		// activity starts.
		userNickText.setText(AppState.userLoginInfo.getUserName());
		versionNameText.setText(DateUtils.getVersionName(context));
		nickName = AppState.userLoginInfo.getUserName();
		// Any stored value other than "1" is treated as "0".
		if (AppState.userLoginInfo.getSex().equals("1")) {
			sexSwitch.setChecked(true);
			sex = "1";
		}else {
			sexSwitch.setChecked(false);
			sex = "0";
		}
		// The same cache path UpdateHandler reloads after a successful update.
		Bitmap bm = DateUtils.loadBitmap(CacheDirUtils.getDiskCacheDir(context, true, "icon") 
				+ AppState.familyPrefix+"_user.jpg" );
		if (bm!=null) {
			userIconImage.setImageBitmap(bm);
		}
		sexSwitch.setOnClickListener(new CheckedToggleListener(this));
		setupLeftTextHeader("个人信息", "");
		// Set at creation, so the caller receives RESULT_OK whenever this activity finishes,
		// whether or not anything changed.
		setResult(RESULT_OK);
	}
	
	@OnClick(R.id.user_icon)
	public void user_icon(View v){
		// The dialog has album and camera entries and is shown through the shared showAlbumDialog.
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_usericon, null);
		TextView albumPicText = (TextView) view.findViewById(R.id.album_pic);
		TextView cameraPicText = (TextView) view.findViewById(R.id.camera_pic);
		albumPicText.setOnClickListener(new DismissThenSaveListener(this));
		cameraPicText.setOnClickListener(new DismissThenRunListener(this));
		showAlbumDialog(view);
		
	}
	@OnClick(R.id.settings_update)
	public void settings_update(View v){
		Toast.makeText(context, "正在检查···", Toast.LENGTH_SHORT).show();
		UmengUpdateAgent.d(false);
		UmengUpdateAgent.a(new UpdateResponseListener(this));
		UmengUpdateAgent.b(this);
	}
	@OnClick(R.id.settings_cache)
	public void settings_cache(View v){
		CacheDirUtils.clearExternalCache(context);
	}
	@OnClick(R.id.change_password)
	public void change_password(View v){
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_password, null);
		passwordInput = (EditText) view.findViewById(R.id.password);
		TextView cencleText = (TextView) view.findViewById(R.id.cencle);
		TextView sureText = (TextView) view.findViewById(R.id.sure);
		cencleText.setOnClickListener(new DismissDialogListener(this));
		sureText.setOnClickListener(new PasswordVerifyListener(this));
		showAlbumDialog(view);
	}
	@OnClick(R.id.user_logout)
	public void user_logout(View v){
		if (AppState.spUtil == null) {
			AppState.spUtil = new SpUtil(context);
		}
		// Auto-login is turned off before LoginActivity starts, so the login screen is not
		// skipped.
		AppState.spUtil.putBoolean("AUTO_ISCHECK", false);// 不自动登录
		Intent intent = new Intent(context, LoginActivity.class);
		// REORDER_TO_FRONT brings an existing LoginActivity forward instead of stacking a new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
		((Activity) context).finish();
		// Closing MainFragmentActivity as well means Back from the login screen cannot return into
		// the app.
		AppManager.getInstance().finishActivity(MainFragmentActivity.class);
	}
	
	@OnClick(R.id.user_nick)
	public void user_nick(View v){		//编辑个性签名
		Intent intent = new Intent();
		intent.setClass(this, EditSignActivity.class);
		startActivityForResult(intent, REQUEST_EDIT_SIGN);
	}
	public void updateUserInfo(String nickName,String photo,String sex){
		// Dismissed either by UpdateHandler when a reply arrives or by the catch block if sending
		// fails.
		waitDialog.show();
		try {
			// The reply arrives on updateHandler as message 0 (error text) or 1003 (Boolean
			// result).
			ApiHolder.getUserClient().sendCommandWithFourArgs(updateHandler, AppState.familyPrefix, nickName, photo, sex);
		} catch (ApiException e) {
			e.printStackTrace();
			waitDialog.dismiss();
			showToast(e.getMessage());
		}
	}
	public void showAlbumDialog(View view){
		albumDialog = new AlertDialog.Builder(context).create();
		albumDialog.setCanceledOnTouchOutside(true);
		albumDialog.show();
		// The content is set after show() because the dialog's window exists only once it is
		// shown.
		albumDialog.setContentView(view);
		Window window = albumDialog.getWindow();
		window.setGravity(Gravity.CENTER);
		// Clearing this flag lets the password EditText bring up the soft keyboard inside the
		// AlertDialog.
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	}
	final void pickFromAlbum() {
		// 从相册中获取图片
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, 2);
	}
	final void takePhoto() {
		// 拍照
		String uploadDir = CacheDirUtils.getDiskCacheDir(context, true, "icon");
		// The temporary file name is built by concatenating onto the cache path, the same
		// expression case 1 of onActivityResult rebuilds.
		File file = new File(uploadDir+"_temp.jpg");
		// The old file is deleted and an empty one is created, so a stale capture is never taken
		// for a new one, because case 1 needs a length above zero.
		if (file.exists()) {
			file.delete();
		}
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Uri imageUri = Uri.fromFile(file);
		Log.e("uri", imageUri + "");
		Intent intent1 = new Intent("android.media.action.IMAGE_CAPTURE");
		intent1.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(intent1, 1);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Uri uri;
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 2:// 从相册中选择
				if (data != null) {
					uri = data.getData();
					cropPhoto(uri);
				}
				break;
			case 1:// 拍照
				String uploadDir = CacheDirUtils.getDiskCacheDir(context, true, "icon");
				String files =uploadDir+"_temp.jpg"; 
				System.out.println("files=" + files);
				File uploadtemp = new File(files);
				// A zero length means the camera wrote nothing into the placeholder, and the crop
				// step is skipped.
				if (uploadtemp.exists() && uploadtemp.length() > 0) {
					Uri imageUri = Uri.fromFile(uploadtemp);
					cropPhoto(imageUri);
				}
				break;
			case 3:// 结果
				if (data != null) {
					Bundle extras = data.getExtras();
					if (extras != null) {
						// The cropped bitmap comes back in the "data" extra because cropPhoto set
						// return-data to true.
						Bitmap bitmap = extras.getParcelable("data");
						photoFilePath = DateUtils.saveBitmap(context, bitmap,AppState.familyPrefix+"_user.jpg");
						System.out.println(photoFilePath);
						//上传头像
						Bitmap bm = DateUtils.loadBitmap(photoFilePath );
						if (bm!=null) {
							photoBase64 = DateUtils.encodeBitmap(bm);
							updateUserInfo(nickName,photoBase64,sex);
						}
						
					}
				}
				break;
			case REQUEST_EDIT_SIGN:
				nickName = data.getStringExtra("sign");
				// Sex is re-read from the switch because it may have been toggled since onCreate.
				if (sexSwitch.isChecked()) {
					sex = "1";
				}else {
					sex = "0";
				}
				updateUserInfo(nickName,photoBase64,sex);
				break;
			}
		}
	}
public void cropPhoto(Uri uri) {
	Intent intent = new Intent("com.android.camera.action.CROP");
	intent.setDataAndType(uri, "image/*");
	// Requests a 1:1 crop scaled to 120×120 pixels, scaling small images up, with the bitmap
	// returned in the intent.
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
protected void onDestroy() {
	super.onDestroy();
	// Removes queued messages so no reply is handled after the activity is gone.
	updateHandler.removeCallbacksAndMessages(null);
}

/**
 * 刷新头像handler
 */
 @SuppressLint("ResourceAsColor")
private static class UpdateHandler extends Handler {

	 /**
	  * A weak reference keeps pending messages from holding a destroyed activity in memory.
	  */
	 private final WeakReference<PersonalInfoActivity> activityRef;  
	  public UpdateHandler(PersonalInfoActivity fragActivity) {  
	        activityRef = new WeakReference<PersonalInfoActivity>(fragActivity);  
	    }  
	    @Override  
	    public void dispatchMessage(Message msg) {  
	         switch (msg.what) {
		         case 0:
						activityRef.get().waitDialog.dismiss();
						String resultDesc = (String) msg.obj;
						Toast.makeText(activityRef.get(), resultDesc, Toast.LENGTH_SHORT).show();
						break;
					case 1003:
						activityRef.get().waitDialog.dismiss();
						Boolean isOk = (Boolean) msg.obj;
						if (isOk) {
							activityRef.get().showToast("更改个人信息成功");
							activityRef.get().userNickText.setText(activityRef.get().nickName);
							// Reloads the saved avatar so the view shows the image that was just
							// uploaded.
							Bitmap bm = DateUtils.loadBitmap(CacheDirUtils.getDiskCacheDir(activityRef.get(), true, "icon") 
									+ AppState.familyPrefix+"_user.jpg" );
							if (bm!=null) {
								activityRef.get().userIconImage.setImageBitmap(bm);
							}
							// AppState is updated only on success, so after a failure the local
							// fields and AppState can differ.
							AppState.userLoginInfo.setUserName(activityRef.get().nickName);
							AppState.userLoginInfo.setSex(activityRef.get().sex);
							AppState.userLoginInfo.setPhoto(activityRef.get().photoBase64);
						}else {
							activityRef.get().showToast("更改个人信息失败");
						}
						break;
	         	}
	    }  
	}
	
}
