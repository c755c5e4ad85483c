/*
 * Stand-in for CookieBar2 (org.aviran.cookiebar2:cookiebar2), which no reachable registry serves.
 * Only the members the app and the base library call. A cookie is a banner view laid over the
 * activity's content at the top or bottom; it can dismiss itself after a delay.
 */
package org.aviran.cookiebar2;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Cookies appear and disappear at once, without the slide-in and slide-out animations CookieBar2
 * runs when it shows or dismisses a cookie.
 */
public class CookieBar {

    /** Tag of every cookie view added to an activity's decor view. */
    static final String COOKIE_TAG = "org.aviran.cookiebar2.cookie";

    /** Initialises the views of a custom cookie layout once it is inflated. */
    public interface CustomViewInitializer {
        void initView(View view);
    }

    private CookieBar() {
    }

    public static Builder build(Activity activity) {
        return new Builder(activity);
    }

    /** Removes every cookie shown over this activity. */
    public static void dismiss(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            View child = decor.getChildAt(i);
            if (COOKIE_TAG.equals(child.getTag())) {
                decor.removeViewAt(i);
            }
        }
    }

    public static class Builder {
        private final Activity activity;
        private int customViewRes;
        private CustomViewInitializer initializer;
        private long duration = 2000;
        private boolean autoDismiss = true;
        private boolean swipeToDismiss = true;
        private int position = Gravity.TOP;
        private int backgroundColorRes;
        private int messageColorRes;
        private CharSequence message;
        private int messageRes;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setCustomView(int layoutRes) {
            customViewRes = layoutRes;
            return this;
        }

        public Builder setCustomViewInitializer(CustomViewInitializer initializer) {
            this.initializer = initializer;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setEnableAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder setSwipeToDismiss(boolean swipeToDismiss) {
            this.swipeToDismiss = swipeToDismiss;
            return this;
        }

        public Builder setCookiePosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setBackgroundColor(int colorRes) {
            backgroundColorRes = colorRes;
            return this;
        }

        public Builder setMessageColor(int colorRes) {
            messageColorRes = colorRes;
            return this;
        }

        public Builder setMessage(int messageRes) {
            this.messageRes = messageRes;
            this.message = null;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            this.messageRes = 0;
            return this;
        }

        /** Lays the cookie over the activity, replacing the one already shown. */
        public CookieBar show() {
            if (activity.isFinishing()) {
                return new CookieBar();
            }
            dismiss(activity);
            final View cookie;
            TextView messageView;
            if (customViewRes != 0) {
                cookie = LayoutInflater.from(activity).inflate(customViewRes, null, false);
                messageView = find(cookie, "tv_message");
            } else {
                messageView = new TextView(activity);
                // A bare TextView with 16 dp padding (48 px at density 3) stands in for
                // CookieBar2's default cookie layout, which also has a title, an icon and an
                // action button.
                int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
                messageView.setPadding(padding, padding, padding, padding);
                cookie = messageView;
            }
            if (backgroundColorRes != 0) {
                View background = find(cookie, "cookie");
                (background != null ? background : cookie).setBackgroundColor(color(backgroundColorRes));
            }
            if (messageView != null) {
                if (messageRes != 0) {
                    messageView.setText(messageRes);
                } else if (message != null) {
                    messageView.setText(message);
                }
                if (messageColorRes != 0) {
                    messageView.setTextColor(color(messageColorRes));
                }
            }
            if (initializer != null) {
                initializer.initView(cookie);
            }
            cookie.setTag(COOKIE_TAG);
            if (swipeToDismiss) {
                // When swipe-to-dismiss is on, any click removes the cookie here, whereas
                // CookieBar2 removes it on a swipe gesture.
                cookie.setOnClickListener(v -> remove(cookie));
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    position == Gravity.BOTTOM ? Gravity.BOTTOM : Gravity.TOP);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(cookie, params);
            if (autoDismiss) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> remove(cookie), duration);
            }
            return new CookieBar();
        }

        private void remove(View cookie) {
            ViewGroup parent = (ViewGroup) cookie.getParent();
            if (parent != null) {
                parent.removeView(cookie);
            }
        }

        /** The view with the given id name (the ids CookieBar2 layouts use), or null. */
        @SuppressWarnings("unchecked")
        private <V extends View> V find(View root, String name) {
            int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
            return id == 0 ? null : (V) root.findViewById(id);
        }

        @SuppressWarnings("deprecation")
        private int color(int colorRes) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return activity.getResources().getColor(colorRes, activity.getTheme());
            }
            return activity.getResources().getColor(colorRes);
        }
    }
}
