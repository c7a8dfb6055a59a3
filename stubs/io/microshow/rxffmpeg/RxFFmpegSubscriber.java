/*
 * Stand-in for the RxFFmpeg library's subscriber: a listener of RxFFmpegInvoke (see there).
 */
package io.microshow.rxffmpeg;

public abstract class RxFFmpegSubscriber implements RxFFmpegInvoke.IFFmpegListener {
}
