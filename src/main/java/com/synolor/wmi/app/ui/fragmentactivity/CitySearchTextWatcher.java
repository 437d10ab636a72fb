/*
 * Scrolls the city list as the search text changes. Empty input jumps to the top; otherwise the
 * text's first pinyin letter picks a position from letterIndexMap.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.text.Editable;
import android.text.TextWatcher;

import com.synolor.wmi.app.utils.PinyinUtil;

class CitySearchTextWatcher implements TextWatcher {

    final CityActivity.CityAdapter holder;
    private final CityActivity.CityAdapter.SearchHolder input;

    CitySearchTextWatcher(CityActivity.CityAdapter cityadapter, CityActivity.CityAdapter.SearchHolder searchholder) {
        holder = cityadapter;
        input = searchholder;
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Only the trimmed text is checked, so input made only of spaces also returns to the top.
        String s = input.searchInput.getText().toString().trim();
        if (s.equals("")) {
            holder.activity.listView.setSelection(0);
        } else {
            // The stored Integer is unboxed, so the first letter must be a key in letterIndexMap.
            int i = ((Integer) holder.activity.letterIndexMap.get(
                    PinyinUtil.getFirstLetter(PinyinUtil.toPinyin(holder.activity.activityContext, s))))
                    .intValue();
            holder.activity.listView.setSelection(i);
        }
    }
}
