/*
 * Adds nothing to BaseInfoViewModel; gives the test-scores screen its own view-model type.
 */
package com.fenvalia.student.tcf.profile.testScores

import com.fenvalia.student.tcf.profile.BaseInfoViewModel

class TestScoresViewModel : BaseInfoViewModel()
