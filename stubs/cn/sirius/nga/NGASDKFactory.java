/*
 * Stand-in for the NGA ad SDK (an ad service, not rebuilt here): hands out the one NGASDK.
 */
package cn.sirius.nga;

public class NGASDKFactory {
    /** Set by tests only: every load then fails as an ad network with nothing to serve. */
    public static boolean noFill = false;

    private static final NGASDK sdk = new NGASDK();

    public static NGASDK getNGASDK() {
        return sdk;
    }
}
