/*
 * Adds score callbacks, each receiving its score as a String, to the inherited profile callbacks.
 */
package com.fenvalia.student.views;

public interface AcademicsView extends ProfileView{
    void updateCompositeActScore();
    void onTotalScoreSuccess(String score);
    void onTotalActSuccess(String score);
    void updateOldTotalSatScore();
    void updateNewTotalSatScore();
    void onNewTotalScoreSuccess(String score);


}
