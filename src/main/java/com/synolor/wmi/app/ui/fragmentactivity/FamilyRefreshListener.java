/*
 * Reloads the family list in FamilyManageActivity when the user pulls to refresh.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FamilyRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
	final FamilyManageActivity owner;

	FamilyRefreshListener(FamilyManageActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// refreshView is not touched here, so ending the refresh animation is left to the code
		// that loadFamilies leads to.
		owner.loadFamilies();
	}
}
