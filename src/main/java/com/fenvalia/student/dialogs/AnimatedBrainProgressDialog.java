/*
 * Shows a non-cancelable progress dialog whose transparent window holds an image with a frame
 * animation as its background. onCreate loads the layout and drawable. show() refetches the
 * animation if detaching cleared it and posts a start to the image view, and dismiss() stops it. A
 * back press posts a ProgressStopEvent on the supplied EventBus.
 */
package com.fenvalia.student.dialogs;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.fenvalia.student.R;
import com.fenvalia.student.events.ProgressStopEvent;

import de.greenrobot.event.EventBus;

public class AnimatedBrainProgressDialog extends ProgressDialog {
    private EventBus eventBus;
    public static AnimatedBrainProgressDialog newInstance(final Context context, final EventBus postEventBus) {

        return new AnimatedBrainProgressDialog(context, postEventBus);

    }
    private ImageView brainImage;
    AnimationDrawable animation;

    public AnimatedBrainProgressDialog(final Context context, final EventBus postEventBus) {
        super(context);
        eventBus = postEventBus;

    }

    @Override
    public void dismiss() {
        super.dismiss();
        if(animation!=null && animation.isRunning()){
            animation.stop();
        }
    }

    @Override
    public void onBackPressed() {
        // Because onCreate calls setCancelable(false), this super call does not cancel the dialog;
        // it stays up and the posted event reports the press.
        super.onBackPressed();
        eventBus.post(new ProgressStopEvent());
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_progress_single_brain);

        brainImage = (ImageView) findViewById(R.id.brainImage);
        brainImage.setBackgroundResource(R.drawable.nice_anim_brain_progress);
        animation = (AnimationDrawable) brainImage.getBackground();

        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        setCancelable(false);
    }

    @Override
    public void onDetachedFromWindow() {
        // Dialog.onCreate runs only once, so a later show() looks the image and animation up
        // again.
        animation = null;
        brainImage = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void show() {

        // On first use super.show() runs onCreate, so the lookups below find the views it set up.
        super.show();
        if(animation==null) {
            brainImage = (ImageView) findViewById(R.id.brainImage);
            animation = (AnimationDrawable) brainImage.getBackground();
        }
        if(animation!=null && !animation.isRunning()) {
            // The start is posted to the view's queue instead of run here, so it happens after
            // show() returns.
            brainImage.post(new AnimatedBrainProgressDialog$1(this));
        }

    }


}
