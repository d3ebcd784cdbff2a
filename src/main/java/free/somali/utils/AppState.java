package free.somali.utils;

import android.content.Context;

import java.util.ArrayList;

import app.model.Album;
import app.model.Artist;
import app.model.Song;
import core.app.items.UserSession;

/** App-wide state: the play queue and its flags (written by the lists, read by the player), login and push data. */
public class AppState {
    public static ArrayList<Song> currentSongs = new ArrayList<>();
    public static int currentIndex = 0;
    /** Which list the queue came from ("" = none). */
    public static String currentCategory = "";
    public static boolean queueChanged = false;
    /** The queue holds server songs (not local files). */
    public static boolean isOnline = false;

    public static boolean isLoggedIn = false;
    public static UserSession loggedUser;

    public static String searchQuery = "";
    public static Context context;
    public static String serverUrl;
    public static String expectedPackage = "";
    public static boolean isPushNotification = false, isNotification = false;
    public static String pushId = "0", pushCategoryId = "0", pushArtistId = "0", pushAlbumId = "0";
    public static String pushCategoryName = "", pushArtistName = "", pushAlbumName = "";
    public static boolean running = false, profileUpdated = false;
    public static String loadStatus = "", languageCode = "";

    public static ArrayList<Album> albums = new ArrayList<>();
    /** Artists of the device's media store. */
    public static ArrayList<Artist> allArtists = new ArrayList<>();
    /** Songs of the device's media store. */
    public static ArrayList<Song> allSongs = new ArrayList<>();
}
