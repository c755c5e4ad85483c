/*
 * Pages in more saved schools while the list scrolls, keeping request state in the fragment's
 * isLoading and lastItemCount fields.
 */
package com.fenvalia.student.fragments;

import android.support.v7.widget.RecyclerView;

import com.fenvalia.student.model.User;

class MySchoolsFragment$5 extends RecyclerView.OnScrollListener {
    private MySchoolsFragment fragment;
    MySchoolsFragment$5(MySchoolsFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        fragment.visibleCount = recyclerView.getChildCount();
        fragment.totalCount = fragment.layoutManager.getItemCount();
        fragment.pageIndex = fragment.layoutManager.findFirstVisibleItemPosition();
        // A pending load counts as finished once the adapter holds more items than it did when the
        // last load finished.
        if (fragment.isLoading && fragment.totalCount > fragment.lastItemCount) {
            fragment.isLoading = false;
            fragment.lastItemCount = fragment.totalCount;
        }
        // Loads when the unseen item count falls to within loadThreshold of the first visible
        // position and the list is not moving up; for example, 20 items, 6 visible and first
        // visible 7 give 20 - 6 = 14 <= 7 + 7, so a request is sent.
        if (!fragment.isLoading && (fragment.totalCount - fragment.visibleCount) <= (fragment.pageIndex + fragment.loadThreshold) && dy >= 0) {
            //LOAD MORE SCHOOLS ON ASYNC CALL
            fragment.apiHelper.getPinnedSchoolCards(false, false, User.getMySchools(), -1);
            fragment.isLoading = true;
        }
    }
}
