/*
 * Lets the user pick a province, city and district from three cascading spinners filled from a
 * local SQLite database. Each load opens the database through ProductDBManager, reads the "code"
 * column and a GBK-decoded name from column index 2 into MyListItem objects, closes the database,
 * and installs a new adapter and selection listener. A province selection reloads cities and
 * districts with the province's code; a city selection reloads districts with the city's code. The
 * chosen names are kept in three fields, and the header's confirm button gets a listener built
 * with this activity.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.adapter.MyListAdapter;
import com.synolor.wmi.app.db.ProductDBManager;
import com.synolor.wmi.app.model.MyListItem;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_address)
public class AddressActivity extends BaseActivity {

    @ViewInject(R.id.spinner1)
    private Spinner provinceSpinner = null;
    @ViewInject(R.id.spinner2)
    private Spinner citySpinner = null;
    @ViewInject(R.id.spinner3)
    private Spinner districtSpinner = null;

    /**
     * Each field is null until its spinner first reports a selection; each holds the display name,
     * not the code.
     */
    String selectedProvince = null;
    String selectedCity = null;
    String selectedDistrict = null;

    /**
     * Both fields are replaced on every load and closed at the end of that load, so they do not
     * stay open between selections.
     */
    private ProductDBManager dbManager;
    private SQLiteDatabase database;

    @ViewInject(R.id.detailed_address)
    EditText detailedAddressInput;

    @ViewInject(R.id.housing_type)
    private RelativeLayout housingTypeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.customTagPrefix = "xUtilsSample";
        LogUtils.allowI = false;
        ViewUtils.inject(this); //view注入
        provinceSpinner.setPrompt("省");
        citySpinner.setPrompt("城市");
        districtSpinner.setPrompt("地区");

        loadProvinces();
        setupDoubleImageHeader("家庭地址", "", "确定", 1, new AddressHeaderConfirmListener(this));
    }

    /**
     * 直接选定spinner的哪一项
     */
    public static void selectByName(Spinner spinner, String value) {
        // Linear scan comparing trimmed names; the first match is selected with animation, and no
        // match leaves the selection as it was. The adapter's items must be MyListItem.
        int tcount = spinner.getAdapter().getCount();
        for (int i = 0; i < tcount; i++) {
            if (value.equals(((MyListItem) spinner.getItemAtPosition(i)).getName().toString()
                    .trim())) {
                spinner.setSelection(i, true);// 默认选中项
                break;
            }
        }
    }

    public void loadProvinces() {
        dbManager = new ProductDBManager(this);
        dbManager.openDatabase();
        database = dbManager.getDatabase();
        List<MyListItem> modelLists = new ArrayList<MyListItem>();

        Cursor cursor = null;
        try {
            // The loop stops on the last row without reading it, so the statements after the loop
            // read that row. With three rows, the loop reads rows 0 and 1 and the tail reads row
            // 2. An empty result throws on the first read; the catch swallows it and the list
            // stays empty.
            cursor = database.rawQuery("select * from province", null);
            for (cursor.moveToFirst(); !cursor.isLast(); cursor.moveToNext()) {
                String code = cursor.getString(cursor.getColumnIndex("code"));
                // The name is read by position as raw bytes and decoded as GBK; the code is read
                // by column name.
                byte[] buff = cursor.getBlob(2);
                // An UnsupportedEncodingException or any cursor error lands in the empty catch,
                // and the rows read so far are still shown.
                String name = new String(buff, "gbk");

                MyListItem model = new MyListItem();
                model.setName(name);
                model.setPcode(code);
                modelLists.add(model);
            }
            // 要再加最后一项数据
            String code = cursor.getString(cursor.getColumnIndex("code"));
            byte[] buff = cursor.getBlob(2);
            String name = new String(buff, "gbk");

            MyListItem model = new MyListItem();
            model.setName(name);
            model.setPcode(code);
            modelLists.add(model);
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // The database is closed after the cursor, and both the manager and the database handle
        // are closed.
        dbManager.closeDatabase();
        database.close();

        MyListAdapter marrayAdapter = new MyListAdapter(this, modelLists);
        // The spinner reports its initial selection to the new listener, so installing it also
        // loads the cities for the first province.
        provinceSpinner.setAdapter(marrayAdapter);
        provinceSpinner.setOnItemSelectedListener(new ProvinceSelectedListener());
    }

    class ProvinceSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            // 当前选中的描述和代码
            selectedProvince = ((MyListItem) adapterView.getItemAtPosition(position)).getName();
            String pcode = ((MyListItem) adapterView.getItemAtPosition(position)).getPcode();
            loadCities(pcode);
            // Districts are first loaded with the province code; the city listener then reloads
            // them with the selected city's code.
            loadDistricts(pcode);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    }

    /**
     * Same read pattern as loadProvinces: all rows except the last inside the loop, then the last
     * row after it, filtered by the given parent code.
     */
    public void loadCities(String pcode) {
        dbManager = new ProductDBManager(this);
        dbManager.openDatabase();
        database = dbManager.getDatabase();
        List<MyListItem> modelLists = new ArrayList<MyListItem>();

        Cursor cursor = null;
        try {
            String strSql = "select * from city where pcode=?";
            cursor = database.rawQuery(strSql, new String[]{pcode});
            for (cursor.moveToFirst(); !cursor.isLast(); cursor.moveToNext()) {
                String code = cursor.getString(cursor.getColumnIndex("code"));
                byte[] buff = cursor.getBlob(2);
                String name = new String(buff, "gbk");

                MyListItem model = new MyListItem();
                model.setName(name);
                model.setPcode(code);
                modelLists.add(model);
            }
            // 要再加最后一项数据
            String code = cursor.getString(cursor.getColumnIndex("code"));
            byte[] buff = cursor.getBlob(2);
            String name = new String(buff, "gbk");

            MyListItem model = new MyListItem();
            model.setName(name);
            model.setPcode(code);
            modelLists.add(model);
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        dbManager.closeDatabase();
        database.close();

        MyListAdapter marrayAdapter = new MyListAdapter(this, modelLists);
        citySpinner.setAdapter(marrayAdapter);
        citySpinner.setOnItemSelectedListener(new CitySelectedListener());
    }

    class CitySelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            // 当前选中的描述和代码
            selectedCity = ((MyListItem) adapterView.getItemAtPosition(position)).getName();
            String pcode = ((MyListItem) adapterView.getItemAtPosition(position)).getPcode();
            // Only districts change here, so the province and city selections are kept.
            loadDistricts(pcode);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    }

    /**
     * Same pattern again, filtered on the district table's pcode; an empty match leaves an empty
     * spinner.
     */
    public void loadDistricts(String pcode) {
        dbManager = new ProductDBManager(this);
        dbManager.openDatabase();
        database = dbManager.getDatabase();
        List<MyListItem> modelLists = new ArrayList<MyListItem>();

        Cursor cursor = null;
        try {
            String strSql = "select * from district where pcode=?";
            cursor = database.rawQuery(strSql, new String[]{pcode});
            for (cursor.moveToFirst(); !cursor.isLast(); cursor.moveToNext()) {
                String code = cursor.getString(cursor.getColumnIndex("code"));
                byte[] buff = cursor.getBlob(2);
                String name = new String(buff, "gbk");

                MyListItem model = new MyListItem();
                model.setName(name);
                model.setPcode(code);
                modelLists.add(model);
            }
            // 要再加最后一项数据
            String code = cursor.getString(cursor.getColumnIndex("code"));
            byte[] buff = cursor.getBlob(2);
            String name = new String(buff, "gbk");

            MyListItem model = new MyListItem();
            model.setName(name);
            model.setPcode(code);
            modelLists.add(model);
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        dbManager.closeDatabase();
        database.close();

        MyListAdapter marrayAdapter = new MyListAdapter(this, modelLists);
        districtSpinner.setAdapter(marrayAdapter);
        districtSpinner.setOnItemSelectedListener(new DistrictSelectedListener());
    }

    class DistrictSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            // Only the name is kept; the district's code is not stored.
            selectedDistrict = ((MyListItem) adapterView.getItemAtPosition(position)).getName();
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    }
}
