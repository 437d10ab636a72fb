/*
 * A bottom sheet built in steps. builder must be called first: it inflates the layout, finds the
 * title and the item container, and creates the Dialog that every other method uses. setTitle,
 * addSheetItem and the cancel options then change that dialog and return this for chaining, and
 * show displays it. Items are TextViews appended in the order added, and each one keeps its index
 * for its listeners.
 */
package com.synolor.wmi.app.pubclass;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synolor.wmi.app.R;

/**
 * A bottom sheet of text items with a cancel button. Each item has a click listener and may have
 * a long-click listener; both are told the item's position and close the sheet.
 */
public class ActionSheetDialog {
	private final Context context;
	private Dialog dialog;
	private TextView titleView;
	private LinearLayout itemsLayout;

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	public ActionSheetDialog builder() {
		// Inflated without a parent; the window size is set below.
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_action_sheet, null);
		titleView = (TextView) view.findViewById(R.id.action_sheet_title);
		itemsLayout = (LinearLayout) view.findViewById(R.id.action_sheet_items);
		view.findViewById(R.id.action_sheet_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog = new Dialog(context);
		// Must come before setContentView, or Android throws when the feature is requested.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		// Pins the sheet to the bottom at full width, with a height that fits the items.
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return this;
	}

	public ActionSheetDialog setTitle(String title) {
		titleView.setText(title);
		// The title shows only after setTitle; otherwise it keeps the visibility given in the
		// layout.
		titleView.setVisibility(View.VISIBLE);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public ActionSheetDialog addSheetItem(String text, SheetItemColor color,
			final OnSheetItemClickListener listener, final OnSheetItemClickListener longClickListener) {
		// The position is the number of items added before this one, so the first item gets 0 and
		// the third gets 2.
		final int position = itemsLayout.getChildCount();
		TextView item = new TextView(context);
		item.setText(text);
		item.setTextSize(18);
		item.setGravity(Gravity.CENTER);
		item.setMinHeight((int) (48 * context.getResources().getDisplayMetrics().density));
		// colorRes is a colour resource id, resolved here to the colour value.
		item.setTextColor(context.getResources().getColor(color.colorRes));
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click listener is required, and it runs before the sheet closes.
				listener.onItemClick(position);
				dialog.dismiss();
			}
		});
		if (longClickListener != null) {
			item.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					longClickListener.onItemClick(position);
					dialog.dismiss();
					// Returning true consumes the long press, so no normal click follows it.
					return true;
				}
			});
		}
		itemsLayout.addView(item);
		return this;
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public interface OnSheetItemClickListener {
		void onItemClick(int which);
	}

	/**
	 * Only Blue exists; each constant holds the colour resource its items use.
	 */
	public enum SheetItemColor {
		Blue(R.color.sheet_item_blue);

		final int colorRes;

		SheetItemColor(int colorRes) {
			this.colorRes = colorRes;
		}
	}
}
