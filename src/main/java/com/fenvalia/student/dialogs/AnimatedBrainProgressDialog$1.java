/*
 * Runnable that starts the dialog's animation, rereading the field at run time and skipping null,
 * which onDetachedFromWindow may set after the post.
 */
package com.fenvalia.student.dialogs;

class AnimatedBrainProgressDialog$1 implements Runnable {
    private AnimatedBrainProgressDialog dialog;

    AnimatedBrainProgressDialog$1(AnimatedBrainProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if(this.dialog.animation!=null) {
            this.dialog.animation.start();
        }
    }
}
