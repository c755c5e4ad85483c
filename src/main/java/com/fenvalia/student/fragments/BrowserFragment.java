/*
 * Shows a URL in a WebView inside a sliding layout, with a close toolbar and a share menu item.
 * newInstance stores the title, URL, share subject and previous screen in the arguments, and
 * onCreateView reads them back to build the toolbar and WebView. The page is loaded only when the
 * fragment's enter or exit animation ends. The pageLoading flag, timeoutHandler and timeoutTask
 * are shared by the WebViewClient callbacks and by onStart and onStop. Together they show a
 * spinner and give up after 15 seconds. The tracked screen becomes "webViewScreen" on resume and
 * goes back to the previous screen on stop.
 */
package com.fenvalia.student.fragments;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fenvalia.student.R;
import com.fenvalia.student.activities.BaseActivity;
import com.fenvalia.student.helpers.HelpShiftHelper;
import com.fenvalia.student.helpers.SchooldApiHelper;
import com.fenvalia.student.utils.ScreenManager;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import timber.log.Timber;

public class BrowserFragment extends BaseFragment {

    String title;
    String url, shareSubject;
    private String previousScreen;
    WebView webView;
    ImageView loadingIndicator;
    /**
     * Time of the last share tap, used to ignore taps that come less than 1000 ms apart.
     */
    long lastClickTime;

    @Inject SchooldApiHelper apiHelper;
    @Inject EventBus bus;
    Runnable timeoutTask;
    Handler timeoutHandler;
    Toast timeoutToast;
    /**
     * True from onPageStarted until onPageFinished or the timeout runs, so onStart knows whether
     * to re-arm the timeout.
     */
    boolean pageLoading;

    public static BrowserFragment newInstance(final String title, String url, String shareSubject, String previousScreen) {
        BrowserFragment browserFragment = new BrowserFragment();
        browserFragment.title = title;
        browserFragment.url = url;
        browserFragment.previousScreen = previousScreen;
        browserFragment.shareSubject = shareSubject;
        if (!url.startsWith("http")) {
            browserFragment.url = "http://" + url;
        }
        // Fields set above are lost if the fragment is recreated; the same values in the arguments
        // Bundle are what onCreateView reads back.
        Bundle args = new Bundle();
        args.putString("title", browserFragment.title);
        args.putString("url", browserFragment.url);
        args.putString("shareSubject", browserFragment.shareSubject);
        args.putString("previousScreen", browserFragment.previousScreen);
        browserFragment.setArguments(args);
        return browserFragment;
    }

    @Override
    protected final boolean hasBaseActivity() {
        // The screen name is only set on the activity when the superclass reports that one is
        // attached.
        boolean success = super.hasBaseActivity();
        if (success) {
            ((BaseActivity) getActivity()).setCurrentScreen("webViewScreen");
        }
        return success;
    }

