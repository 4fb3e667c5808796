/*
 * Collects string helpers used across the app: URL decoding and query lookup, phone formatting,
 * Gson conversion, blank and UUID checks, version comparison against the device ROM version,
 * Korean initial-consonant search and request signing. Most methods absorb failures and return
 * null, an empty string or false instead of throwing. All version predicates go through
 * compareVersion, which compares RomUtils.getRomVersion() with a given string one segment at a
 * time. Hangul matching rests on the HANGUL_JAMO table and Unicode syllable arithmetic.
 */
package app.util;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.UUID;

import app.permission.RomUtils;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

public class StringUtils {

    private static String TAG = "e1";

    /**
     * url Decode解析
     */
    public static String urlDecode(String text) {
        // Decodes as UTF-8. On any Throwable, such as a malformed percent escape, it returns an
        // empty string rather than the input.
        String result = "";
        try {
            result = URLDecoder.decode(text, "utf-8");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 手机号码格式化
     */
    public static String formatPhone(String text) {
        if (!TextUtils.isEmpty(text)) {
            // Only 11-character strings are split 3-4-4, so 12345678901 becomes 123 4567 8901.
            // Other lengths come back unchanged, and null or empty input gives an empty string.
            if (text.length() != 11) {
                return text;
            }
            return text.substring(0, 3)
                    + " "
                    + text.substring(3, 7)
                    + " "
                    + text.substring(7, 11);
        } else {
            return "";
        }
    }

    /**
     * json2Bean
     */
    public static <T> T fromJsonClass(String text, Class<T> clazz) {
        // Empty or null text returns null without calling Gson. Parse Exceptions are logged and
        // Errors are swallowed silently; both yield null.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new Gson().fromJson(text, clazz);
        } catch (Exception e) {
            LogUtils.logException("neil", TAG + " -> fromJson", e);
            return null;
        } catch (Error e) {
            return null;
        }
    }

    /**
     * json2Bean
     */
    public static <T> T fromJsonType(String text, Type clazz) {
        // Takes a Type rather than a Class, so generic targets such as a List of beans keep their
        // element type.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new Gson().fromJson(text, clazz);
        } catch (Exception e) {
            LogUtils.logException("neil", TAG + " -> fromJson", e);
            return null;
        } catch (Error e) {
            return null;
        }
    }

    /**
     * 随机获取uuid
     */
    public static String randomUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * 是否为有效字符串(非空白且不为"null")
     */
    public static boolean isValidString(String text) {
        // The comparison runs on untrimmed text: NULL is rejected, but " null " counts as valid.
        return !isBlank(text) && !"null".equalsIgnoreCase(text);
    }

    /**
     * 是否为空白字符串
     */
    public static boolean isBlank(String text) {
        return !isNonBlank(text);
    }

    /**
     * 是否为非空白字符串
     */
    public static boolean isNonBlank(String text) {
        // trim() strips every character up to U+0020, so text made only of spaces or control
        // characters counts as blank.
        if (text == null) {
            return false;
        } else {
            return !"".equals(text.trim());
        }
    }

    /**
     * 当前版本不低于strMin且不高于strMax时为true
     */
    public static boolean isVersionInRange(String strMin, String strMax) {
        // Both bounds are inclusive. An empty bound makes its half false, so the range check
        // fails.
        return isVersionAtLeast(strMin) && isVersionAtMost(strMax);
    }

    /**
     * 当前版本不低于source时为true
     */
    public static boolean isVersionAtLeast(String source) {
        // 最小版本号
        return compareVersionWith(true, source);
    }

    /**
     * 当前版本不高于source时为true
     */
    public static boolean isVersionAtMost(String source) {
        // 最大版本
        if (TextUtils.isEmpty(source)) {
            // An empty maximum gives false rather than counting as unbounded.
            return false;
        }
        int diff = compareVersion(source);
        return diff <= 0;
    }

