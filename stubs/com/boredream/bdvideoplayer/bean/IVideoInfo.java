// Stand-in for the bdvideoplayer library's video description: no registry here serves that library.
package com.boredream.bdvideoplayer.bean;

public interface IVideoInfo {
    String getVideoTitle();

    String getVideoPath();
}
