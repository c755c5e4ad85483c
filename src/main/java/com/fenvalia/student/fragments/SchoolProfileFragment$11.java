/*
 * Click handler for rows of the school's social and information list. It ignores clicks within a
 * second of the previous one and finds the school's social item whose id equals the row's tag.
 * Location rows then launch a maps app or a browser map, map rows a browser map, and phone rows
 * the dialer; rows whose item has its own action go through the fragment's handleCardAction. It
 * then records analytics and schedules SchoolProfileFragment$11$1 to make the row clickable again
 * after 250 ms.
 */
package com.fenvalia.student.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.fenvalia.student.model.gson.ViewBookItemGson;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

class SchoolProfileFragment$11 implements View.OnClickListener {
    private SchoolProfileFragment fragment;

	SchoolProfileFragment$11(SchoolProfileFragment fragment) {
        this.fragment = fragment;
	}


	@Override
	public void onClick(View v)
	{
        // Recorded before the debounce check, so even ignored clicks log the highest visible row.
        fragment.trackHighestVisibleRow();
        // A rejected click still moves the timestamp forward, so only a full one-second pause lets
        // the next click through.
        if (System.currentTimeMillis() - fragment.lastCostClickTime < 1000L)
		{
			Timber.d("Clicked too fast");
            fragment.lastCostClickTime = System.currentTimeMillis();

		}
		else
		{
			Timber.d("Clicked with normal speed");
            fragment.lastCostClickTime = System.currentTimeMillis();

			final String itemID = v.getTag().toString();
			if (itemID != null)
			{
				ViewBookItemGson item = null;
                // The loop does not stop at the first match, so if ids repeat, the last matching
                // item is used.
                for (int i = 0; i < fragment.school.getSocialData().size(); i++)
				{
                    ViewBookItemGson currentItem = fragment.school.getSocialData().get(i);
					if (currentItem.getId() != null)
					{
						if (currentItem.getId().equals(itemID))
						{
							item = currentItem;
						}
					}

				}

				if (item != null)
				{

					if (itemID.equals("location"))
					{

						if (item.getAction() != null)
						{
                            fragment.handleCardAction(item);
						}
						else
						{
                            // Locale.ENGLISH keeps a dot as the decimal separator; for latitude
                            // 40.5 and longitude -74.2 the string is
                            // geo:40.500000,-74.200000?q=40.500000,-74.200000(Name)?z=6.
                            final String uri = String.format(Locale.ENGLISH, "geo:%f,%f" +
                                    "?" +
                                    "q=%f,%f(%s)?z=6", fragment.school.getLatitude(), fragment.school.getLongitude(),
                                    fragment.school.getLatitude(), fragment.school.getLongitude(), fragment.getSchoolName());
							final Intent mapsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                            // resolveActivity returns null when no installed app handles the geo
                            // URI, and the same coordinates then open as a map in the browser.
                            if (mapsIntent.resolveActivity(fragment.getActivity().getPackageManager()) != null)
							{
                                fragment.startActivity(mapsIntent);
							}
							else
							{
                                final String mapUrl = "http://maps.google.com/maps?q=loc:" + fragment.school.getLatitude() + "," +
                                        fragment.school.getLongitude() + " (" + fragment.getSchoolName() + ")";
								Timber.d("Opening maps on browser - Google maps URL : " + mapUrl);
								final Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(mapUrl));
                                fragment.getActivity().startActivity(browser);
							}
						}
					}
					else if (itemID.equals("map"))
					{
						// A map row uses its action when it has one; otherwise it opens only when
						// the item has data or subtext, and even then the coordinates come from
						// the school, not from that text.
						if (item.getAction() != null)
						{
                            fragment.handleCardAction(item);
						}
						else if (item.getDataOrSubtext() != null)
						{
                            final String url = "http://maps.google.com/maps?q=loc:" + fragment.school.getLatitude() + "," +
                                    fragment.school.getLongitude() + " (" + fragment.getSchoolName() + ")";
							Timber.d("Opening maps on browser - Google maps URL : " + url);
							final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            fragment.getActivity().startActivity(browserIntent);
						}
					}
					else if (itemID.equals("phone"))
					{
						try
						{
							// The card action is used only when it carries a URL; otherwise the
							// row's data or subtext is dialed as a tel: number, and ACTION_DIAL
							// only opens the dialer without placing the call.
							if (item.getAction() != null && item.getAction().getActionParameters() != null
									&& item.getAction().getActionParameters().getURL() != null)
							{
                                fragment.handleCardAction(item);
							}
							else if (item != null && item.getDataOrSubtext() != null)
							{
								final Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
								phoneIntent.setData(Uri.parse("tel:" + item.getDataOrSubtext()));
                                fragment.startActivity(phoneIntent);
							}
						}
						catch (ActivityNotFoundException e)
						{
							Toast.makeText(fragment.getActivity(), "There is no app that allows you to dial numbers",
									Toast.LENGTH_LONG).show();
						}
					}
					else
					{
                        fragment.handleCardAction(item);
					}

					// Location and map rows count as map taps; every other row is logged with its
					// id and its index in the list.
					if (!itemID.equals("location") && !itemID.equals("map"))
					{
	                    fragment.trackInformationLink(itemID, fragment.socialListView.getItemIndex(v));
					}
					else
					{
	                    fragment.trackMapTapped();
					}

					// Shutting down right after scheduling still lets the delayed task run,
					// because delayed tasks that are already scheduled execute after shutdown by
					// default; the thread ends once the task is done.
					final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();

					worker.schedule(new SchoolProfileFragment$11$1(v), 250L, TimeUnit.MILLISECONDS);
					worker.shutdown();
				}
			}
		}
	}
}