    @Override
    protected final void initContent() {
        if (!ScreenManager.getCurrentScreen().equals("webViewScreen")) {
            ScreenManager.setCurrentScreen("webViewScreen");
        }
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        super.onCreateAnimator(transit, enter, nextAnim);
        Animator animation = null;
        if (nextAnim == R.anim.animation_enter) {
            animation = AnimatorInflater.loadAnimator(getActivity(), R.anim.animation_enter);
            if (animation != null) {
                animation.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The page only starts loading once the enter animation finishes, so
                        // webView must already exist from onCreateView.
                        webView.loadUrl(url);
                    }
                });
            }
        } else if (nextAnim == R.anim.animation_exit) {
            animation = AnimatorInflater.loadAnimator(getActivity(), R.anim.animation_exit);
            if (animation != null) {
                animation.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        webView.loadUrl(url);
                    }
                });
            }
        }
        return animation;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        Bundle args = getArguments();
        // Without arguments the fields keep whatever values they already hold.
        if (args != null) {
            title = args.getString("title");
            url = args.getString("url");
            shareSubject = args.getString("shareSubject");
            previousScreen = args.getString("previousScreen");
        }

        // Inflates the layout
        View view = wrapWithSlidingLayout(inflater, R.layout.fragment_browser, container);
        setupCloseToolbar(view, title, R.menu.browser_menu, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {

                    case R.id.item_share_browser_menu:

                        // Each tap, even an ignored one, resets lastClickTime. Taps at 5000, 5600
                        // and 6300 ms are each under 1000 ms from the one before, so only the
                        // first one shares.
                        if (System.currentTimeMillis() - lastClickTime < 1000) {
                            Timber.d("Clicked too fast");
                            lastClickTime = System.currentTimeMillis();
                            return false;
                        } else {
                            // Proceed normally
                            Timber.d("Clicked normally !");
                            lastClickTime = System.currentTimeMillis();
                            apiHelper.shareFromAnyScreen(
                                    getActivity(), "webview",
                                    shareSubject, title, url, "", true
                            );
                        }
                        return true;

                    default:
                        break;
                }

                return false;
            }
        }, bus);

        // From Lollipop on, a top margin equal to the status bar height keeps the toolbar below
        // the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            RelativeLayout.LayoutParams toolbarLayoutParams = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
            toolbarLayoutParams.setMargins(0, getStatusBarHeight(), 0, 0);
            toolbar.setLayoutParams(toolbarLayoutParams);

        }

        loadingIndicator = (ImageView) view.findViewById(R.id.imageview_loading_indicator_webview);
        // Kept so onPageStarted can put the spinner image back after onPageFinished clears it to
        // null.
        final Drawable indicatorDrawable = loadingIndicator.getDrawable();

        webView = (WebView) view.findViewById(R.id.webview_browser_fragment);
        webView.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);  // hides the zoom on screen buttons!

        // This will set the webview to normal sizing instead of mobile version
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        // Built once and held in a field so onStop can cancel it if it is still showing.
        timeoutToast = Toast.makeText(getActivity(), getString(R.string.webview_timed_out_toast), Toast.LENGTH_SHORT);
        timeoutTask = new Runnable() {

            @Override
            public void run() {

                // Clearing the flag stops onStart from arming the timeout again for a page that
                // already timed out.
                pageLoading = false;
                loadingIndicator.setVisibility(View.GONE);
                timeoutToast.show();
                Timber.d("Timing out now");

            }

        };

        // The Handler is tied to the thread running onCreateView, so timeoutTask touches the views
        // on that same thread.
        timeoutHandler = new Handler();

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                loadingIndicator.setImageDrawable(indicatorDrawable);
                loadingIndicator.setVisibility(View.VISIBLE);

                pageLoading = true;
                // Each page start posts the task again. removeCallbacks drops every pending post
                // of it, so several starts are all cancelled by one finish.
                timeoutHandler.postDelayed(timeoutTask, 15000); //time out after 15 seconds
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each link opens inside this WebView, and returning true tells the WebView that
                // the load was handled here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // The timeout is cancelled first, so it cannot hide the spinner or show the toast
                // after the page has finished.
                timeoutHandler.removeCallbacks(timeoutTask);
                super.onPageFinished(view, url);

                pageLoading = false;
                loadingIndicator.setVisibility(View.INVISIBLE);
                loadingIndicator.setImageDrawable(null);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resumes the WebView that onStop paused.
        webView.onResume();
        initContent();
        hasBaseActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
        analyticsManager.trackScreen("webViewScreen");
        // onStop removes the pending timeout, so a page still loading gets a fresh 15-second
        // timeout when the fragment is visible again.
        if (pageLoading) {
            timeoutHandler.postDelayed(timeoutTask, 15000);
        }
        if (!TextUtils.isEmpty(title)) {
            HelpShiftHelper.leaveBreadcrumbWithSource("webViewScreen", title);
        }
    }

    @Override
    public void onStop() {

        // Cancels the toast and the pending timeout so neither can fire while the fragment is
        // stopped.
        timeoutToast.cancel();
        timeoutHandler.removeCallbacks(timeoutTask);

        webView.onPause();

        // Hands screen tracking back to the screen named by newInstance before the fragment stops.
        ScreenManager.restoreScreen(previousScreen);
        super.onStop();
    }
}
