/*
 * Lists family accounts with a name, an account number and a round avatar read from the disk
 * cache. Tapping an avatar records the row in the static selectedIndex and calls showIconDialog,
 * whose album option dismisses the dialog and calls openGallery. openGallery starts a picker under
 * request code 2 and openCamera starts a capture under code 1, so the hosting Activity tells the
 * results apart by those codes. The dialog field is shared with the click listeners and holds the
 * most recently shown dialog.
 */
package com.synolor.wmi.app.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.model.HerAccountDto;
import com.synolor.wmi.app.myview.RoundImageView;
import com.synolor.wmi.app.state.AppState;
import com.synolor.wmi.app.utils.CacheDirUtils;
import com.synolor.wmi.app.utils.DateUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 家庭账户列表所用的adapter
 * 
 */
public class HerAccountAdapter extends BaseAdapter {

	private Context context;
	public List<HerAccountDto> accounts;
	/**
	 * Set by showIconDialog and dismissed by AlbumClickListener, so it stays null until the first
	 * dialog is shown.
	 */
	AlertDialog dialog;
	/**
	 * Static, so the last tapped row survives across adapter instances and can be read without an
	 * adapter reference.
	 */
	public static int selectedIndex;

	public HerAccountAdapter(Context context, List<HerAccountDto> accounts) {
		this.context = context;
		this.accounts = accounts;
	}


	public int getCount() {
		return accounts.size();
	}

	public Object getItem(int i) {
		return accounts.get(i);
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		HerAccountViewHolder holder;

		if (convertView == null) {
			holder = new HerAccountViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.pay_adapter_item, parent, false);
			holder.logoView = (RoundImageView)convertView.findViewById(R.id.family_logo);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.accountNoView = (TextView) convertView.findViewById(R.id.accountNo);

			convertView.setTag(holder);
		} else {
			holder = (HerAccountViewHolder) convertView.getTag();
		}

		holder.nameView.setText(accounts.get(position).getFamilyName());
		holder.accountNoView.setText(accounts.get(position).getAccountNo());
		
		System.out.println("utl="+CacheDirUtils.getDiskCacheDir(context, true, "icon")+AppState.familyPrefix+position+"_family.jpg");
		// The avatar path joins the cache folder, familyPrefix, the position and _family.jpg; with
		// an empty prefix, row 2 reads a file ending in "2_family.jpg".
		Bitmap iconBT = DateUtils.decodeBitmap(CacheDirUtils.getDiskCacheDir(context, true, "icon")+AppState.familyPrefix+position+"_family.jpg");
		// When no file decodes, the row shows the default image again.
		if(iconBT != null){
			holder.logoView.setImageBitmap(iconBT);
		} else {
			holder.logoView.setImageResource(R.drawable.placeholder_image);
		}
		
		//设置头像并弹出修改框
		holder.logoView.setOnClickListener(new AvatarClickListener(this, position));
		
		return convertView;
	}

	public void addAccount(HerAccountDto account) {
		this.accounts.add(account);
		notifyDataSetChanged();
	}
	
	public void showIconDialog(){
		dialog = new AlertDialog.Builder(context).create();
		dialog.setCanceledOnTouchOutside(true);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_usericon, null);
		dialog.show();
		// The content is set after show() so the custom layout replaces what the dialog lays out
		// when it is first shown.
		dialog.setContentView(view);

		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);//设置布局居中
		
		TextView albumPic = (TextView) view.findViewById(R.id.album_pic);
		TextView cameraPic = (TextView) view.findViewById(R.id.camera_pic);
		
		albumPic.setOnClickListener(new AlbumClickListener(this));
		cameraPic.setOnClickListener(new DismissClickListener(this));
	}
	
	final void openGallery() {
		// The context must be an Activity because the result comes back through
		// startActivityForResult, and code 2 marks a gallery pick.
		Intent picture = new Intent(Intent.ACTION_GET_CONTENT);
		picture.setType("image/*");
		((Activity) context).startActivityForResult(picture, 2);
	}

	final void openCamera() {
		// This path has no prefix and no row number, so every capture goes to the same file.
		String path = CacheDirUtils.getDiskCacheDir(context, true, "icon") + "_family.jpg";// 文件路径
		File file = new File(path);
		// An old capture is deleted and an empty file created for the camera to write into. A
		// failed create is only printed, and the capture still starts.
		if(file.exists()){
			file.delete();
		}
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Uri uri = Uri.fromFile(file);
		Log.e("uri", uri + "");
		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		((Activity) context).startActivityForResult(i, 1);
	}
	
	class HerAccountViewHolder {
		RoundImageView logoView;
		TextView nameView;
		TextView accountNoView;
	}
}
