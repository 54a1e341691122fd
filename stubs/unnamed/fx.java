// Stand-in for the ad gate that MainActivity asks before showing the interstitial: it always
// lets it show (the interstitial stand-in shows nothing).
package unnamed;

public class fx {

    public static boolean a() {
        return true;
    }
}
