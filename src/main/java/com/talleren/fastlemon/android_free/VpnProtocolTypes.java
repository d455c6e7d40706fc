package com.talleren.fastlemon.android_free;

import com.kmgAndroid.kmgString;

public class VpnProtocolTypes
{
    /**
     * Maps a protocol name to a neutral label, e.g. "VpnNetworkProtocolTls" gives "Type C". Any
     * name not listed gives "Optimal".
     */
    public static String getProtocolType(String curConnectedType)
    {
        if (kmgString.IsEqual(curConnectedType, "VpnNetworkProtocolUdp"))
            return "Type A";
        else if (kmgString.IsEqual(curConnectedType, "VpnNetworkProtocolTcp"))
            return "Type B";
        else if (kmgString.IsEqual(curConnectedType, "VpnNetworkProtocolTls"))
            return "Type C";
        else if (kmgString.IsEqual(curConnectedType, "VpnNetworkProtocolHttp"))
            return "Type D";
        else if (kmgString.IsEqual(curConnectedType, "VpnNetworkProtocolPretendedTls"))
            return "Type E";
        else if (kmgString.IsEqual(curConnectedType, "VpnNetworkProtocolFtp"))
            return "Type F";
        else if (kmgString.IsEqual(curConnectedType, "VpnNetworkProtocolSmtp"))
            return "Type G";
        return "Optimal";
    }
}
