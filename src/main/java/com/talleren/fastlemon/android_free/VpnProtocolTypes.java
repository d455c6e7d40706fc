/*
 * Maps internal protocol names to the display labels "Type A" through "Type G" by comparing each
 * name with kmgString.IsEqual. Any name not listed gets "Optimal".
 */
package com.talleren.fastlemon.android_free;

import com.kmgAndroid.kmgString;

public class VpnProtocolTypes
{
    public static String getProtocolType(String protocol)
    {
        if (kmgString.IsEqual(protocol, "VpnNetworkProtocolUdp"))
            return "Type A";
        else if (kmgString.IsEqual(protocol, "VpnNetworkProtocolTcp"))
            return "Type B";
        else if (kmgString.IsEqual(protocol, "VpnNetworkProtocolTls"))
            return "Type C";
        else if (kmgString.IsEqual(protocol, "VpnNetworkProtocolHttp"))
            return "Type D";
        else if (kmgString.IsEqual(protocol, "VpnNetworkProtocolPretendedTls"))
            return "Type E";
        else if (kmgString.IsEqual(protocol, "VpnNetworkProtocolFtp"))
            return "Type F";
        else if (kmgString.IsEqual(protocol, "VpnNetworkProtocolSmtp"))
            return "Type G";
        // For example, "VpnNetworkProtocolTls" matches the third test and returns "Type C", while
        // a name that matches none of the seven tests ends here.
        return "Optimal";
    }
}
