/*
 * Declares no methods of its own, so implementers need only satisfy BaseView.
 */
package com.fenvalia.student.views;

import com.fenvalia.student.baseComponents.BaseView;

public interface AuthView extends BaseView {
}
