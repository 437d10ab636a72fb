/*
 * Edits or creates a scene. It loads the scene's existing detail items into a list, lets the user
 * add items from SceneAddCodeActivity and pick a scene picture by camera or gallery followed by a
 * crop, then saves in two stages. Each server call passes SceneEditHandler, and its cases drive
 * the flow: 2701 fills the list, 2702 stores the scene id and starts saveDetails, 2703 counts
 * saved items and finishes with RESULT_OK once the count reaches the list size, and 0 shows the
 * failure text. scenarioId is shared state: it is empty for a new scene, then replaced by the id
 * carried by message 2702 so the detail saves refer to it.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.adapter.SceneEditAdapter;
import com.synolor.wmi.app.model.WmiScenarioDetailDto;
import com.synolor.wmi.app.model.WmiScenarioDto;
import com.synolor.wmi.app.myview.PullToZoomListView;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.utils.CacheDirUtils;
import com.synolor.wmi.app.utils.DateUtils;
import com.synolor.wmi.app.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 编辑添加场景
 */
@ContentView(R.layout.activity_scene_edit)
public class SceneEditActivity extends BaseActivity {
	/**
	 * Initial empty list handed to the adapter; the handler's case 2701 replaces this field and
	 * the adapter's items with the loaded list.
	 */
	List<WmiScenarioDetailDto> details = new ArrayList<WmiScenarioDetailDto>();
	Context context;
	SceneEditAdapter sceneAdapter;
	SceneEditHandler handler;
	@ViewInject(R.id.listView)
	PullToZoomListView sceneListView;// 设备列表
	@ViewInject(R.id.name)
	EditText nameEdit;// 场景名称
	@ViewInject(R.id.scene_detail_icon)
	ImageView sceneIcon;// 场景图片
	@ViewInject(R.id.scene_add)
	ImageView sceneAddButton;// 添加场景项
	public WaitDialog waitDialog;
	BitmapUtils bitmapUtils;
	AlertDialog iconDialog;
	/**
	 * Scene received under "wmiScenarioDto"; null when adding a new scene, and put back into the
	 * result intent after a successful save.
	 */
	WmiScenarioDto scenario;
	/**
	 * First the disk cache path given to BitmapUtils, later overwritten with the path where the
	 * cropped picture was saved.
	 */
	String picPath;
	/**
	 * Empty for a new scene until message 2702 supplies an id; also the key used when loading
	 * details.
	 */
	String scenarioId = "";
	/**
	 * Number of 2703 replies received in the current save; saveDetails resets it to zero.
	 */
	int savedCount=0;

	/**
	 * Request code for SceneAddCodeActivity; it differs from 1, 2 and 3, which onActivityResult
	 * uses for the camera, gallery and crop steps.
	 */
	final int addRequestCode = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.customTagPrefix = "xUtilsSample";
		LogUtils.allowI = false;
		ViewUtils.inject(this);
		context = this;// 获取上下文
		scenario = (WmiScenarioDto) this.getIntent().getSerializableExtra(
				"wmiScenarioDto");
		waitDialog = new WaitDialog(context);
		handler = new SceneEditHandler(this);

		if (scenario != null)
			scenarioId = scenario.getId();

		setupDoubleImageHeader("添加/修改", "", "保存", 1,
				new SceneEditHeaderListener(this));
		
		picPath = CacheDirUtils.getDiskCacheDir(context, true, "icon")
				+ "_scene.jpg";
		bitmapUtils = new BitmapUtils(context, picPath);

