/*
 * Mutable holder for one audio entry: an id, file path, title, artist, album, size and duration,
 * plus four separate flags for ringtone, alarm, notification and music. The constructor fills
 * every field at once. The getters and setters read or replace one field each, and toString
 * renders all of them for logging. Nothing checks or normalizes values, and nothing ties the flags
 * together, so an entry may carry several flags or none.
 */
package media.model;

/**
 * 音频
 */
public class AudioInfo {

    /**
     * 音频 ID
     */
    public long id;

    /**
     * 路径
     */
    public String path;

    /**
     * 标题
     */
    public String title;

    /**
     * 歌手
     */
    public String artist;

    /**
     * 专辑
     */
    public String album;

    /**
     * 大小
     */
    public long size;

    /**
     * 时长
     */
    public long duration;

    /**
     * 铃音
     */
    public boolean ringtone;
    /**
     * 闹铃
     */
    public boolean alarm;
    /**
     * 通知
     */
    public boolean notification;
    /**
     * 音乐
     */
    public boolean music;

    /**
     * Arguments map one-to-one onto the fields in declaration order. The four flags arrive with an
     * is prefix but are stored without it.
     */
    public AudioInfo(long id, String path, String title, String artist, String album, long size, long duration, boolean isRingtone, boolean isAlarm, boolean isNotification, boolean isMusic) {
        this.id = id;
        this.path = path;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.size = size;
        this.duration = duration;
        this.ringtone = isRingtone;
        this.alarm = isAlarm;
        this.notification = isNotification;
        this.music = isMusic;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }


    public long getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }


    public boolean isAlarm() {
        return alarm;
    }

    public boolean isMusic() {
        return music;
    }

    public boolean isNotification() {
        return notification;
    }

    public boolean isRingtone() {
        return ringtone;
    }

    /**
     * The output labels the flags with an is prefix, such as isRingtone=true, and wraps the string
     * fields in single quotes, so a null title appears as title='null'.
     */
    @Override
    public String toString() {
        return "Audio{" +
                "id=" + id +
                ", path='" + path + '\'' +
                ", title='" + title + '\'' +
                ", artist='" + artist + '\'' +
                ", album='" + album + '\'' +
                ", size=" + size +
                ", duration=" + duration +
                ", isRingtone=" + ringtone +
                ", isAlarm=" + alarm +
                ", isNotification=" + notification +
                ", isMusic=" + music +
                '}';
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public long getDuration() {
        return duration;
    }

    public void setRingtone(boolean ringtone) {
        this.ringtone = ringtone;
    }

    public void setAlarm(boolean alarm) {
        this.alarm = alarm;
    }

    public void setMusic(boolean music) {
        this.music = music;
    }

    public void setNotification(boolean notification) {
        this.notification = notification;
    }
}
