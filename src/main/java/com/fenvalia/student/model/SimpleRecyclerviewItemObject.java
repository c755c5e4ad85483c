/*
 * Row model for a simple list: left and right drawables, a title, a value and their colours, plus
 * either a linked TestScoreObject or a string id. The test-score constructor takes the title from
 * the object's test name and leaves id null. The plain constructor takes an explicit title and id
 * and links no test object.
 */
package com.fenvalia.student.model;

import android.graphics.drawable.Drawable;

import com.fenvalia.student.model.base.TestScoreObject;

public class SimpleRecyclerviewItemObject {
    /**
     * Boxed, so a colour may be null; both colours are stored and returned unchanged.
     */
    private Integer titleColor;
    private Integer valueColor;
    private Drawable leftDrawable;
    private Drawable rightDrawable;
    private TestScoreObject  testScoreObject;

    public String getId() {
        return id;
    }

    /**
     * Set only by the plain constructor, so it stays null for test-score rows.
     */
    private String id;
    private String title, value;

    public SimpleRecyclerviewItemObject(Drawable left, Drawable right, TestScoreObject testScoreObject, String value, Integer titleColor,Integer valueColor){
        this.testScoreObject = testScoreObject;
        this.leftDrawable = left;
        this.rightDrawable = right;
         // With a null test object the title stays null.
         if(testScoreObject!=null) {
             this.title = testScoreObject.getTestName();
         }
        this.value = value;
        this.titleColor = titleColor;
        this.valueColor = valueColor;
    }
    public SimpleRecyclerviewItemObject(Drawable left, Drawable right, String title, String value, Integer titleColor,Integer valueColor, String id){
        this.leftDrawable = left;
        this.rightDrawable = right;
        this.title = title;
        this.value = value;
        this.titleColor = titleColor;
        this.valueColor = valueColor;
        this.id = id;
        testScoreObject = null;
    }

    public Drawable getLeftDrawable() {
        return leftDrawable;
    }

    public Drawable getRightDrawable() {
        return rightDrawable;
    }


    public TestScoreObject getTestScoreObject() {
        return testScoreObject;
    }

    public String getTitle() {
        return title;
    }

    public Integer getTitleColor() {
        return titleColor;
    }

    public String getValue() {
        return value;
    }

    public Integer getValueColor() {
        return valueColor;
    }
}
