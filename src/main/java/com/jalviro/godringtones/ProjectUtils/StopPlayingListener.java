/*
 * Single-method callback taking an int position at which to stop playing.
 */
package com.jalviro.godringtones.ProjectUtils;

public interface StopPlayingListener {
    public void StopPlaying(int position);
}
