/*
 * Callback that receives a new int angle through onAngleChanged.
 */
package cmlibrary.anim;

public interface CircleMenuAngleListener {
    public void onAngleChanged(int angle);
}
