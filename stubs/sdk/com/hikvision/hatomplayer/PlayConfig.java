// Stand-in for the Hikvision HatomPlayer SDK's play configuration (vendor SDK, not served by any registry).
package com.hikvision.hatomplayer;

public class PlayConfig {
    /** Whether private (smart) data is drawn over the picture. */
    public boolean privateData;
}
