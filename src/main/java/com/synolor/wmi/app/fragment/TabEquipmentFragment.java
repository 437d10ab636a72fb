/*
 * Requests the current family's route switches from the home service and shows them in an
 * expandable list with one group per route, with pull-to-refresh to request them again.
 * onCreateView shows the wait dialog and calls loadRoutes, which passes RouteListHandler to
 * getRouteSwitches; the answer comes back as a Message, what 0 carrying an error text and 1304 a
 * List<RouteSwitch>. Both cases hide the dialog and end any running refresh.
 * AppState.isFirstLaunch is set false when a request starts and true when the list arrives, and a
 * result for request code 1 with RESULT_OK loads again.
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
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.adapter.FamilyDeviceAdapter;
import com.synolor.wmi.app.model.RouteSwitch;
import com.synolor.wmi.app.myview.DragGridView;
import com.synolor.wmi.app.myview.MyExpandableListView;
import com.synolor.wmi.app.pubclass.WaitDialog;
import com.synolor.wmi.app.service.api.ApiException;
import com.synolor.wmi.app.service.api.ApiHolder;
import com.synolor.wmi.app.state.AppState;

import java.util.ArrayList;
import java.util.List;

/**
 * 按线路分组显示家电的Fragment
 *
 */
public class TabEquipmentFragment extends Fragment implements AdapterView.OnItemClickListener {

    View rootView;
    Context context;

    FamilyDeviceAdapter routeAdapter;

    public WaitDialog waitDialog;
    RouteListHandler handler;
    @ViewInject(R.id.null_data)
    private RelativeLayout emptyLayout = null;
    @ViewInject(R.id.tip_text)
    private TextView tipText;
    @ViewInject(R.id.button)
    private Button addButton = null;
    @ViewInject(R.id.userGridView)
    private DragGridView gridView;
    @ViewInject(R.id.expandable_list)
    private MyExpandableListView expandableList;
    @ViewInject(R.id.pull_refresh_scrollview)
    private PullToRefreshScrollView refreshScrollView;

    private List<RouteSwitch> routes = new ArrayList<RouteSwitch>();

    /**
     * Refreshed from AppState.family each time a route list arrives.
     */
    String familyId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_equipment_tab, container, false);
        ViewUtils.inject(this, rootView);
        context = getActivity();
        // AppState.family must be set before the view is created, since getFamilyId is called on
        // it here and in loadRoutes.
        familyId = AppState.family.getFamilyId();
        handler = new RouteListHandler();
        if (waitDialog == null) {
            waitDialog = new WaitDialog(context);
        }
        // The dialog stays up until RouteListHandler gets a result or loadRoutes fails to send the
        // request.
        waitDialog.showLoading();
        loadRoutes();
        // Only a pull down from the top triggers a refresh; EquipmentRefreshListener is given this
        // fragment.
        refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshScrollView.setOnRefreshListener(new EquipmentRefreshListener(this));
        return rootView;
    }

    /**
     * 请求设备数据
     */
    public void loadRoutes() {
        AppState.isFirstLaunch = false;
        try {
            // The result arrives later as a Message on handler; nothing is returned here.
            ApiHolder.getHomeService().getRouteSwitches(handler, AppState.familyPrefix, AppState.family.getFamilyId());
        } catch (ApiException e) {
            // When the request cannot be sent, the spinner and any running pull-to-refresh are
            // stopped here so the screen does not stay in its loading state.
            e.printStackTrace();
            waitDialog.hideLoading();
            refreshScrollView.onRefreshComplete();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("onResume");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload is asynchronous, so notifyDataSetChanged redraws the current adapter; the new
        // list arrives later and gets a new adapter in the 1304 case.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                loadRoutes();
                routeAdapter.notifyDataSetChanged();
            }
        }
    }

    class RouteListHandler extends Handler {

        /**
         * Gives the click listeners created in this handler a reference to the fragment.
         */
        final TabEquipmentFragment owner = TabEquipmentFragment.this;

        private RouteListHandler() {
        }

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                // Error case: obj is the message text; the spinner and refresh are ended as well.
                case 0:
                    waitDialog.hideLoading();
                    refreshScrollView.onRefreshComplete();
                    String message = (String) msg.obj;
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    break;
                // Success case: obj must be a List<RouteSwitch>.
                case 1304:

                    waitDialog.hideLoading();
                    AppState.isFirstLaunch = true;
                    refreshScrollView.onRefreshComplete();
                    // familyId is refreshed only when a family is set; otherwise it keeps its
                    // previous value.
                    if (AppState.family != null) {
                        familyId = AppState.family.getFamilyId();
                    }

                    routes = (List<RouteSwitch>) msg.obj;
                    //没有数据时显示提示
                    if (routes.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        tipText.setText("你还未添加电器");
                        addButton.setVisibility(View.VISIBLE);
                        addButton.setText("马上添加电器");
                        addButton.setOnClickListener(new EquipmentAddClickListener(this));
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                    // The adapter is rebuilt even for an empty list, so groups from an earlier
                    // load are replaced.
                    routeAdapter = new FamilyDeviceAdapter(TabEquipmentFragment.this, context, 10, routes);
                    expandableList.setAdapter(routeAdapter);
                    expandableList.setGroupIndicator(null);
                    // The count is read once before the loop, so expanding groups inside it does
                    // not change the bound; every group starts expanded.
                    int groupCount = expandableList.getCount();
                    for (int i = 0; i < groupCount; i++) {
                        expandableList.expandGroup(i);
                    }
                    expandableList.setOnGroupClickListener(new EquipmentGroupClickListener(this));
                    break;
                default:
                    break;
            }

        }
    }

}
