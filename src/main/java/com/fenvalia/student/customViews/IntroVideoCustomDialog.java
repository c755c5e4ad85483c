package com.fenvalia.student.customViews;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.fenvalia.student.R;
import com.fenvalia.student.helpers.LocalDataManager;

/**
 * The welcome video, played in a dialog over Home. Showing it records, for the signed-in user,
 * that the video was shown, so Home shows it once per user. The close button stops it.
 */
public class IntroVideoCustomDialog extends DialogFragment {

    /** The intro video; the Discovery tab lists the same video last among its videos. */
    public static final String INTRO_VIDEO_URL = "https://assets.example/videos/welcome.mp4";

    /**
     * Opens a video in the device's video player. Nothing happens for a blank URL or when no
     * player is installed.
     */
    public static void startVideoIntent(@Nullable Context context, @Nullable String videoUrl) {
        if (context == null || videoUrl == null || videoUrl.trim().isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(videoUrl), "video/mp4");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no video player on this device
        }
    }

    private VideoView mVideoView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return inflater.inflate(R.layout.dialog_intro_video, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String uuid = LocalDataManager.INSTANCE.getUserUuid();
        LocalDataManager.INSTANCE.setIsVideoShown(true, uuid == null ? "" : uuid);

        mVideoView = view.findViewById(R.id.vv_intro_video);
        MediaController mediaController = new MediaController(requireContext());
        mediaController.setAnchorView(mVideoView);
        mVideoView.setMediaController(mediaController);
        mVideoView.setVideoURI(Uri.parse(INTRO_VIDEO_URL));
        mVideoView.setOnPreparedListener(mediaPlayer -> mVideoView.start());

        view.findViewById(R.id.iv_close_intro_video).setOnClickListener(v -> dismiss());
    }

    @Override
    public void onDestroyView() {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView = null;
        }
        super.onDestroyView();
    }
}
