package app.options.listener;

/**
 * Receives the option picked in the full-screen viewer's circle menu, counted from 0 in the order
 * the buttons were added.
 */
public interface OptionListener {
    /**
     * The same index means the same button only while the add order stays unchanged.
     */
    void setWallpaper(int item);
}
