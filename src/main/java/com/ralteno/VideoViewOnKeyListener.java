/*
 * Key handler for a VLCVideoView that acts only on the first key-down of a press. Center, space
 * and play/pause toggle playback. Left, right, rewind and fast-forward build up a seek in
 * 15-second steps: each press shows the target at once with requestSeek and applies it with seek
 * once a second passes with no further press.
 */
package com.ralteno;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.ralteno.vlcvideo.VLCVideoView;

final class VideoViewOnKeyListener implements View.OnKeyListener {
	private static final int SEEK_TIMEOUT = 1000, SEEK_STEP = 15000;

	private final Handler mSeekHandler = new Handler();
	/**
	 * Net seek steps since the last applied seek, negative for backward. It goes back to 0 only
	 * when a delayed seek actually runs.
	 */
	private int mSeekMultiplier = 0;

	@Override
	public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
		final VLCVideoView videoView = (VLCVideoView)v;
		final int action = event.getAction();
		final int repeatCount = event.getRepeatCount();
		if (action == KeyEvent.ACTION_DOWN && repeatCount == 0) {
			switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_CENTER:
				case KeyEvent.KEYCODE_SPACE:
				case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE: {
					if (videoView.isPlaying()) {
						videoView.pause();
					} else {
						videoView.play();
					}

					return true;
				}
				case KeyEvent.KEYCODE_DPAD_LEFT:
				case KeyEvent.KEYCODE_MEDIA_REWIND:
				case KeyEvent.KEYCODE_DPAD_RIGHT:
				case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD: {
					if (videoView.isSeekable()) {
						mSeekMultiplier += (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) ? -1 : 1;

						// Example: at 10000 ms with a multiplier of -1, the target is 10000 -
						// 15000, which is clamped to 0.
						final long seekTime = Math.max(Math.min(videoView.getTime() + mSeekMultiplier * SEEK_STEP, videoView.getDuration()), 0);
						// A target clamped to either end is applied with no delay.
						final int seekDelay = (seekTime == videoView.getDuration() || seekTime == 0) ? 0 : SEEK_TIMEOUT;

						videoView.requestSeek(seekTime);

						// Each press cancels the pending seek, so only the latest target is
						// applied.
						mSeekHandler.removeCallbacksAndMessages(null);
						mSeekHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								// If the view has been detached, nothing is applied and the
								// multiplier is kept.
								if (videoView.isAttachedToWindow()) {
									videoView.seek(seekTime);
									mSeekMultiplier = 0;
								}
							}
						}, seekDelay);
					}

					return true;
				}
				default: {
					return false;
				}
			}
		}

		return false;
	}
}
