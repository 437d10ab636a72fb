/*
 * Requests all devices of the current family from the home service and shows them in a grid, or an
 * empty notice with an add button when there are none. loadDevices shows the wait dialog and
 * passes DeviceListHandler to getHomeDevices; what 0 carries an error text to toast, 1303 the
 * device list. A non-empty list is handed to setupGrid, which binds a new DeviceAdapter and makes
 * the fragment its click listener. Tapping a device hands it to RemoteLearnController, and
 * activity results either append one returned device (request 0) or reload everything (request 1).
 */
package com.synolor.wmi.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.adapter.DeviceAdapter;
import com.synolor.wmi.app.model.ChannelItem;
import com.synolor.wmi.app.model.HomeDevice;
import com.synolor.wmi.app.myview.DragGridView;
import com.synolor.wmi.app.pubclass.RemoteLearnController;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;

import java.util.ArrayList;
import java.util.List;

/**
 * 以网格显示全部家电的Fragment
 *
 */
public class TabEquipmentTotallFragment extends Fragment implements AdapterView.OnItemClickListener {

    Context context;

    public DeviceAdapter deviceAdapter;

    WaitDialog waitDialog;
    DeviceListHandler handler;
    @ViewInject(R.id.null_data)
    private RelativeLayout emptyLayout = null;
    @ViewInject(R.id.tip_text)
    private TextView tipText;
    @ViewInject(R.id.button)
    private Button addButton = null;
    @ViewInject(R.id.userGridView)
    private DragGridView gridView;
    @ViewInject(R.id.scrollView)
    private ScrollView scrollView;

    ArrayList<ChannelItem> channels = new ArrayList<ChannelItem>();
    /**
     * Replaced by the list from each 1303 message; setupGrid passes it to a new DeviceAdapter.
     */
    ArrayList<HomeDevice> devices = new ArrayList<HomeDevice>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tabequipment_totall, container, false);
        ViewUtils.inject(this, rootView);
        context = getActivity();
        System.out.println("EquipmentFragment onCreateView");
        handler = new DeviceListHandler();
        // The dialog is built only the first time and kept when the view is created again.
        if (waitDialog == null) {
            waitDialog = new WaitDialog(context);
        }
        // Each creation of the view starts a fresh load.
        loadDevices();
        return rootView;
    }


    /**
     * 加载所有家电
     */
    public void loadDevices() {
        // Cleared while the request is in flight and set back to true when the 1303 list arrives.
        AppState.isFirstLaunch = false;
        waitDialog.showLoading();
        try {
            ApiHolder.getHomeService().getHomeDevices(handler, AppState.familyPrefix, AppState.family.getFamilyId());
        } catch (ApiException e) {
            // If the request cannot be issued, the spinner is hidden here so it does not stay up.
            e.printStackTrace();
            waitDialog.hideLoading();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("onResume");
    }

    private void setupGrid() {
        // A new adapter per load replaces any earlier grid contents.
        deviceAdapter = new DeviceAdapter(context, devices);
        gridView.setAdapter(deviceAdapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's own list, the one the grid draws.
        HomeDevice item = deviceAdapter.devices.get(position);
        // What happens next is left to RemoteLearnController, chosen by the item's device type.
        RemoteLearnController remoteLearnController = new RemoteLearnController(context, false);
        remoteLearnController.routeByDeviceType(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 returns a new device in the "item" extra, which is appended to the adapter;
        // request 1 reloads the whole list from the service.
        if (requestCode == 0) {

            if (resultCode == Activity.RESULT_OK) {
                HomeDevice item = (HomeDevice) data.getSerializableExtra("item");
                //达到移动到最底部的效果
                deviceAdapter.addDevice(item);
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }

        } else if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                loadDevices();
            }
        }
    }

    class DeviceListHandler extends Handler {

        final TabEquipmentTotallFragment owner = TabEquipmentTotallFragment.this;

        private DeviceListHandler() {
        }

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Error case: obj is the message text, shown as a short toast after the
                    // spinner is hidden.
                    waitDialog.hideLoading();
                    String message = (String) msg.obj;
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    break;
                case 1303:
                    waitDialog.hideLoading();
                    // devices is declared as an ArrayList, so the service must deliver one or the
                    // cast fails.
                    List<HomeDevice> mDevices = (List<HomeDevice>) msg.obj;
                    AppState.isFirstLaunch = true;
                    devices = (ArrayList<HomeDevice>) mDevices;
                    //没有数据时显示添加操作
                    if (devices.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        tipText.setText("你还未添加电器");
                        addButton.setText("马上添加电器");
                        // The listener receives this handler, whose owner field refers to the
                        // fragment.
                        addButton.setOnClickListener(new EquipmentTotallAddClickListener(this));
                    } else {
                        // Only a non-empty list builds the grid.
                        setupGrid();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
