/*
 * Shows the privacy policy or the terms page in a WebView below a close toolbar. newInstance
 * classifies the url into screenType and stores title, url and screenType in the arguments bundle,
 * and onCreateView reads them back, so a fragment rebuilt from its arguments shows the same page.
 * screenType then picks the toolbar string, the screen name marked in initContent and
 * hasBaseActivity, and the analytics and breadcrumb sent in onStart. The loading indicator is
 * shown while a page loads and hidden when it finishes.
 */
package com.fenvalia.student.fragments;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvalia.student.R;
import com.fenvalia.student.activities.BaseActivity;
import com.fenvalia.student.helpers.HelpShiftHelper;
import com.fenvalia.student.utils.ScreenManager;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class PrivacyAndTermsFragment extends BaseFragment
{

	@Inject EventBus bus;
	private String url;
	private String title;
	// 1 = privacy policy, 2 = terms
	private int screenType = -1;
	/**
	 * Made visible by onPageStarted and invisible by onPageFinished, so it shows for each page
	 * load inside the WebView, including links followed from the first page.
	 */
	ImageView loadingIndicator;

	public static PrivacyAndTermsFragment newInstance(String title, String url)
	{
		PrivacyAndTermsFragment privacyAndTermsFragment = new PrivacyAndTermsFragment();
		privacyAndTermsFragment.title = title;
		privacyAndTermsFragment.url = url;

		// set the screen type
		if (url.equals("http://campus-app.example/app/privacy-app.html"))
		{
			// The url is matched exactly as passed, before the http prefix is added, so only these
			// two fixed addresses get a type; any other url keeps -1. url must be non-null or
			// equals throws.
			privacyAndTermsFragment.screenType = 1;
		} else if (url.equals("http://campus-app.example/app/terms-app.html"))
		{
			privacyAndTermsFragment.screenType = 2;
		}

		// append HTTP if needed.
		if (!url.startsWith("http"))
		{
			privacyAndTermsFragment.url = "http://" + url;
		}
		Bundle args = new Bundle();
		args.putString("title", privacyAndTermsFragment.title);
		args.putString("url", privacyAndTermsFragment.url);
		args.putInt("screenType", privacyAndTermsFragment.screenType);
		privacyAndTermsFragment.setArguments(args);
		return privacyAndTermsFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// With no arguments the fields keep what newInstance set, and screenType stays -1 if it
		// was never set.
		Bundle args = getArguments();
		if (args != null)
		{
			title = args.getString("title");
			url = args.getString("url");
			screenType = args.getInt("screenType", -1);
		}
		super.onCreateView(inflater, container, savedInstanceState);

		// create the main layout
		View layout = wrapWithSlidingLayout(inflater, R.layout.fragment_privacyandterms, container);

		// With screenType -1 neither branch runs, so no close toolbar is set up.
		if (screenType == 1)
		{
			setupCloseToolbar(layout, title, 2131820555, null, bus);
		} else if (screenType == 2)
		{
			setupCloseToolbar(layout, title, 2131820563, null, bus);
		}

		// from Lollipop on, push the toolbar below the status bar
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
			// From API 21 the toolbar's top margin equals the status bar height, so it sits below
			// the status bar instead of under it.
			layoutParams.setMargins(0, getStatusBarHeight(), 0, 0);
			toolbar.setLayoutParams(layoutParams);
		}

		WebView webView = (WebView) layout.findViewById(R.id.webView);
		loadingIndicator = (ImageView) layout.findViewById(R.id.loadingIndicator);

		// load the desired URL
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);
		webView.setWebViewClient(new WebViewClient()
		{
			@Override
			public void onPageFinished(WebView view, String url)
			{
				super.onPageFinished(view, url);
				loadingIndicator.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
				super.onPageStarted(view, url, favicon);
				loadingIndicator.setVisibility(View.VISIBLE);
			}
		});

		return layout;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	protected final boolean hasBaseActivity()
	{
		// The current screen is marked on the BaseActivity only when super reports one; for
		// screenType -1 nothing is marked, but true is still returned.
		if (super.hasBaseActivity())
		{
			BaseActivity baseActivity = (BaseActivity) getActivity();

			// Mark the current screen
			if (screenType == 1)
			{
				baseActivity.setCurrentScreen("privacyPolicyScreen");
			} else if (screenType == 2)
			{
				baseActivity.setCurrentScreen("termsScreen");
			}
			return true;
		}
		return false;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// initContent updates ScreenManager first, then hasBaseActivity marks the same screen on
		// the activity, on every resume.
		initContent();
		hasBaseActivity();
	}

	@Override
	protected final void initContent()
	{
		// ScreenManager is only changed when neither page is already current. So if the privacy
		// page is current and the terms page resumes, the current screen stays
		// "privacyPolicyScreen".
		if (!ScreenManager.getCurrentScreen().equals("privacyPolicyScreen") && !ScreenManager.getCurrentScreen().equals("termsScreen"))
		{
			if (screenType == 1)
			{
				ScreenManager.setCurrentScreen("privacyPolicyScreen");
			} else if (screenType == 2)
			{
				ScreenManager.setCurrentScreen("termsScreen");
			}

		}
	}

	@Override
	public void onStart()
	{
		super.onStart();

		// Runs on each start, so returning to the fragment tracks the screen again; screenType -1
		// sends nothing.
		if (screenType == 1)
		{
			analyticsManager.trackScreen("privacyPolicyScreen");
			HelpShiftHelper.leaveBreadcrumb("privacyPolicyScreen");
		} else if (screenType == 2)
		{
			analyticsManager.trackScreen("termsScreen");
			HelpShiftHelper.leaveBreadcrumb("termsScreen");
		}
	}
}
