/*
 * Describes one test: its id, name, subtitle text id, lower and upper score limits, average score,
 * family and invalid score length. All of these are fixed at construction. Only currentSavedScore
 * changes afterwards, through its setter, and it is null until set.
 */
package com.fenvalia.student.model.base;

public class TestScoreObject {

    private String currentSavedScore;
    private String testAverageScore, testFamily;

    private int invalidScoreLength;
    private int lowerLimit, upperLimit;
    private int testId;

    private int testSubtitleTextId;
    private String testName;

    /**
     * Stores the arguments as given. Nothing checks that lowerLimit is at most upperLimit.
     */
    public TestScoreObject(int testId, String testName, int testSubtitleTextId, int lowerLimit, int upperLimit, String testAverageScore, String testFamily, int invalidScoreLength)
    {
        this.testId = testId;
        this.testName = testName;
        this.testSubtitleTextId = testSubtitleTextId;
        this.lowerLimit = lowerLimit;
        this.upperLimit = upperLimit;
        this.testAverageScore = testAverageScore;
        this.testFamily = testFamily;
        this.invalidScoreLength = invalidScoreLength;
    }

    public String getCurrentSavedScore()
    {
        return currentSavedScore;
    }

    public int getInvalidScoreLength()
    {
        return invalidScoreLength;
    }

    public int getLowerLimit()
    {
        return lowerLimit;
    }

    public String getTestAverageScore()
    {
        return testAverageScore;
    }

    public String getTestFamily()
    {
        return testFamily;
    }

    public int getTestId()
    {
        return testId;
    }

    public String getTestName()
    {
        return testName;
    }

    public int getTestSubtitleTextId()
    {
        return testSubtitleTextId;
    }

    public int getUpperLimit()
    {
        return upperLimit;
    }

    /**
     * Takes the score as text, with no check against the limits or the invalid length.
     */
    public void setCurrentSavedScore(String currentSavedScore)
    {
        this.currentSavedScore = currentSavedScore;
    }
}
