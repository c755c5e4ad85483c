/*
 * Callbacks for receiving a retrieved or updated User, toggling a loading indicator, reporting
 * errors and highlighting a form item, on top of BaseView.
 */
package com.fenvalia.student.views;

import com.fenvalia.student.baseComponents.BaseView;
import com.fenvalia.student.models.User;

public interface ProfileView extends BaseView {

    void onProfileInfoRetrieveSuccess(User user);
    void onProfileUpdateSuccess(User user);
    void showLoading();
    void hideLoading();
    void handleProfileError(String message);
    void highlightFormItem(int formItem);


}