    /**
     * 当前版本与source比较大小，当前版本较大时为正数
     */
    private static int compareVersion(String source) {
        // Strips every V from both strings and splits on dots. Each segment pair is compared by
        // length first, then lexicographically, which orders digit strings without leading zeros
        // like numbers. Example: ROM V12.1.3 against 12.1 ties on 12 and 1, then the ROM has one
        // more segment, so 3 - 2 = 1 and the ROM counts as newer. With leading zeros, 01 ranks
        // above 9.
        String strVersion = RomUtils.getRomVersion().replace("V", "");
        source = source.replace("V", "");
        String[] arr1 = strVersion.split("\\.");
        String[] arr2 = source.split("\\.");
        int index = 0;
        int minLen = Math.min(arr1.length, arr2.length);//小值
        int diff = 0;
        while (index < minLen
                && (diff = arr1[index].length() - arr2[index].length()) == 0//如果该位长度不同，以长者为大
                && ((diff = arr1[index].compareTo(arr2[index])) == 0)) {//如果该位不等，以该位为判断标准
            index++;
        }
        // Callers use only the sign; the magnitude is a length or character difference.
        diff = (diff != 0) ? diff : arr1.length - arr2.length;//如果所有位相等，看谁的位数更多
        return diff;
    }

    /**
     * @param min    true : 最小版本比较 false : 最大版本比较
     * @param source 需要比较大小的版本
     * @return min为true时当前版本不低于source为true, min为false时当前版本低于source为true
     */
    private static boolean compareVersionWith(boolean min, String source) {
        if (TextUtils.isEmpty(source)) {
            return false;
        }
        int diff = compareVersion(source);
        // With min false the test is strictly below zero, so equal versions give false.
        return min ? diff >= 0 : diff < 0;
    }

    /**
     * 当前版本高于source时为true
     */
    public static boolean isNewerVersion(String source) {
        return isNewerThanCurrent(source);
    }

    /**
     * 当前版本高于source时为true
     */
    public static boolean isNewerThanCurrent(String source) {
        if (TextUtils.isEmpty(source)) {
            return false;
        }
        int diff = compareVersion(source);
        // A positive diff means the ROM version is higher than source; for example, ROM 2.0
        // against 1.9 gives true.
        return diff > 0;
    }

    /**
     * 当前版本低于source时为true
     */
    public static boolean isOlderThanCurrent(String source) {
        if (TextUtils.isEmpty(source)) {
            return false;
        }
        // True when the ROM version is lower than source, the same result as
        // isBelowCurrentVersion.
        int diff = compareVersion(source);
        return diff < 0;
    }

    /**
     * 当前版本低于source时为true
     */
    public static boolean isBelowCurrentVersion(String source) {
        return compareVersionWith(false, source);
    }

    /**
     * uuid是否有效
     */
    public static boolean isValidUuid(String uuid) {
        // Blank text and the nil UUID, compared case-insensitively, are rejected; the format is
        // not otherwise checked.
        return !isBlank(uuid) && !"00000000-0000-0000-0000-000000000000".equalsIgnoreCase(uuid);
    }

    /**
     * 韩文初声: 'ㄱ', 'ㄲ', 'ㄴ', 'ㄷ', 'ㄸ', 'ㄹ', 'ㅁ',
     * 'ㅂ', 'ㅃ', 'ㅅ', 'ㅆ', 'ㅇ', 'ㅈ', 'ㅉ',
     * 'ㅊ', 'ㅋ', 'ㅌ', 'ㅍ', 'ㅎ'
     */
    private final static char[] HANGUL_JAMO = {
            0x3131,
            0x3132,
            0x3134,
            0x3137,
            0x3138,
            0x3139,
            0x3141,
            0x3142,
            0x3143,
            0x3145,
            0x3146,
            0x3147,
            0x3148,
            0x3149,
            0x314a,
            0x314b,
            0x314c,
            0x314d,
            0x314e};

    /***
     * 是不是韩文音节
     * @param character
     */
    private static boolean isHangulSyllable(char character) {
        // U+AC00 to U+D7A3 covers all 11,172 precomposed Hangul syllables.
        return character >= '가' && character <= '힣';
    }

    /***
     * 是不是初声
     * @param character
     */
    private static boolean isHangulJamo(char character) {
        // Linear scan of the 19 initial-consonant jamo.
        for (char ch : HANGUL_JAMO) {
            if (character == ch) {
                return true;
            }
        }
        return false;
    }

