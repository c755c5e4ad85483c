/*
 * Handles toolbar menu taps, where only the share item does anything. After a one-second debounce
 * it builds a message listing every saved school from User.getMySchools() with a referral link,
 * opens the system share chooser, and logs the same links to analytics. When the fragment holds no
 * cards, or no line could be built, it calls apiHelper.shareFromAnyScreen with the
 * "my-schools-empty" key instead.
 */
package com.fenvalia.student.fragments;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;

import com.fenvalia.student.R;
import com.fenvalia.student.model.User;
import com.fenvalia.student.model.base.FavoriteSchoolHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import timber.log.Timber;

class MySchoolsFragment$1 implements Toolbar.OnMenuItemClickListener {
    private MySchoolsFragment fragment;
    MySchoolsFragment$1(MySchoolsFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_share:
                // Both branches store the tap time, so the gap is measured from the previous tap
                // rather than from the last share: taps 800 ms and 1600 ms after a share are both
                // ignored, since each falls within 1000 ms of the tap before it.
                if (System.currentTimeMillis() - fragment.lastClickTime < 1000) {
                    Timber.d("Clicked too fast");
                    fragment.lastClickTime = System.currentTimeMillis();
                } else {
                    Timber.d("Clicked on normal speed");
                    fragment.lastClickTime = System.currentTimeMillis();
                    if (fragment.cards != null && fragment.cards.size() > 0) {
                        String subjectText = fragment.getString(R.string.labelShareSchoollistSubject);
                        // Character.toChars turns the code point into a surrogate pair, because it
                        // lies above the range of a single 16-bit char.
                        String titleText = new String(Character.toChars(0x1F393)) + fragment.getString(R.string.labelShareSchoollistTitle) + "\n";
                        String contentMsg = "";
                        String schoolProgramText;
                        StringBuilder sbSchoolsProgram = new StringBuilder();
                        ArrayList<String> shareUrls = new ArrayList<>();
                        Set<Integer> schoolIds = User.getMySchools().keySet();
                        if (schoolIds != null && !schoolIds.isEmpty()) {
                            for (Iterator i = schoolIds.iterator(); i.hasNext(); ) {
                                Integer id1 = (Integer) i.next();
                                if (id1 != null) {
                                    FavoriteSchoolHolder sch = User.getMySchools().get(id1);
                                    if (sch != null) {
                                        // The link is the referral base string plus the school id,
                                        // with "&major=" and the cipcode appended unless the
                                        // cipcode is empty or "0"; for id 123 and cipcode 52.0201
                                        // the link ends in 123&major=52.0201.
                                        String shareUrl = fragment.getString(R.string.labelReferralSchoolBaseUrl) + sch.getId();
                                        if (!TextUtils.isEmpty(sch.getCipcode()) && !sch.getCipcode().equals("0"))
                                            shareUrl += "&major=" + sch.getCipcode();
                                        // Each school adds "\nName - link\n" to the message, while
                                        // shareUrls keeps the same name and link pair without
                                        // newlines for the analytics attribute.
                                        sbSchoolsProgram.append("\n").append(sch.getSchoolName()).append(" - ").append(shareUrl).append("\n");
                                        shareUrls.add(sch.getSchoolName() + " - " + shareUrl);
                                    }
                                }
                            }
                            schoolProgramText = sbSchoolsProgram.toString();
                        } else {
                            schoolProgramText = contentMsg;
                        }
                        // The text is empty when the saved map has no keys or when every id or
                        // holder was null, and that case goes to the fallback share.
                        if (!TextUtils.isEmpty(schoolProgramText)) {
                            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                            sharingIntent.setType("text/plain");
                            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subjectText);
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, titleText + schoolProgramText);
                            fragment.getActivity().startActivity(Intent.createChooser(sharingIntent, "Share link!"));
                            HashMap<String, String> params = new HashMap<String, String>();
                            // Analytics receives all links in one attribute, separated by "; ".
                            params.put("shareURL", TextUtils.join("; ", shareUrls));
                            fragment.analyticsManager.trackEventWithAttributes("mySchoolsShareButtonTapped", params);
                        } else {
                            fragment.apiHelper.shareFromAnyScreen(fragment.getActivity(), "my-schools-empty", "", "", "", "", true);
                        }
                    } else {
                        fragment.apiHelper.shareFromAnyScreen(fragment.getActivity(), "my-schools-empty", "", "", "", "", true);
                    }
                }
                break;
        }
        // Returning false reports the click as not consumed.
        return false;
    }
}
