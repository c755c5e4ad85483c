/*
 * Banner that shows a text message and hides it with a fade. The group layout is the part made
 * visible or hidden; a tap on the message hides it. One shared AlphaAnimation performs the fade,
 * and its listener sets the group invisible when the fade ends. The animating flag stops a second
 * fade from starting while one is running.
 */
package com.fenvalia.student.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvalia.student.R;
import com.fenvalia.student.utils.Fonts;

public class MessageNotifier extends LinearLayout
{

    /**
     * Created lazily on the first fade; its duration is fixed at that point, so later calls with
     * another duration still reuse the first one.
     */
    private AlphaAnimation fadeAnimation;
    LinearLayout groupLayout;
    private TextView messageView;
    /**
     * True from the start to the end of a fade; setGroupVisibility reads it to decide between
     * starting a fade and setting visibility at once.
     */
    boolean animating = false;
    private Animation.AnimationListener animationListener = new Animation.AnimationListener()
    {
        @Override
        public void onAnimationEnd(Animation animation)
        {
            // The animation does not keep its end state, so without this the group would snap back
            // to full opacity when the fade ends.
            groupLayout.setVisibility(INVISIBLE);
            animating = false;
        }

        @Override
        public void onAnimationRepeat(Animation animation)
        {
        }

        @Override
        public void onAnimationStart(Animation animation)
        {
            animating = true;
        }
    };

    public MessageNotifier(Context context)
    {
        this(context, null);
    }

    public MessageNotifier(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public MessageNotifier(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.message_notifier, this, true);
        groupLayout = ((LinearLayout)findViewById(R.id.notifier_view));
        messageView = ((TextView)findViewById(R.id.notifier_message));
        messageView.setTypeface(Fonts.getRobotoRegular());
        // Tapping the message starts the same fade-out as setGroupVisibility(INVISIBLE).
        messageView.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                MessageNotifier.this.setGroupVisibility(View.INVISIBLE);
            }
        });
    }

    private AlphaAnimation getFadeAnimation(int durationMillis)
    {
        // durationMillis matters only on this first creation; it is ignored after that.
        if (fadeAnimation == null)
        {
            this.fadeAnimation = new AlphaAnimation(1.0F, 0.0F);
            this.fadeAnimation.setDuration(durationMillis);
            this.fadeAnimation.setStartOffset(0L);
        }
        // The listener is set on every call, so the end callback always reaches this notifier.
        this.fadeAnimation.setAnimationListener(this.animationListener);
        return this.fadeAnimation;
    }

    public void setGroupVisibility(int visibility)
    {
        // Only hiding fades, over 1000 ms. A hide request during a running
        // fade, and any other value, applies at once.
        if ((visibility == View.INVISIBLE) && (!animating)){
            this.groupLayout.startAnimation(getFadeAnimation(1000));
            return;
        }
        this.groupLayout.setVisibility(visibility);
    }

    /**
     * Here delay is used as the fade length, not as a wait before starting, and only on the first
     * fade, while the animation is created.
     */
    public void setGroupVisibility(int visibility, int delay)
    {
        if ((visibility == View.INVISIBLE) && (!animating))
        {
            this.groupLayout.startAnimation(getFadeAnimation(delay));
            return;
        }
        this.groupLayout.setVisibility(visibility);
    }

    public void setMessage(String message)
    {
        messageView.setText(message);
    }

    /**
     * Takes a color resource id, not a color value, and resolves it through the resources.
     */
    public void setMessageBackgroundColor(int colorResId) {
        groupLayout.setBackgroundColor(getResources().getColor(colorResId));
    }

    public void setMessageColor(int colorResId)
    {
        messageView.setTextColor(getResources().getColor(colorResId));
    }
}
