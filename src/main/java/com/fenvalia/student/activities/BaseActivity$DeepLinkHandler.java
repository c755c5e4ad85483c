/*
 * Turns a DeepLinkCallbackEvent, carried as Message.obj, into navigation on the activity's
 * screens. BaseActivity builds the handler and passes in its ScreenManager and DeepLinkHelper in
 * onCreate. It sets the activity in onResume and clears it in onDestroy, and it calls pause and
 * resume around its own onPause and onResume. For each message the event's type picks the screen
 * to open. Analytics metadata built from the event marks the deep link as the source.
 */
package com.fenvalia.student.activities;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.fenvalia.student.events.DeepLinkCallbackEvent;
import com.fenvalia.student.handlers.PauseHandler;
import com.fenvalia.student.helpers.DeepLinkHelper;
import com.fenvalia.student.utils.ScreenManager;

import java.util.HashMap;

import timber.log.Timber;

class BaseActivity$DeepLinkHandler extends PauseHandler
{
    /**
     * Null until BaseActivity.onResume calls setActivity and null again after onDestroy; while it
     * is null, processMessage drops every message.
     */
    private Activity activity;
    private DeepLinkHelper deepLinkHelper;
    private ScreenManager screenManager;
    /**
     * Gives access to the owning activity's incomingDeepLink and analyticsManager, which are
     * package-private fields.
     */
    private BaseActivity baseActivity;

    BaseActivity$DeepLinkHandler(BaseActivity baseActivity)
    {
        super();
        this.baseActivity = baseActivity;
    }

    public final void setActivity(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    protected final void processMessage(Message message)
    {
        if(activity != null)
        {
            // The cast expects BaseActivity.onEventMainThread(DeepLinkCallbackEvent) to be the
            // only sender; any other obj type would throw ClassCastException here.
            DeepLinkCallbackEvent callbackEvent = (DeepLinkCallbackEvent)message.obj;
            if(callbackEvent != null)
            {
                // Shared metadata: the link path as parentID, its title, a fixed parentType of
                // "deeplink", and the raw URI string that handleDeepLink stored in
                // incomingDeepLink.
                HashMap<String, String> metaData = new HashMap<String, String>();
                metaData.put("parentID", callbackEvent.getDeepLinkPath());
                metaData.put("screenTitle", callbackEvent.getDeepLinkTitle());
                metaData.put("parentType", "deeplink");
                metaData.put("deeplinkUrl",baseActivity.incomingDeepLink);
                // These case numbers are the same numbers handleDeepLink passes to setDeepLinkId
                // for each link kind: 0 schools, 1 locations, 2 curated, 3 occupations, 4 majors,
                // 5 mySchools, 9 scholarship list, 10 scholarship detail. Ids 8 and 12, used for
                // search and settings, fall to default and do nothing here.
                switch(callbackEvent.getType())
                {
                    case 0:
                        if(callbackEvent.getSchool() != null)
                        {
                            Timber.d((new StringBuilder("Got a school! ")).append(callbackEvent.getSchool().getName()).toString());
                            Crashlytics.log("We've gotten a deep link for a School Profile!!!");
                            // Only the school profile drops screenTitle, so it receives parentID,
                            // parentType and deeplinkUrl.
                            metaData.remove("screenTitle");
                            // The "major" param is put by handleDeepLink when a schools link
                            // carries a major query parameter; without it the profile opens with a
                            // null major.
                            if(deepLinkHelper.hasParam("major")){
                                ScreenManager.openSchoolProfile(activity, callbackEvent.getSchool(), deepLinkHelper.getParam("major"), metaData);
                            }
                            else
                            {
                                ScreenManager.openSchoolProfile(activity, callbackEvent.getSchool(), null, metaData);
                            }
                        }
                        break;

                    case 1: //locations
                        // A null or empty card list opens nothing, so a link whose fetch returned
                        // no cards leaves the current screen as it is.
                        if(callbackEvent.getCards() != null && !callbackEvent.getCards().isEmpty())
                        {
                            screenManager.showSchoolList5(activity.getFragmentManager(), callbackEvent.getCards(), metaData);
                        }
                        break;
                    case 2: //curated
                        if(callbackEvent.getCards() != null && !callbackEvent.getCards().isEmpty())
                        {
                            screenManager.showSchoolList2(activity.getFragmentManager(), callbackEvent.getCards(), metaData);
                        }
                        break;
                    case 3: //occupations
                        if(callbackEvent.getCards() != null && !callbackEvent.getCards().isEmpty())
                        {
                            screenManager.showSchoolList3(activity.getFragmentManager(), callbackEvent.getCards(), metaData);
                        }
                        break;
                    case 4: //majors
                        if(callbackEvent.getCards() != null && !callbackEvent.getCards().isEmpty())
                        {
                            screenManager.showSchoolList4(activity.getFragmentManager(), callbackEvent.getCards(), metaData);
                        }
                        break;
                    case 5:
                        if(callbackEvent.getCards() != null && !callbackEvent.getCards().isEmpty())
                        {
                            // The cards are required to be present, but they are not passed on; My
                            // Schools is opened from baseActivity rather than from the activity
                            // field.
                            ScreenManager.openMySchools(baseActivity);
                        }
                        break;
                    case 9:
                        if(callbackEvent.getCards() != null && !callbackEvent.getCards().isEmpty()){
                            HashMap<String, String> metaData2 = new HashMap<>();
                            metaData2.put("sourceType", "deeplink");
                            // Missing values are logged as "-1" for analytics only;
                            // openScholarshipList still gets the raw arg and host, which may be
                            // null or empty. For example, arg "42" and an empty host log schoolId
                            // "42" and cipCode "-1".
                            if (!TextUtils.isEmpty(callbackEvent.getDeepLinkArg()))
                                metaData2.put("schoolId", callbackEvent.getDeepLinkArg());
                            else
                                metaData2.put("schoolId", "-1");
                            if (!TextUtils.isEmpty(callbackEvent.getDeepLinkHost()))
                                metaData2.put("cipCode", callbackEvent.getDeepLinkHost());
                            else
                                metaData2.put("cipCode", "-1");
                            baseActivity.analyticsManager.trackEventWithAttributes("scholarshipListTapped", metaData2);

                            ScreenManager.openScholarshipList(activity, callbackEvent.getDeepLinkArg(), callbackEvent.getDeepLinkHost(), "deeplink");

                        }
                        break;
                    case 10:
                        if(callbackEvent.getScholarshipCard() != null){
                            // Opens the scholarship detail screen with fixed placeholder strings;
                            // the card is only checked for null and is not passed.
                            ScreenManager.openScholarshipInfo(activity, "None", "None", "Deeplink");
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public final void setDeepLinkHelper(DeepLinkHelper deepLinkHelper)
    {
        this.deepLinkHelper = deepLinkHelper;
    }

    public final void setScreenManager(ScreenManager screenManager) {
        this.screenManager = screenManager;
    }

}
