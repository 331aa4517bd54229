package ralmenix.videoplayerplay.allactivity;

/**
 * The path of the clip that VideoView plays now.
 */
public class VideoPath {
    /**
     * Null until setPath is called.
     */
    private String path;

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
