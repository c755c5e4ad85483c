/*
 * Contract every view in this presenter setup meets: a way to report an error message.
 */
package com.fenvalia.student.baseComponents;

public interface BaseView {
    void handleError(String errorMessage);

}