		initViews();
		// Runs after initViews because the handler's case 2701 writes into sceneAdapter, which
		// initViews creates.
		loadDetails();
	}

	/**
	 * 保存
	 */
	final void saveScene() {
		// Stage one of saving sends only the scene itself; its details follow in saveDetails once
		// the handler receives 2702 with the scene id.
		String sceneName = nameEdit.getText().toString();
		if (StringUtils.isEmpty(sceneName)) {
			showToast("请输入场景名称");
			return;
		}

		sceneIcon.setDrawingCacheEnabled(true);
		Bitmap.createBitmap(sceneIcon.getDrawingCache());
		sceneIcon.setDrawingCacheEnabled(false);
		
		// The wait dialog spans both stages: case 2702 dismisses it and saveDetails shows it
		// again.
		waitDialog.show();
		try {
			// The current scenarioId is sent, so an edited scene keeps its id and a new scene
			// sends an empty one.
			ApiHolder.getScenarioService().saveUpdateScenario(handler, AppState.familyPrefix,
					scenarioId, sceneName, "",
					AppState.family.getFamilyId(), 0, "");
		} catch (ApiException e) {
			e.printStackTrace();
			waitDialog.dismiss();
			showToast("保存失败");
		}
	}

	/**
	 * Stage two sends one save request per adapter item, each tagged with the scenarioId set by
	 * case 2702, and relies on case 2703 to count the replies.
	 */
	private void saveDetails() {
		// This flag stays false during the save and is set back to true only by case 2703 on full
		// success.
		AppState.isFirstLaunch = false;
		savedCount = 0;
		waitDialog.show();
		// With no items, no request is sent, so a 2703 with an empty string is posted instead:
		// savedCount becomes 1, which is at least the count of 0, and the result is non-null, so
		// the screen still finishes with success.
		if (sceneAdapter.getCount() == 0) {
			handler.obtainMessage(2703, "").sendToTarget();
			return;
		}
		// All requests start before any reply arrives; for example, with 3 items the third
		// non-null 2703 reply makes savedCount 3 and closes the screen.
		for (WmiScenarioDetailDto item : sceneAdapter.getItems()) {
			try {
				ApiHolder.getScenarioService().saveUpdateScenarioDetail(handler, AppState.familyPrefix,
						item.getId(), scenarioId,
						item.getHomeDeviceId(), item.getName(),
						item.getOptType(), item.getSeniorDeviceMac(),
						item.getSeniorDeviceType(),
						item.getRemoteControlCode());
			} catch (ApiException e) {
				e.printStackTrace();
				waitDialog.dismiss();
				showToast("保存失败");
			}
		}
	}
	
	/**
	 * For a new scene this asks for the details of the empty id; case 2701 fills the list, and a
	 * null list leaves the adapter as it was.
	 */
	private void loadDetails(){
		waitDialog.show();
		try {
			ApiHolder.getScenarioService().getScenarioDetailList(handler, AppState.familyPrefix, scenarioId);
		} catch (ApiException e) {
			e.printStackTrace();
			waitDialog.dismiss();
			showToast(e.getMessage());
		}
	}

	/**
	 * 初始化页面数据
	 */
	private void initViews() {
		// Only an existing scene has a picture and name to show; the default image appears while
		// loading and when loading fails.
		if (scenario != null) {
			bitmapUtils.configDefaultLoadingImage(R.drawable.scene_default);
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.scene_default);
			bitmapUtils.display(sceneIcon, scenario.getPic());
			nameEdit.setText(scenario.getName());
			scenarioId = scenario.getId();
		}
		
		// 初始化adapter
		sceneAdapter = new SceneEditAdapter(context, details);
		sceneListView.setAdapter(sceneAdapter);
	}

	@OnClick(R.id.scene_add)
	public void scene_add(View view) {
		// The added item comes back in onActivityResult under addRequestCode and is appended to
		// the adapter; it reaches the server only when the scene is saved.
		Intent i = new Intent();
		i.setClass(this, SceneAddCodeActivity.class);
		startActivityForResult(i, addRequestCode);
	}

	@OnClick(R.id.scene_detail_icon)
	public void scene_detail_icon(View view) {
		showIconDialog();
	}

	/**
	 * 弹出自定义对话框
	 */
	public void showIconDialog() {
		// setContentView follows show() so the inflated layout replaces the content the dialog
		// creates when it is first shown.
		iconDialog = new AlertDialog.Builder(context).create();
		iconDialog.setCanceledOnTouchOutside(true);
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_usericon, null);
		iconDialog.show();
		iconDialog.setContentView(view);

		Window window = iconDialog.getWindow();
		window.setGravity(Gravity.CENTER);

		TextView albumText = (TextView) view.findViewById(R.id.album_pic);
		TextView cameraText = (TextView) view.findViewById(R.id.camera_pic);
		// 从相册中选择照片
		albumText.setOnClickListener(new SceneEditConfirmClickListener(this));

		// 拍照
		cameraText.setOnClickListener(new SceneEditCancelClickListener(this));
	}

	/**
	 * 从相册里选取图片
	 */
	final void pickFromGallery() {
		// The picked image returns under request code 2, and its data Uri is passed to cropImage.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");// 相片类型
		startActivityForResult(intent, 2);
	}

	/**
	 * 拍照获取图片
	 */
	final void takePhoto() {
		// Any old temp file is deleted and an empty one created, so the length > 0 check under
		// request code 1 passes only when the camera wrote into it.
		File file = new File(
				CacheDirUtils.getDiskCacheDir(this.context, true, "icon")
						+ "_temp.jpg");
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

		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// 指定照片保存路径，_temp.jpg为临时文件
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		// The photo result returns under request code 1, and the picture is read from the temp
		// file rather than from the result intent.
		startActivityForResult(openCameraIntent, 1);
	}

	// 剪切照片
	public void cropImage(Uri uri) {
		// The crop asks for a width to height ratio of 11:5 (2.2 to 1) and an output of 160 by 75
		// pixels; with return-data set, the cropped bitmap comes back in the result extras under
		// "data", which request code 3 reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 11);
		intent.putExtra("aspectY", 5);
		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 160);
		intent.putExtra("outputY", 75);
		intent.putExtra("crop", "true");
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 结果码为成功时
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				String files = CacheDirUtils.getDiskCacheDir(context, true,
						"icon") + "_temp.jpg";
				System.out.println("files=" + files);
				File file = new File(files);
				// A missing or empty temp file means no photo was taken, so no crop is started.
				if (file.exists() && file.length() > 0) {
					Uri uri = Uri.fromFile(file);
					cropImage(uri);
				}
				break;
			case 2:
				if (data != null) {
					cropImage(data.getData());
				}
				break;
			case 3:
				if (data != null) {
					Bundle extras = data.getExtras();
					if (extras != null) {
						// 剪裁后的图片
						Bitmap photo = extras.getParcelable("data");
						// 保存图片
						picPath = DateUtils.saveBitmap(context, photo,
								AppState.familyPrefix + "_scene.jpg");
						System.out.println(picPath);
						Bitmap bitmap = DateUtils.loadBitmap(picPath);
						if (bitmap != null)
							sceneIcon.setImageBitmap(bitmap);
					}
				}
				break;
			case addRequestCode:
				// 获取新添加的场景项
				WmiScenarioDetailDto item  = (WmiScenarioDetailDto)data.getSerializableExtra("wmiScenarioDetailDto");
				sceneAdapter.addItem(item);
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued replies so none are handled after the screen is destroyed.
		handler.removeCallbacksAndMessages(null);
	}

	@SuppressLint("HandlerLeak")
	private static class SceneEditHandler extends Handler {
		private final WeakReference<SceneEditActivity> activityRef;

		public SceneEditHandler(SceneEditActivity activity) {
			activityRef = new WeakReference<SceneEditActivity>(activity);
		}

		@Override
		public void dispatchMessage(Message msg) {
			if (activityRef.get() == null) {
				return;
			}
			switch (msg.what) {
			case 2702:// 添加场景成功
				activityRef.get().waitDialog.dismiss();
				// The new id must be stored before saveDetails runs so every detail request refers
				// to this scene.
				activityRef.get().scenarioId = (String) msg.obj;
				activityRef.get().saveDetails();
				break;
			case 2703:// 添加场景项目成功
				String result = (String)msg.obj;
				// Each reply is counted even when it is null, but only a non-null reply can finish
				// the screen.
				activityRef.get().savedCount++;
				if(result!=null
						&&activityRef.get().savedCount>=activityRef.get().sceneAdapter.getCount()){
					activityRef.get().waitDialog.dismiss();
					activityRef.get().showToast("保存成功");
					AppState.isFirstLaunch = true;
					// The caller gets back its own intent with the scene re-added under
					// "wmiScenarioDto".
					activityRef.get().setResult(Activity.RESULT_OK, activityRef.get().getIntent().putExtra("wmiScenarioDto", activityRef.get().scenario));
					activityRef.get().finish();
				}
				break;
			case 2701:// 获取场景项目
				activityRef.get().waitDialog.dismiss();
				// The field is replaced even when the list is null, but the adapter is updated
				// only with a non-null list.
				activityRef.get().details = (List<WmiScenarioDetailDto>) msg.obj;
				if (activityRef.get().details != null) {
					activityRef.get().sceneAdapter
							.setItems(activityRef.get().details);
				}
				break;
			case 0:// 调用失败
				// A failure in any stage ends the wait and shows the text carried by the message.
				activityRef.get().waitDialog.dismiss();
				String message = (String) msg.obj;
				Toast.makeText(activityRef.get(), message, Toast.LENGTH_SHORT)
						.show();
				break;
			}
		}
	}
}
