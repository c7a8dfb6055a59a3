/*
 * Holds one mutable long position, readable through the public field or the getter.
 */
package app.media.info;

public class PositionHolder {


    /**
     * 进度
     */
    public long position;

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }
}
