/*
 * Single-method callback taking an int position at which to start playing.
 */
package com.jalviro.godringtones.ProjectUtils;

public interface PlayMusicListener {
    public void StartPlaying(int position);
}
