/*
 * Holds mutable static values shared across screens; in the code shown, VideoList writes
 * folderName and videoPath before it opens the player screen.
 */
package ralmenix.videoplayerplay.allactivity;

public class AppState
{
    public static String appName ="HD video Player" ;
    public static String defaultText="";
    public static String placeholderText="";

    public static int barsShown = 0;
    public static int counter = 0;
    public static int selectedIndex;
    public static int index;
    public static int  userPaused=0;
    public static  int screenLock;
    public static String folderName;
    public static String videoPath;
    public static int volume=1;



}