    /***
     * 取韩文音节的初声
     * @param character
     */
    private static char toJamoInitial(char character) {
        // Each initial consonant spans 21 vowels × 28 finals = 588 syllables, so dividing the
        // offset by 28 and then by 21 gives an index from 0 to 18. For example, U+AE4C has offset
        // 588, giving index 1, which is ㄲ. Only syllables give an index inside the table.
        int index = (character - 0xAC00) / 28 / 21;
        return HANGUL_JAMO[index];
    }

    /***
     * 判断是否按韩文初声匹配
     * @param source 源字符串
     * @param dest   需要匹配的字符串
     */
    public static boolean matchesHangulInitials(String source, String dest) {
        // Naive substring search. Each dest character must equal the source character or, when
        // dest holds a jamo and source a syllable, equal that syllable's initial. Queries may mix
        // both kinds.
        int s = 0;
        int t = 0;

        if (source == null || dest == null)
            return false;

        // Intialsearch strings have to be shorter or equals to source length
        if (dest.length() > source.length())
            return false;

        // An empty dest matches any non-null source.
        if (dest.length() == 0)
            return true;

        do {
            //while source is hangul systable and search is hangul jamo
            if (isHangulSyllable(source.charAt(s)) &&
                    isHangulJamo(dest.charAt(t))) {

                if (dest.charAt(t) == toJamoInitial(source.charAt(s))) {
                    s++;
                    t++;
                    continue;
                }
                // else proceed to the next  possible match
                if (t > 0) {
                    // After t matches that began at s - t, the search restarts one past that
                    // start. Trace source 가가나 with dest ㄱㄴ: ㄱ matches at 0 and ㄴ fails at 1, so s
                    // resets to 1. Then ㄱ matches at 1 and ㄴ at 2, and the result is true.
                    s = s - t + 1;
                    t = 0;
                    continue;
                }
            } else {
                if (dest.charAt(t) == source.charAt(s)) {
                    s++;
                    t++;
                    continue;
                } else if (t > 0) {
                    s = s - t + 1;
                    t = 0;
                    continue;
                }
            }
            // With no partial match to unwind, it just advances in source.
            s++;
        }
        while (s < source.length() && t < dest.length());
        // True only if all of dest was consumed before source ran out.
        return t == dest.length();
    }

    /***
     *  json解析
     * @param src    为空时返回空字符串
     */
    public static String toJson2(Object src) {
        // Null input or a Gson failure both yield an empty string.
        String result = "";
        if (src == null) {
            return result;
        }

        try {
            result = new Gson().toJson(src);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getQueryParam(String url, String param) {
        String value = "";
        // A blank url or one without ? gives an empty string. Otherwise the first parameter after
        // the first ? with a matching key is returned undecoded; for example, a?x=1&y=2 with y
        // gives 2.
        if (isBlank(url) || !url.contains("?")) {
            return value;
        }

        String params = url.substring(url.indexOf("?") + 1);
        String[] paramArr = params.split("&");
        for (int i = 0; i < paramArr.length; i++) {
            String p = paramArr[i];
            // Testing against param= means key id does not match uid=5. A trailing #fragment stays
            // part of the last value.
            if (p.startsWith(param + "=")) {
                return p.substring(param.length() + 1);
            }
        }

        return value;
    }

    /**
     * 获取Sign
     *
     * @param request
     */
    public static String getSign(Request request) {
        String params;
        try {
            RequestBody reqBody = request.body();
            // Multipart请求取第一部分参与签名
            if (reqBody instanceof MultipartBody && ((MultipartBody) reqBody).parts().size() > 0) {
                reqBody = ((MultipartBody) reqBody).parts().get(0).body();
            }
            Buffer requestBuffer = new Buffer();
            reqBody.writeTo(requestBuffer);
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = reqBody.contentType();
            // Reads the body in the content type's charset, using UTF-8 when there is no content
            // type or it names none.
            params = requestBuffer.readString(contentType != null ? contentType.charset(charset) : charset);
        } catch (Exception e) {
            LogUtils.logException("neil", TAG + " -> getSign", e);
            // Any failure, including a request with no body where reqBody is null, signs the empty
            // string.
            params = "";
        }
        // Appends the fixed suffix to the body text before hashing with Md5Utils.md5.
        return Md5Utils.md5(params + "YOUR_SIGN_SALT");
    }
}
