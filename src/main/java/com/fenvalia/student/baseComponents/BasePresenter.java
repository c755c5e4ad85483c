/*
 * Presenter base holding its view, set by attachView or by field injection.
 */
package com.fenvalia.student.baseComponents;

import javax.inject.Inject;

public class BasePresenter<V extends BaseView> {
    @Inject
    public V mView;

    public BasePresenter() {
    }

    public void attachView(V view) {
        mView = view;
    }
}
