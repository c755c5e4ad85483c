/*
 * Helper that lets an activity's window draw under the status bar.
 */
package com.fenvalia.student.tcf.common

import android.app.Activity
import android.view.WindowManager

class HomeUtil {
   companion object{
       public fun makeStatusBarFullyTransperant(activity: Activity) {
           // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen's decor limits.
           activity.window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
               WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
       }
   }

}
