/*
 * Bridges Java callers to native functions through one GoBuffer per call. Each public wrapper
 * creates a buffer, writes its arguments in parameter order, and hands the buffer to the matching
 * private native function. It then reads the results back out of that same buffer in a fixed order
 * and frees it. No fields hold data between calls; the only setup is the static initializer, which
 * completes before any member of the class is used. Lists come back as a count followed by that
 * many items and maps as a count followed by key/value pairs, while the two nested record classes
 * are filled by the private unmarshal helpers.
 */
package weldaNor.IosUiProcessFrameworkEntryPoint;

import java.util.HashMap;

import velsaTia.GoBuffer;

/**
 * Holds only static members and nested classes, so callers use it without an instance, and final
 * keeps it from being subclassed.
 */
public final class UiProcessApi {

    static {
        // Runs once, when the class is first initialized, so it finishes before any wrapper or
        // native method here is entered, including the public natives that take no buffer. If it
        // throws, class initialization fails and every later use of UiProcessApi fails too.
        GoBuffer.init();
    }

    /**
     * Plain holder filled by _kmgGaoc_Unmarshal_BookmarkInfo, with title read before url so the
     * fields mirror each entry's order in the buffer. Both fields are public and mutable, and
     * nothing here checks them for null.
     */
    public static class BookmarkInfo {
        public String title;
        public String url;
    }

    /**
     * Reads a count and then that many title/url pairs. With two bookmarks the buffer holds 2,
     * title1, url1, title2, url2, giving an array of two objects; a count of 0 gives an empty
     * array rather than null.
     */
    public static BookmarkInfo[] getBookmarkListInfo() {
        // Sent with no arguments; the native function writes its reply into this same buffer,
        // which the reads below then consume in order.
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_getBookmarkListInfo(args);

        int _iter;

        // readInt yields a long, which is narrowed to int to size the array. A count above
        // Integer.MAX_VALUE would wrap, and a negative int makes the array creation throw
        // NegativeArraySizeException.
        long __r = args.readInt();
        BookmarkInfo[] _r = new BookmarkInfo[(int) __r];

        for (_iter = 0; _iter < _r.length; _iter++) {
            // A fresh object per entry, so no two array elements share state.
            BookmarkInfo _t = new BookmarkInfo();
            _kmgGaoc_Unmarshal_BookmarkInfo(args, _t);
            _r[_iter] = _t;
        }

        // free comes only after every value has been read, because the reads above depend on the
        // buffer's contents.
        args.free();
        return (_r);
    }

    /**
     * Sends one title/url pair, title first, and reads nothing back, so the caller gets no result
     * from this call.
     */
    public static void setBookmarkListInfo(String title, String url) {
        GoBuffer args = new GoBuffer();
        args.writeString(title);
        args.writeString(url);

        kmgGaoc_java_setBookmarkListInfo(args);

        args.free();

        return;
    }

    /**
     * Only the title is written; the url plays no part in this request.
     */
    public static void deleteBookmarkListInfo(String title) {
        GoBuffer args = new GoBuffer();
        args.writeString(title);

        kmgGaoc_java_deleteBookmarkListInfo(args);

        args.free();

        return;
    }

    /**
     * One key in, one boolean out; the boolean is the entire reply.
     */
    public static boolean BrowserSettingSwitchGet(String key) {
        GoBuffer args = new GoBuffer();
        args.writeString(key);

        kmgGaoc_java_BrowserSettingSwitchGet(args);

        boolean _r;
        _r = args.readBool();

        args.free();
        return (_r);
    }

    /**
     * Same single-key layout as BrowserSettingSwitchGet but with no result, so reading the value
     * afterwards takes a separate BrowserSettingSwitchGet call.
     */
    public static void BrowserSettingSwitchActionByKey(String key) {
        GoBuffer args = new GoBuffer();
        args.writeString(key);

        kmgGaoc_java_BrowserSettingSwitchActionByKey(args);

        args.free();

        return;
    }

    /**
     * Empty request, and the one string in the reply is returned as read.
     */
    public static String BrowserSearchPlatformGet() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_BrowserSearchPlatformGet(args);

        String _r;
        _r = args.readString();

