/*
 * Orders City objects by the first character of their pinyin string only.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import com.synolor.wmi.app.model.City;

import java.util.Comparator;

class CityPinyinComparator implements Comparator {

    final CityActivity activity;

    CityPinyinComparator(CityActivity cityactivity) {
        activity = cityactivity;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareByPinyin((City) obj, (City) obj1);
    }

    public int compareByPinyin(City city, City city1) {
        // substring(0, 1) needs a non-empty pinyin string. Cities sharing a first letter compare
        // as equal; for example, two entries starting with "b" return 0.
        String s = city.getPinyi().substring(0, 1);
        String s1 = city1.getPinyi().substring(0, 1);
        int i = s.compareTo(s1);
        if (i == 0) {
            i = s.compareTo(s1);
        }
        return i;
    }
}
