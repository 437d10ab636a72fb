/*
 * Wraps a focusable PopupWindow built from one of four layouts, chosen by a type constant, whose
 * inner LinearLayout holds replaceable content. Callers construct it, may set a ButtonCallback,
 * then call setButtons and any extra-button setters, fill it with setContent and show it with
 * showAt. Buttons given no listener fall back to the shared OK or cancel listener, and both of
 * these only dismiss the popup. Every later method works on the views the constructor built.
 */
package com.synolor.wmi.app.pubclass;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.synolor.wmi.app.R;

@SuppressWarnings("deprecation")
public class PopupDialog{
    /**
     * Type values for the constructor; each one selects the layout to inflate.
     */
    public static final int TYPE_CHECK = 0;
    public static final int TYPE_SHARE = 1;
    public static final int TYPE_VIP_OK = 2;
    public static final int TYPE_ALERT = 3;


    /**
     * Lets a caller adjust the OK and cancel buttons after setButtons finds them and before their
     * click listeners are attached.
     */
    public interface ButtonCallback {
        void onOkButtonReady(Button btnOk);
        void onCancelButtonReady(Button btnCancel);
    }


    private View contentView;
    private PopupWindow popupWindow;
    private LinearLayout contentLayout;
    private Button okButton;
    private Button cancelButton;
    private Button otherButton;
    private Button extraButton;
    private ButtonCallback callback;

    /**
     * Default listeners, created once for each dialog.
     */
    private View.OnClickListener mOkListener = new PopupOkListener(this);
    private View.OnClickListener mCancelListener = new PopupCancelListener(this);

    /**
     * Width and height go straight to PopupWindow. Any type other than the four constants leaves
     * contentView and popupWindow null, so every later call needs one of those constants.
     */
    public PopupDialog(Context desView, int popupWidth,int popupHeight,int type) {
        if(type==TYPE_SHARE){
            contentView=LayoutInflater.from(desView).inflate(R.layout.sh_basic_set_share_view, null);
            // The share layout names its container llMcontent, while the other three layouts use
            // llMainContent.
            contentLayout=(LinearLayout) contentView.findViewById(R.id.llMcontent);
            popupWindow=new PopupWindow(contentView, popupWidth, popupHeight);

            // Focusable, so the popup takes focus and key input while it is shown.
            popupWindow.setFocusable(true);
        }
        else if(type==TYPE_CHECK){
            contentView=LayoutInflater.from(desView).inflate(R.layout.sh_info_check_view, null);
            contentLayout=(LinearLayout) contentView.findViewById(R.id.llMainContent);
            popupWindow=new PopupWindow(contentView, popupWidth, popupHeight);

            popupWindow.setFocusable(true);
        }
        else if(type==TYPE_VIP_OK){
            contentView=LayoutInflater.from(desView).inflate(R.layout.sh_vip_ok_sure_view, null);
            contentLayout=(LinearLayout) contentView.findViewById(R.id.llMainContent);
            popupWindow=new PopupWindow(contentView, popupWidth, popupHeight);

            popupWindow.setFocusable(true);
        }
        else if(type==TYPE_ALERT){
            contentView=LayoutInflater.from(desView).inflate(R.layout.alert_study_alert_layout, null);
            contentLayout=(LinearLayout) contentView.findViewById(R.id.llMainContent);
            popupWindow=new PopupWindow(contentView, popupWidth, popupHeight);

            popupWindow.setFocusable(true);
        }
    }
    /**
     * 设置默认按钮点击事件
     */
    public void setButtons(int btnOkID, int btnCancelID,
                           View.OnClickListener okListener, View.OnClickListener cancelListener) {
        // Each button is looked up only on the first call; later calls keep those buttons even if
        // they pass other ids.
        if (okButton == null) {
            okButton = (Button) contentView
                    .findViewById(btnOkID);
        }
        if (cancelButton == null) {
            cancelButton = (Button) contentView
                    .findViewById(btnCancelID);
        }

        // 回调
        if (callback != null) {
            // Runs only if setCallback was called first, and it runs before the listeners below,
            // so any click listener the callback sets is replaced.
            callback.onCancelButtonReady(cancelButton);
            callback.onOkButtonReady(okButton);
        }

        if(cancelListener==null)
            cancelButton.setOnClickListener(mCancelListener);
        else
            cancelButton.setOnClickListener(cancelListener);
        if(okListener==null)
            okButton.setOnClickListener(mOkListener);
        else
            okButton.setOnClickListener(okListener);
        System.out.println("ttttttttttffffffffffff");
        System.out.println("btnOkFace="+okButton.getTypeface());
    }
    /**
     * 设置自定义按钮回调
     */

    public void setCallback(ButtonCallback callback) {
        this.callback = callback;
    }

    /**
     *新增加一个按钮
     */
    public void setExtraButton(int extraButton,View.OnClickListener extraListener) {
        // Unlike setButtons, this looks the button up again on every call; a null listener makes
        // the button dismiss the popup.
        this.extraButton=(Button) contentView
                .findViewById(extraButton);
        if(extraListener==null)
            this.extraButton.setOnClickListener(mOkListener);
        else
            this.extraButton.setOnClickListener(extraListener);
    }
    /**
     *新增加一个按钮
     */
    public void setOtherButton(int otherButton,View.OnClickListener otherListener) {
        // Follows the same rules as setExtraButton but keeps its button in a separate field.
        this.otherButton=(Button) contentView
                .findViewById(otherButton);
        if(otherListener==null)
            this.otherButton.setOnClickListener(mOkListener);
        else
            this.otherButton.setOnClickListener(otherListener);
    }

    /**
     * 设置对话框中内容
     *
     */
    public void setContent(View view) {
        // Earlier content is removed first, so each call shows exactly one view stretched to fill
        // the container; the view must not already have a parent.
        contentLayout.removeAllViews();
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
        contentLayout.addView(view, params);
    }

    public View getContentView() {
        // Returns the inflated layout, not the view given to setContent.
        return this.popupWindow.getContentView();
    }

    public void dismiss() {
        this.popupWindow.dismiss();
    }

    public boolean isShowing() {
        return this.popupWindow.isShowing();
    }

    public void showAt(View parent, int gravity, int x, int y) {
        // The popup is placed in parent's window at the gravity anchor, shifted by x and y.
        this.popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public int getWidth() {
        return this.popupWindow.getWidth();
    }

    public int getHeight() {
        return this.popupWindow.getHeight();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.popupWindow.setOnDismissListener(listener);
    }

}
