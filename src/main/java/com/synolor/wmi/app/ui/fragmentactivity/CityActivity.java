/*
 * Shows a city picker. Row 0 holds a search box and row 1 the located city passed in the "city"
 * extra. These are followed by fixed popular cities and then by cities read from the local
 * database, sorted with CityPinyinComparator. Building a CityAdapter also rebuilds two shared
 * indexes, letterIndexMap (first letter to first row) and letterLabels (row to letter), which the
 * side letter bar uses to jump through the list. Each jump shows the letter in a small
 * window-level overlay that a delayed task hides again.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.synolor.wmi.app.BaseActivity;
import com.synolor.wmi.app.R;
import com.synolor.wmi.app.db.DBHelper;
import com.synolor.wmi.app.model.City;
import com.synolor.wmi.app.myview.MyLetterListView;
import com.synolor.wmi.app.utils.PinyinUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class CityActivity extends BaseActivity {

    /**
     * Window-level label that shows the touched index letter; addOverlay creates it and
     * HideOverlayTask hides it.
     */
    TextView overlayView;

    /**
     * handler and hideTask are single instances, so a pending hide can be cancelled and posted
     * again.
     */
    private Handler handler;
    private HideOverlayTask hideTask;

    ListView listView;

    ArrayList<City> cities;

    private String locatingText = "正在定位所在位置..";

    private MyLetterListView letterListView;

    private class HideOverlayTask implements Runnable {
        @Override
        public void run() {
            overlayView.setVisibility(View.GONE);
        }
    }

    WindowManager windowManager;

    Context activityContext;

    CityAdapter.TopHolder topHolder;

    /**
     * Created when the activity object is built, so it is ready when onCreate loads the database
     * cities.
     */
    Comparator cityComparator = new CityPinyinComparator(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);

        activityContext = this;

        listView = (ListView) findViewById(R.id.list_view);
        setupLeftTextHeader("切换城市", "");
        // Replaces the default locating text; row 1 displays whatever this holds.
        locatingText = getIntent().getStringExtra("city");
        cities = new ArrayList<City>();
        letterListView = (MyLetterListView) findViewById(R.id.MyLetterListView01);
        letterListView
                .setOnTouchingLetterChangedListener(new CityLetterListener());
        letterIndexMap = new HashMap<String, Integer>();
        handler = new Handler();
        hideTask = new HideOverlayTask();

        listView.setOnItemClickListener(new CityItemClickListener(this));
        listView.setAdapter(cityAdapter);

        // The overlay is attached first. addHotCities then loads every entry into cities, and
        // setCityAdapter builds the adapter, whose constructor fills the letter indexes.
        addOverlay();
        addHotCities();
        setCityAdapter(cities);

    }

    /**
     * Order matters: the two placeholder entries must sit at indexes 0 and 1, because
     * getItemViewType renders those positions as the search and located-city rows whatever their
     * data. All popular cities carry the same empty second value, so they share one first letter
     * and form a single group. Only the database cities are sorted, and they come after the
     * popular ones.
     */
    public void addHotCities() {

        City city = new City("", "-");
        cities.add(city);

        city = new City("", "-");
        cities.add(city);

        city = new City("上海", "");
        cities.add(city);

        city = new City("北京", "");
        cities.add(city);

        city = new City("广州", "");
        cities.add(city);

        city = new City("深圳", "");
        cities.add(city);

        city = new City("武汉", "");
        cities.add(city);

        city = new City("天津", "");
        cities.add(city);

        city = new City("西安", "");
        cities.add(city);

        city = new City("南京", "");
        cities.add(city);

        city = new City("杭州", "");
        cities.add(city);

        city = new City("成都", "");
        cities.add(city);

        city = new City("重庆", "");
        cities.add(city);

        dbCities = loadDbCities();
        cities.addAll(dbCities);

    }

    private ArrayList<City> dbCities;

    /**
     * Calls dbHelper.createDatabase and then reads every row of city, skipping column 0 and
     * passing columns 1 and 2 to the City constructor. If an IOException is thrown, the cities
     * gathered so far are still sorted and returned, and an empty result leaves only the fixed
     * entries on screen.
     */
    private ArrayList<City> loadDbCities() {
        DBHelper dbHelper = new DBHelper(this);
        SQLiteDatabase db;
        String sql; // 语法命令
        Cursor cursor; // 游标
        City city; // 定义好的数据
        ArrayList<City> cities = new ArrayList<City>();

        // 打开数据库
        try {
            dbHelper.createDatabase();
            db = dbHelper.getWritableDatabase();
            sql = "select * from city";
            cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                city = new City(cursor.getString(1), cursor.getString(2));
                cities.add(city);
            }
            cursor.close();
            db.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 根据拼音进行排序
        Collections.sort(cities, cityComparator);
        return cities;
    }

    /**
     * Each call builds a new adapter, which also overwrites letterIndexMap and letterLabels for
     * the given list.
     */
    private void setCityAdapter(List<City> date) {
        cityAdapter = new CityAdapter(this, date);
        listView.setAdapter(cityAdapter);
    }

    private class CityLetterListener implements
            MyLetterListView.LetterListener {
        /**
         * 传递当前选中的字符
         */
        @Override
        public void onTouchingLetter(String s) {
            // 该字母首次出现的位置
            if (letterIndexMap.get(s) != null) {
                // setSelection scrolls that row to the top. The overlay text is read from
                // letterLabels at the same row, which holds a letter because the row starts a
                // group.
                int position = letterIndexMap.get(s);
                listView.setSelection(position);
                overlayView.setText(letterLabels[position]);
                overlayView.setVisibility(View.VISIBLE);
                // Cancelling the pending hide before posting it again keeps the overlay up until
                // 1500 ms after the last touch, not the first.
                handler.removeCallbacks(hideTask);
                handler.postDelayed(hideTask, 1500);
            }
        }

    }

    /**
     * Maps a letter to the row where its group begins. If a letter appears in two separate runs,
     * the later run's row wins because put overwrites.
     */
    HashMap<String, Integer> letterIndexMap;
    /**
     * One slot per row: only rows that start a letter group hold a letter, and the rest stay null.
     */
    private String[] letterLabels;

    private BaseAdapter cityAdapter;

    /**
     * The overlay is its own application window, neither touchable nor focusable, so taps and keys
     * go to the activity beneath it; it starts INVISIBLE.
     */
    private void addOverlay() {
        overlayView = (TextView) LayoutInflater.from(this).inflate(
                R.layout.city_overlay, null);
        overlayView.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(overlayView, lp);
    }

    /**
     * Removes the overlay window before the normal back handling finishes the activity.
     */
    @Override
    public void onBackPressed() {
        windowManager.removeView(overlayView);
        super.onBackPressed();
    }

    public class CityAdapter extends BaseAdapter {
        final int VIEW_TYPE = 3;
        final CityActivity activity = CityActivity.this;
        private LayoutInflater inflater;
        private List<City> cityList;

        public CityAdapter(Context context, List<City> cityList) {
            this.inflater = LayoutInflater.from(context);
            this.cityList = cityList;
            // Scans the list once. A row whose first letter differs from the previous row's starts
            // a group and is recorded in both indexes, and row 0 is compared against " ". For
            // first letters X, X, A, A, B the map becomes {X:0, A:2, B:4} and the labels become
            // [X, null, A, null, B].
            letterIndexMap = new HashMap<String, Integer>();
            letterLabels = new String[cityList.size()];
            for (int i = 0; i < cityList.size(); i++) {
                String currentStr = PinyinUtil.getFirstLetter(cityList.get(i).getPinyi());
                String previewStr = (i - 1) >= 0 ? PinyinUtil.getFirstLetter(cityList.get(
                        i - 1).getPinyi()) : " ";
                if (!previewStr.equals(currentStr)) {
                    String name = PinyinUtil.getFirstLetter(cityList.get(i).getPinyi());
                    letterIndexMap.put(name, i);
                    letterLabels[i] = name;
                }
            }
        }

        @Override
        public int getCount() {
            return cityList.size();
        }

        @Override
        public Object getItem(int position) {
            return cityList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        // 首字母和城市信息页
        private class ItemHolder {
            TextView letterView;
            TextView nameView;
        }

        private class TopHolder {
            TextView letterView;
            TextView locationView;
        }

        /**
         * The type depends only on position: 2 for row 0, 1 for row 1 and 0 for the rest. The
         * three values match getViewTypeCount, so a recycled view always comes back with the
         * matching holder in its tag.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 2; // 顶部搜索框
            } else if (position == 1) {
                return 1;// 顶部定位城市行
            } else {
                return 0;// 正常列表行
            }
        }

        @Override
        public int getViewTypeCount() {
            return 3; // 上部两行， 正常行
        }

        class SearchHolder {
            EditText searchInput;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            ItemHolder itemHolder = null;
            SearchHolder sh = null;
            if (type == 1) {// 定位城市
                if (convertView == null) {
                    topHolder = new TopHolder();
                    convertView = inflater.inflate(R.layout.frist_list_item,
                            null);
                    topHolder.letterView = (TextView) convertView
                            .findViewById(R.id.alpha);
                    topHolder.locationView = (TextView) convertView
                            .findViewById(R.id.lng_city);
                    convertView.setTag(topHolder);
                } else {
                    topHolder = (TopHolder) convertView.getTag();
                }

                // The located-city row always shows locatingText under a fixed heading, and its
                // holder is also stored in the activity's topHolder.
                topHolder.locationView.setText(locatingText);
                topHolder.letterView.setVisibility(View.VISIBLE);
                topHolder.letterView.setText("定位城市");

            } else if (type == 2) { // 搜索框
                if (convertView == null) {
                    sh = new SearchHolder();
                    convertView = inflater.inflate(R.layout.search_item, null);
                    sh.searchInput = (EditText) convertView
                            .findViewById(R.id.sh);
                    convertView.setTag(sh);
                } else {
                    sh = (SearchHolder) convertView.getTag();
                }
                sh.searchInput.addTextChangedListener(new CitySearchTextWatcher(this, sh));
            } else {
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.city_list_item,
                            null);
                    itemHolder = new ItemHolder();
                    itemHolder.letterView = (TextView) convertView
                            .findViewById(R.id.alpha);
                    itemHolder.nameView = (TextView) convertView
                            .findViewById(R.id.name);
                    convertView.setTag(itemHolder);
                } else {
                    itemHolder = (ItemHolder) convertView.getTag();
                }
                if (position >= 1) {
                    itemHolder.nameView.setText(cityList.get(position).getName());

                    String currentStr = PinyinUtil.getFirstLetter(cityList.get(
                            position).getPinyi());
                    String previewStr = (position - 1) >= 0 ? PinyinUtil.getFirstLetter(cityList
                            .get(position - 1).getPinyi()) : " ";
                    // Same rule as the constructor: the heading shows only on the first row of
                    // each letter group. Row 2 is compared with placeholder row 1, so the first
                    // real group gets a heading whenever their letters differ.
                    if (!previewStr.equals(currentStr)) {
                        itemHolder.letterView.setVisibility(View.VISIBLE);
                        String name = currentStr;
                        // A first letter of "#" is shown with the popular-cities heading instead
                        // of the symbol.
                        if (name.equals("#")) name = "热门城市"; // 热门城市
                        itemHolder.letterView.setText(name);
                    } else {
                        itemHolder.letterView.setVisibility(View.GONE);
                    }
                }

            }
            return convertView;
        }

    }
}
