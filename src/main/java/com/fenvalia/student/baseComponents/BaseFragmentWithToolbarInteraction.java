package com.fenvalia.student.baseComponents;

/**
 * An MVP fragment shown under a toolbar whose left (back) button it handles itself.
 */
public abstract class BaseFragmentWithToolbarInteraction<P extends BasePresenter<?>, V extends BaseView> extends BaseFragment<P, V> {

    /** The toolbar's left button was tapped. */
    public abstract void onToolbarLeftButtonClick();
}
