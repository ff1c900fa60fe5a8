// Stand-in for the bdvideoplayer library's control listener: no registry here serves that library.
package com.boredream.bdvideoplayer.listener;

/** Called by BDVideoView's control bar: back, full screen, and retry after a playback error (its code). */
public interface OnVideoControlListener {
    void onBack();

    void onFullScreen();

    void onRetry(int errorStatus);
}