        args.free();
        return (_r);
    }

    /**
     * searchEngineName is written without any check, so null or empty values reach the native side
     * unchanged.
     */
    public static void BrowserSearchPlatformUpdate(String searchEngineName) {
        GoBuffer args = new GoBuffer();
        args.writeString(searchEngineName);

        kmgGaoc_java_BrowserSearchPlatformUpdate(args);

        args.free();

        return;
    }

    /**
     * Two strings in and nothing back, so the caller learns nothing from the native side here.
     */
    public static void FcGoApiBrowserStatistics(String action, String param) {
        GoBuffer args = new GoBuffer();
        // action is written before param. Swapping the two compiles, but the native side would
        // then receive each value in the other's place.
        args.writeString(action);
        args.writeString(param);

        kmgGaoc_java_FcGoApiBrowserStatistics(args);

        args.free();

        return;
    }

    /**
     * serverName goes in as one string and the single reply string is returned.
     */
    public static String ChooseServerGetCountryName(String serverName) {
        GoBuffer args = new GoBuffer();
        args.writeString(serverName);

        kmgGaoc_java_ChooseServerGetCountryName(args);

        String _r;
        _r = args.readString();

        args.free();
        return (_r);
    }

    /**
     * Writes one string and expects no reply; goForOcChooseServerGetName is the wrapper that reads
     * a name back.
     */
    public static void goForOcChooseServerSetName(String serverName) {
        GoBuffer args = new GoBuffer();
        args.writeString(serverName);

        kmgGaoc_java_goForOcChooseServerSetName(args);

        args.free();

        return;
    }

    /**
     * Empty request with a one-string reply, the read side of goForOcChooseServerSetName.
     */
    public static String goForOcChooseServerGetName() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_goForOcChooseServerGetName(args);

        String _r;
        _r = args.readString();

        args.free();
        return (_r);
    }

    /**
     * One string out, no reply; goForOcChooseServerGetType is the matching reader.
     */
    public static void goForOcChooseServerSetType(String serverType) {
        GoBuffer args = new GoBuffer();
        args.writeString(serverType);

        kmgGaoc_java_goForOcChooseServerSetType(args);

        args.free();

        return;
    }

    /**
     * Empty request with a one-string reply.
     */
    public static String goForOcChooseServerGetType() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_goForOcChooseServerGetType(args);

        String _r;
        _r = args.readString();

        args.free();
        return (_r);
    }

    /*
     * _Go_will_block_main_thread
     */
    public static String InitStep1__NotAllowedInMainThread() {
        // Like the other __NotAllowedInMainThread wrappers, it does no thread check of its own:
        // the name suffix and the marker comment are the only guard, so the caller has to run it
        // off the main thread. The reply is one string.
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_InitStep1__NotAllowedInMainThread(args);

        String _r;
        _r = args.readString();

        args.free();
        return (_r);
    }

    /**
     * Empty request, one boolean reply.
     */
    public static boolean GetIsUserInChina() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_GetIsUserInChina(args);

        boolean _r;
        _r = args.readBool();

        args.free();
        return (_r);
    }

    /*
     * _Go_will_block_main_thread
     */
    public static boolean DiagnoseNetworkWithTimeout__NotAllowedInMainThread() {
        // No timeout value is passed from Java; the request is empty and only the single boolean
        // in the reply is read.
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_DiagnoseNetworkWithTimeout__NotAllowedInMainThread(args);

        boolean _r;
        _r = args.readBool();

        args.free();
        return (_r);
    }

    /**
     * Three strings in the order recoverKey, coverEnableRecordVideo, takePhoto. The last two
     * travel as strings rather than booleans, so the buffer holds three strings and no readBool
     * follows.
     */
    public static void S5PrivacyAlbum(String recoverKey, String coverEnableRecordVideo, String takePhoto) {
        GoBuffer args = new GoBuffer();
        args.writeString(recoverKey);
        args.writeString(coverEnableRecordVideo);
        args.writeString(takePhoto);

        kmgGaoc_java_S5PrivacyAlbum(args);

        args.free();

        return;
    }

    /**
     * Declared native directly: with no arguments and no result it needs no buffer, so nothing is
     * allocated or freed for it.
     */
    public static native void SetMessageRead();

    /**
     * Empty request, and the one reply string is handed back to the caller as read.
     */
    public static String GetPassword() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_GetPassword(args);

        String _r;
        _r = args.readString();

        args.free();
        return (_r);
    }

    /**
     * pw is written as one string and nothing is read back, so the caller gets no confirmation
     * from this call.
     */
    public static void SetPassword(String pw) {
        GoBuffer args = new GoBuffer();
        args.writeString(pw);

        kmgGaoc_java_SetPassword(args);

        args.free();

        return;
    }

    /**
     * Sends the candidate string and returns the single boolean reply; this class makes no
     * comparison of its own, so the whole decision comes from the native function.
     */
    public static boolean IsPasswordRight(String pw) {
        GoBuffer args = new GoBuffer();
        args.writeString(pw);

        kmgGaoc_java_IsPasswordRight(args);

        boolean _r;
        _r = args.readBool();

        args.free();
        return (_r);
    }

    /**
     * length goes in through writeInt, the same call that carries list counts, and the reply is
     * one string. For example, GetRandomString(8) puts 8 into the buffer and then reads the
     * returned string.
     */
    public static String GetRandomString(long length) {
        GoBuffer args = new GoBuffer();
        args.writeInt(length);

        kmgGaoc_java_GetRandomString(args);

        String _r;
        _r = args.readString();

        args.free();
        return (_r);
    }

    /**
     * Empty request, one boolean reply.
     */
    public static boolean IsLoginLock() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_IsLoginLock(args);

        boolean _r;
        _r = args.readBool();

        args.free();
        return (_r);
    }

    /**
     * Empty request, one boolean reply.
     */
    public static boolean IfUserFinishPrivacyGuide() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_IfUserFinishPrivacyGuide(args);

        boolean _r;
        _r = args.readBool();

        args.free();
        return (_r);
    }

    /**
     * Empty request, one boolean reply.
     */
    public static boolean IfInitDefaultAlbum() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_IfInitDefaultAlbum(args);

        boolean _r;
        _r = args.readBool();

        args.free();
        return (_r);
    }

    /*
     * _Go_will_block_main_thread
     */
    public static boolean IosVerifyPurchase__NotAllowedInMainThread(String certificate, String userId) {
        // certificate then userId, and one boolean back; as with the other blocking wrappers, Java
        // adds no timeout around the call.
        GoBuffer args = new GoBuffer();
        args.writeString(certificate);
        args.writeString(userId);

        kmgGaoc_java_IosVerifyPurchase__NotAllowedInMainThread(args);

        boolean _r;
        _r = args.readBool();

        args.free();
        return (_r);
    }

    /**
     * The native side reads three strings, the store's signature last, in this order.
     */
    public static boolean AndroidVerifyPurchase(String productId, String transactionId, String signature) {
        GoBuffer args = new GoBuffer();
        args.writeString(productId);
        args.writeString(transactionId);
        // The signature is written last, after both strings.
        args.writeString(signature);

        kmgGaoc_java_AndroidVerifyPurchase(args);

        boolean _r;
        // The boolean is the whole reply; nothing else is read before the buffer is freed.
        _r = args.readBool();

        args.free();
        return (_r);
    }

    /**
     * AndroidVerifyPurchase's two leading strings, then transactionUnix and a boolean. The native
     * function for this version must read four fields in that order.
     */
    public static boolean AndroidVerifyPurchaseV2(String productId, String transactionId, String transactionUnix,
            boolean isInfiniteVersion) {
        GoBuffer args = new GoBuffer();
        args.writeString(productId);
        args.writeString(transactionId);
        args.writeString(transactionUnix);
        // The flag goes in through writeBool, so this layout mixes three strings and one boolean.
        args.writeBool(isInfiniteVersion);

        kmgGaoc_java_AndroidVerifyPurchaseV2(args);

        boolean _r;
        _r = args.readBool();

        args.free();
        return (_r);
    }

    /**
     * Same as V2 with userId written first and the store's signature last in place of the boolean.
     * Each version has its own native function, so the three layouts never mix.
     */
    public static boolean AndroidVerifyPurchaseV3(String userId, String productId, String transactionId,
            String transactionUnix, String signature) {
        GoBuffer args = new GoBuffer();
        args.writeString(userId);
        args.writeString(productId);
        args.writeString(transactionId);
        args.writeString(transactionUnix);
        args.writeString(signature);

        kmgGaoc_java_AndroidVerifyPurchaseV3(args);

        boolean _r;
        // One boolean is the entire reply, the same shape as the first two versions.
        _r = args.readBool();

        args.free();
        return (_r);
    }

    /**
     * IsSubscribed, IsSubscribedClassic and IsSubscribedInfinite are separate queries, each an
     * empty request with one boolean reply; none is derived from another on the Java side.
     */
    public static boolean IsSubscribed() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_IsSubscribed(args);

        boolean _r;
        _r = args.readBool();

        args.free();
        return (_r);
    }

    /**
     * Empty request, one boolean reply, read from its own native function.
     */
    public static boolean IsSubscribedClassic() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_IsSubscribedClassic(args);

        boolean _r;
        _r = args.readBool();

        args.free();
        return (_r);
    }

    /**
     * Empty request, one boolean reply, read from its own native function.
     */
    public static boolean IsSubscribedInfinite() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_IsSubscribedInfinite(args);

        boolean _r;
        _r = args.readBool();

        args.free();
        return (_r);
    }

    /**
     * Empty request; the reply string is returned as read, and no decoding happens here.
     */
    public static String GetAndroidRSABase64() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_GetAndroidRSABase64(args);

        String _r;
        _r = args.readString();

        args.free();
        return (_r);
    }

    /**
     * fromActionType is the only value sent, and nothing comes back.
     */
    public static void EnterSubscriptionPage(String fromActionType) {
        GoBuffer args = new GoBuffer();
        args.writeString(fromActionType);

        kmgGaoc_java_EnterSubscriptionPage(args);

        args.free();

        return;
    }

    /**
     * The natives from here to FinishPrivacyGuide take and return nothing, so they are bound as
     * public natives with no buffer; calling any of them first triggers class initialization, so
     * the static block has already run.
     */
    public static native void ClickSubscriptionPagePurchase();

    /**
     * Unlike the other __NotAllowedInMainThread methods, this one is a bare native with no marker
     * comment, but the same suffix tells callers to run it off the main thread.
     */
    public static native void FcGoApiUpdateUserInfo__NotAllowedInMainThread();

    public static native void goForOcBecomeActivity();

    public static native void goForOcBecomeInactivity();

    public static native void EnterSubscriptionPageByIndexPage();

    public static native void EnterSubscriptionPageByMenu();

    public static native void EnterSubscriptionPageByChooseServer();

    public static native void EnterSubscriptionPageByChooseServerButtom();

    public static native void BuildDefaultAlbum();

    public static native void FinishPrivacyGuide();

    /**
     * actionType is written as one string and no reply is read.
     */
    public static void S5SubscribePopularizeWithActionType(String actionType) {
        GoBuffer args = new GoBuffer();
        args.writeString(actionType);

        kmgGaoc_java_S5SubscribePopularizeWithActionType(args);

        args.free();

        return;
    }

    /**
     * Setter-style natives with no value: each call carries no data from Java.
     */
    public static native void IsShowNewVersionGuideSet();

    public static native void SetRemoveAdsSub();

    public static native void IsNotFirstInstallSetTrue();

    public static native void FcGoApiRateUsToAppstore();

    /**
     * The reply comes through readInt and is returned as a long with no narrowing, unlike list
     * counts, which are cast to int.
     */
    public static long GetCurrentVersion() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_GetCurrentVersion(args);

        long _r;
        _r = args.readInt();

        args.free();
        return (_r);
    }

    /**
     * Empty request with a one-string reply, separate from the long returned by GetCurrentVersion.
     */
    public static String GetCurrentVersion1() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_GetCurrentVersion1(args);

        String _r;
        _r = args.readString();

        args.free();
        return (_r);
    }

    /**
     * Empty request with a one-string reply.
     */
    public static String GetCurrentVersionDetail() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_GetCurrentVersionDetail(args);

        String _r;
        _r = args.readString();

        args.free();
        return (_r);
    }

    /**
     * No buffer is needed because the call neither sends nor receives data.
     */
    public native static void ClearWrongInput();

    /**
     * Empty request with one boolean reply.
     */
    public static boolean LogWrongInput() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_LogWrongInput(args);

        boolean _r;
        _r = args.readBool();

        args.free();
        return (_r);
    }

    /**
     * Filled by _kmgGaoc_Unmarshal_GoForOcChooseServerGetNameListNameListResponse: names is read
     * first as a counted list, then current as one string. Both goForOcChooseServerGetNameList and
     * GetServerNameListByType return this type with that same layout.
     */
    public static class ServerNameListResponse {
        public String[] names;
        public String current;
    }

    /**
     * The result object is created before the unmarshal call because the helper fills an existing
     * instance rather than returning a new one.
     */
    public static ServerNameListResponse goForOcChooseServerGetNameList() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_goForOcChooseServerGetNameList(args);

        ServerNameListResponse _r = new ServerNameListResponse();

        _kmgGaoc_Unmarshal_GoForOcChooseServerGetNameListNameListResponse(args, _r);

        args.free();
        return (_r);
    }

    /**
     * Same reply layout as goForOcChooseServerGetNameList; the only difference on the Java side is
     * the serverType string written before the call.
     */
    public static ServerNameListResponse GetServerNameListByType(String serverType) {
        GoBuffer args = new GoBuffer();
        args.writeString(serverType);

        kmgGaoc_java_GetServerNameListByType(args);

        ServerNameListResponse _r = new ServerNameListResponse();

        _kmgGaoc_Unmarshal_GoForOcChooseServerGetNameListNameListResponse(args, _r);

        args.free();
        return (_r);
    }

    /**
     * Bare native with no arguments and no result.
     */
    public static native void FcGoApiShareSuccess();

    /**
     * flsv5Add1, flsv5Add2 and flsv5Add3 differ only in how many strings follow step: zero, one or
     * two. Each has its own native function, so no count prefix is needed.
     */
    public static void flsv5Add1(String step) {
        GoBuffer args = new GoBuffer();
        args.writeString(step);

        kmgGaoc_java_flsv5Add1(args);

        args.free();

        return;
    }

    /**
     * step then param, both strings, nothing read back.
     */
    public static void flsv5Add2(String step, String param) {
        GoBuffer args = new GoBuffer();
        args.writeString(step);
        args.writeString(param);

        kmgGaoc_java_flsv5Add2(args);

        args.free();

        return;
    }

    /**
     * step, param1, param2 in that order; a swap would hand each value to the other's slot.
     */
    public static void flsv5Add3(String step, String param1, String param2) {
        GoBuffer args = new GoBuffer();
        args.writeString(step);
        args.writeString(param1);
        args.writeString(param2);

        kmgGaoc_java_flsv5Add3(args);

        args.free();

        return;
    }

    /**
     * Layout: adTypeName, queryString, then the length of tryGoTime followed by that many strings.
     */
    public static void flsv5AddAdShowL1(String adTypeName, String queryString, String[] tryGoTime) {
        GoBuffer args = new GoBuffer();
        args.writeString(adTypeName);
        args.writeString(queryString);

        // A null array is written as count 0, the same bytes as an empty array, so the native side
        // cannot tell the two apart. For example, {"1","2"} writes 2, "1", "2", while null writes
        // just 0.
        if (tryGoTime != null) {
            // The int length is widened by writeInt, and each element follows in array order; a
            // null element is passed as is to writeString.
            args.writeInt(tryGoTime.length);

            for (String _tmp : tryGoTime) {
                args.writeString(_tmp);
            }
        } else {
            args.writeInt(0);
        }

        kmgGaoc_java_flsv5AddAdShowL1(args);

        args.free();

        return;
    }

    /*
     * _Go_will_block_main_thread
     */
    public static void FcGoApiInitDeviceTokenMap__NotAllowedInMainThread(String pushId) {
        // pushId is the only value sent and nothing is read back; the caller has to keep it off
        // the main thread.
        GoBuffer args = new GoBuffer();
        args.writeString(pushId);

        kmgGaoc_java_FcGoApiInitDeviceTokenMap__NotAllowedInMainThread(args);

        args.free();

        return;
    }

    /*
     * _Go_will_block_main_thread
     */
    public static String FcGoApiFrontFeedbackAddFromUser__NotAllowedInMainThread(String userId) {
        // userId in, one reply string out, on a call that has to run off the main thread.
        GoBuffer args = new GoBuffer();
        args.writeString(userId);

        kmgGaoc_java_FcGoApiFrontFeedbackAddFromUser__NotAllowedInMainThread(args);

        String _r;
        _r = args.readString();

        args.free();
        return (_r);
    }

    /*
     * _Go_will_block_main_thread
     */
    public static String GetClientIp__NotAllowedInMainThread() {
        // Empty request with a one-string reply; blocking, so it has to run off the main thread.
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_GetClientIp__NotAllowedInMainThread(args);

        String _r;
        _r = args.readString();

        args.free();
        return (_r);
    }

    /**
     * Empty request with a one-string reply, not marked as blocking.
     */
    public static String GetClientIPCode() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_GetClientIPCode(args);

        String _r;
        _r = args.readString();

        args.free();
        return (_r);
    }

    /*
     * _Go_will_block_main_thread
     */
    public static String FcGoApiGetClientId__NotAllowedInMainThread() {
        // Empty request with a one-string reply; it has to run off the main thread.
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_FcGoApiGetClientId__NotAllowedInMainThread(args);

        String _r;
        _r = args.readString();

        args.free();
        return (_r);
    }

    /**
     * Empty request, one boolean reply.
     */
    public static boolean FcGoApiGetClientHasReadFeedbackFromCache() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_FcGoApiGetClientHasReadFeedbackFromCache(args);

        boolean _r;
        _r = args.readBool();

        args.free();
        return (_r);
    }

    /**
     * Empty request with a one-string reply.
     */
    public static String FcGoApiGetUserDevideId() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_FcGoApiGetUserDevideId(args);

        String _r;
        _r = args.readString();

        args.free();
        return (_r);
    }

    /**
     * Count, then that many strings; a count of 0 gives an empty array. The InUS and NotInUS
     * variants below read the identical layout from their own native functions.
     */
    public static String[] FcGoApiGetUserIosInterstitialList() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_FcGoApiGetUserIosInterstitialList(args);

        int _iter;

        long __r = args.readInt();
        String[] _r = new String[(int) __r];

        for (_iter = 0; _iter < _r.length; _iter++) {
            _r[_iter] = args.readString();
        }

        args.free();
        return (_r);
    }

    /**
     * Same counted-string layout as FcGoApiGetUserIosInterstitialList.
     */
    public static String[] FcGoApiGetUserIosInterstitialListInUS() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_FcGoApiGetUserIosInterstitialListInUS(args);

        int _iter;

        long __r = args.readInt();
        String[] _r = new String[(int) __r];

        for (_iter = 0; _iter < _r.length; _iter++) {
            _r[_iter] = args.readString();
        }

        args.free();
        return (_r);
    }

    /**
     * Same counted-string layout as FcGoApiGetUserIosInterstitialList.
     */
    public static String[] FcGoApiGetUserIosInterstitialListNotInUS() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_FcGoApiGetUserIosInterstitialListNotInUS(args);

        int _iter;

        long __r = args.readInt();
        String[] _r = new String[(int) __r];

        for (_iter = 0; _iter < _r.length; _iter++) {
            _r[_iter] = args.readString();
        }

        args.free();
        return (_r);
    }

    /**
     * The end time comes back as a string; no parsing happens in Java.
     */
    public static String FcGoApiGetUserNoAdsEndTime() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_FcGoApiGetUserNoAdsEndTime(args);

        String _r;
        _r = args.readString();

        args.free();
        return (_r);
    }

    /**
     * No end time is passed from Java, because this native takes no arguments.
     */
    public native static void FcGoApiSetUserNoAdsEndTime();

    /**
     * The count travels as a string in both directions rather than through readInt or writeInt.
     */
    public static String FcGoApiGetUserWatchVideoCount() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_FcGoApiGetUserWatchVideoCount(args);

        String _r;
        _r = args.readString();

        args.free();
        return (_r);
    }

    /**
     * uploadVideoCountString is written as text, so a non-numeric value is not caught here.
     */
    public static void FcGoApiSetUserWatchVideoCount(String uploadVideoCountString) {
        GoBuffer args = new GoBuffer();
        args.writeString(uploadVideoCountString);

        kmgGaoc_java_FcGoApiSetUserWatchVideoCount(args);

        args.free();

        return;
    }

    /**
     * Empty request, one boolean reply.
     */
    public static boolean FcGoApiUserNoAdsEndTimeOver() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_FcGoApiUserNoAdsEndTimeOver(args);

        boolean _r;
        _r = args.readBool();

        args.free();
        return (_r);
    }

    /*
     * _Go_will_block_main_thread
     */
    public static String FLFUploadImgToServer__NotAllowedInMainThread(String username) {
        // username in, one reply string out; blocking, so it has to run off the main thread.
        GoBuffer args = new GoBuffer();
        args.writeString(username);

        kmgGaoc_java_FLFUploadImgToServer__NotAllowedInMainThread(args);

        String _r;
        _r = args.readString();

        args.free();
        return (_r);
    }

    /**
     * name then phoneName; swapping them changes which string the native side receives as which.
     */
    public static boolean NameContain(String name, String phoneName) {
        GoBuffer args = new GoBuffer();
        args.writeString(name);
        args.writeString(phoneName);

        kmgGaoc_java_NameContain(args);

        boolean _r;
        _r = args.readBool();

        args.free();
        return (_r);
    }

    /**
     * One key in, one translated string out.
     */
    public static String KmgTranslate(String key) {
        GoBuffer args = new GoBuffer();
        args.writeString(key);

        kmgGaoc_java_KmgTranslate(args);

        String _r;
        _r = args.readString();

        args.free();
        return (_r);
    }

    /**
     * Same one-key request and one-string reply as KmgTranslate, served by its own native
     * function.
     */
    public static String KmgTranslateAndParse(String key) {
        GoBuffer args = new GoBuffer();
        args.writeString(key);

        kmgGaoc_java_KmgTranslateAndParse(args);

        String _r;
        _r = args.readString();

        args.free();
        return (_r);
    }

    /**
     * Same one-key request as KmgTranslate, but the reply is a counted list. For example, 3, "a",
     * "b", "c" becomes a three-element array.
     */
    public static String[] KmgTranslateToArray(String key) {
        GoBuffer args = new GoBuffer();
        args.writeString(key);

        kmgGaoc_java_KmgTranslateToArray(args);

        int _iter;

        long __r = args.readInt();
        String[] _r = new String[(int) __r];

        for (_iter = 0; _iter < _r.length; _iter++) {
            _r[_iter] = args.readString();
        }

        args.free();
        return (_r);
    }

    /**
     * Empty request with a one-string reply.
     */
    public static String GetChoosedClusterName() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_GetChoosedClusterName(args);

        String _r;
        _r = args.readString();

        args.free();
        return (_r);
    }

    /**
     * The address comes back as a string; no parsing into an address type happens here.
     */
    public static String GetConnectedIpString() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_GetConnectedIpString(args);

        String _r;
        _r = args.readString();

        args.free();
        return (_r);
    }

    /**
     * dateString is sent as text with no parsing or format check in Java.
     */
    public static boolean IsVpnErrorShowed(String dateString) {
        GoBuffer args = new GoBuffer();
        args.writeString(dateString);

        kmgGaoc_java_IsVpnErrorShowed(args);

        boolean _r;
        _r = args.readBool();

        args.free();
        return (_r);
    }

    /**
     * Empty request, one boolean reply.
     */
    public static boolean IsRemoveAds() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_IsRemoveAds(args);

        boolean _r;
        _r = args.readBool();

        args.free();
        return (_r);
    }

    /**
     * Empty request, one boolean reply.
     */
    public static boolean kmgLanguageIsArabic() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_kmgLanguageIsArabic(args);

        boolean _r;
        _r = args.readBool();

        args.free();
        return (_r);
    }

    /**
     * Empty request, one boolean reply.
     */
    public static boolean KmgLanguageIsRussian() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_KmgLanguageIsRussian(args);

        boolean _r;
        _r = args.readBool();

        args.free();
        return (_r);
    }

    /**
     * Counted list of strings; a count of 0 yields an empty array.
     */
    public static String[] GetUnlockAreaList() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_GetUnlockAreaList(args);

        int _iter;

        long __r = args.readInt();
        String[] _r = new String[(int) __r];

        for (_iter = 0; _iter < _r.length; _iter++) {
            _r[_iter] = args.readString();
        }

        args.free();
        return (_r);
    }

    /**
     * Empty request with a one-string reply; SetUserChoosedServerType is the matching writer.
     */
    public static String GetUserChoosedServerType() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_GetUserChoosedServerType(args);

        String _r;
        _r = args.readString();

        args.free();
        return (_r);
    }

    /**
     * value is written as one string and no reply is read.
     */
    public static void SetUserChoosedServerType(String value) {
        GoBuffer args = new GoBuffer();
        args.writeString(value);

        kmgGaoc_java_SetUserChoosedServerType(args);

        args.free();

        return;
    }

    /**
     * Empty request with a one-string reply.
     */
    public static String GetRandomShowKey() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_GetRandomShowKey(args);

        String _r;
        _r = args.readString();

        args.free();
        return (_r);
    }

    /**
     * Empty request with a one-string reply.
     */
    public static String FcGoApiGetImageUploadUrl() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_FcGoApiGetImageUploadUrl(args);

        String _r;
        _r = args.readString();

        args.free();
        return (_r);
    }

    /**
     * Separate native function from FcGoApiGetImageUploadUrl, with the same empty request and
     * one-string reply.
     */
    public static String FcGoApiGetImageUploadUrlAndroid() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_FcGoApiGetImageUploadUrlAndroid(args);

        String _r;
        _r = args.readString();

        args.free();
        return (_r);
    }

    /*
     * _Go_will_block_main_thread
     */
    public static String FcGoApiGetFeedbackUrl__NotAllowedInMainThread() {
        // Empty request with a one-string reply; it has to run off the main thread.
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_FcGoApiGetFeedbackUrl__NotAllowedInMainThread(args);

        String _r;
        _r = args.readString();

        args.free();
        return (_r);
    }

    /**
     * userId in, one string out, not marked as blocking.
     */
    public static String FeedbackQuestionDetailUrl(String userId) {
        GoBuffer args = new GoBuffer();
        args.writeString(userId);

        kmgGaoc_java_FeedbackQuestionDetailUrl(args);

        String _r;
        _r = args.readString();

        args.free();
        return (_r);
    }

    /**
     * Empty request, one boolean reply.
     */
    public static boolean IsShowAppwall() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_IsShowAppwall(args);

        boolean _r;
        _r = args.readBool();

        args.free();
        return (_r);
    }

    /**
     * Bare native with no data in either direction.
     */
    public native static void IsNotFirstNoGuideSetTrue();

    /**
     * Counted list of strings, read in the order the native side wrote them.
     */
    public static String[] TellUserInfo() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_TellUserInfo(args);

        int _iter;

        long __r = args.readInt();
        String[] _r = new String[(int) __r];

        for (_iter = 0; _iter < _r.length; _iter++) {
            _r[_iter] = args.readString();
        }

        args.free();
        return (_r);
    }

    /**
     * Empty request, one boolean reply.
     */
    public static boolean IsShowNewVersionGuideGet() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_IsShowNewVersionGuideGet(args);

        boolean _r;
        _r = args.readBool();

        args.free();
        return (_r);
    }

    /**
     * Empty request, one boolean reply.
     */
    public static boolean IsNotFirstInstallGet() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_IsNotFirstInstallGet(args);

        boolean _r;
        _r = args.readBool();

        args.free();
        return (_r);
    }

    /**
     * Empty request, one boolean reply.
     */
    public static boolean IsNotShowInterstitialAndNativeAdsGet() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_IsNotShowInterstitialAndNativeAdsGet(args);

        boolean _r;
        _r = args.readBool();

        args.free();
        return (_r);
    }

    /**
     * value goes in through writeBool, and IsNotShowInterstitialAndNativeAdsGet reads a boolean
     * back the same way.
     */
    public static void IsNotShowInterstitialAndNativeAdsSet(boolean value) {
        GoBuffer args = new GoBuffer();
        args.writeBool(value);

        kmgGaoc_java_IsNotShowInterstitialAndNativeAdsSet(args);

        args.free();

        return;
    }

    /**
     * Count, then that many key/value string pairs.
     */
    public static HashMap<String, String> GetFeedbackQuestionMap() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_GetFeedbackQuestionMap(args);

        long _nr;
        // The count also sets the HashMap's initial capacity after a narrowing cast; this sizes
        // only the starting table, not a limit on entries.
        _nr = args.readInt();
        HashMap<String, String> _r = new HashMap<String, String>((int) _nr);
        int _iter;
        String _k;

        String _v;
        // _iter is an int compared against the long count. Pairs are read key then value, and a
        // repeated key keeps the later value, so the map can hold fewer entries than the count.
        // For example, 2, "a", "x", "a", "y" gives {a=y}.
        for (_iter = 0; _iter < _nr; _iter++) {
            _k = args.readString();

            _v = args.readString();

            _r.put(_k, _v);
        }

        args.free();
        return (_r);
    }

    /**
     * Empty request, one boolean reply.
     */
    public static boolean FcGoApiShareRemoveAdsTimeOver() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_FcGoApiShareRemoveAdsTimeOver(args);

        boolean _r;
        _r = args.readBool();

        args.free();
        return (_r);
    }

    /**
     * Empty request, one boolean reply.
     */
    public static boolean IsShareToRemoveAdsSuccess() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_IsShareToRemoveAdsSuccess(args);

        boolean _r;
        _r = args.readBool();

        args.free();
        return (_r);
    }

    /**
     * platform then isSuccess, both strings; the outcome travels as text, not as a boolean.
     */
    public static void FcGoApiShareToRemoveAdsStatistics(String platform, String isSuccess) {
        GoBuffer args = new GoBuffer();
        args.writeString(platform);
        args.writeString(isSuccess);

        kmgGaoc_java_FcGoApiShareToRemoveAdsStatistics(args);

        args.free();

        return;
    }

    /*
     * _Go_will_block_main_thread
     */
    public static long FcGoApiGetShareClickCountByPlatform__NotAllowedInMainThread(String platform) {
        // platform in; the reply comes through readInt and is returned as a long.
        GoBuffer args = new GoBuffer();
        args.writeString(platform);

        kmgGaoc_java_FcGoApiGetShareClickCountByPlatform__NotAllowedInMainThread(args);

        long _r;
        _r = args.readInt();

        args.free();
        return (_r);
    }

    /*
     * _Go_will_block_main_thread
     */
    public static void GcGoApiShareClickCountAddOneByByPlatform__NotAllowedInMainThread(String platform) {
        // platform in, nothing back, so the caller cannot read the new count from this call.
        GoBuffer args = new GoBuffer();
        args.writeString(platform);

        kmgGaoc_java_GcGoApiShareClickCountAddOneByByPlatform__NotAllowedInMainThread(args);

        args.free();

        return;
    }

    /**
     * Empty request, one boolean reply.
     */
    public static boolean IsIn7DaysTrail() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_IsIn7DaysTrail(args);

        boolean _r;
        _r = args.readBool();

        args.free();
        return (_r);
    }

    /**
     * Empty request, one boolean reply.
     */
    public static boolean HasSubscribedBefore() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_HasSubscribedBefore(args);

        boolean _r;
        _r = args.readBool();

        args.free();
        return (_r);
    }

    /**
     * Empty request, one boolean reply; any randomness is outside Java, since nothing here draws a
     * random value.
     */
    public static boolean FcGoApiShouldShowSubscriptionPageWithRandom() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_FcGoApiShouldShowSubscriptionPageWithRandom(args);

        boolean _r;
        _r = args.readBool();

        args.free();
        return (_r);
    }

    /**
     * Empty request, one boolean reply; IsNotFirstNoGuideSetTrue is the bare native paired with it
     * by name.
     */
    public static boolean IsNotFirstNoGuide() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_IsNotFirstNoGuide(args);

        boolean _r;
        _r = args.readBool();

        args.free();
        return (_r);
    }

    /**
     * Empty request, one boolean reply.
     */
    public static boolean FcGoApiShouldShowRateUsV2() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_FcGoApiShouldShowRateUsV2(args);

        boolean _r;
        _r = args.readBool();

        args.free();
        return (_r);
    }

    /**
     * Empty request, one boolean reply.
     */
    public static boolean isUserFirstEnterWebBrowser() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_isUserFirstEnterWebBrowser(args);

        boolean _r;
        _r = args.readBool();

        args.free();
        return (_r);
    }

    /**
     * Empty request with a one-string reply; BrowserCleanHistoryMethodUpdate sends one string the
     * other way.
     */
    public static String BrowserCleanHistoryMethodGet() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_BrowserCleanHistoryMethodGet(args);

        String _r;
        _r = args.readString();

        args.free();
        return (_r);
    }

    /**
     * method is written as one string and no reply is read.
     */
    public static void BrowserCleanHistoryMethodUpdate(String method) {
        GoBuffer args = new GoBuffer();
        args.writeString(method);

        kmgGaoc_java_BrowserCleanHistoryMethodUpdate(args);

        args.free();

        return;
    }

    /**
     * Empty request, one boolean reply.
     */
    public static boolean IsBrowserVpnStatusAlertShow() {
        GoBuffer args = new GoBuffer();

        kmgGaoc_java_IsBrowserVpnStatusAlertShow(args);

        boolean _r;
        _r = args.readBool();

        args.free();
        return (_r);
    }

    /*
     ****** UNMARSHAL FUNCTIONS ******
     */

    private static void _kmgGaoc_Unmarshal_BookmarkInfo(GoBuffer args, BookmarkInfo _shadow) {
        // title first, then url; this order has to match each entry the native side writes, or the
        // two fields swap.
        _shadow.title = args.readString();

        _shadow.url = args.readString();

    }

    /**
     * Fills an existing instance in place, so callers create the object first and read the fields
     * after this returns.
     */
    private static void _kmgGaoc_Unmarshal_GoForOcChooseServerGetNameListNameListResponse(GoBuffer args,
            ServerNameListResponse _shadow) {
        int _iter;

        // The list count is narrowed from long to int to size the array, as in the public list
        // readers.
        long __r = args.readInt();
        String[] _r = new String[(int) __r];

        for (_iter = 0; _iter < _r.length; _iter++) {
            _r[_iter] = args.readString();
        }
        // names is assigned only after the whole list is read, and current is read from what
        // follows, so current always comes after the list in the buffer.
        _shadow.names = _r;

        _shadow.current = args.readString();

    }

    /*
     ****** CGO DECLARATIONS ******
     */
    private static native void kmgGaoc_java_getBookmarkListInfo(GoBuffer _a);

    /**
     * Each private native here takes one GoBuffer and returns void: arguments are read from it and
     * results are written back into it, so the wrapper must not free it until its reads are done.
     */
    private static native void kmgGaoc_java_setBookmarkListInfo(GoBuffer _a);

    private static native void kmgGaoc_java_deleteBookmarkListInfo(GoBuffer _a);

    private static native void kmgGaoc_java_BrowserSettingSwitchGet(GoBuffer _a);

    private static native void kmgGaoc_java_BrowserSettingSwitchActionByKey(GoBuffer _a);

    private static native void kmgGaoc_java_BrowserSearchPlatformGet(GoBuffer _a);

    private static native void kmgGaoc_java_BrowserSearchPlatformUpdate(GoBuffer _a);

    private static native void kmgGaoc_java_FcGoApiBrowserStatistics(GoBuffer _a);

    private static native void kmgGaoc_java_ChooseServerGetCountryName(GoBuffer _a);

    private static native void kmgGaoc_java_goForOcChooseServerSetName(GoBuffer _a);

    private static native void kmgGaoc_java_goForOcChooseServerGetName(GoBuffer _a);

    private static native void kmgGaoc_java_goForOcChooseServerSetType(GoBuffer _a);

    private static native void kmgGaoc_java_goForOcChooseServerGetType(GoBuffer _a);

    /*
     * _Go_will_block_main_thread
     */
    private static native void kmgGaoc_java_InitStep1__NotAllowedInMainThread(GoBuffer _a);

    /**
     * Writes one boolean into the buffer for GetIsUserInChina to read.
     */
    private static native void kmgGaoc_java_GetIsUserInChina(GoBuffer _a);

    /*
     * _Go_will_block_main_thread
     */
    private static native void kmgGaoc_java_DiagnoseNetworkWithTimeout__NotAllowedInMainThread(GoBuffer _a);

    private static native void kmgGaoc_java_S5PrivacyAlbum(GoBuffer _a);

    private static native void kmgGaoc_java_GetPassword(GoBuffer _a);

    private static native void kmgGaoc_java_SetPassword(GoBuffer _a);

    private static native void kmgGaoc_java_IsPasswordRight(GoBuffer _a);

    private static native void kmgGaoc_java_GetRandomString(GoBuffer _a);

    private static native void kmgGaoc_java_LogWrongInput(GoBuffer _a);

    private static native void kmgGaoc_java_IsLoginLock(GoBuffer _a);

    private static native void kmgGaoc_java_IfUserFinishPrivacyGuide(GoBuffer _a);

    private static native void kmgGaoc_java_IfInitDefaultAlbum(GoBuffer _a);

    /*
     * _Go_will_block_main_thread
     */
    private static native void kmgGaoc_java_IosVerifyPurchase__NotAllowedInMainThread(GoBuffer _a);

    /**
     * The three purchase natives each read the layout written by their own wrapper, so changing
     * one wrapper's write order affects only its own native.
     */
    private static native void kmgGaoc_java_AndroidVerifyPurchase(GoBuffer _a);

    private static native void kmgGaoc_java_AndroidVerifyPurchaseV2(GoBuffer _a);

    private static native void kmgGaoc_java_AndroidVerifyPurchaseV3(GoBuffer _a);

    private static native void kmgGaoc_java_IsSubscribed(GoBuffer _a);

    private static native void kmgGaoc_java_IsSubscribedClassic(GoBuffer _a);

    private static native void kmgGaoc_java_IsSubscribedInfinite(GoBuffer _a);

    private static native void kmgGaoc_java_GetAndroidRSABase64(GoBuffer _a);

    private static native void kmgGaoc_java_EnterSubscriptionPage(GoBuffer _a);

    private static native void kmgGaoc_java_S5SubscribePopularizeWithActionType(GoBuffer _a);

    private static native void kmgGaoc_java_GetCurrentVersion(GoBuffer _a);

    private static native void kmgGaoc_java_GetCurrentVersion1(GoBuffer _a);

    private static native void kmgGaoc_java_GetCurrentVersionDetail(GoBuffer _a);

    /**
     * Both this and the next native reply in the ServerNameListResponse layout: a counted name
     * list, then one string.
     */
    private static native void kmgGaoc_java_goForOcChooseServerGetNameList(GoBuffer _a);

    private static native void kmgGaoc_java_GetServerNameListByType(GoBuffer _a);

    private static native void kmgGaoc_java_flsv5Add1(GoBuffer _a);

    private static native void kmgGaoc_java_flsv5Add2(GoBuffer _a);

    private static native void kmgGaoc_java_flsv5Add3(GoBuffer _a);

    /**
     * Receives the counted tryGoTime list written by flsv5AddAdShowL1, with count 0 for null.
     */
    private static native void kmgGaoc_java_flsv5AddAdShowL1(GoBuffer _a);

    /*
     * _Go_will_block_main_thread
     */
    private static native void kmgGaoc_java_FcGoApiInitDeviceTokenMap__NotAllowedInMainThread(GoBuffer _a);

    /*
     * _Go_will_block_main_thread
     */
    private static native void kmgGaoc_java_FcGoApiFrontFeedbackAddFromUser__NotAllowedInMainThread(GoBuffer _a);

    /*
     * _Go_will_block_main_thread
     */
    private static native void kmgGaoc_java_GetClientIp__NotAllowedInMainThread(GoBuffer _a);

    private static native void kmgGaoc_java_GetClientIPCode(GoBuffer _a);

    /*
     * _Go_will_block_main_thread
     */
    private static native void kmgGaoc_java_FcGoApiGetClientId__NotAllowedInMainThread(GoBuffer _a);

    private static native void kmgGaoc_java_FcGoApiGetClientHasReadFeedbackFromCache(GoBuffer _a);

    private static native void kmgGaoc_java_FcGoApiGetUserDevideId(GoBuffer _a);

    private static native void kmgGaoc_java_FcGoApiGetUserIosInterstitialList(GoBuffer _a);

    private static native void kmgGaoc_java_FcGoApiGetUserIosInterstitialListInUS(GoBuffer _a);

    private static native void kmgGaoc_java_FcGoApiGetUserIosInterstitialListNotInUS(GoBuffer _a);

    private static native void kmgGaoc_java_FcGoApiGetUserNoAdsEndTime(GoBuffer _a);

    private static native void kmgGaoc_java_FcGoApiGetUserWatchVideoCount(GoBuffer _a);

    private static native void kmgGaoc_java_FcGoApiSetUserWatchVideoCount(GoBuffer _a);

    private static native void kmgGaoc_java_FcGoApiUserNoAdsEndTimeOver(GoBuffer _a);

    /*
     * _Go_will_block_main_thread
     */
    private static native void kmgGaoc_java_FLFUploadImgToServer__NotAllowedInMainThread(GoBuffer _a);

    private static native void kmgGaoc_java_NameContain(GoBuffer _a);

    private static native void kmgGaoc_java_KmgTranslate(GoBuffer _a);

    private static native void kmgGaoc_java_KmgTranslateAndParse(GoBuffer _a);

    /**
     * Replies with a counted list rather than the single string that KmgTranslate reads.
     */
    private static native void kmgGaoc_java_KmgTranslateToArray(GoBuffer _a);

    private static native void kmgGaoc_java_GetChoosedClusterName(GoBuffer _a);

    private static native void kmgGaoc_java_GetConnectedIpString(GoBuffer _a);

    private static native void kmgGaoc_java_IsVpnErrorShowed(GoBuffer _a);

    private static native void kmgGaoc_java_IsRemoveAds(GoBuffer _a);

    private static native void kmgGaoc_java_kmgLanguageIsArabic(GoBuffer _a);

    private static native void kmgGaoc_java_KmgLanguageIsRussian(GoBuffer _a);

    private static native void kmgGaoc_java_GetUnlockAreaList(GoBuffer _a);

    private static native void kmgGaoc_java_GetUserChoosedServerType(GoBuffer _a);

    private static native void kmgGaoc_java_SetUserChoosedServerType(GoBuffer _a);

    private static native void kmgGaoc_java_GetRandomShowKey(GoBuffer _a);

    private static native void kmgGaoc_java_FcGoApiGetImageUploadUrl(GoBuffer _a);

    private static native void kmgGaoc_java_FcGoApiGetImageUploadUrlAndroid(GoBuffer _a);

    /*
     * _Go_will_block_main_thread
     */
    private static native void kmgGaoc_java_FcGoApiGetFeedbackUrl__NotAllowedInMainThread(GoBuffer _a);

    private static native void kmgGaoc_java_FeedbackQuestionDetailUrl(GoBuffer _a);

    private static native void kmgGaoc_java_IsShowAppwall(GoBuffer _a);

    private static native void kmgGaoc_java_TellUserInfo(GoBuffer _a);

    private static native void kmgGaoc_java_IsShowNewVersionGuideGet(GoBuffer _a);

    private static native void kmgGaoc_java_IsNotFirstInstallGet(GoBuffer _a);

    private static native void kmgGaoc_java_IsNotShowInterstitialAndNativeAdsGet(GoBuffer _a);

    private static native void kmgGaoc_java_IsNotShowInterstitialAndNativeAdsSet(GoBuffer _a);

    /**
     * Replies with a count and then key/value pairs, which GetFeedbackQuestionMap reads key first.
     */
    private static native void kmgGaoc_java_GetFeedbackQuestionMap(GoBuffer _a);

    private static native void kmgGaoc_java_FcGoApiShareRemoveAdsTimeOver(GoBuffer _a);

    private static native void kmgGaoc_java_IsShareToRemoveAdsSuccess(GoBuffer _a);

    private static native void kmgGaoc_java_FcGoApiShareToRemoveAdsStatistics(GoBuffer _a);

    /*
     * _Go_will_block_main_thread
     */
    private static native void kmgGaoc_java_FcGoApiGetShareClickCountByPlatform__NotAllowedInMainThread(GoBuffer _a);

    /*
     * _Go_will_block_main_thread
     */
    private static native void kmgGaoc_java_GcGoApiShareClickCountAddOneByByPlatform__NotAllowedInMainThread(
            GoBuffer _a);

    private static native void kmgGaoc_java_IsIn7DaysTrail(GoBuffer _a);

    private static native void kmgGaoc_java_HasSubscribedBefore(GoBuffer _a);

    private static native void kmgGaoc_java_FcGoApiShouldShowSubscriptionPageWithRandom(GoBuffer _a);

    private static native void kmgGaoc_java_IsNotFirstNoGuide(GoBuffer _a);

    private static native void kmgGaoc_java_FcGoApiShouldShowRateUsV2(GoBuffer _a);

    private static native void kmgGaoc_java_isUserFirstEnterWebBrowser(GoBuffer _a);

    private static native void kmgGaoc_java_BrowserCleanHistoryMethodGet(GoBuffer _a);

    private static native void kmgGaoc_java_BrowserCleanHistoryMethodUpdate(GoBuffer _a);

    /**
     * Writes one boolean for IsBrowserVpnStatusAlertShow, the last wrapper above.
     */
    private static native void kmgGaoc_java_IsBrowserVpnStatusAlertShow(GoBuffer _a);

}
