/*
 * Integer codes for four playback states: idle, playing, paused and stopped, numbered 0 to 3.
 */
package media.preview;

public interface PlayerState {

    int STATE_IDLE = 0;

    int STATE_PLAYING = 1;

    int STATE_PAUSED = 2;

    int STATE_STOPPED = 3;

}
